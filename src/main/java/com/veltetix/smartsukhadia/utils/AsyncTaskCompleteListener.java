/*
 * Callback receiving a response body with its request's service code.
 */
package com.veltetix.smartsukhadia.utils;

import org.json.JSONException;

public interface AsyncTaskCompleteListener {

    void onTaskCompleted(String result, int serviceCode)
            throws JSONException;
}
