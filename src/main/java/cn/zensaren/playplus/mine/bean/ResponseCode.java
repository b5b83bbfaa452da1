/*
 * Holds only the reply code, so a reply can be checked for code 1 before being parsed into its
 * full type.
 */
package cn.zensaren.playplus.mine.bean;

/**
 * 返回的code，1表示登录过期
 */
public class ResponseCode {
    private int code;

    public int getCode() {
        return code;
    }
}
