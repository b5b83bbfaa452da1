package com.common.base.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Persistent key to string cache (its own SharedPreferences file); OssUtil keeps signed OSS URLs in it.
 */
public class XCCacheManager {
    private final SharedPreferences sp;

    private XCCacheManager(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("xc_cache", Context.MODE_PRIVATE);
    }

    /** The cache of the context's application (a light wrapper; the preferences file is the shared state). */
    public static XCCacheManager getInstance(Context context) {
        return new XCCacheManager(context);
    }

    /** The cached value, or null. */
    public String readCache(String key) {
        return sp.getString(key, null);
    }

    public void writeCache(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void clearCache() {
        sp.edit().clear().apply();
    }
}
