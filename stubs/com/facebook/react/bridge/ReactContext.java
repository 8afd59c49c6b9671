// Plain stand-in for React Native's ReactContext (no JS engine): holds the native modules and keeps every call made on a JS module.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactContext extends ContextWrapper {
    private final List<NativeModule> nativeModules = new CopyOnWriteArrayList<>();
    private final List<Object[]> emittedEvents = new CopyOnWriteArrayList<>();

    public ReactContext(Context base) {
        super(base);
    }

    /** Each call on the returned module is kept, as its arguments, in getEmittedEvents(). */
    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        return jsInterface.cast(Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[]{jsInterface},
                (proxy, method, args) -> {
                    emittedEvents.add(args == null ? new Object[0] : args);
                    return null;
                }));
    }

    /** What native code sent to JS, oldest first: for RCTNativeAppEventEmitter.emit, {eventName, data}. */
    public List<Object[]> getEmittedEvents() {
        return emittedEvents;
    }

    /** The module of that class that a package created, or null. */
    public <T extends NativeModule> T getNativeModule(Class<T> moduleClass) {
        for (NativeModule module : nativeModules) {
            if (moduleClass.isInstance(module)) {
                return moduleClass.cast(module);
            }
        }
        return null;
    }

    public void addNativeModules(List<NativeModule> modules) {
        nativeModules.addAll(modules);
    }
}
