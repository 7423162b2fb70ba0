package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

/**
 * Stand-in for Google Play services' pending result, which is not served. The result is known
 * when the call returns, and is posted to the callback on the main looper.
 */
public class PendingResult<R> {
    final R mResult;

    public PendingResult(R result) {
        mResult = result;
    }

    public void setResultCallback(final ResultCallback<R> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                callback.onResult(mResult);
            }
        });
    }

    /** The result is already there, so the wait never runs out. */
    public void setResultCallback(ResultCallback<R> callback, long time, TimeUnit unit) {
        setResultCallback(callback);
    }
}
