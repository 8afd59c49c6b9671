// Plain stand-in for React Native's ViewManager: the type of a native view that JS could place; none is made here.
package com.facebook.react.uimanager;

public abstract class ViewManager {
}
