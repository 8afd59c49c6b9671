/*
 * Runs each SDK network request as a Runnable that sends its result to an optional
 * ResponseHandler. run() calls the subclass's safeRun() and turns exceptions into onFailure
 * callbacks. Most requests first resolve the device record through getDevice(), which uses the
 * cache, then a GET, and creates the device with a POST when the stored ID is missing or returns
 * 404. All instances share one lazily built ApiClient. Each instance also keeps exponential
 * back-off state (current interval and start time) that nextBackOffMillis() advances and reset()
 * restarts.
 */
package com.belmenia.sdk;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import com.google.android.gms.iid.InstanceID;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All Request classes within the SDK are runnable.
 *
 * @param <T> Type of the result passed to the response handler.
 */
abstract class RequestRunnable<T> implements Runnable {
    /**
     * Optional receiver of the outcome; every callback site checks it for null, so a runnable
     * built with null runs for its side effects only.
     */
    private ResponseHandler<T> responseHandler;
    /**
     * Value of System.nanoTime() when the instance was built or last reset; nextBackOffMillis()
     * measures the 120-second retry window from it.
     */
    private long startTimeNanos;
    /**
     * Shared by every runnable of every subclass; getApiClient() creates it on first use unless
     * setApiClient() has already installed one.
     */
    private static ApiClient apiClient;
    /**
     * Base value for the next randomized back-off delay; it starts at 500 ms and grows by 1.5
     * times after each nextBackOffMillis() call, up to 60000 ms.
     */
    private int currentIntervalMillis;

    public RequestRunnable(@Nullable ResponseHandler<T> responseHandler) {
        this.currentIntervalMillis = RETRY_INTERVAL;
        this.responseHandler = responseHandler;
        // The back-off window starts here, so time spent waiting before run() also counts toward
        // the retry timeout.
        startTimeNanos = System.nanoTime();
    }

    @Override
    public void run() {
        // HTTP errors are reported with the server's status code; any other IOException is
        // reported with status 0. Other unchecked exceptions are not caught and reach the calling
        // thread.
        try {
            safeRun(responseHandler);
        } catch (HttpResponseException e) {
            if (responseHandler != null) {
                responseHandler.onFailure(e.getStatusCode(), new Error(e));
            }
        } catch (IOException e) {
            if (responseHandler != null) {
                // 0 signals that no HTTP status was received, for example when the connection
                // itself failed.
                responseHandler.onFailure(0, new Error(e));
            }
        }
    }

    ResponseHandler<T> getResponseHandler() {
        return responseHandler;
    }

    /**
     * Returns STOP (-1) once more than 120000 ms have passed since construction or reset();
     * otherwise returns a jittered delay and then grows the interval. For example, the first call
     * gives a value in 250..750 ms around 500, and the next call centres on 750.
     */
    public long nextBackOffMillis() {
        if (getElapsedTimeMillis() > RETRY_TIMEOUT) {
            return STOP;
        }

        int randomValue = getRandomValueFromInterval(
                RANDOMIZATION_FACTOR, Math.random(), currentIntervalMillis);
        incrementCurrentInterval();

        return randomValue;
    }

    private long getElapsedTimeMillis() {
        // nanoTime differences are monotonic; dividing by 1,000,000 converts nanoseconds to whole
        // milliseconds.
        return (System.nanoTime() - startTimeNanos) / 1000000;
    }

    /**
     * Increments the current interval by multiplying it with the multiplier.
     */
    private void incrementCurrentInterval() {
        // The threshold is 60000 / 1.5 = 40000.0. Below it the interval is multiplied by 1.5, and
        // the int compound assignment truncates, so 1125 becomes 1687. At or above it the interval
        // jumps straight to the 60000 cap, so it never exceeds MAX_INTERVAL.
        if (currentIntervalMillis >= MAX_INTERVAL / MULTIPLIER) {
            currentIntervalMillis = MAX_INTERVAL;
        } else {
            currentIntervalMillis *= MULTIPLIER;
        }
    }

    /**
     * Puts the back-off state back to its initial 500 ms interval and restarts the timeout clock,
     * so the same instance can be retried with a fresh sequence.
     */
    public final void reset() {
        currentIntervalMillis = RETRY_INTERVAL;
        startTimeNanos = System.nanoTime();
    }

    /**
     * Retrieves the cached Device instance or creates a new one if none is present.
     *
     * @return Device instance
     * @throws IOException IOException
     */
    Device getDevice() throws IOException {
        // A cached device wins and no network request is made. Otherwise a freshly built Device
        // decides the path: with an ID it is looked up on the server, without one it is created.
        if (Device.fromCache() != null) {
            //return the cache
            return Device.fromCache();
        }
        //create object
        Device device = new Device();
        // hasDeviceId() on a new Device reflects whatever ID state the Device constructor loads;
        // the shown code never assigns an ID here.
        if (device.hasDeviceId()) {
            return findOrCreateDevice(device);
        } else {
            //create device via POST
            return postDevice(device);
        }
    }

