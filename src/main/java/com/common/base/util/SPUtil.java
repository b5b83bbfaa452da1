/*
 * Stores every value as a string in the private preferences file share_data. put and get work on
 * toString forms, while putObject and getObject round-trip Serializable objects through Java
 * serialization and Base64 text. Each call looks the file up again from the given context, and
 * writes use apply, so they return before the file is written.
 */
package com.common.base.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * SharedPreferences工具：保存字符串，Serializable对象以Base64保存
 */
public class SPUtil {
    private static final String FILE_NAME = "share_data";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** 以字符串保存，值为null时删除该key */
    public static void put(Context context, String key, Object value) {
        // Storing null removes the key; any other value keeps only its toString, so an Integer 3
        // comes back from get as the string "3".
        sp(context).edit().putString(key, value == null ? null : value.toString()).apply();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        // The result is a String or null whatever type the default has: get(ctx, "n", 0) on a
        // missing key returns "0".
        return sp(context).getString(key, defaultObject == null ? null : defaultObject.toString());
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }

    public static boolean contains(Context context, String key) {
        return sp(context).contains(key);
    }

    /** 保存Serializable对象(序列化后的Base64) */
    public static void putObject(Context context, String key, Object object) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(object);
            // Closing the stream before toByteArray flushes its buffered bytes into bos.
            oos.close();
            put(context, key, Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT));
        } catch (Exception e) {
            // A non-Serializable object or a failed write is printed, nothing is stored, and any
            // earlier value for the key stays.
            e.printStackTrace();
        }
    }

    /** 取出key下保存的对象，没有时为null */
    public static Object getObject(Context context, String key) {
        String base64 = sp(context).getString(key, null);
        if (base64 == null) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(base64, Base64.DEFAULT)));
            Object object = ois.readObject();
            ois.close();
            return object;
        } catch (Exception e) {
            // A value that putObject did not write, or one whose class no longer matches the
            // stored form, fails here and yields null, the same as a missing key.
            e.printStackTrace();
            return null;
        }
    }
}
