package com.belmenia.sdk;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Size;
import android.support.annotation.VisibleForTesting;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * Used to communicate with the Carnival Mobile Messaging Platform
 *
 */
public final class Carnival {

	private static Carnival instance;

	protected static final String NOTIFICATION_ICON = "com.belmenia.sdk.NotificationIcon";

	protected static final String EXTRA_PARCELABLE_MESSAGE = "com.belmenia.sdk.PARCELABLE_MESSAGE";
	public static final String EXTRA_UNREAD_MESSAGE_COUNT = "UNREAD_MESSAGE_COUNT";
	public static final String EXTRA_MESSAGE_ID = "com.belmenia.sdk.MESSAGE_ID";
	public static final String EXTRA_MESSAGE_TYPE = "com.belmenia.sdk.MESSAGE_TYPE";

	public static final String ACTION_NOTIFICATION_TAPPED = "com.belmenia.sdk.NOTIFICATION_TAPPED";
	public static final String ACTION_MESSAGE_COUNT_UPDATE = "com.belmenia.sdk.MESSAGE_COUNT_UPDATE";
	public static final String ACTION_MESSAGE_READ = "com.belmenia.sdk.MESSAGE_READ";

	/** Stack frames to skip and number of frames to inspect when looking for Application subclass and onCreate() */
	private static final int START_SEARCH_DEPTH = 2;
	private static final int MAX_SEARCH_DEPTH = 10;

	public static final int ATTRIBUTES = 1;
	public static final int MESSAGE_STREAM = 2;
	public static final int EVENTS = 4;
	/**
	 * These are bit flags that combine with OR. CLEAR_ALL is 1|2|4 = 7, and ATTRIBUTES|EVENTS
	 * gives 5.
	 */
	public static final int CLEAR_ALL = (ATTRIBUTES | MESSAGE_STREAM | EVENTS);

	private HashMap<String, Message> messageCache = new HashMap<>();
	private boolean inAppNotificationsEnabled = true;

	private String appKey;

	private Context applicationContext;
	private LockingExecutorService executor;
	private NotificationConfig notificationConfig;
	private NotificationReceivedManager notificationReceivedManager;
	private NotificationTappedManager notificationTappedManager;
	private OnInAppNotificationDisplayListener notificationDisplayListener;
	private ActivityMessageReceiver carnivalMessageReceiver;
	private InAppInteractionReceiver carnivalInterfaceReceiver;
	private Class<? extends CarnivalMessageListener> onMessageReceivedListener;
	private SessionTracker sessionTracker;

	private SPMRequestBuilder spmRequestBuilder;

	private Logger logger = new LoggerImpl();

	private Carnival() {
		// Prevent instantiation
	}

	protected static Carnival getInstance() {
		if (instance == null) {
			instance = new Carnival();
		}
		return instance;
	}

	protected static Carnival init(Context context, String appKey) {
		Carnival carnival = getInstance();
		carnival.appKey = appKey;
		carnival.applicationContext = context.getApplicationContext();
		// An existing executor and session tracker are kept on a repeated init, so queued work and
		// the tracker survive. The receivers and the request builder below are replaced on every
		// call.
		carnival.executor = (carnival.executor == null) ? new LockingExecutorService() : carnival.executor;
		// The tracker is built with the executor, so the executor must be set first.
		carnival.sessionTracker = (carnival.sessionTracker == null) ? new SessionTracker(context, carnival.executor) : carnival.sessionTracker;

		carnival.carnivalMessageReceiver = new ActivityMessageReceiver();
		carnival.carnivalInterfaceReceiver = new InAppInteractionReceiver();

		carnival.spmRequestBuilder = new SPMRequestBuilder();

		// Managers are created only when absent, so instances injected through the test setters
		// are kept.
		if (carnival.notificationReceivedManager == null) {
			carnival.notificationReceivedManager = new NotificationReceivedManager(new IntentProvider(), carnival.executor);
		}

		if (carnival.notificationTappedManager == null) {
			carnival.notificationTappedManager = new NotificationTappedManager(new IntentProvider(), carnival.executor);
		}
		// The session tracker and request builder are added as tap listeners after the manager is
		// guaranteed to exist. This happens on every init call.
		carnival.notificationTappedManager.addListener(carnival.sessionTracker);
		carnival.notificationTappedManager.addListener(carnival.spmRequestBuilder);

		// Receivers are registered when an activity starts, or resumes after a pause without a
		// stop, and unregistered when it pauses. They are bound to whichever activity did so last.
		carnival.sessionTracker.setLifecycleCallback(new SessionTracker.LifecycleCallback() {
			@Override
			public void onActivityStarted(Activity activity) {
				getInstance().registerActivityReceivers(activity);
			}

			@Override
			public void onActivityPaused(Activity activity) {
				getInstance().unregisterActivityReceivers(activity);
			}
		});

		return carnival;
	}