    @NonNull
    private Device findOrCreateDevice(@NonNull Device device) throws IOException {
        try {
            // Only a successful GET caches the device. The 404 fallback returns the POST result
            // without caching it here.
            JSONObject response = getApiClient().get(device.getPath());
            return new Device(response).cache();
        } catch (HttpResponseException e) {
            //404 not found, device ID is no longer correct
            if (e.getStatusCode() == 404) {
                //create device
                return postDevice(device);
            } else {
                // Non-404 HTTP errors propagate to run(), which reports them with their status
                // code.
                throw e;
            }
        }
    }

    private Device putDevice(@NonNull Device device) throws IOException {
        JSONObject response = getApiClient().put(device.putPath(), device.toJson());
        // A full PUT to the device path; unlike saveDevice(), this helper does not cache the
        // result.
        return new Device(response);
    }

    Device postDevice(@NonNull Device device) throws IOException {
        // Creates the device from the local Device's JSON; the returned Device is built from the
        // server response and is not cached by this method.
        JSONObject response = getApiClient().post(device.postPath(), device.toJson());
        return new Device(response);
    }

    private Device patchDevice(Device device) throws IOException {
        // PATCH goes to the same path as PUT; the two differ only in the HTTP verb, with PATCH
        // sending partial fields and PUT replacing the record.
        JSONObject response = getApiClient().patch(device.putPath(), device.toJson());
        return new Device(response);
    }

    Device saveDevice(@NonNull Device device) throws IOException {
        return saveDevice(device, true);
    }

    /**
     * patch = true sends PATCH and false sends PUT, but only when the local Device has an ID;
     * without one, or after a 404, the device is created by POST. Whichever branch succeeds, the
     * saved Device is cached, so later getDevice() calls skip the network.
     */
    Device saveDevice(@NonNull Device device, boolean patch) throws IOException {
        Device savedDevice;
        if (device.hasDeviceId()) {
            try {
                if (patch) {
                    savedDevice = patchDevice(device);
                } else {
                    savedDevice = putDevice(device);
                }
            } catch (HttpResponseException e) {
                //404 not found, device ID is no longer correct
                if (e.getStatusCode() == 404) {
                    //create device
                    savedDevice = postDevice(device);
                } else {
                    throw e;
                }
            }
        } else {
            //create device via POST
            savedDevice = postDevice(device);
        }
        // Runs after every successful branch, including the 404 fallback, so the cache always
        // holds the server's latest view after a save.
        savedDevice.cache();
        return savedDevice;
    }

    /**
     * Subclasses do the request here and call the handler themselves on success. Any IOException
     * they let escape is reported by run().
     */
    abstract void safeRun(@Nullable ResponseHandler<T> responseHandler) throws IOException;

    //region setters and getters
    public void setResponseHandler(ResponseHandler<T> responseHandler) {
        this.responseHandler = responseHandler;
    }

    private static ApiClient getApiClient() {
        if (apiClient == null) {
            // The app key is read once, when the client is first built, so a later change to the
            // key does not reach an existing client. GCMHelper's singleton is registered as the
            // listener for the Google project ID.
            apiClient = new ApiClientImpl(Carnival.getInstance().getAppKey());
            apiClient.setGoogleProjectIdListener(GCMHelper.getInstance());
        }
        return apiClient;
    }

    protected static void setApiClient(ApiClient apiClient) {
        // Replaces the shared client for every runnable, including ones already queued, because
        // the field is static.
        RequestRunnable.apiClient = apiClient;
    }
    //endregion

    //region constants
    static final long STOP = -1;

    /**
     * 500ms
     */
    private static final int RETRY_INTERVAL = 500;

    /**
     * With 0.5, each delay falls within plus or minus 50% of the current interval.
     */
    private static final double RANDOMIZATION_FACTOR = 0.5;

    /**
     * Interval is increased by this multiplier.
     */
    private static final double MULTIPLIER = 1.5;

    /**
     * 60 seconds
     */
    private static final int MAX_INTERVAL = 60000;

    /**
     * 120 seconds
     */
    private static final int RETRY_TIMEOUT = 120000;

    /**
     * Callbacks run on whatever thread executes run(). Some subclasses call onFailure with status
     * 200 when the HTTP call succeeded but the body could not be used.
     */
    protected interface ResponseHandler<T> {
        //region methods
        void onFailure(int status, Error error);
        void onSuccess(int status, T object);
        //endregion
    }
    //endregion

