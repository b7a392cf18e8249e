// Stand-in for the push SDK in this project: the callback type for alias results (nothing calls it here).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
