/*
 * Receives a parsed reply, split by RequestQueue.dispatchResponse into success, partial success
 * (code 2) or failure, together with the request that produced it.
 */
package com.quaroria.dsp.android.net;

import org.json.JSONObject;

public interface ResponseCallback {
    public void onSuccess(JSONObject resp, int errCode, String message, String status,
            Request req);

    public void onPartialSuccess(JSONObject resp, int errCode, String message, String status,
            Request req);

    public void onResultFailure(JSONObject resp, int errCode, String message, String status,
            Request req);
}
