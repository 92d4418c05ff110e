/*
 * Receives an HttpTask's response body, or null when the request failed.
 */
package cn.tellanor.client.utils;

public interface ResultCallback {
    void onResult(String result);
}
