// Plain stand-in for React Native's WritableMap: a map that native code fills for JS.
package com.facebook.react.bridge;

public interface WritableMap {
    void putString(String key, String value);

    void putBoolean(String key, boolean value);

    void putMap(String key, WritableMap value);
}
