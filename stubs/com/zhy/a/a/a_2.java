/*
 * Stand-in for the app's HTTP helper library (com.zhy.a.a), which no registry serves: a form POST
 * builder under the names the app calls, run async with OkHttp. The callback parses the reply on
 * the worker thread and gets onResponse or onError (also for a non-2xx reply) on the main thread.
 * The system property chat.server (e.g. http://127.0.0.1:8080) replaces each URL's scheme, host
 * and port.
 */
package com.zhy.a.a;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class a_2 {
    public static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private HttpUrl url;
    private final FormBody.Builder form = new FormBody.Builder();
    private Request request;

    /** A new form POST. */
    public static a_2 e() {
        return new a_2();
    }

    public a_2 a(String url) {
        this.url = HttpUrl.get(url);
        String server = System.getProperty("chat.server");
        if (server != null) {
            HttpUrl to = HttpUrl.get(server);
            this.url = this.url.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
        }
        return this;
    }

    public a_2 a(String key, String value) {
        form.add(key, value);
        return this;
    }

    /** Builds the call. */
    public a_2 a() {
        request = new Request.Builder().url(url).post(form.build()).build();
        return this;
    }

    /** Runs the call and hands the reply to the callback on the main thread. */
    public void b(final Callback callback) {
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                mainHandler.post(() -> callback.onError(call, e, 0));
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    final Object data = callback.parseNetworkResponse(response, 0);
                    mainHandler.post(() -> callback.onResponse(data, 0));
                } catch (final Exception e) {
                    mainHandler.post(() -> callback.onError(call, e, 0));
                } finally {
                    response.close();
                }
            }
        });
    }

    public abstract static class Callback {
        public abstract Object parseNetworkResponse(Response response, int id) throws Exception;

        public abstract void onError(Call call, Exception e, int id);

        public abstract void onResponse(Object data, int id);
    }
}
