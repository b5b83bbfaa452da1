/*
 * Holds app version details in public fields; only new_version is numeric, and force stays a
 * String.
 */
package cn.zensaren.playplus.home.bean;

public class Version {

    public String code;
    public String create_time;
    public String name;
    public int new_version;
    public String force;
    public String content;
    public String downurl;
}
