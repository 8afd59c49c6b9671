/*
 * Sends product tracking events as POSTs to the product log-event endpoint. A product-view event
 * is logged first, and its response message is kept as an id that is attached to later
 * recommendation-display events. Recommendation lists handed to recoRecoRequestCompleted wait in a
 * map keyed by location until the view request has either succeeded or failed.
 * ifReadyTrackRecoDisplays then sends one request per recommended item and empties the map. The
 * two inputs may arrive in either order, and whichever comes second triggers the flush. Only the
 * id and the completion flag are written to a Parcel.
 */
package com.zenriza.craftsy.main.tracking;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenriza.craftsy.main.ApplicationClass;
import com.zenriza.craftsy.main.model.ItemRecoEventTrackingInformation;
import com.zenriza.craftsy.main.model.ItemType;
import com.zenriza.craftsy.main.web.ConfirmResponse;
import com.zenriza.craftsy.main.web.DefaultQuietErrorListener;
import com.zenriza.craftsy.main.utils.VolleySingleton;
import com.zenriza.craftsy.main.web.GsonRequest;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ProductSellActivityTrackingManager implements Parcelable {
    private final static String TAG = "ProductSellActivityTrackingManager";

    /**
     * Replaced by the response message on success and left unchanged on error, so logRecoDisplay
     * adds rceId only when this holds a non-empty value.
     */
    private String mProductViewedConversionEventId = "";
    private Map<String, List<ItemRecoEventTrackingInformation>> mRecoTrackingInformationMap = new HashMap<String, List<ItemRecoEventTrackingInformation>>();

    /**
     * Gate for flushing queued recommendation lists; both the success listener and the error
     * listener set it.
     */
    private boolean logProductViewedConversionEventCompleteOrError = false;

    /**
     * The bundle is ignored, so a new instance starts with an empty id, a closed gate and an empty
     * queue.
     */
    public ProductSellActivityTrackingManager (Bundle savedInstanceState) {
    }

    /**
     * Reads in the same order that writeToParcel writes: the string first, then the flag byte.
     */
    protected ProductSellActivityTrackingManager(Parcel in) {
        mProductViewedConversionEventId = in.readString();
        logProductViewedConversionEventCompleteOrError = in.readByte() != 0;
    }

    public void logProductViewedConversionEvent(final long id, final ItemType type, String rceId) {
        // A non-positive id or a null type sends nothing and never opens the gate, so
        // recommendation lists stay queued in that case.
        if (id > 0 && type != null) {

            GsonRequest<ConfirmResponse> request = new GsonRequest<ConfirmResponse>(Request.Method.POST,
                    ApplicationClass.hostUrl + "/ws/resource/product/log/event/",
                    ConfirmResponse.class,
                    new Response.Listener<ConfirmResponse>() {
                        @Override
                        public void onResponse(final ConfirmResponse response) {
                            Log.d(TAG, response.getMessage()+": "+id);
                            // The id is stored before the flush so that every queued display event
                            // carries it as rceId.
                            logProductViewedConversionEventCompleteOrError = true;
                            mProductViewedConversionEventId = response.getMessage();
                            ifReadyTrackRecoDisplays();
                        }
                    },
                    new DefaultQuietErrorListener(TAG) {
                        @Override
                        public void onErrorResponse(VolleyError errorResponse) {
                            // A failure also opens the gate, so later displays are logged without
                            // an rceId. Lists already queued are flushed here, also without an
                            // rceId.
                            logProductViewedConversionEventCompleteOrError = true;
                            ifReadyTrackRecoDisplays();
                            super.onErrorResponse(errorResponse);
                        }
                    });

            // rceId may be null
            if (rceId != null && !rceId.isEmpty()) {
                request.addParam("rceId", rceId);
            }
            request.addParam("id", String.valueOf(id));
            request.addParam("type", type.name());
            // Tagging lets all of this class's requests be cancelled together through the request
            // queue.
            request.setTag(TAG);
            VolleySingleton.getInstance(ApplicationClass.getInstance()).getRequestQueue().add(request);
        }
    }

    /**
     * put replaces any list still pending for the same location. If the gate is already open, the
     * new list is sent at once.
     */
    public void recoRecoRequestCompleted(String loc, List<ItemRecoEventTrackingInformation> listItemRecoEventTrackingInformation) {
        mRecoTrackingInformationMap.put(loc, listItemRecoEventTrackingInformation);
        ifReadyTrackRecoDisplays();
    }

    private void ifReadyTrackRecoDisplays() {
        // Both conditions are needed: the view event must have finished, and there must be
        // something queued.
        if (logProductViewedConversionEventCompleteOrError && !mRecoTrackingInformationMap.isEmpty()) {
            Iterator<String> locIterator = mRecoTrackingInformationMap.keySet().iterator();
            while (locIterator.hasNext()) {
                String loc = locIterator.next();
                for (ItemRecoEventTrackingInformation trackingInfo : mRecoTrackingInformationMap.get(loc)) {
                    logRecoDisplay(trackingInfo, loc);
                }
                // Removing through the iterator avoids ConcurrentModificationException and ensures
                // each list is sent once. Two locations with 3 and 2 items give 5 requests and
                // leave the map empty.
                locIterator.remove();
            }
        }
    }

    private void logRecoDisplay(final ItemRecoEventTrackingInformation trackingInfo, String loc) {
        String urlString = ApplicationClass.hostUrl + "/ws/resource/product/log/event";

        GsonRequest<ConfirmResponse> request = new GsonRequest<>(
                Request.Method.POST,
                urlString,
                ConfirmResponse.class,
                new Response.Listener<ConfirmResponse>() {

                    @Override
                    public void onResponse(ConfirmResponse response) {
                        // Each display event's returned id is stored on its own tracking object.
                        trackingInfo.setRecoConversionEventId(response.getMessage());
                    }
                },
                new DefaultQuietErrorListener(TAG));

        request.addParam("id", Long.toString(trackingInfo.getItemId()));
        // Every recommended item is logged with the type COURSE, whatever its actual kind.
        request.addParam("type", "COURSE");
        request.addParam("loc", loc);

        if (trackingInfo.getScore() != null && !trackingInfo.getScore().isEmpty()) {
            request.addParam("r_score", trackingInfo.getScore());
        }
        // The source category is sent only when it is positive; 0 or less omits r_src.
        if (trackingInfo.getCategoryId() > 0) {
            request.addParam("r_src", Long.toString(trackingInfo.getCategoryId()));
        }

        // mProductViewedConversionEventId may be null if logProductViewedConversionEvent did not return an id
        if (mProductViewedConversionEventId != null && !mProductViewedConversionEventId.isEmpty()) {
            request.addParam("rceId", mProductViewedConversionEventId);
        }

        request.setTag(TAG);
        VolleySingleton.getInstance(ApplicationClass.getInstance()).getRequestQueue().add(request);
    }

    public static final Creator<ProductSellActivityTrackingManager> CREATOR = new Creator<ProductSellActivityTrackingManager>() {
        @Override
        public ProductSellActivityTrackingManager createFromParcel(Parcel in) {
            return new ProductSellActivityTrackingManager(in);
        }

        @Override
        public ProductSellActivityTrackingManager[] newArray(int size) {
            return new ProductSellActivityTrackingManager[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The recommendation queue is not written, so an instance restored from a Parcel starts with
     * an empty map.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mProductViewedConversionEventId);
        dest.writeByte((byte) (logProductViewedConversionEventCompleteOrError ? 1 : 0));
    }
}
