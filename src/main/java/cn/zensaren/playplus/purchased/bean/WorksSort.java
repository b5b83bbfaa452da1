/*
 * Serializable entry of user name, face, create_time, works id and zan, all kept as strings.
 */
package cn.zensaren.playplus.purchased.bean;

import java.io.Serializable;

public class WorksSort implements Serializable {
    public String username;
    public String user_face;
    public String create_time;
    public String works_id;
    public String zan;
}