    /**
     * Returns a random value from the interval around {@code currentIntervalMillis}.
     *
     * @param randomizationFactor Randomization Factor
     * @param random              Random value between 0 and 1
     * @param currentIntervalMillis The current interval, computed from the last exponential back off
     *                              iteration
     * @return A random value from the interval
     *      {@code [currentIntervalMillis - randomizationFactor * currentIntervalMillis,
     *              currentIntervalMillis + randomizationFactor * currentIntervalMillis]}.
     */
    static int getRandomValueFromInterval(
            double randomizationFactor, double random, int currentIntervalMillis) {
        // Worked example: factor 0.5, interval 500 gives delta 250, min 250 and max 750.
        double delta = randomizationFactor * currentIntervalMillis;
        double minInterval = currentIntervalMillis - delta;
        double maxInterval = currentIntervalMillis + delta;

        // The +1 widens the span to 501, so random in [0,1) yields 250.0 up to just under 751.0.
        // The int cast truncates this to 250..750 inclusive, and random 0.5 gives 250 + 250.5,
        // which becomes 500.
        return (int) (minInterval + (random * (maxInterval - minInterval + 1)));
    }

    static class GetDeviceRunnable extends RequestRunnable<Device> {
        //region Constructor
        public GetDeviceRunnable(@Nullable ResponseHandler<Device> responseHandler) {
            super(responseHandler);
        }
        //endregion

        //region RequestRunnable
        @Override
        void safeRun(@Nullable ResponseHandler<Device> responseHandler) throws IOException {
            // Reports status 200 for both cached and fetched devices, since the real HTTP status
            // is not kept.
            Device device = getDevice();
            if (responseHandler != null) {
                responseHandler.onSuccess(200, device);
            }
        }
        //endregion
    }

    static class UpdateDeviceRunnable extends RequestRunnable<Device> {
        //region Constructor
        public UpdateDeviceRunnable(@Nullable ResponseHandler<Device> responseHandler) {
            super(responseHandler);
        }
        //endregion

        //region RequestRunnable
        @Override
        void safeRun(@Nullable ResponseHandler<Device> responseHandler) throws IOException {
            // A new Device holds local state only, and saveDevice() PATCHes it (or POSTs it) to
            // sync the server with it.
            Device device = new Device();
            device = saveDevice(device);
            if (responseHandler != null) {
                responseHandler.onSuccess(200, device);
            }
        }
        //endregion
    }

    static class ClearDeviceRunnable extends RequestRunnable<Device> {
        /**
         * Bit flags: 1 clears attributes, 2 the message stream, 4 events. For example, 5 sends
         * ["custom","events"], and 0 sends an empty "clear" array.
         */
        int clearValues;

        public ClearDeviceRunnable(int clearValues, @Nullable ResponseHandler<Device> responseHandler) {
            super(responseHandler);
            this.clearValues = clearValues;
        }

        @Override
        void safeRun(@Nullable ResponseHandler<Device> responseHandler) throws IOException {
            JSONObject postJson = new JSONObject();
            JSONArray clearArray = new JSONArray();
            try {
                // The array is attached before it is filled; org.json keeps the same array
                // instance, so entries added afterwards still appear in the posted body.
                postJson.put(JSON_KEY_CLEAR, clearArray);
                if ((clearValues & 1) == 1) {
                    clearArray.put(JSON_KEY_ATTRIBUTES);
                }
                if ((clearValues & 2) == 2) {
                    clearArray.put(JSON_KEY_MESSAGE_STREAM);
                    // The local message cache is cleared before the request is sent, so it stays
                    // cleared even if the POST then fails.
                    Carnival.getInstance().clearMessageCache();
                }
                if ((clearValues & 4) == 4) {
                    clearArray.put(JSON_KEY_EVENTS);
                }
            } catch (JSONException e) {
                // A JSON error is only logged; the request still goes out with whatever entries
                // were added before the error.
                Carnival.getLogger().w("Carnival", "Failed to clear device: " + e.getLocalizedMessage());
            }
            Device device = getDevice();
            // The server's reply replaces the cached device, so the cache matches the cleared
            // state.
            JSONObject response = getApiClient().post(device.postDeviceClearPath(), postJson);
            device = new Device(response).cache();
            if (responseHandler != null) {
                responseHandler.onSuccess(200, device);
            }
        }

        public static final String JSON_KEY_CLEAR = "clear";
        public static final String JSON_KEY_ATTRIBUTES = "custom";
        public static final String JSON_KEY_MESSAGE_STREAM = "message_stream";
        public static final String JSON_KEY_EVENTS = "events";
    }

    static class PostEventsRunnable extends RequestRunnable<Void> {
        private EventStore storageManager;

