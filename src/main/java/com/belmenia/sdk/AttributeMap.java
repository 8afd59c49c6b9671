package com.belmenia.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Custom attributes to set on the device with Carnival.setAttributes.
 */
public class AttributeMap {
    /**
     * 1 patches the given attributes into the device's, 2 replaces them.
     */
    private static final int RULE_UPDATE = 1;

    private final Map<String, Device.Attribute> attributes = new HashMap<>();

    public AttributeMap() {
    }

    public void putBoolean(String key, boolean value) {
        attributes.put(key, new Device.GenericAttribute<>(value, Boolean.class));
    }

    Map<String, Device.Attribute> getAttributes() {
        return attributes;
    }

    int getMergeRules() {
        return RULE_UPDATE;
    }
}
