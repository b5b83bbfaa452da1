/*
 * Thin helpers over Glide that tie each load to the given context's lifecycle. The plain loader
 * sets no placeholder or error image, while the avatar loader uses the default icon for both.
 */
package cn.zensaren.playplus.common;

import android.content.Context;
import android.widget.ImageView;

import cn.zensaren.playplus.R;

import com.bumptech.glide.Glide;

/**
 * 用Glide加载图片(url可为null，此时保留占位图)
 */
public class GlideUtil {

    public static void loadImageView(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /** 用户头像，加载中或没有头像时显示默认头像 */
    public static void loadUserHeaderImageView(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .placeholder(R.drawable.default_icon)
                .error(R.drawable.default_icon)
                .into(imageView);
    }
}
