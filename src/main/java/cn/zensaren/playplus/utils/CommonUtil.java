/*
 * Builds the square thumbnail used when sharing and the appkey/secret pair sent with API requests.
 * The thumbnail method draws a center-cropped cover onto a fixed 150-pixel black canvas and paints
 * a play badge over it. getAppSign hashes the fixed key and secret with the private md5 helper.
 */
package cn.zensaren.playplus.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * 通用工具：分享缩略图、接口签名
 */
public class CommonUtil {

    /**
     * The key is sent as-is. Only the concatenation of key and secret is hashed and sent.
     */
    private static final String APP_KEY = "playplus";
    private static final String APP_SECRET = "zensaren_playplus";
    /** 分享缩略图边长（微信要求缩略图较小） */
    private static final int THUMB_SIZE = 150;

    /**
     * 分享用缩略图：封面居中裁成正方形，中间叠加播放标记
     */
    public static Bitmap getShareMergeCoverThumb(Context context, Bitmap cover) {
        Bitmap thumb = Bitmap.createBitmap(THUMB_SIZE, THUMB_SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(thumb);
        // The black fill shows through when the cover is missing or unusable, so a badge on black
        // is still returned.
        canvas.drawColor(Color.BLACK);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        if (cover != null && !cover.isRecycled() && cover.getWidth() > 0 && cover.getHeight() > 0) {
            // Crops the largest centered square. For a 300x200 cover: side 200, left 50, top 0, so
            // source (50,0)-(250,200) is scaled into 150x150.
            int side = Math.min(cover.getWidth(), cover.getHeight());
            int left = (cover.getWidth() - side) / 2;
            int top = (cover.getHeight() - side) / 2;
            canvas.drawBitmap(cover, new Rect(left, top, left + side, top + side),
                    new Rect(0, 0, THUMB_SIZE, THUMB_SIZE), paint);
        }
        // 播放标记：半透明圆 + 白色三角
        float c = THUMB_SIZE / 2f;
        // With THUMB_SIZE 150, the center is 75 and the radius is 30.
        float r = THUMB_SIZE / 5f;
        paint.setStyle(Paint.Style.FILL);
        // The alpha byte 0x80 makes the filled circle half-transparent black. A white 3-pixel ring
        // is drawn over it next.
        paint.setColor(0x80000000);
        canvas.drawCircle(c, c, r, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(c, c, r, paint);
        paint.setStyle(Paint.Style.FILL);
        Path triangle = new Path();
        // With c=75 and r=30, the triangle points are (64.5,60), (64.5,90) and (91.5,75), a
        // right-pointing play arrow slightly right of center.
        triangle.moveTo(c - r * 0.35f, c - r * 0.5f);
        triangle.lineTo(c - r * 0.35f, c + r * 0.5f);
        triangle.lineTo(c + r * 0.55f, c);
        triangle.close();
        canvas.drawPath(triangle, paint);
        return thumb;
    }

    /**
     * 接口签名："appkey" 为应用标识，"secret" 为签名
     */
    public static Map<String, String> getAppSign() {
        Map<String, String> sign = new HashMap<>();
        sign.put("appkey", APP_KEY);
        // The secret sent is the MD5 of key followed by secret, so both sides must join them in
        // that order.
        sign.put("secret", md5(APP_KEY + APP_SECRET));
        return sign;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // BigInteger(1, …) treats the digest as positive, and %032x pads with leading zeros to
            // exactly 32 lowercase hex characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
