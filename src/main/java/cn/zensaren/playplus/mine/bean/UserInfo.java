/*
 * Serializable user record with string fields for every value, including dates and numeric codes.
 */
package cn.zensaren.playplus.mine.bean;

import java.io.Serializable;

/**
 * 登录的用户(SP "user"，也是user/getuserinfo返回的data)
 */
public class UserInfo implements Serializable {
    private String userid;
    private String nickName;
    private String face;     // OSS key
    private String tel;
    private String birth;    // unix秒数，"-1"未设置
    private String sex;      // "1"男孩，"2"女孩，"-1"未设置
    /**
     * There is no setter for identity here; it is filled only when the object is deserialized.
     */
    private String identity; // 以"，"分隔，"4"为已购买

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getIdentity() {
        return identity;
    }
}