        public PostEventsRunnable(EventStore storageManager) {
            super(null);
            this.storageManager = storageManager;
        }

        @Override
        void safeRun(@Nullable ResponseHandler<Void> responseHandler) throws IOException {
            // The store is drained before sending, so events saved while the request is in flight
            // are not included in this batch.
            List<Event> events = storageManager.clearEvents();
            try {
                JSONObject jsonObject = getEventJson(events);
                Device device = getDevice();
                getApiClient().post(device.postSessionPath(), jsonObject);
            } catch (Exception e) {
                //put the events back so they can be sent later
                storageManager.saveEvents(events);
                // Any failure puts the drained events back before rethrowing, so they are not
                // lost. run() then reports IOExceptions to the handler if one has been set;
                // unchecked exceptions propagate.
                throw e;
            }
        }

        public JSONObject getEventJson(List<Event> events) {
            JSONObject json = new JSONObject();
            JSONObject session = new JSONObject();
            JSONArray sessionEvents = new JSONArray();
            JSONArray customEvents = new JSONArray();
            try {
                // Only session and custom events are sent; events of any other type are dropped
                // from the body and are not put back in the store.
                for (Event event : events) {
                    if (event.getType() == EventType.TYPE_SESSION) {
                        sessionEvents.put(event.toJson());
                    } else if (event.getType() == EventType.TYPE_CUSTOM) {
                        customEvents.put(event.toJson());
                    }
                }
                // The body has the shape {"session":{"events":[...],"custom_events":[...]}}. The
                // session object is attached first and filled afterwards, which works because the
                // same instance is kept; a JSON error returns whatever was built so far.
                json.put(JSON_SESSION, session);
                session.put(JSON_EVENTS, sessionEvents);
                session.put(JSON_CUSTOM_EVENTS, customEvents);
            } catch (JSONException e) {

            }
            return json;
        }

        private static final String TAG = "RequestRunnable$PostEventsRunnable";

        private static final String JSON_SESSION = "session";
        private static final String JSON_EVENTS = "events";
        private static final String JSON_CUSTOM_EVENTS = "custom_events";
    }

    static class GetMessagesRunnable extends RequestRunnable<List<Message>> {

        public GetMessagesRunnable(@Nullable ResponseHandler<List<Message>> responseHandler) {
            super(responseHandler);
        }

        @Override
        void safeRun(@Nullable ResponseHandler<List<Message>> responseHandler) throws IOException {
            Device device = getDevice();
            JSONObject json = getApiClient().get(device.getMessagesPath());
            // optJSONArray returns null when the key is missing or not an array, and that case
            // leads to the failure branch below.
            JSONArray jsonArray = json.optJSONArray("messages");
            // optInt returns 0 when the key is absent, so the stored unread count is updated,
            // possibly to 0, even when the messages array is missing.
            Message.setUnreadMessageCount(json.optInt("unread_count"));
            if (jsonArray == null) {
                if (responseHandler != null) {
                    // The HTTP call succeeded, so the failure carries status 200 with a
                    // descriptive Error.
                    responseHandler.onFailure(200, new Error("No messages in response"));
                }
                return;
            }
            List<Message> messages = new ArrayList<Message>(jsonArray.length());
            //Do not cache
            for (int i = 0; i < jsonArray.length(); i++) {
                messages.add(new Message(jsonArray.optJSONObject(i)));
            }

            if (responseHandler != null) {
                responseHandler.onSuccess(200, messages);
            }
        }
    }

    static class GetMessageUnreadCountRunnable extends RequestRunnable<Integer> {

        public GetMessageUnreadCountRunnable(@Nullable ResponseHandler<Integer> responseHandler) {
            super(responseHandler);
        }

        @Override
        void safeRun(@Nullable ResponseHandler<Integer> responseHandler) throws IOException {
            Device device = getDevice();
            // The unread count is requested through its own path rather than taken from the
            // messages list.
            JSONObject json = getApiClient().get(device.getMessageUnreadCountPath());
            //Do not cache
            if (json != null) {
                try {
                    int unread_count = json.getInt("unread_count");
                    Message.setUnreadMessageCount(unread_count);
                    if (responseHandler != null) {
                        responseHandler.onSuccess(200, unread_count);
                    }
                } catch (JSONException e) {
                    Carnival.getLogger().w("Carnival", "Unable to retrieve unread Message count.");
                    if (responseHandler != null) {
                        responseHandler.onFailure(400, new Error(e));
                    }
                }
            }
        }
    }

    static class GetMessageFromNotificationIdRunnable extends RequestRunnable<Message> {
        private String notificationId;
        private Message message;

        GetMessageFromNotificationIdRunnable(String notificationId, ResponseHandler<Message> responseHandler) {
            super(responseHandler);
            this.notificationId = notificationId;
        }

