/*
 * Wraps one private SharedPreferences file of string entries. Each getInstance call returns a new
 * wrapper over the same file, so values written through one wrapper are read through any other.
 */
package com.common.base.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 持久化的key-字符串缓存(单独的SharedPreferences文件)，OssUtil在其中保存签名后的OSS地址
 */
public class XCCacheManager {
    private final SharedPreferences sp;

    private XCCacheManager(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("xc_cache", Context.MODE_PRIVATE);
    }

    /** 应用的缓存(轻量包装，共享的内容在preferences文件中) */
    public static XCCacheManager getInstance(Context context) {
        return new XCCacheManager(context);
    }

    /** 缓存的值，没有时为null */
    public String readCache(String key) {
        return sp.getString(key, null);
    }

    public void writeCache(String key, String value) {
        // apply() updates the in-memory values at once and writes the file in the background, so a
        // readCache right after sees the new value.
        sp.edit().putString(key, value).apply();
    }

    public void clearCache() {
        sp.edit().clear().apply();
    }
}
