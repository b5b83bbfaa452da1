/*
 * Serializable holder of three int counts named love, comment and notice.
 */
package cn.zensaren.playplus.mine.bean;

import java.io.Serializable;

public class MsgNumBean implements Serializable {
    public int love;
    public int comment;
    public int notice;
}
