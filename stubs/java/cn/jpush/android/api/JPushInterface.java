// Stand-in for JPush (cn.jpush.android.api): push is a plain stand-in; there is no push server, so setting alias
// and tags always succeeds (code 0) at once.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        callback.gotResult(0, alias, tags);
    }
}
