package cn.zensaren.playplus.mine.bean;

/**
 * Reply envelope {code, message, data}; code 0 means OK.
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
