// Plain stand-in for Google Play services' PendingResult: a result that is already there when the callback is set.
package com.google.android.gms.common.api;

import java.util.concurrent.TimeUnit;

public class PendingResult<R> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<R> callback, long maxTime, TimeUnit timeUnit) {
        callback.onResult(result);
    }
}
