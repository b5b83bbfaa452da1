// Stand-in for Novate (com.tamic.novate): real HTTP through okhttp3. post() sends the map form-encoded, get() as the
// query string (values stringified, null values skipped), to baseUrl + path, with the added interceptors, off the
// main thread; the whole reply body goes to the subscriber's onNext then onCompleted on the main thread, and any
// failure (no reply, a non-2xx status, an exception in an interceptor) to onError(com.tamic.novate.Throwable) there.
// Logging and caching are not done.
package com.tamic.novate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class Novate {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final HttpUrl baseUrl;
    private final OkHttpClient client;

    private Novate(HttpUrl baseUrl, OkHttpClient client) {
        this.baseUrl = baseUrl;
        this.client = client;
    }

    public void post(String path, Map<String, Object> params, BaseSubscriber<ResponseBody> subscriber) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                form.add(entry.getKey(), entry.getValue().toString());
            }
        }
        call(new Request.Builder().url(baseUrl.resolve(path)).post(form.build()).build(), subscriber);
    }

    public void get(String path, Map<String, Object> params, BaseSubscriber<ResponseBody> subscriber) {
        HttpUrl.Builder url = baseUrl.resolve(path).newBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                url.addQueryParameter(entry.getKey(), entry.getValue().toString());
            }
        }
        call(new Request.Builder().url(url.build()).build(), subscriber);
    }

    private void call(final Request request, final BaseSubscriber<ResponseBody> subscriber) {
        final Handler main = new Handler(Looper.getMainLooper());
        client.dispatcher().executorService().execute(new Runnable() {
            @Override
            public void run() {
                try (Response response = client.newCall(request).execute()) {
                    if (!response.isSuccessful()) {
                        throw new java.io.IOException("HTTP " + response.code() + " " + request.url());
                    }
                    final ResponseBody body = ResponseBody.create(response.body().contentType(), response.body().bytes());
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            subscriber.onNext(body);
                            subscriber.onCompleted();
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            subscriber.onError(new com.tamic.novate.Throwable(e));
                        }
                    });
                }
            }
        });
    }

    public static final class Builder {
        private final OkHttpClient.Builder client = CLIENT.newBuilder();
        private String baseUrl;

        public Builder(Context context) {
        }

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder addLog(boolean log) {
            return this;
        }

        public Builder addCache(boolean cache) {
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            client.addInterceptor(interceptor);
            return this;
        }

        public Novate build() {
            return new Novate(HttpUrl.parse(baseUrl), client.build());
        }
    }
}
