package com.zenriza.datamanagers.rnnavcom;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.RCTNativeAppEventEmitter;
import com.zenriza.utils.datamanagercommon.ViewModelObserver;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

/**
 * RNNavCom relays navigation messages between JS and Java.
 *
 * Messages from JS arrive through {@link #relay(String)} and are passed to all registered
 * observers; {@link #relayJS(JSONObject)} sends a message to JS as "NavCom.relay".
 *
 * Observers added while a relay is in progress are queued and receive the message
 * once the current relay has finished.
 */
public class RNNavCom extends ReactContextBaseJavaModule {

    private static final String TAG = "RNNavCom";
    /**
     * relay calls this without a null check. A null delegate ends up in the ignored catch, and the
     * observers are still notified.
     */
    public RNNavComRouteDelegate delegate;

    /**
     * This is true while relay loops over observerSet. Changes to the set are deferred so the
     * HashSet is not modified during the loop.
     */
    private boolean block = false;

    private Set<ViewModelObserver<String>> observerSet;
    private Set<ViewModelObserver<String>> observerQueue;
    private Set<ViewModelObserver<String>> removalQueue;

    public RNNavCom(ReactApplicationContext reactApplicationContext) {
        super(reactApplicationContext);
        observerSet = new HashSet<>();
        observerQueue = new HashSet<>();
        removalQueue = new HashSet<>();
    }

    @ReactMethod
    public void relay(String message) {
        // Removals asked for during the previous relay take effect before this one.
        observerSet.removeAll(removalQueue);
        removalQueue.clear();
        block = true;

        try {
            // Missing or malformed JSON, a missing "route" key, or an exception from the delegate
            // is ignored. Delivery to the observers goes ahead anyway.
            String route = new JSONObject(message).getString("route");
            delegate.startRNActivity(route);
        } catch (Exception ignore) { }

        for(ViewModelObserver<String> obs : observerSet) {
            if(obs != null) {
                obs.onViewModelUpdated(message);
            }
        }
        block = false;

        Set<ViewModelObserver<String>> queued = new HashSet<>(observerQueue);

        while(!queued.isEmpty()) {
            // Queued observers join only after the loop, then the queue is emptied.
            queued.removeAll(observerSet);
            observerSet.addAll(queued);
            observerQueue.removeAll(observerQueue);

            // Only the observers added during the loop receive the message here; the route is
            // not started again and earlier observers are not notified twice.
            block = true;
            for(ViewModelObserver<String> obs : queued) {
                if(obs != null) {
                    obs.onViewModelUpdated(message);
                }
            }
            block = false;

            queued = new HashSet<>(observerQueue);
        }
    }

    public void addObserver(ViewModelObserver<String> observer) {
        removalQueue.remove(observer);
        if(block) {
            observerQueue.add(observer);
        } else {
            observerSet.add(observer);
        }
    }

    public void removeObserver(ViewModelObserver<String> observer) {
        // A removal asked for during a relay is deferred to the start of the next relay, so the
        // observer gets no further message.
        if(block) {
            observerQueue.remove(observer);
            removalQueue.add(observer);
            return;
        }
        observerSet.remove(observer);
    }

    public void relayJS(JSONObject json) {
        String jsonstring = json.toString();
        this.getReactApplicationContext().getJSModule(RCTNativeAppEventEmitter.class).emit("NavCom.relay", jsonstring);
    }

    @Override
    public String getName() {
        return TAG;
    }
}
