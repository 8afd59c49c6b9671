package com.zenriza.utils.navigatorinjector;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class to support injecting a view component with the navigator.  Views have an interface
 * with the required navigator to support their activities.  This class bridges concrete cases
 * of those interfaces to the views, linking up the interface ('navigator') to the activities.
 */
public class NavigatorInjector {
    private static final String TAG = NavigatorInjector.class.getSimpleName();
    /**
     * Keyed by concrete class: another navigator of the same class replaces the earlier one.
     */
    private final Map<Class, BaseNavigator> navigatorMap = new HashMap<Class, BaseNavigator>();
    private final List<Object> clients = new ArrayList<Object>();
    private static NavigatorInjector instance;

    public static NavigatorInjector getInstance() {
        if (NavigatorInjector.instance == null) {
            NavigatorInjector.instance = new NavigatorInjector();
        }
        return NavigatorInjector.instance;
    }

    /**
     * Kept for clients added later and pushed at once into every client already registered.
     */
    public void addNavigator(BaseNavigator navigator) {
        navigatorMap.put(navigator.getClass(), navigator);
        injectAllClients (navigator);
    }

    private void injectAllClients (BaseNavigator navigator) {
        if (navigator != null) {
            for (Object client : clients) {
                inject(client, navigator);
            }
        }
        else {
            Log.d(TAG, "Not ready to inject.");
        }
    }

    private void injectAllClients () {
        for (Object client : clients) {
            injectClient (client);
        }
    }

    private void injectClient (Object client) {
        // If several navigators fit one setter, the last in HashMap order wins, and that order is
        // unspecified.
        for (BaseNavigator navigator : navigatorMap.values()) {
            inject (client, navigator);
        }
    }
    // Put a navigator on a class
    private void inject(Object client, BaseNavigator navigator) {
        try {
            Class clientClass = client.getClass();
            // Public methods only, inherited included. A match is a one-argument
            // set<ParamSimpleName>, e.g. setFooNavigator(FooNavigator), whose type accepts the
            // navigator's class.
            Method[] methods = clientClass.getMethods();
            for (Method method : methods) {
                // See if we even have a set assuming a single parameter
                Class[] parameters = method.getParameterTypes();
                if (parameters.length == 1 && method.getName().equals("set" + parameters[0].getSimpleName())) {
                    // See if it's a navigator match
                    if (parameters[0].isAssignableFrom(navigator.getClass())) {
                        try {
                            method.invoke(client, navigator);
                            Log.d(TAG, "Just injected. " + navigator.getClass().getSimpleName() + " into " + clientClass.getSimpleName());
                        } catch (InvocationTargetException e) {
                            // A throwing setter is logged and the remaining setters still run.
                            Log.e(TAG, e.getMessage(), e);
                        }
                    }
                }
            }
        } catch (IllegalAccessException e) {
            // An access failure stops the remaining methods for this client.
            Log.e(TAG, e.getMessage(), e);
        }
    }

    public void addClient(Object client) {
        clients.add(client);
        injectClient (client);
    }

    public void removeClient (Object client) {
        // Clients are held until removed here; removed ones get no later navigators.
        clients.remove(client);
    }

}