	protected static void stopEngine() {
		if (instance == null) {
			return;
		}
		Carnival carnival = getInstance();
		// The executor is shut down only if it exists and is still running. shutdownNow() also
		// discards queued requests.
		if (carnival.isQueueRunning())
			carnival.getExecutorQueue().shutdownNow();
		// The lifecycle callbacks are removed before sessionTracker is cleared, because the
		// tracker itself is the registered callback object.
		Application app = (Application) Carnival.getInstance().getApplicationContext();
		if (app != null)
			app.unregisterActivityLifecycleCallbacks(carnival.sessionTracker);

		carnival.sessionTracker = null;
		// After this, getInstance() creates a fresh object with no executor or managers. Requests
		// then throw from getExecutorQueue(), and listener registration throws, until
		// startEngine() runs again.
		instance = null;
		Device.clearCache();
	}

	protected static Logger getLogger() {
		return getInstance().logger;
	}

	//region startEngine
	//*****************************************************************************************
	/**
	 * Start Carnival Mobile Messaging services
	 *
	 * @param context
	 * @param appKey the 40 character app key
	 */
	public static void startEngine(Context context, @Size(value = 40) String appKey) {
		// Arguments are validated before init(), so a rejected call leaves the singleton state
		// untouched.
		if (context == null) {
throw new IllegalArgumentException("context cannot be null");
		}
		if (appKey == null) {
throw new IllegalArgumentException("app key cannot be null");
		}
		if (appKey.length() != 40) {
throw new IllegalArgumentException("app key has to be 40 characters long");
		}
		// init() must run first, because the lifecycle registration below and GCMHelper.init()
		// both use the tracker and executor it creates.
		Carnival carnival = Carnival.init(context.getApplicationContext(), appKey);

		Application app = (Application) context.getApplicationContext();
		app.unregisterActivityLifecycleCallbacks(carnival.sessionTracker);
		app.registerActivityLifecycleCallbacks(carnival.sessionTracker);

		GCMHelper.init(context, carnival.getExecutorQueue());
	}
	//*****************************************************************************************
	//endregion

	//region Configuration
	//*****************************************************************************************

	/**
	 * @deprecated You should pass an integer reference to a {@link android.graphics.drawable.Drawable} small icon in a NotificationConfig to the {@link #setNotificationConfig(NotificationConfig)} method. @see {@link #setNotificationConfig(NotificationConfig)}
	 * 
	 * Sets the small icon used for notifications triggered by Carnival.
	 *
	 * @param icon resource id for the icon.
	 */
	@SuppressWarnings("javadoc")
	@Deprecated
	public static void setNotificationIcon(@DrawableRes int icon) {
		// Uses the lazily created config, so this works even before startEngine().
		getInstance().getNotificationConfig().setSmallIcon(icon);
	}

