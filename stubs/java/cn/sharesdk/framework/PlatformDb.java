// Stand-in for ShareSDK (cn.sharesdk): the signed-in account's data on a platform.
package cn.sharesdk.framework;

import java.util.HashMap;

public class PlatformDb {
    private final HashMap<String, String> values = new HashMap<>();

    void put(String key, String value) {
        values.put(key, value);
    }

    void clear() {
        values.clear();
    }

    public String get(String key) {
        return values.get(key);
    }

    public String getUserIcon() {
        return values.get("icon");
    }

    public String getUserName() {
        return values.get("nickname");
    }
}