        /**
         * Handle 404's by creating a new Device
         *
         * @param device         Might be invalid or empty
         * @param notificationId NotificationId to fetch
         * @return {@link JSONObject} response
         * @throws IOException on a failed request
         */
        private JSONObject getMessageByNotificationId(Device device, String notificationId) throws IOException {
            try {
                // The device passed in may come straight from a new Device() and so may not be
                // known to the server; a 404 is treated as a stale device ID.
                return getApiClient().get(device.getNotificationMessagePath(notificationId));
            } catch (HttpResponseException e) {
                if (e.getStatusCode() == 404) {
                    //device no longer valid, POST a new one
                    device = postDevice(new Device());
                    device.cache();
                    // After re-registering and caching a new device, the fetch is retried once; a
                    // second 404 or any other HTTP error propagates to run().
                    return getApiClient().get(device.getNotificationMessagePath(notificationId));
                }
                throw e;
            }
        }

        @Override
        void safeRun(@Nullable ResponseHandler<Message> responseHandler) throws IOException {
            // A stored device ID is used directly, without the cache or a server lookup; only when
            // there is none does getDevice() resolve or create the device.
            Device device = new Device();
            if (!device.hasDeviceId()) {
                device = getDevice();
            }
            JSONObject json = getMessageByNotificationId(device, notificationId);
            try {
                if (json.has("unread_count")) {
                    Message.setUnreadMessageCount(json.getInt("unread_count"));
                }
                if (json.has("message")) {
                    JSONObject json_message = json.getJSONObject("message");
                    message = new Message(json_message);
                    //cache
                    Carnival.getInstance().putCachedMessage(message);
                    //push messages are not passed on to the handler
                    if ("push_message".equals(message.getType())) {
                        if (responseHandler != null) {
                            responseHandler.onSuccess(200, null);
                        }
                    } else {
                        if (responseHandler != null) {
                            responseHandler.onSuccess(200, message);
                        }
                    }
                } else {
                    if (responseHandler != null) {
                        responseHandler.onSuccess(200, null);
                    }
                }

            } catch (JSONException e) {
                if (responseHandler != null) {
                    responseHandler.onFailure(200, new Error(e));
                }
            }
        }

        Message getMessage() {
            // Runs the request synchronously on the calling thread. It returns the parsed message,
            // or null when the response had no "message" key or the request failed; a push message
            // is still returned here even though the handler got null.
            run();
            return message;
        }
    }

    static class GetInAppMessageRunnable extends RequestRunnable<Message> {
        GetInAppMessageRunnable(ResponseHandler<Message> responseHandler) {
            super(responseHandler);
        }

        @Override
        void safeRun(@Nullable ResponseHandler<Message> responseHandler) throws IOException {
            Device device = getDevice();
            JSONObject json = getApiClient().get(device.getInAppMessagePath());
            //Do not cache
            try {
                if (json.has("unread_count")) {
                    Message.setUnreadMessageCount(json.getInt("unread_count"));
                }
                // isNull is true both for a missing key and for an explicit JSON null, and both
                // cases report success with a null message.
                if (!json.isNull("message")) {
                    JSONObject json_message = json.getJSONObject("message");
                    Message message = new Message(json_message);
                    if (responseHandler != null) {
                        responseHandler.onSuccess(200, message);
                    }
                } else {
                    if (responseHandler != null) {
                        responseHandler.onSuccess(200, null);
                    }
                }

            } catch (JSONException e) {
                if (responseHandler != null) {
                    responseHandler.onFailure(200, new Error(e));
                }
            }
        }
    }

    static class GetMessageRunnable extends RequestRunnable<Message> {
        private String messageId;

        GetMessageRunnable(String messageId, ResponseHandler<Message> responseHandler) {
            super(responseHandler);
            this.messageId = messageId;
        }

        @Override
        void safeRun(@Nullable ResponseHandler<Message> responseHandler) throws IOException {
            Device device = getDevice();
            // A response without a "message" object throws JSONException, which is reported as
            // onFailure with status 200.
            JSONObject jsonObject = getApiClient().get(device.getMessagePath(messageId));
            try {
                JSONObject jsonMessage = jsonObject.getJSONObject("message");
                Message message = new Message(jsonMessage);
                if (responseHandler != null) {
                    responseHandler.onSuccess(200, message);
                }
            } catch (JSONException e) {
                if (responseHandler != null) {
                    responseHandler.onFailure(200, new Error(e));
                }
            }
        }
    }

    static class DeleteMessageRunnable extends RequestRunnable<Void> {
        private String messageId;

        public DeleteMessageRunnable(String messageId, @Nullable ResponseHandler<Void> responseHandler) {
            super(responseHandler);
            this.messageId = messageId;
        }

