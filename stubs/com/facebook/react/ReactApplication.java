// Plain stand-in for React Native's ReactApplication: the Application that hands out the one ReactNativeHost.
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
