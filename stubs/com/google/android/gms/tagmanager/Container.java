// Plain stand-in for Google Tag Manager's Container: keeps the macro and tag handlers; with no tags loaded none is called.
package com.google.android.gms.tagmanager;

import java.util.HashMap;
import java.util.Map;

public class Container {

    public interface FunctionCallMacroCallback {
        Object getValue(String functionName, Map<String, Object> parameters);
    }

    public interface FunctionCallTagCallback {
        void execute(String tagName, Map<String, Object> parameters);
    }

    private final Map<String, FunctionCallMacroCallback> macroCallbacks = new HashMap<>();
    private final Map<String, FunctionCallTagCallback> tagCallbacks = new HashMap<>();

    Container() {
    }

    public void registerFunctionCallMacroCallback(String customMacroName, FunctionCallMacroCallback callback) {
        macroCallbacks.put(customMacroName, callback);
    }

    public void registerFunctionCallTagCallback(String customTagName, FunctionCallTagCallback callback) {
        tagCallbacks.put(customTagName, callback);
    }
}
