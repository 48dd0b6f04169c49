/*
 * Stand-in for Google Play services' PendingResult: the call has already been carried out, and its
 * result reaches the callback later on the main thread, never inside the call.
 */
package com.google.android.gms.common.api;

public class PendingResult<R extends Result> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(final ResultCallback<? super R> callback) {
        GoogleApiClient.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }
}
