// Stand-in for GalleryFinal (cn.finalteam.galleryfinal): picks photos with the system picker or camera through
// PhotoPickActivity and hands the chosen local file paths to the caller's callback.
package cn.finalteam.galleryfinal;

import android.content.Context;
import android.content.Intent;

import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class GalleryFinal {

    static final int MODE_SINGLE = 0;
    static final int MODE_MULTI = 1;
    static final int MODE_CAMERA = 2;

    private static CoreConfig sCoreConfig;
    private static OnHanlderResultCallback sCallback;
    private static int sRequestCode;

    public static void init(CoreConfig coreConfig) {
        sCoreConfig = coreConfig;
    }

    public static void openGallerySingle(int requestCode, OnHanlderResultCallback callback) {
        open(requestCode, MODE_SINGLE, 1, callback);
    }

    public static void openGalleryMuti(int requestCode, int maxSize, OnHanlderResultCallback callback) {
        open(requestCode, MODE_MULTI, maxSize, callback);
    }

    public static void openCamera(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        // config is ignored here; GalleryFinal applies its crop and edit options.
        open(requestCode, MODE_CAMERA, 1, callback);
    }

    private static void open(int requestCode, int mode, int maxSize, OnHanlderResultCallback callback) {
        if (sCoreConfig == null) {
            callback.onHanlderFailure(requestCode, "请在Application中调用GalleryFinal.init方法");
            return;
        }
        if (maxSize <= 0) {
            callback.onHanlderFailure(requestCode, "maxSize must be > 0");
            return;
        }
        sCallback = callback;
        sRequestCode = requestCode;
        Context context = sCoreConfig.getContext();
        Intent intent = new Intent(context, PhotoPickActivity.class);
        intent.putExtra(PhotoPickActivity.EXTRA_MODE, mode);
        intent.putExtra(PhotoPickActivity.EXTRA_MAX_SIZE, maxSize);
        context.startActivity(intent);
    }

    static void deliverSuccess(List<PhotoInfo> photos) {
        OnHanlderResultCallback callback = sCallback;
        sCallback = null;
        if (callback != null) {
            callback.onHanlderSuccess(sRequestCode, photos);
        }
    }

    static void deliverFailure(String errorMsg) {
        OnHanlderResultCallback callback = sCallback;
        sCallback = null;
        if (callback != null) {
            callback.onHanlderFailure(sRequestCode, errorMsg);
        }
    }

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }
}
