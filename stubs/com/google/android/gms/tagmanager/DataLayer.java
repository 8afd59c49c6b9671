// Plain stand-in for Google Tag Manager's DataLayer: merges what is pushed into one map; no tag ever reads it.
package com.google.android.gms.tagmanager;

import java.util.HashMap;
import java.util.Map;

public class DataLayer {
    private final Map<String, Object> model = new HashMap<>();

    DataLayer() {
    }

    public synchronized void push(Map<String, Object> update) {
        model.putAll(update);
    }

    public synchronized Object get(String key) {
        return model.get(key);
    }
}
