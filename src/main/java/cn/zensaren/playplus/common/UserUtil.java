/*
 * Reads the logged-in user from SPUtil preferences: the token stored under "token", which defaults
 * to an empty string, and the UserInfo object stored under "user", or null when nothing is stored.
 */
package cn.zensaren.playplus.common;

import android.content.Context;

import cn.zensaren.playplus.mine.bean.UserInfo;

import com.common.base.util.SPUtil;

public class UserUtil {
    public static String getToken(Context context) {
        return (String) SPUtil.get(context,"token", "");
    }
    public static UserInfo getUserInfo(Context context){
        UserInfo userInfo;
        Object obj = SPUtil.getObject(context,"user");
        if (obj!=null){
            userInfo = (UserInfo) obj;
            return userInfo;
        }
        return null;
    }
}
