package cn.zensaren.playplus.mine.bean;

/**
 * The code of a reply; 1 means the login has expired.
 */
public class ResponseCode {
    private int code;

    public int getCode() {
        return code;
    }
}
