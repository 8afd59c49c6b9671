// Plain stand-in for React Native's ReactRootView: shows the JS component's name; keeps that name and the launch options readable.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ReactRootView extends FrameLayout {

    public interface ReactRootViewEventListener {
        void onAttachedToReactInstance(ReactRootView rootView);
    }

    private static int lastRootViewTag;

    private final TextView componentLabel;
    private ReactRootViewEventListener eventListener;
    private int rootViewTag;
    private String jsModuleName;
    private Bundle appProperties;

    public ReactRootView(Context context) {
        super(context);
        componentLabel = new TextView(context);
        addView(componentLabel);
    }

    public void setEventListener(ReactRootViewEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName, Bundle launchOptions) {
        jsModuleName = moduleName;
        appProperties = launchOptions;
        rootViewTag = ++lastRootViewTag;
        componentLabel.setText(moduleName);
        reactInstanceManager.attachRootView(this);
        if (eventListener != null) {
            eventListener.onAttachedToReactInstance(this);
        }
    }

    /** No JS runs here, so there is nothing to stop. */
    public void unmountReactApplication() {
    }

    /** 0 until the view has started. */
    public int getRootViewTag() {
        return rootViewTag;
    }

    public String getJSModuleName() {
        return jsModuleName;
    }

    public Bundle getAppProperties() {
        return appProperties;
    }
}
