/*
 * Stand-in for the push SDK (not served for Android): it reaches no push service, keeps the
 * alias and tags it was last given and answers every registration with success (0).
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

    /** The alias and tags of the last registration. */
    public static String alias;
    public static Set<String> tags;

    public static void resumePush(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void setAliasAndTags(Context context, String alias, Set<String> tags,
            TagAliasCallback callback) {
        JPushInterface.alias = alias;
        JPushInterface.tags = tags;
        callback.gotResult(0, alias, tags);
    }
}
