/*
 * Downloads a page's body as a string with one shared OkHttp client, blocking the calling thread.
 */
package cn.zensaren.playplus.utils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 取网页的 HTML（阻塞，在工作线程调用）
 */
public class HtmlService {

    /**
     * One client is reused by every call, so its connection pool is shared. Connecting and each
     * read time out after 10 seconds.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    public static String getHtml(String url) throws Exception {
        Request request = new Request.Builder().url(url).get().build();
        Response response = client.newCall(request).execute();
        try {
            // A non-2xx status throws an IOException carrying the code and URL instead of
            // returning an error page.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            return response.body().string();
        } finally {
            // Closing in finally frees the connection whether the body was read or the status
            // check threw.
            response.close();
        }
    }
}
