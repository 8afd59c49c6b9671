package com.belmenia.sdk;

import android.content.Context;
import android.text.TextUtils;

/**
 * Keeps the push project id that the server names and, when it is new, has the device's push
 * token fetched for it and saved on the device.
 */
class GCMHelper implements ApiClient.GoogleProjectIdListener {
    private static GCMHelper instance;

    private Context context;
    private LockingExecutorService executor;
    private String gcmProjectId;

    static GCMHelper getInstance() {
        if (instance == null) {
            instance = new GCMHelper();
        }
        return instance;
    }

    /**
     * The project id is forgotten, so the first answer after a start checks the token again.
     */
    static void init(Context context, LockingExecutorService executor) {
        GCMHelper helper = getInstance();
        helper.context = context.getApplicationContext();
        helper.executor = executor;
        helper.gcmProjectId = null;
    }

    String getGcmProjectId() {
        return gcmProjectId;
    }

    @Override
    public void onGoogleProjectId(String projectId) {
        if (!TextUtils.equals(projectId, gcmProjectId) && executor != null) {
            gcmProjectId = projectId;
            executor.submit(new RequestRunnable.RefreshGcmTokenRunnable(context, projectId));
        }
    }
}
