// Stand-in for ShareSDK (cn.sharesdk): share and sign-in platforms. No client app is reached:
// sharing reports done, and sign-in reports the account a test set with setAccount, or fails.
package cn.sharesdk.framework;

import java.util.HashMap;

public class ShareSDK {
    private static final HashMap<String, Platform> platforms = new HashMap<>();
    private static final HashMap<String, String[]> accounts = new HashMap<>();

    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = new Platform(name);
            platforms.put(name, platform);
        }
        return platform;
    }

    /** For tests: the account that signing in on this platform reports (null unionid: none). */
    public static synchronized void setAccount(String platformName, String unionid, String userName, String userIcon) {
        if (unionid == null) {
            accounts.remove(platformName);
        } else {
            accounts.put(platformName, new String[]{unionid, userName, userIcon});
        }
    }

    static synchronized String[] getAccount(String platformName) {
        return accounts.get(platformName);
    }
}
