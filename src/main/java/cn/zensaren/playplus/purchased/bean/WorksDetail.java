/*
 * Serializable set of string fields for a work's author name, face, user_zan, no and worksid.
 */
package cn.zensaren.playplus.purchased.bean;

import java.io.Serializable;

public class WorksDetail implements Serializable {
    public String username;
    public String no;
    public String user_face;
    public String user_zan;
    public String worksid;
}