	/**
	 * @deprecated You must now pass the Intent to an instance of NotificationConfig, and then call {@link #setNotificationConfig(NotificationConfig)}. @see {@link #setNotificationConfig(NotificationConfig)}
	 * 
	 * Sets the intent used when the user taps on a push notification.
	 *
	 * @param intentResponder default PendingIntent used when user opens a push notification.
	 */
	@SuppressWarnings("javadoc")
	@Deprecated
	public static void setNotificationResponder(Intent intentResponder) {
		// This mutates the caller's Intent before it is stored in the config.
		intentResponder.addFlags(Intent.FLAG_FROM_BACKGROUND);
		// The mask keeps the low 28 bits, so the result is never negative after the int cast. For
		// example, 0x0FFFFFFF is 268435455. The value repeats about every 3.1 days (2^28 ms).
		int notificationID = (int) (System.currentTimeMillis() & 0xfffffff);
		getInstance().getNotificationConfig().setDefaultContentIntent(intentResponder, notificationID, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	/**
	 * Used to set a notification configuration used for any displayed notifications
	 *
	 * @param notificationConfig a reference to the configuration you wish to set
	 */
	public static void setNotificationConfig(NotificationConfig notificationConfig) {
		// Passing null resets this; the next getNotificationConfig() call creates a default
		// config.
		getInstance().notificationConfig = notificationConfig;
	}

	/**
	 * @deprecated use {@link #addNotificationReceivedListener(NotificationReceivedListener)} and {@link #addNotificationTappedListener(NotificationTappedListener)} instead
	 *
	 * Used to specify a listener that is used whenever a message arrives
	 *
	 * @param messageReceivedListener a CarnivalMessageListener you would like to be notified whenever a message is received
	 */
	@SuppressWarnings("javadoc")
	@Deprecated
	public static void setMessageReceivedListener(Class<? extends CarnivalMessageListener> messageReceivedListener) {
		getInstance().onMessageReceivedListener = messageReceivedListener;
	}

	/**
	 * Used to set a NotificationReceivedListener which will be notified whenever a notification is generated from a Carnival Message.
	 *
	 * @param listener Your implementation of {@link com.belmenia.sdk.NotificationReceivedListener}
	 */
	public static void addNotificationReceivedListener(NotificationReceivedListener listener) {
		// The manager is null before startEngine() and again after stopEngine() resets the
		// singleton.
		if (getInstance().notificationReceivedManager != null) {
			getInstance().notificationReceivedManager.addListener(listener);
		} else {
			throw new IllegalStateException("Carnival.init() Must be called before addNotificationReceivedListener");
		}
	}

	/**
	 * Used to set a NotificationTappedListener which will be notified whenever a notification is tapped generated from a Carnival Message.
	 *
	 * @param listener Your implementation of {@link com.belmenia.sdk.NotificationTappedListener}
	 */
	public static void addNotificationTappedListener(NotificationTappedListener listener) {
		if (getInstance().notificationTappedManager != null) {
			getInstance().notificationTappedManager.addListener(listener);
		} else {
			throw new IllegalStateException("Carnival.init() Must be called before addNotificationTappedListener");
		}
	}

	/**
	 * This method can be used to configure if all in-app notifications should be displayed.
	 * By default, Carnival SDK will display in-app notifications as they are received. If you
	 * wish to use Carnival SDK to generate in-app notifications but not be displayed
	 * automatically, call this method with false. This is useful especially if you do not
	 * want an in-app notifications to be shown when a user receives a message while viewing
	 * another in-app notification
	 *
	 * @param enabled the flag to set all in-app notifications enabled.
	 */
	public static void setInAppNotificationsEnabled(boolean enabled) {
		// Only a false-to-true change triggers a check. The check runs while the stored flag is
		// still false, and the flag is updated afterwards.
		if (!getInstance().inAppNotificationsEnabled && enabled) {
			// if was false and now true, check for any new messages
			Carnival carnival = Carnival.getInstance();
			if (carnival.getSessionTracker() != null) {
				carnival.getSessionTracker().checkForNewMessages(carnival.getApplicationContext());
			}
		}
		getInstance().inAppNotificationsEnabled = enabled;
	}

	//*****************************************************************************************
	//endregion

	//region Location
	//*****************************************************************************************

	/**
	 * Update Device with user's location information
	 *
	 * @param location  Android Location
	 */
	public static void updateLocation(Location location) {
		// Like every request in this class, this is queued through submit() and is rejected when
		// called from Application#onCreate().
		Carnival.submit(new RequestRunnable.PostLocationRunnable(location));
	}

	/**
	 * @deprecated
	 *
	 * Sends a request to enable or disable geo IP tracking for the device.
	 *
	 * @param enabled true to enable, false to disable.
	 */
	@SuppressWarnings("javadoc")
	@Deprecated
	public static void setGeoIpTrackingEnabled(boolean enabled) {
		Carnival.submit(new RequestRunnable.PutGeoIpEnabledRunnable(enabled, null));
	}

	//*****************************************************************************************
	//endregion

	//region Device
	//*****************************************************************************************

	/**
	 * Sets a custom user id for the device
	 * @param userId a string of the user id to set to the device
	 * @param responseHandler to be called when a response from the Carnival servers has been handled
	 */
	public static void setUserId(@Nullable String userId, @Nullable final CarnivalHandler<Void> responseHandler) {
		// A null handler is allowed; both callbacks check for it. onSuccess passes null because
		// the result type is Void.
		final CarnivalHandler<Void> carnivalHandler = responseHandler;
		Carnival.submit(new RequestRunnable.PutUserIdRunnable(userId, new RequestRunnable.ResponseHandler<Void>() {

			@Override
			public void onSuccess(int code, Void result) {
				if (carnivalHandler != null) {
					carnivalHandler.onSuccess(null);
				}
			}

			@Override
			public void onFailure(int code, Error error) {
				if (carnivalHandler != null) {
					carnivalHandler.onFailure(error);
				}
			}
		}));
	}

	/**
	 * Sets a custom email for the device
	 * @param email a string of the email to set to the device
	 * @param responseHandler to be called when a response from the Carnival servers has been handled
	 */
	public static void setUserEmail(@Nullable String email, @Nullable final CarnivalHandler<Void> responseHandler) {
		final CarnivalHandler<Void> carnivalHandler = responseHandler;
		Carnival.submit(new RequestRunnable.PutUserEmailRunnable(email, new RequestRunnable.ResponseHandler<Void>() {

			@Override
			public void onSuccess(int code, Void result) {
				if (carnivalHandler != null) {
					carnivalHandler.onSuccess(null);
				}
			}

			@Override
			public void onFailure(int code, Error error) {
				if (carnivalHandler != null) {
					carnivalHandler.onFailure(error);
				}
			}
		}));
	}

	//*****************************************************************************************
	//endregion

	//region Message Collection
	//*****************************************************************************************

	/**
	 * Used to get the number of unread messages. Messages apear as unread until they are read by calling {@link Carnival#setMessageRead(Message, MessagesReadHandler)}
	 *
	 * @return an integer value of the number of unread messages the client has.
	 */
	@Deprecated
	public static int getUnreadMessageCount() {
		return Message.getUnreadMessageCount();
	}

	/**
	 * Used to get the number of unread messages. Messages apear as unread until they are read by calling {@link Carnival#setMessageRead(Message, MessagesReadHandler)}
	 *
	 * @param handler CarnivalHandler which will return an integer value of the number of unread messages the client has.
	 */
	public static void getUnreadMessageCount(@Nullable CarnivalHandler<Integer> handler) {
		Message.getUnreadMessageCount(handler);
	}

	/**
	 * Gets the Carnival Mobile Messaging Device Id for the current device.
	 * @param carnivalHandler handler that is called when the response from the server has been handled. If successful, it will have a String as a return value. See {@link com.belmenia.sdk.Carnival.CarnivalHandler CarnivalHandler}
	 */
	public static void getDeviceId(@Nullable final CarnivalHandler<String> carnivalHandler) {
		// A null application context means startEngine() has not run (or stopEngine() ran), so the
		// executor does not exist.
		if (getInstance().applicationContext == null) {
			throw new IllegalStateException("getDeviceId() must be called after Carnival.startEngine()");
		}

		Carnival.submit(new RequestRunnable.GetDeviceRunnable(new RequestRunnable.ResponseHandler<Device>() {
			@Override
			public void onSuccess(int code, Device device) {
				if (carnivalHandler != null) {
					carnivalHandler.onSuccess(device.getDeviceId());
				}
			}

			@Override
			public void onFailure(int code, Error error) {
				if (carnivalHandler != null) {
					carnivalHandler.onFailure(error);
				}
			}
		}));
	}

	/**
	 * Fetch messages for a device
	 *
	 * @param messagesHandler Called when request is finished. Will include a list of type Message if successful. See {@link com.belmenia.sdk.Carnival.MessagesHandler MessagesHandler}
	 */
	public static void getMessages(@Nullable final MessagesHandler messagesHandler) {
		Carnival.submit(new RequestRunnable.GetMessagesRunnable(new RequestRunnable.ResponseHandler<List<Message>>() {
			@Override
			public void onSuccess(int code, List<Message> result) {
				// Each message is cached by its id, replacing any earlier cached entry with the
				// same id.
				for (Message message : result) {
					Carnival.getInstance().putCachedMessage(message);
				}
				if (messagesHandler != null) {
					// Need to send a new list reference, other item references will be equal
					messagesHandler.onSuccess(new ArrayList<>(result));
				}
			}

			@Override
			public void onFailure(int code, Error error) {
				if (messagesHandler != null) {
					messagesHandler.onFailure(error);
				}
			}
		}));
	}

	public static void getMessage(@Nullable String messageID, @Nullable final CarnivalHandler<Message> messageHandler) {
		// HashMap accepts a null key, so a null id just misses the cache.
		Message cachedMessage = getInstance().getCachedMessage(messageID);
		// On a miss the message is fetched and cached even when the handler is null.
		if (cachedMessage == null) {
			Carnival.submit(new RequestRunnable.GetMessageRunnable(messageID, new RequestRunnable.ResponseHandler<Message>() {
				@Override
				public void onSuccess(int code, Message result) {
					Carnival.getInstance().putCachedMessage(result);
					if (messageHandler != null) {
						messageHandler.onSuccess(result);
					}
				}

				@Override
				public void onFailure(int code, Error error) {
					if (messageHandler != null) {
						messageHandler.onFailure(error);
					}
				}
			}));
		} else if (messageHandler != null) {
			messageHandler.onSuccess(cachedMessage);
		}
	}

	//*****************************************************************************************
	//endregion

	//region Events

	//region Event Log
	//*****************************************************************************************

	/**
	 * Used to log an event
	 * @param name the String name which identifies the event being logged
	 */
	public static void logEvent(@Nullable String name) {
		logEvent(EventSource.SOURCE_CARNIVAL, name);
	}

	/**
	 * Used to log an event
	 * @param source the EventSource that identifies the origin of the logged event
	 * @param name the String name which identifies the event being logged
	 */
	public static void logEvent(@NonNull EventSource source, @Nullable String name) {
		// A null or empty name is dropped silently.
		if (TextUtils.isEmpty(name)) {
			return;
		}
		CustomEvent event = new CustomEvent(source.getName(), name);
		Carnival.getInstance().logEvent(event);
	}

	/**
	 * Used to register different types of impressions
	 * @param impressionType the CarnivalImpressionType for the impression you wish to log.
	 * @param message the Message you want to assign the impression to.
	 */
	public static void registerMessageImpression(CarnivalImpressionType impressionType, @Nullable Message message) {
		// A null message is ignored, and nothing is logged.
		if (message == null)
			return;
		// The event name is the impression type's numeric code written as a string.
		SessionEvent event = new SessionEvent(String.valueOf(impressionType.getCode()));
		event.setMessageId(message.getMessageID());
		getInstance().logEvent(event);
	}

	//*****************************************************************************************
	//endregion

	//region Message
	//*****************************************************************************************

	/**
	 * Can be used to update the local copy of a message, and the server copies read status.
	 * @param message reference to the Message object that will have it's read status set
	 * @param readHandler handler that is called when the server has responded to the set read request. See {@link com.belmenia.sdk.Carnival.MessagesReadHandler Carnival.MessagesReadHandler}
	 */
	public static void setMessageRead(@Nullable Message message, @Nullable MessagesReadHandler readHandler) {
		// singletonList(null) is a non-empty list, so a null message passes the empty check and is
		// sent as-is.
		Carnival.setMessagesRead(Collections.singletonList(message), readHandler);
	}

	/**
	 * Marks messages as read locally and on the server
	 * @param messages list of Messages to be updated.
	 * @param messagesReadHandlercallback Called when request is finished and messages are read. See {@link com.belmenia.sdk.Carnival.MessagesReadHandler Carnival.MessagesReadHandler}
	 */
	public static void setMessagesRead(@Nullable List<Message> messages, @Nullable final MessagesReadHandler messagesReadHandlercallback) {
		// Nothing is sent and the handler is not called for a null or empty list.
		if (messages == null || messages.isEmpty()) {
			return;
		}
		// The read flag is set locally before the request is queued. This method does not undo it
		// if the request fails.
		for (Message message : messages) {
			if (message != null) {
				message.setRead(true);
			}
		}
		Carnival.submit(new RequestRunnable.PostMessagesMarkAsReadRunnable(messages, new RequestRunnable.ResponseHandler<Void>() {
			@Override
			public void onSuccess(int code, Void result) {
				if (messagesReadHandlercallback != null) {
					messagesReadHandlercallback.onSuccess();
				}
			}

			@Override
			public void onFailure(int code, Error error) {
				if (messagesReadHandlercallback != null) {
					messagesReadHandlercallback.onFailure(error);
				}
			}
		}));
	}

	/**
	 * Returns recommended messages based on a message id provided by the engine
	 *
	 * @param messageId id of the message you want to fetch recommended messages for
	 * @param recommendationsHandler handler to be used when a response has been received from the server
	 */
	public static void getRecommendations(String messageId, @Nullable final RecommendationsHandler recommendationsHandler) {
		Carnival.submit(new RequestRunnable.GetRecommendationsRunnable(messageId,
				new RequestRunnable.ResponseHandler<ArrayList<ContentItem>>() {

					@Override
					public void onSuccess(int code, ArrayList<ContentItem> result) {
						if (recommendationsHandler != null) {
							recommendationsHandler.onSuccess(result);
						}
					}

					@Override
					public void onFailure(int code, Error error) {
						if (recommendationsHandler != null) {
							recommendationsHandler.onFailure(error);
						}
					}
				}));
	}
	//*****************************************************************************************
	//endregion

	//region Event Tracking
	//*****************************************************************************************
	/**
	 * Associates a screenview event with a particular screenpath.
	 *
	 * @param screenpath URI of the screenview.
	 * @param keywords some optional keywords describing the screenview
	 * @param trackHandler a handler that will be called after a response has been received from the server
	 * @see #trackImpression(String, List, TrackHandler)
	 * @see #trackClick(String, URI, TrackHandler)
	 */
	public static void trackPageview(
			@NonNull URI screenpath,
			@Nullable List<String> keywords,
			@Nullable TrackHandler trackHandler) {
		// The request is built by the builder that init() recreates on each startEngine() call.
		Carnival.submit(requireSpmRequestBuilder().buildPageview(screenpath, keywords, trackHandler));
	}

	/**
	 * Associates an impression of a message being displayed on-screen
	 *
	 * @param messageId: message ID of the displayed message. This is not validated against Carnival's collection of messages.
	 * @param screenpaths: URIs of where the message is being displayed.
	 * @param trackHandler a handler that will be called after a response has been received from the server
	 * @see #trackPageview(URI, List, TrackHandler)
	 * @see #trackClick(String, URI, TrackHandler)
	 */
	public static void trackImpression(
			@NonNull String messageId,
			@Nullable List<URI> screenpaths,
			@Nullable TrackHandler trackHandler) {
		Carnival.submit(requireSpmRequestBuilder().buildImpression(messageId, screenpaths, trackHandler));
	}

	/**
	 * Associates a click on a message. This includes native opens or other actions.
	 *
	 * @param messageId message ID of the clicked message. This is not validated against Carnival's collection of messages.
	 * @param screenpath URI of the screenview.
	 * @param trackHandler a handler that will be called after a response has been received from the server
	 * @see #trackPageview(URI, List, TrackHandler)
	 * @see #trackImpression(String, List, TrackHandler)
	 */
	public static void trackClick(
			@NonNull String messageId,
			@NonNull URI screenpath,
			@Nullable TrackHandler trackHandler) {
		Carnival.submit(requireSpmRequestBuilder().buildClick(messageId, screenpath, trackHandler));
	}
	//*****************************************************************************************
	//endregion

	//region Delete
	//*****************************************************************************************

	/**
	 * Sends a delete request for the message to the server
	 *
	 * @param messageToDelete message to be deleted
	 * @param deleteHandler handler used to get a response from the server
	 */
	public static void deleteMessage(@Nullable final Message messageToDelete, @Nullable final MessageDeletedHandler deleteHandler) {
		// A null message sends nothing and never calls the handler.
		if (messageToDelete != null) {
			Carnival.submit(new RequestRunnable.DeleteMessageRunnable(messageToDelete.getMessageID(), new RequestRunnable.ResponseHandler<Void>() {

				@Override
				public void onSuccess(int code, Void result) {
					if (deleteHandler != null) {
						deleteHandler.onSuccess();
					}
				}

				@Override
				public void onFailure(int code, Error error) {
					if (deleteHandler != null) {
						deleteHandler.onFailure(error);
					}
				}
			}));
		}
	}

	//*****************************************************************************************
	//endregion

	//region Attributes
	//*****************************************************************************************

	/**
	 * Use this call to change or set an AttributeMap to the device
	 * @param attributeMap is a map of attributes to set to the device
	 * @param attributesHandler is callback for when a request has been handled. If everything was successful it will have an onSuccess callback called. Otherwise it will have an error given to the onFailure callback. See {@link com.belmenia.sdk.Carnival.AttributesHandler Carnival.AttributesHandler}
	 */
	public static void setAttributes(AttributeMap attributeMap, @Nullable final AttributesHandler attributesHandler) {
		Carnival.submit(new RequestRunnable.PutAttributeMapOnDeviceRunnable(attributeMap, new RequestRunnable.ResponseHandler<Device>() {

			@Override
			public void onSuccess(int code, Device device) {
				if (attributesHandler != null) {
					attributesHandler.onSuccess();
				}
			}

			@Override
			public void onFailure(int code, Error error) {
				if (attributesHandler != null) {
					attributesHandler.onFailure(error);
				}
			}
		}));
	}

	/**
	 * Remove an attribute from the device
	 * @param attributeName is the key or name of the attribute to be removed
	 */
	public static void removeAttribute(String attributeName) {
		// This is fire-and-forget: there is no handler, so the outcome is not reported.
		Carnival.removeAttribute(attributeName, null);
	}

	/**
	 * Remove an attribute from the device
	 * @param attributeName is the key or name of the attribute to be removed
	 * @param attributesHandler is callback for when a request has been handled. If everything was successful it will have an onSuccess callback called. Otherwise it will have an error given to the onFailure callback. See {@link com.belmenia.sdk.Carnival.AttributesHandler Carnival.AttributesHandler}
	 */
	public static void removeAttribute(String attributeName, @Nullable final AttributesHandler attributesHandler) {
		Carnival.submit(new RequestRunnable.RemoveAttributeRunnable(attributeName, new RequestRunnable.ResponseHandler<Void>() {

			@Override
			public void onSuccess(int code, Void device) {
				if (attributesHandler != null) {
					attributesHandler.onSuccess();
				}
			}

			@Override
			public void onFailure(int code, Error error) {
				if (attributesHandler != null) {
					attributesHandler.onFailure(error);
				}
			}
		}));
	}

	//*****************************************************************************************
	//endregion

	//region Device Clear
	//*****************************************************************************************

	/**
	 * Sends a request to Carnival services to clear the given data types (ATTRIBUTES, MESSAGE_STREAM, EVENTS or CLEAR_ALL) from the current device
	 */
	public static void clearDevice(int type, final @Nullable CarnivalHandler<Void> responseHandler) {
		// type is the bit mask built from ATTRIBUTES, MESSAGE_STREAM and EVENTS; CLEAR_ALL (7)
		// selects all three.
		Carnival.submit(new RequestRunnable.ClearDeviceRunnable(type, new RequestRunnable.ResponseHandler<Device>() {

			@Override
			public void onSuccess(int code, Device device) {
				if (responseHandler != null) {
					responseHandler.onSuccess(null);
				}
			}

			@Override
			public void onFailure(int code, Error error) {
				if (responseHandler != null) {
					responseHandler.onFailure(error);
				}
			}
		}));
	}

	//*****************************************************************************************
	//endregion

	//*****************************************************************************************
	//endregion

	//region Other
	//*****************************************************************************************

	/**
	 * Sets a custom implementation of the Carnival SDK Logger
	 *
	 * @param logger is the logger that you would like used instead of the Carnival Default Logger
	 */
	public static void setLogger(Logger logger) {
		getInstance().logger = logger;
	}

	//*****************************************************************************************
	//endregion

	//region Protected
	//*****************************************************************************************

	protected SessionTracker getSessionTracker() {
		return sessionTracker;
	}

	protected NotificationReceivedManager getNotificationReceivedManager() {
		return notificationReceivedManager;
	}

	protected NotificationTappedManager getNotificationTappedManager() {
		return notificationTappedManager;
	}

	protected SPMRequestBuilder getSpmRequestBuilder() {
		return spmRequestBuilder;
	}

	@VisibleForTesting
	protected void setSpmRequestBuilder(SPMRequestBuilder spmRequestBuilder) {
		this.spmRequestBuilder = spmRequestBuilder;
	}

	@NonNull
	protected NotificationConfig getNotificationConfig() {
		// The config is created lazily, so callers always get a non-null config even after
		// setNotificationConfig(null).
		if (notificationConfig == null) {
			notificationConfig = new NotificationConfig();
		}
		return notificationConfig;
	}

	@NonNull
	LockingExecutorService getExecutorQueue() {
		// The executor is null before startEngine() and after stopEngine(), because stopEngine()
		// replaces the singleton.
		if (this.executor == null) {
			throw new IllegalStateException("Carnival.init() Must be called first\nMake Sure Carnival.startEngine() has been called from your Application's onCreate method");
		}
		return this.executor;
	}

	@VisibleForTesting
	void setExecutorQueue(LockingExecutorService executor) {
		this.executor = executor;
	}

	@VisibleForTesting
	void setNotificationTappedManager(NotificationTappedManager manager) {
		notificationTappedManager = manager;
	}

	@VisibleForTesting
	void setNotificationReceivedManager(NotificationReceivedManager manager) {
		notificationReceivedManager = manager;
	}

	protected Class<? extends CarnivalMessageListener> getMessageReceivedListener() {
		return onMessageReceivedListener;
	}

	protected String getAppKey() {
		return appKey;
	}

	protected Context getApplicationContext() {
		return applicationContext;
	}

	protected void updateMessagesCache() {
		// The refresh goes through submit() with no handler, so a call from Application#onCreate()
		// does nothing.
		getMessages(null);
	}

	protected Message getCachedMessage(@Nullable String messageId) {
		return messageCache.get(messageId);
	}

	protected void putCachedMessage(Message message) {
		messageCache.put(message.getMessageID(), message);
	}

	protected void clearMessageCache() {
		messageCache.clear();
	}

	/**
	 * "Started" means only that init() stored an application context.
	 */
	protected Boolean isStarted() {
		return getApplicationContext() != null;
	}

    protected void logEvent(Event event) {
		// Events are dropped while there is no session tracker, which is before start and after
		// stop.
		if (sessionTracker == null || event == null) {
			return;
		}
		sessionTracker.saveEvent(event);
	}

	protected boolean isInAppNotificationsEnabled() {
		return inAppNotificationsEnabled;
	}

	protected OnInAppNotificationDisplayListener getOnInAppNotificationDisplayListener() {
		return notificationDisplayListener;
	}

	//*****************************************************************************************
	//endregion

	//region Private
	//*****************************************************************************************

	private boolean isQueueRunning() {
		return (executor != null && !executor.isShutdown());
	}

	private static SPMRequestBuilder requireSpmRequestBuilder() {
		SPMRequestBuilder builder = getInstance().spmRequestBuilder;
		if (builder == null) {
			throw new IllegalStateException("Carnival.init() Must be called first\nMake Sure Carnival.startEngine() has been called from your Application's onCreate method");
		}
		return builder;
	}

	private void registerActivityReceivers(Activity activity) {
		if (activity == null) {
			return;
		}

		LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
		IntentFilter messageFilter = new IntentFilter("com.belmenia.MessageIntent");
		// The same receiver objects are reused and rebound to the new activity. setActivity
		// returns the receiver that gets registered.
		broadcastManager.registerReceiver(carnivalMessageReceiver.setActivity(activity), messageFilter);
		// This action matches the broadcast sent when an in-app notification is clicked.
		IntentFilter carnivalInterfaceFilter = new IntentFilter("com.carnivalmobile.DISPLAY_STREAM");
		broadcastManager.registerReceiver(carnivalInterfaceReceiver.setActivity(activity), carnivalInterfaceFilter);
	}

	private void unregisterActivityReceivers(Activity activity) {
		if (activity == null) {
			return;
		}

		try {
			LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
			// Unregistering a receiver that is not registered throws IllegalArgumentException,
			// which is caught below.
			broadcastManager.unregisterReceiver(carnivalMessageReceiver);
			broadcastManager.unregisterReceiver(carnivalInterfaceReceiver);
		} catch (IllegalArgumentException e) {
			// Receivers were not registered; ignore
		}
	}

	private static boolean isCallingFromOnCreate() {
		StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();
		// The window covers frames 2 through 11. Frame 0 is this method and frame 1 is submit(),
		// so frame 2 is the public API method that called submit(). With a 6-frame stack the loop
		// stops at frame 5; a match needs both an Application subclass and a method literally
		// named onCreate.
		for (int i = START_SEARCH_DEPTH; (i < START_SEARCH_DEPTH + MAX_SEARCH_DEPTH) && (i < stackTraceElements.length); i++) {
			StackTraceElement element = stackTraceElements[i];
			String className = element.getClassName();
			try {
				Class clazz = Class.forName(className);
				boolean isAppClass = Application.class.isAssignableFrom(clazz);
				String methodName = element.getMethodName();
				if (isAppClass && "onCreate".equals(methodName)) {
					return true;
				}
			} catch (ClassNotFoundException e) {
				// Class can't be resolved; abort the search and allow requests.
				return false;
			}
		}
		return false;
	}

	/**
	 * Submits the runnable to the executor queue, unless called from within an Application's
	 * onCreate(), in which case the runnable's handler receives an error instead.
	 *
	 * We're traversing the stack looking for a subclass of Application that has an onCreate() method.
	 * onCreate() can be several levels deep because the class may be a Proxy class.
	 *
	 * @param runnable with callback
	 */
	private static void submit(RequestRunnable runnable) {
		RequestRunnable.ResponseHandler handler = runnable.getResponseHandler();

		boolean callingFromOnCreate = isCallingFromOnCreate();
		// A call found inside onCreate is never queued. It is only reported through the handler,
		// so with a null handler it is dropped without any signal.
		if (!callingFromOnCreate) {
			Carnival.getInstance().getExecutorQueue().submit(runnable);
		} else if (handler != null) {
			// The code -1 marks this local rejection; it is not a server response code.
			handler.onFailure(-1, new Error("Carnival Device updates cannot be made during Application#onCreate()."));
		}
	}

	private static String debugInfo() {
		StringBuilder builder = new StringBuilder();
		Device cachedDevice = Device.fromCache();
		Device newBlankDevice = new Device();
		try {
			builder.append("Endpoint: ");
			builder.append(Global.getBaseURL());
			builder.append("\n");
			builder.append("App ID: ");
			builder.append(Carnival.getInstance().getAppKey());
			builder.append("\n");
			builder.append("Project ID: ");
			builder.append(GCMHelper.getInstance().getGcmProjectId());
			builder.append("\n");
			builder.append("Device ID: ");
			// A newly constructed Device is used here for the id, while the block below prints the
			// cached Device.
			builder.append(newBlankDevice.getDeviceId() == null ? "No Device ID" : newBlankDevice.getDeviceId());
			builder.append("\n");
			builder.append("Device: ");
			// The cached device is printed as JSON indented by 2 spaces. A JSONException leaves
			// the text built up to that point.
			builder.append((cachedDevice == null ? "No cached Device" : cachedDevice.toJson().toString(2)));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return builder.toString();
	}

	static void testInAppMessage(Activity activity, final Message message) {
		// The broadcast uses the application context, so delivery does not depend on this
		// activity's context.
		final Context context = activity.getApplicationContext();
		InAppNotification.Builder builder = new InAppNotification.Builder(activity);
		builder.setTitle(message.getTitle())
				.setText(message.getText())
				.setImageUrl(message.getImageURL())
				.setOnShowListener(new InAppNotification.OnShowListener() {
					@Override
					public void onShow(InAppNotification inAppNotification) {
						// Opening the notification counts as an in-app view impression.
						Carnival.registerMessageImpression(CarnivalImpressionType.IMPRESSION_TYPE_IN_APP_VIEW, message);
					}
				})
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent("com.carnivalmobile.DISPLAY_STREAM");
						// The payload carries both the message and its id under the keys that the
						// SDK's extras use.
						intent.putExtra(Carnival.EXTRA_PARCELABLE_MESSAGE, message);
						intent.putExtra(Carnival.EXTRA_MESSAGE_ID, message.getMessageID());
						LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
					}
				});
		InAppNotification inAppNotification = builder.build();
		inAppNotification.show();
	}

