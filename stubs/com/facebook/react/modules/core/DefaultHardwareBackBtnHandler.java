// Plain stand-in for React Native's DefaultHardwareBackBtnHandler: what a back press does when JS passes it back.
package com.facebook.react.modules.core;

public interface DefaultHardwareBackBtnHandler {
    void invokeDefaultOnBackPressed();
}
