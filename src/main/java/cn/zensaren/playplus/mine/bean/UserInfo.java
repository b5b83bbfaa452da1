package cn.zensaren.playplus.mine.bean;

import java.io.Serializable;

/**
 * The logged-in user (SP "user"; also the data of user/getuserinfo).
 */
public class UserInfo implements Serializable {
    private String userid;
    private String nickName;
    private String face;     // OSS key
    private String tel;
    private String birth;    // unix seconds, "-1" unset
    private String sex;      // "1" boy, "2" girl, "-1" unset
    private String identity; // comma-separated with "，"; "4" = buyer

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
