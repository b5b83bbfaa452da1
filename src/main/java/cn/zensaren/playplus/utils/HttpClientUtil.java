/*
 * Sends multipart/form-data POSTs built from a MultipartForm and reports the outcome to an
 * OnResultListener on the calling thread. A form gathers a target URL, text fields and file fields
 * in insertion order. submitForm turns each field into a part and executes the call synchronously,
 * then closes the response.
 */
package cn.zensaren.playplus.utils;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import cn.zensaren.playplus.common.callback.OnResultListener;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * multipart/form-data 表单上传（同步，在调用线程上执行并回调）
 */
public class HttpClientUtil {

    /**
     * Every file part is sent with this generic binary type, whatever the file's extension.
     */
    private static final MediaType FILE_TYPE = MediaType.parse("application/octet-stream");

    /**
     * The timeouts are longer than for page fetches so large uploads have time to finish.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    /**
     * 提交表单：服务端应答 2xx 时 onSuccess(状态码, 应答正文)，否则 onFailure()
     */
    public static void submitForm(MultipartForm form, OnResultListener listener) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> field : form.normalFields.entrySet()) {
            // A null value is sent as an empty string, so the field is still present in the form.
            builder.addFormDataPart(field.getKey(), field.getValue() == null ? "" : field.getValue());
        }
        for (Map.Entry<String, File> field : form.fileFields.entrySet()) {
            File file = field.getValue();
            // The part's filename is the file's own name. The file is read when the body is
            // written, so it must still exist at that point.
            builder.addFormDataPart(field.getKey(), file.getName(), RequestBody.create(FILE_TYPE, file));
        }
        // action becomes the request URL, so setAction must be called before submitting.
        Request request = new Request.Builder().url(form.action).post(builder.build()).build();
        Response response = null;
        try {
            response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                // The body is read before the callback because the response is closed in finally
                // right after.
                String body = response.body().string();
                if (listener != null) {
                    listener.onSuccess(response.code(), body);
                }
            } else if (listener != null) {
                listener.onFailure();
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFailure();
            }
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }

    /**
     * 一个待提交的表单
     */
    public class MultipartForm {
        private String action;
        /**
         * LinkedHashMap keeps parts in the order they were added, and adding the same name again
         * replaces the earlier value in place.
         */
        private final Map<String, String> normalFields = new LinkedHashMap<>();
        private final Map<String, File> fileFields = new LinkedHashMap<>();

        public void setAction(String action) {
            this.action = action;
        }

        public void addFileField(String name, File file) {
            fileFields.put(name, file);
        }

        public void addNormalField(String name, String value) {
            normalFields.put(name, value);
        }
    }
}
