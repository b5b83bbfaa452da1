/*
 * Generic wrapper for a server reply; Gson fills the fields by name, so they need no setters.
 */
package cn.zensaren.playplus.mine.bean;

/**
 * 返回数据{code, message, data}，code为0表示成功
 */
public class BaseData<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
