/*
 * Keeps the running application in a static field and serves app-wide helpers from it: default
 * preferences, the user stored in them, the server address, screen metrics and unit conversions,
 * cache and download folders, and device values. onCreate stores the instance before anything
 * else, and the static helpers that read it only work after that. User state always goes through
 * User with the default preferences: saveUserInfo and logout write through an editor, and
 * getUserInfo reads the user back.
 */
package com.zalsaro;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.yolanda.nohttp.Const;
import com.yolanda.nohttp.NoHttp;
import com.zalsaro.entity.User;
import com.zalsaro.network.HttpQueueHelper;
import com.zalsaro.network.JsonObject;
import com.zalsaro.service.InitializeService;
import com.zalsaro.videoplay.VideoInfoManager;

import java.io.File;
import java.util.Collection;

/**
 * The application: app-wide preferences, the signed-in user, paths, device values for requests.
 */
public class HSApplication extends Application {

    /**
     * Set in onCreate. getScreenWidth, dp2px, getCachePath and the other helpers dereference it,
     * so they need onCreate to have run first.
     */
    private static HSApplication instance;
    /**
     * Held only in memory, so it starts again at 0 with each process. decreaseBadgeCount has no
     * floor at zero.
     */
    private static int badgeCount;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before the calls below, so anything they reach through the static helpers finds
        // the instance.
        instance = this;
        NoHttp.initialize(this);
        // Loads the saved user from the default preferences before any screen asks for it.
        User.getUserFromSP(getPreferences());
        VideoInfoManager.getInstance().init(this);
        InitializeService.start(this);
    }

    public static HSApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(instance);
    }

    public static SharedPreferences.Editor getPreferencesEditor() {
        return getPreferences().edit();
    }

    /**
     * The server that requests go to: the system property "zalsaro.server", else the preference
     * "server_url", else Const.URL_HEAD.
     */
    public static String getServerUrl() {
        // System.getProperty gives null when the property is unset, and TextUtils.isEmpty treats
        // that like "", so the stored preference decides.
        String url = System.getProperty("zalsaro.server");
        if (TextUtils.isEmpty(url)) {
            url = getPreferences().getString("server_url", Const.URL_HEAD);
        }
        return url;
    }

    public static User getUserInfo() {
        return User.getUserFromCache(getPreferences());
    }

    public static boolean isLoggedIn() {
        // Logged in means only that the user read back from the preferences has a non-empty token.
        return !TextUtils.isEmpty(getUserInfo().getToken());
    }

    public static void saveUserInfo(JsonObject user) {
        // Another user than the word table's: EnglishWordsListActivity asks to reset its progress.
        String wordUser = getPreferences().getString("word_user_id", "");
        String userId = user.get("user_id");
        // Only a non-empty id that differs from the recorded one changes the word-table flags.
        // is_swipe_user becomes 1 when an earlier user was recorded and 0 on the first login, and
        // word_table_is_delete goes back to 0. The same user signing in again leaves all three as
        // they were.
        if (!TextUtils.isEmpty(userId) && !userId.equals(wordUser)) {
            getPreferencesEditor().putString("word_user_id", userId)
                    .putInt("is_swipe_user", TextUtils.isEmpty(wordUser) ? 0 : 1)
                    .putInt("word_table_is_delete", 0).commit();
        }
        // Runs after the flag check, so the user info is saved even when the id is missing or
        // unchanged.
        getUserInfo().saveUserInfo(user, getPreferencesEditor());
    }

    public static void prepareLogin() {
        User.clearUserInfo(getPreferencesEditor());
    }

    public static void logout() {
        User.clearUserInfo(getPreferencesEditor());
        // Re-reads the user from the just-cleared preferences.
        User.getUserFromSP(getPreferences());
    }

    public static void setLastUpdateTime(long time) {
        // commit writes at once and blocks until the preference file is written.
        getPreferencesEditor().putLong("last_update_time", time).commit();
    }

    public static int getScreenWidth() {
        return instance.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return instance.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(int dp) {
        // Rounds to the nearest pixel. With density 2.75, 10 dp gives 27.5 + 0.5 = 28 after the
        // int cast.
        return (int) (dp * instance.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2sp(int px) {
        // scaledDensity includes the user's font scale. 30 px at 3.0 gives 10 + 0.5 = 10.5,
        // truncated to 10.
        return (int) (px / instance.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static String getSchemePrefix() {
        return "zalsaro://";
    }

    public static boolean isImageModeEnabled() {
        return getPreferences().getBoolean("image_mode", true);
    }

    public static boolean isContactHidden() {
        return getPreferences().getBoolean("contact_hidden", false);
    }

    public static Collection<?> getDownloadingTasks() {
        return HttpQueueHelper.getInstance(1).getDownloadingTasks();
    }

    public static int getBadgeCount() {
        return badgeCount;
    }

    public static void increaseBadgeCount() {
        badgeCount++;
    }

    public static void decreaseBadgeCount() {
        badgeCount--;
    }

    public static String getCachePath() {
        // Falls back to internal cache when getExternalCacheDir returns null, for example when
        // external storage is not available. The trailing separator lets callers append a file
        // name directly.
        File dir = instance.getExternalCacheDir() != null ? instance.getExternalCacheDir() : instance.getCacheDir();
        return dir.getAbsolutePath() + File.separator;
    }

    public static String getDownloadDir() {
        File dir = instance.getExternalFilesDir("download");
        if (dir == null) {
            dir = new File(instance.getFilesDir(), "download");
        }
        // The result of mkdirs is ignored, so the path is returned whether or not the folder could
        // be made.
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    public static String getVersionName() {
        try {
            return instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty string, not null, when the package info cannot be found.
            return "";
        }
    }

    public static String getChannel() {
        return "official";
    }

    public static String getNoCall() {
        return "0";
    }

    public static String getAndroidId() {
        return android.provider.Settings.Secure.getString(instance.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
    }

    public static String getChip() {
        return android.os.Build.HARDWARE;
    }

    public static String getNetworkType() {
        return "wifi";
    }
}
