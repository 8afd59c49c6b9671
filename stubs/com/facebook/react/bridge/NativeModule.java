// Plain stand-in for React Native's NativeModule: a Java object that JS reaches under its name.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
