// Stand-in for GalleryFinal's picker screens (cn.finalteam.galleryfinal): an invisible Activity that starts the
// system picker (ACTION_GET_CONTENT) or the camera (ACTION_IMAGE_CAPTURE) and turns the answer into local file paths.
// The camera writes to files/galleryfinal/ through the support FileProvider (authority <package>.galleryfinal.
// fileprovider, paths in res/xml/galleryfinal_paths.xml). Both must be declared in the manifest.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class PhotoPickActivity extends Activity {

    static final String EXTRA_MODE = "galleryfinal_mode";
    static final String EXTRA_MAX_SIZE = "galleryfinal_max_size";
    private static final String STATE_CAMERA_PATH = "galleryfinal_camera_path";
    private static final int REQUEST_PICK = 1;

    private int mode;
    private int maxSize;
    private String cameraPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mode = getIntent().getIntExtra(EXTRA_MODE, GalleryFinal.MODE_SINGLE);
        maxSize = getIntent().getIntExtra(EXTRA_MAX_SIZE, 1);
        if (savedInstanceState != null) {
            cameraPath = savedInstanceState.getString(STATE_CAMERA_PATH);
            return;
        }
        Intent intent;
        if (mode == GalleryFinal.MODE_CAMERA) {
            File dir = new File(getFilesDir(), "galleryfinal");
            dir.mkdirs();
            File photo = new File(dir, "IMG" + System.currentTimeMillis() + ".jpg");
            cameraPath = photo.getAbsolutePath();
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(this, getPackageName() + ".galleryfinal.fileprovider", photo));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mode == GalleryFinal.MODE_MULTI);
        }
        try {
            startActivityForResult(intent, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            GalleryFinal.deliverFailure("没有可用的应用");
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_CAMERA_PATH, cameraPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finish();
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK) {
            return;
        }
        List<PhotoInfo> photos = new ArrayList<>();
        try {
            if (mode == GalleryFinal.MODE_CAMERA) {
                File photo = new File(cameraPath);
                if (!photo.isFile() || photo.length() == 0) {
                    GalleryFinal.deliverFailure("拍照失败");
                    return;
                }
                photos.add(photoInfo(cameraPath));
            } else {
                List<Uri> uris = new ArrayList<>();
                ClipData clip = data == null ? null : data.getClipData();
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount(); i++) {
                        uris.add(clip.getItemAt(i).getUri());
                    }
                } else if (data != null && data.getData() != null) {
                    uris.add(data.getData());
                }
                // Picks past maxSize are dropped: ACTION_GET_CONTENT has no limit, while
                // GalleryFinal's own grid stops selection at the maximum.
                for (int i = 0; i < uris.size() && i < maxSize; i++) {
                    photos.add(photoInfo(localPath(uris.get(i))));
                }
            }
        } catch (IOException e) {
            GalleryFinal.deliverFailure(e.getMessage());
            return;
        }
        if (photos.isEmpty()) {
            GalleryFinal.deliverFailure("没有选择图片");
        } else {
            GalleryFinal.deliverSuccess(photos);
        }
    }

    private static PhotoInfo photoInfo(String path) {
        PhotoInfo info = new PhotoInfo();
        info.setPhotoPath(path);
        return info;
    }

    // A file: Uri is used as it is; any other Uri is copied into the app's cache so the caller gets a real file.
    private String localPath(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File dir = new File(getCacheDir(), "galleryfinal");
        dir.mkdirs();
        File out = new File(dir, "IMG" + System.currentTimeMillis() + "_" + Math.abs(uri.hashCode()) + ".jpg");
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        OutputStream os = new FileOutputStream(out);
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                os.write(buf, 0, n);
            }
        } finally {
            in.close();
            os.close();
        }
        return out.getAbsolutePath();
    }
}