        @Override
        void safeRun(@Nullable ResponseHandler<Void> responseHandler) throws IOException {
            Device device = getDevice();
            // The response body is ignored; success is reported whenever delete() returns without
            // throwing.
            getApiClient().delete(device.getMessagePath(messageId));
            if (responseHandler != null) {
                responseHandler.onSuccess(200, null);
            }
        }
    }

    static class PostMessageMarkAsReadRunnable extends RequestRunnable<Void> {
        private String messageId;

        public PostMessageMarkAsReadRunnable(String messageId) {
            super(null);
            this.messageId = messageId;
        }

        @Override
        void safeRun(@Nullable ResponseHandler<Void> responseHandler) throws IOException {
            Device device = getDevice();
            // Built without a handler, so the only visible effect is the updated unread count;
            // failures go to run(), which has no handler to notify unless one is set later.
            JSONObject jsonObject = getApiClient().post(device.postMessageMarkAsReadPath(messageId));
            if (jsonObject != null) {
                try {
                    Message.setUnreadMessageCount(jsonObject.getInt("unread_count"));
                } catch (JSONException e) {
                    Carnival.getLogger().w("Carnival", "Unable to update unread Message count.");
                }
            }
        }
    }

    static class PostMessagesMarkAsReadRunnable extends RequestRunnable<Void> {
        private List<Message> messages;

        public PostMessagesMarkAsReadRunnable(List<Message> messages, @Nullable ResponseHandler<Void> responseHandler) {
            super(responseHandler);
            this.messages = messages;
        }

        @Override
        void safeRun(@Nullable ResponseHandler<Void> responseHandler) throws IOException {
            JSONObject object = new JSONObject();
            try {
                JSONArray array = new JSONArray();
                // The array is attached before it is filled and the same instance is kept. An
                // empty message list posts an empty "message_ids" array.
                object.put("message_ids", array);
                for (Message message : messages) {
                    array.put(message.getMessageID());
                }
            } catch (JSONException e) {
            }
            Device device = getDevice();
            JSONObject jsonObject = getApiClient().post(device.postMessagesMarkAsReadPath(), object);
            if (jsonObject != null) {
                // Success is reported before the unread count is refreshed, so a handler that
                // reads the count right away may see the old value. A null response produces no
                // callback.
                if (responseHandler != null) {
                    responseHandler.onSuccess(200, null);
                }
                try {
                    Message.setUnreadMessageCount(jsonObject.getInt("unread_count"));
                } catch (JSONException e) {
                    Carnival.getLogger().w("Carnival", "Unable to update unread Message count.");
                }
            }
        }
    }

    static class PutAttributesOnDeviceRunnable extends RequestRunnable<Device> {
        private Device.Attribute attribute;
        private String key;

        PutAttributesOnDeviceRunnable(String key, Device.Attribute attribute, ResponseHandler<Device> responseHandler) {
            super(responseHandler);
            this.key = key;
            this.attribute = attribute;
        }

        @Override
        void safeRun(@Nullable ResponseHandler<Device> responseHandler) throws IOException {
            Device device = new Device();
            // Only the one attribute is set on a fresh Device, so the default PATCH sends just
            // that change.
            device.setAttribute(key, attribute);
            device = saveDevice(device);
            if (responseHandler != null) {
                responseHandler.onSuccess(200, device);
            }
        }
    }

    static class PutAttributeMapOnDeviceRunnable extends RequestRunnable<Device> {
        private AttributeMap attributes;

        PutAttributeMapOnDeviceRunnable(AttributeMap attributes, ResponseHandler<Device> responseHandler) {
            super(responseHandler);
            this.attributes = attributes;
        }

        @Override
        void safeRun(@Nullable ResponseHandler<Device> responseHandler) throws IOException {
            Device device = new Device();
            // Every entry of the map is copied onto a fresh Device, and the merge rule then
            // chooses between PATCH and PUT.
            Map<String, Device.Attribute> map = attributes.getAttributes();
            for (String key : map.keySet()) {
                device.setAttribute(key, map.get(key));
            }
            //merge rule 1 patches the device, merge rule 2 replaces it
            switch (attributes.getMergeRules()) {
                case 1:
                    device = saveDevice(device);
                    break;
                case 2:
                    device = saveDevice(device, false);
                    break;
            }
            // Any merge rule other than 1 or 2 skips the save, and the handler still receives the
            // unsaved local device.
            if (responseHandler != null) {
                responseHandler.onSuccess(200, device);
            }
        }
    }

    static class RemoveAttributeRunnable extends RequestRunnable<Void> {
        private String key;

        public RemoveAttributeRunnable(String key, @Nullable ResponseHandler<Void> responseHandler) {
            super(responseHandler);
            this.key = key;
        }

