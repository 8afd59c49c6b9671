// Plain stand-in for React Native's RCTNativeAppEventEmitter: the JS module that native code sends named events through.
package com.facebook.react.modules.core;

import com.facebook.react.bridge.JavaScriptModule;

public interface RCTNativeAppEventEmitter extends JavaScriptModule {
    void emit(String eventName, Object data);
}
