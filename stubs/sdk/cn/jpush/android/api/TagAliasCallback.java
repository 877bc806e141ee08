// Stand-in for JPush (cn.jpush.android, a push service): no push server is reached here, so
// the device is never registered and no message arrives.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
