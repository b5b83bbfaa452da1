// Stand-in for JPush (cn.jpush.android.api): push is a plain stand-in; there is no push server, so setting alias
// and tags always succeeds (code 0) at once; the tags last set are kept.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {
    /** The tags last set, as the push server would hold them. */
    public static Set<String> tags;

    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        JPushInterface.tags = tags;
        // This runs before setAliasAndTags returns, on the caller's thread. JPush reports the
        // result later.
        callback.gotResult(0, alias, tags);
    }
}