        @Override
        void safeRun(@Nullable ResponseHandler<Void> responseHandler) throws IOException {
            Device device = new Device();
            // A null String value is PATCHed under the key; the server is expected to treat that
            // as removing the attribute.
            device.setAttribute(key, new Device.GenericAttribute<String>(null, String.class));
            device = saveDevice(device);
            if (responseHandler != null) {
                responseHandler.onSuccess(200, null);
            }
        }
    }

    static class PutUserIdRunnable extends RequestRunnable<Void> {
        private String userId;

        PutUserIdRunnable(String userId, ResponseHandler<Void> responseHandler) {
            super(responseHandler);
            this.userId = userId;
        }

        @Override
        void safeRun(@Nullable ResponseHandler<Void> responseHandler) throws IOException {
            Device device = new Device();
            // Only the user ID is set, so the PATCH leaves other device fields as they are on the
            // server.
            device.setUserId(userId);
            device = saveDevice(device);
            if (responseHandler != null) {
                responseHandler.onSuccess(200, null);
            }
        }
    }

    static class PutUserEmailRunnable extends RequestRunnable<Void> {
        private String userEmail;

        PutUserEmailRunnable(String email, ResponseHandler<Void> responseHandler) {
            super(responseHandler);
            this.userEmail = email;
        }

        @Override
        void safeRun(@Nullable ResponseHandler<Void> responseHandler) throws IOException {
            Device device = new Device();
            // The email is sent the same way as the user ID: set on a fresh Device and saved with
            // PATCH, or created by POST.
            device.setUserEmail(userEmail);
            device = saveDevice(device);
            if (responseHandler != null) {
                responseHandler.onSuccess(200, null);
            }
        }
    }

    static class GetRecommendationsRunnable extends RequestRunnable<ArrayList<ContentItem>> {
        private String sectionID;
        /**
         * Instance field holding the response key whose array is parsed into ContentItems.
         */
        private String JSON_KEY_RECOMMENDATIONS = "recommendations";

        GetRecommendationsRunnable(String sectionID, ResponseHandler<ArrayList<ContentItem>> responseHandler) {
            super(responseHandler);
            this.sectionID = sectionID;
        }

