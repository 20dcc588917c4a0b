/*
 * Sends tracking URLs with a GET request on AsyncTask's thread pool and tells an optional listener
 * whether the server answered 200 or 204. fireUrl skips null or empty URLs without calling the
 * listener. The task's background step makes the request, and onPostExecute passes the result to
 * the listener.
 */
package com.meldezo.sdk.utils;

import android.os.AsyncTask;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.meldezo.sdk.MeldeZo;

import java.net.HttpURLConnection;
import java.net.URL;

public class HttpTools {

    private static class GetUrlTask extends AsyncTask<String, Void, Boolean> {

        @Nullable
        private final TrackingListener trackingListener;

        GetUrlTask(@Nullable TrackingListener trackingListener) {
            this.trackingListener = trackingListener;
        }

        /**
         * Only the first parameter is used. Any exception, such as a malformed URL or a 5-second
         * connect timeout, gives false, and any other status such as 404 also gives false.
         */
        @Override
        protected Boolean doInBackground(String... params) {
            String url = params[0];
            HttpURLConnection urlConnection = null;
            try {
                if (MeldeZo.isLoggingEnabled()) {
                    Log.d("MeldeZo", "connection to URL:" + url);
                }
                URL u = new URL(url);
                // setFollowRedirects is static, so this affects every HttpURLConnection in the
                // process, not just this one.
                HttpURLConnection.setFollowRedirects(true);
                urlConnection = (HttpURLConnection) u.openConnection();
                urlConnection.setConnectTimeout(5000);
                // Asks the server to close the connection after the reply instead of keeping it
                // alive.
                urlConnection.setRequestProperty("Connection", "close");
                urlConnection.setRequestMethod("GET");
                int status = urlConnection.getResponseCode();
                if (MeldeZo.isLoggingEnabled()) {
                    Log.d("MeldeZo", "response code:" + status + ", for URL:" + url);
                }
                return status == 200 || status == 204;
            } catch (Exception e) {
                Log.d("MeldeZo", url, e);
                return false;
            } finally {
                // Disconnecting in finally releases the connection on success and on failure;
                // errors here are swallowed so they cannot replace the result already chosen.
                if (urlConnection != null) {
                    try {
                        urlConnection.disconnect();
                    } catch (Exception e) {
                        // do nothing
                    }
                }
            }
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // Runs after the background step, so the listener receives the boolean on the thread
            // AsyncTask delivers results to.
            if (trackingListener != null) {
                trackingListener.onComplete(aBoolean);
            }
        }

    }

    public interface TrackingListener {
        void onComplete(boolean result);
    }

    /**
     * If url is null or empty, or if starting the task throws, the listener is never called;
     * callers must not wait on it in those cases.
     */
    public static void fireUrl(@Nullable String url, @Nullable TrackingListener listener) {
        if (!TextUtils.isEmpty(url)) {
            GetUrlTask urlTask = new GetUrlTask(listener);
            try {
                urlTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
            } catch (Exception e) {
                Log.d("MeldeZo", "", e);
            }
        } else {
            Log.d("MeldeZo", "Url is null or empty");
        }
    }
}
