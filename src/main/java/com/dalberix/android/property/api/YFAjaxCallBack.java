/*
 * Receives the outcome of one API call on the main thread: success gets the data as JSON text,
 * failure gets the message and code.
 */
package com.dalberix.android.property.api;

/**
 * Answer of one API call, always on the main thread: the "data" list as JSON on success, or the
 * server's message and code on a refusal (a network failure has code -1).
 */
public interface YFAjaxCallBack {

    void onReceiveData(String data, String msg, int errorCode);

    void onReceiveError(String msg, int errorCode);
}
