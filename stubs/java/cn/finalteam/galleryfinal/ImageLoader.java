// Stand-in for GalleryFinal (cn.finalteam.galleryfinal.ImageLoader): the image loader the app hands to CoreConfig.
// The stand-in's picker is the system one, so nothing here calls it.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {
    void displayImage(Activity activity, String path, ImageView imageView, Drawable defaultDrawable, int width, int height);

    void clearMemoryCache();
}
