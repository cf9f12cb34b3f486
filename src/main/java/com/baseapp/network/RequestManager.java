/*
 * Runs HTTP GETs for a host activity: query parameters come from a map, the connection runs on a
 * new thread, and results return to the UI thread. A 200 body goes to the OnResponse callback,
 * while any other status or exception becomes a message that is logged and toasted instead.
 */
package com.baseapp.network;

import android.app.Activity;
import android.net.Uri;
import android.widget.Toast;

import com.baseapp.utils.Utils;
import com.google.gson.JsonParser;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class RequestManager {

    public interface OnResponse {
        void onResponse(String response);
    }

    private final Activity activity;

    public RequestManager(Activity activity) {
        this.activity = activity;
    }

    /** GETs url?params off the UI thread; the body reaches callback on it, a failure a Toast instead. */
    public void getWSData(String url, Map<String, String> params, OnResponse callback) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        params.forEach(builder::appendQueryParameter);
        String requestUrl = builder.toString();
        new Thread(() -> {
            String message;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(requestUrl).openConnection();
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    String body = new String(connection.getInputStream().readAllBytes());
                    activity.runOnUiThread(() -> callback.onResponse(body));
                    // Returning here skips the error path, so each request ends in either the
                    // callback or the toast.
                    return;
                }
                // Non-200 replies must carry a JSON object with a string "message"; a missing
                // field, stream or invalid JSON lands in the catch below.
                message = JsonParser.parseString(new String(connection.getErrorStream().readAllBytes()))
                        .getAsJsonObject().get("message").getAsString();
            } catch (Exception e) {
                message = String.valueOf(e);
            }
            Utils.log(this, requestUrl + " : " + message);
            String toast = message;
            activity.runOnUiThread(() -> Toast.makeText(activity, toast, Toast.LENGTH_LONG).show());
        }).start();
    }
}
