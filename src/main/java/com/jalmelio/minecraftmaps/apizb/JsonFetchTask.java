/*
 * Runs one HTTP GET on an AsyncTask worker. doInBackground reads the whole body as UTF-8 and hands
 * it to the callback's parseResponse on that worker thread. onPostExecute then calls onSuccess or
 * onError on the main thread, depending on that result. Any exception, from connecting, an HTTP
 * error status, reading or parsing, is logged and leads to onError.
 */
package com.jalmelio.minecraftmaps.apizb;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a URL with an HTTP GET off the main thread and hands the body to the callback there.
 */
public class JsonFetchTask extends AsyncTask<Void, Void, Boolean> {

    public interface Callback {
        /**
         * Runs off the main thread; true when the body was understood.
         */
        boolean parseResponse(String json);

        void onSuccess();

        void onError();
    }

    final String url;
    final Callback callback;

    public JsonFetchTask(String url, Callback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                // getInputStream throws on an HTTP error status, which ends in onError.
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                // Reads in 8 KB chunks until read returns -1, so a body of any length builds up in
                // memory.
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                // A false return from parseResponse also ends in onError. Because it runs off the
                // main thread, it must not touch views.
                return callback.parseResponse(body.toString("UTF-8"));
            } finally {
                // Runs in finally, so the connection is released even when reading or
                // parseResponse throws.
                connection.disconnect();
            }
        } catch (Exception ex) {
            Utils.logError(ex);
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        // ok is never null, because both return paths yield a boolean, so unboxing it here cannot
        // throw.
        if (ok) {
            callback.onSuccess();
        } else {
            callback.onError();
        }
    }
}
