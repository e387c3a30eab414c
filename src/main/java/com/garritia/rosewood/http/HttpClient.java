/*
 * Every request goes out as a POST through one AsyncHttpClient kept in a static field, so all
 * HttpClient instances share its connections and settings. The client is created on first use, and
 * RetryHandler is installed then, with the library's default retry count and sleep.
 */
package com.garritia.rosewood.http;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Posts request parameters as a form on one shared client with the project's RetryHandler.
 */
public class HttpClient {

    private static AsyncHttpClient client;

    private static AsyncHttpClient getClient() {
        if (client == null) {
            client = new AsyncHttpClient();
            ((DefaultHttpClient) client.getHttpClient()).setHttpRequestRetryHandler(new RetryHandler(AsyncHttpClient.DEFAULT_MAX_RETRIES,
                    AsyncHttpClient.DEFAULT_RETRY_SLEEP_TIME_MILLIS));
        }
        return client;
    }

    public void sendRequest(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        // post is asynchronous: this returns at once and the handler receives the outcome later.
        getClient().post(url, params, handler);
    }

    public void sendAuthorizedRequest(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        sendRequest(url, params, handler);
    }
}
