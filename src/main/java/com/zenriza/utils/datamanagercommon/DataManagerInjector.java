package com.zenriza.utils.datamanagercommon;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands data managers to the views that need them. A client exposes one public
 * setDataManager(SomeType) for each kind of manager it takes; every manager whose class fits the
 * parameter type is passed in, whether it arrived before or after the client registered.
 */
public class DataManagerInjector {
    private static final String TAG = DataManagerInjector.class.getSimpleName();
    /**
     * Keyed by concrete class: another manager of the same class replaces the earlier one.
     */
    private final Map<Class, DataManager> dataManagerMap = new LinkedHashMap<Class, DataManager>();
    private final List<Object> clients = new ArrayList<Object>();
    private static DataManagerInjector instance;

    public static DataManagerInjector getInstance() {
        if (DataManagerInjector.instance == null) {
            DataManagerInjector.instance = new DataManagerInjector();
        }
        return DataManagerInjector.instance;
    }

    public void addDataManager(DataManager dataManager) {
        if (dataManager == null) {
            Log.d(TAG, "Not ready to inject.");
            return;
        }
        dataManagerMap.put(dataManager.getClass(), dataManager);
        for (Object client : new ArrayList<Object>(clients)) {
            inject(client, dataManager);
        }
    }

    public void addClient(Object client) {
        clients.add(client);
        for (DataManager dataManager : new ArrayList<DataManager>(dataManagerMap.values())) {
            inject(client, dataManager);
        }
    }

    public void removeClient(Object client) {
        clients.remove(client);
    }

    private void inject(Object client, DataManager dataManager) {
        for (Method method : client.getClass().getMethods()) {
            Class[] parameters = method.getParameterTypes();
            if (method.getName().equals("setDataManager") && parameters.length == 1
                    && parameters[0].isAssignableFrom(dataManager.getClass())) {
                try {
                    method.invoke(client, dataManager);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        }
    }
}