	private static Device getDevice() {
		return Device.fromCache();
	}

	private static void submitAttribute(String attributeKey, Device.Attribute attributeValue, final AttributesHandler attributesHandler) {
		RequestRunnable.PutAttributesOnDeviceRunnable attributesRunnable =
				new RequestRunnable.PutAttributesOnDeviceRunnable(attributeKey, attributeValue, new RequestRunnable.ResponseHandler<Device>() {
					@Override
					public void onSuccess(int code, Device result) {
						if (attributesHandler != null) {
							attributesHandler.onSuccess();
						}
					}

					@Override
					public void onFailure(int code, Error error) {
						if (attributesHandler != null) {
							attributesHandler.onFailure(error);
						}
					}
				});

		// This goes straight to the executor and skips the onCreate check that submit() applies to
		// the public calls.
		Carnival.getInstance().getExecutorQueue().submit(attributesRunnable);
	}

	private static void setWrapper(String wrapper, String wrapperVersion) {
		RequestRunnable.SetWrapperInfoRunnable wrapperInfoRunnable =
				new RequestRunnable.SetWrapperInfoRunnable(wrapper, wrapperVersion);
		// This also bypasses submit(), so it is queued even during Application#onCreate().
		Carnival.getInstance().getExecutorQueue().submit(wrapperInfoRunnable);
	}

	//*****************************************************************************************
	//endregion

	//region Interface
	//*****************************************************************************************

	public interface OnInAppNotificationDisplayListener {
		boolean shouldPresentInAppNotification(Message message);
	}

	public interface MessagesHandler {
		/**
		 * Each call receives a new list instance, filled with the cached Message objects.
		 */
		void onSuccess(ArrayList<Message> responseList);

		void onFailure(Error error);
	}

	public interface RecommendationsHandler {
		void onSuccess(ArrayList<ContentItem> responseList);

		void onFailure(Error error);
	}

	public interface AttributesHandler {
		void onSuccess();

		void onFailure(Error error);
	}

	public interface MessagesReadHandler {
		void onSuccess();

		void onFailure(Error error);
	}

	public interface TrackHandler {
		void onSuccess();

		void onFailure(Error error);
	}

	public interface MessageDeletedHandler {
		void onSuccess();

		void onFailure(Error error);
	}

	public interface CarnivalHandler<T> {
		void onSuccess(T item);

		void onFailure(Error error);
	}

	//*****************************************************************************************
	//endregion
}
