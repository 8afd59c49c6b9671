// Plain stand-in for React Native's ReactInstanceManager (no JS engine): the first root view to start makes the context and modules.
package com.facebook.react;

import android.app.Activity;
import android.content.Context;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactInstanceManager {

    public interface ReactInstanceEventListener {
        void onReactContextInitialized(ReactContext context);
    }

    private final Context applicationContext;
    private final List<ReactPackage> packages;
    private final List<ReactInstanceEventListener> listeners = new CopyOnWriteArrayList<>();
    private volatile ReactContext currentReactContext;

    ReactInstanceManager(Context applicationContext, List<ReactPackage> packages) {
        this.applicationContext = applicationContext;
        this.packages = packages;
    }

    public void addReactInstanceEventListener(ReactInstanceEventListener listener) {
        listeners.add(listener);
    }

    /** Null until the first ReactRootView has started. */
    public ReactContext getCurrentReactContext() {
        return currentReactContext;
    }

    /** No JS runs here, so there is nothing to resume and no back press comes back from JS. */
    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
    }

    void attachRootView(ReactRootView rootView) {
        if (currentReactContext != null) {
            return;
        }
        ReactApplicationContext context = new ReactApplicationContext(applicationContext);
        for (ReactPackage reactPackage : packages) {
            context.addNativeModules(reactPackage.createNativeModules(context));
        }
        currentReactContext = context;
        for (ReactInstanceEventListener listener : listeners) {
            listener.onReactContextInitialized(context);
        }
    }
}
