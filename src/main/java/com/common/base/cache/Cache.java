package com.common.base.cache;

/**
 * 缓存类必须实现：get，put， remove
 */
public interface Cache {
    /**
     * get value by key
     */
    public String get(String key);

    /**
     * put key value
     */
    public void put(String key, String value);

    /**
     * remove key
     */
    public boolean remove(String key);
}
