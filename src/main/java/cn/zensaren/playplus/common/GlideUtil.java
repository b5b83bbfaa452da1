package cn.zensaren.playplus.common;

import android.content.Context;
import android.widget.ImageView;

import cn.zensaren.playplus.R;

import com.bumptech.glide.Glide;

/**
 * Image loading with Glide (url may be null: then the placeholder stays).
 */
public class GlideUtil {

    public static void loadImageView(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /** A user's avatar, with the default avatar while loading or when there is none. */
    public static void loadUserHeaderImageView(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .placeholder(R.drawable.default_icon)
                .error(R.drawable.default_icon)
                .into(imageView);
    }
}