        @Override
        void safeRun(@Nullable ResponseHandler<ArrayList<ContentItem>> responseHandler) throws IOException {
            // Like the notification lookup, a stored device ID is used without the cache;
            // getDevice() is called only when there is none.
            Device device = new Device();
            if (!device.hasDeviceId()) {
                device = getDevice();
            }
            try {
                JSONObject json = getApiClient().get(device.getRecommendationsPath(sectionID));
                ArrayList<ContentItem> items = new ArrayList<ContentItem>();
                JSONArray jsonArray = json.getJSONArray(JSON_KEY_RECOMMENDATIONS);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    items.add(new ContentItem(object));
                }
                if (responseHandler != null) {
                    responseHandler.onSuccess(200, items);
                }
            } catch (HttpResponseException e) {
                if (responseHandler != null) {
                    responseHandler.onFailure(e.getStatusCode(), new Error(e));
                }
            } catch (JSONException e) {
                //failed to parse JSON response
                if (responseHandler != null) {
                    responseHandler.onFailure(200, new Error(e));
                }
            }
        }
    }

    static class PostTrackRunnable extends RequestRunnable<Void> {
        private JSONObject params;

        @VisibleForTesting
        JSONObject getParams() {
            return params;
        }

        PostTrackRunnable(JSONObject params, ResponseHandler<Void> responseHandler) {
            super(responseHandler);
            this.params = params;
        }

        @Override
        void safeRun(@Nullable ResponseHandler<Void> responseHandler) throws IOException {
            Device device = getDevice();
            // params is posted unchanged, and the response body is ignored.
            getApiClient().post(device.getTrackPath(), params);
            if (responseHandler != null) {
                responseHandler.onSuccess(200, null);
            }
        }
    }

    static class PostLocationRunnable extends RequestRunnable<Void> {
        private Location location;

        public PostLocationRunnable(Location location) {
            super(null);
            this.location = location;
        }

        @Override
        void safeRun(@Nullable ResponseHandler<Void> responseHandler) throws IOException {
            // Despite its name, "array" is the outer JSON object; the body has the shape
            // {"location":{"latitude":"..","longitude":"..","city":..,"country":..}}.
            JSONObject array = new JSONObject();
            JSONObject object = new JSONObject();
            List<Address> addresses = new ArrayList<Address>();
            try {
                if (Geocoder.isPresent() && Carnival.getInstance().getApplicationContext() != null) {
                    Geocoder geocoder = new Geocoder(Carnival.getInstance().getApplicationContext());
                    // Asks for at most one address. A geocoder IOException is swallowed, so the
                    // location is still posted with coordinates only.
                    addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                }
            } catch (IOException e) {
            }
            try {
                array.putOpt("location", object);
                // Coordinates are sent as strings produced by Double.toString, not as JSON
                // numbers.
                object.put("latitude", Double.toString(location.getLatitude()));
                object.put("longitude", Double.toString(location.getLongitude()));
                //check to make sure geocoder worked
                if (addresses != null && addresses.size() > 0) {
                    Address address = addresses.get(0);
                    String city = address.getLocality();
                    // Falls back to the sub-admin area when the locality is null or empty.
                    if (TextUtils.isEmpty(city)) {
                        city = address.getSubAdminArea();
                    }
                    // putOpt leaves out null values, so a missing city or country produces no key
                    // rather than a JSON null.
                    object.putOpt("city", city);
                    object.putOpt("country", address.getCountryName());
                }
            } catch (JSONException e) {
                //ignored
            }
            Device device = getDevice();
            // The device is resolved only after geocoding, so a slow geocoder delays the device
            // lookup.
            getApiClient().post(device.postLocationPath(), array);
        }
    }

    static class GetHtmlRunnable extends RequestRunnable<String> {
        private String url;

        public GetHtmlRunnable(String url, @Nullable ResponseHandler<String> responseHandler) {
            super(responseHandler);
            this.url = url;
        }

        @Override
        void safeRun(@Nullable ResponseHandler<String> responseHandler) throws IOException {
            // Fetches the given URL as raw text through the shared client, with no device lookup.
            String response = getApiClient().getRaw(url);
            if (responseHandler != null) {
                responseHandler.onSuccess(200, response);
            }
        }
    }

    static class PutGeoIpEnabledRunnable extends RequestRunnable<Void> {
        private boolean geoIpEnabled;

        public PutGeoIpEnabledRunnable(boolean geoIpEnabled, @Nullable ResponseHandler<Void> responseHandler) {
            super(responseHandler);
            this.geoIpEnabled = geoIpEnabled;
        }

        @Override
        void safeRun(@Nullable ResponseHandler<Void> responseHandler) throws IOException {
            Device device = new Device();
            // The server field stores the inverse: enabling geo-IP means disabled tracking is
            // false.
            device.setDisabledGeoIpTracking(!geoIpEnabled);
            saveDevice(device);
            if (responseHandler != null) {
                responseHandler.onSuccess(200, null);
            }
        }
    }

    static class RefreshGcmTokenRunnable extends RequestRunnable<Device> {
        private Context context;
        private String gcmProjectId;

        public RefreshGcmTokenRunnable(Context context, String gcmProjectId) {
            this(context, gcmProjectId, null);
        }

        public RefreshGcmTokenRunnable(Context context, String gcmProjectId, ResponseHandler<Device> responseHandler) {
            super(responseHandler);
            this.context = context;
            this.gcmProjectId = gcmProjectId;
        }

        @Override
        void safeRun(@Nullable ResponseHandler<Device> responseHandler) throws IOException {
            Device device = new Device();
            // A blocking call to the Play services InstanceID API; it must not run on the main
            // thread. Its IOException goes to run() and is reported with status 0.
            String token = InstanceID.getInstance(context).getToken(gcmProjectId, "GCM");
            if (TextUtils.isEmpty(token)) {
                if (responseHandler != null) {
                    responseHandler.onFailure(200, new Error("No GCM token received"));
                }
            } else {
                // The device is saved only when the token differs from the locally stored one.
                // When it matches, no request is made and the handler receives the unsaved local
                // Device.
                if (!TextUtils.equals(device.getToken(), token)) {
                    device.setToken(token);
                    device = saveDevice(device);
                }
                if (responseHandler != null) {
                    responseHandler.onSuccess(200, device);
                }
            }
        }
    }

    static class SetWrapperInfoRunnable extends RequestRunnable<Void> {
        private String wrapperName;
        private String wrapperVersion;

        public SetWrapperInfoRunnable(String wrapperName, String wrapperVersion) {
            super(null);
            this.wrapperName = wrapperName;
            this.wrapperVersion = wrapperVersion;
        }

        @Override
        void safeRun(@Nullable ResponseHandler<Void> responseHandler) throws IOException {
            // Starts from the cached device when one exists rather than a new Device, so the
            // wrapper fields are saved on top of the cached state.
            Device device = Device.fromCache();
            if (device == null) {
                device = new Device();
            }
            device.setWrapperName(wrapperName);
            device.setWrapperVersion(wrapperVersion);
            // The saved result is cached by saveDevice() but not passed on, since this runnable
            // has no handler.
            saveDevice(device);
        }
    }
}
