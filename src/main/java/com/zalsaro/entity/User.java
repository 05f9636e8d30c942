/*
 * Keeps the signed-in user's profile in one static User instance backed by SharedPreferences.
 * getUserFromSP creates that instance when needed and reloads it from preferences, while
 * getUserFromCache loads only if no instance exists yet. saveUserInfo copies a server JsonObject
 * into the instance and commits each field. clearUserInfo swaps in an empty instance and removes
 * the keys. Most getters read the static instance rather than this, but getGoalMajor, getPassword,
 * getUserTel and getmGoalSchool read preferences directly.
 */
package com.zalsaro.entity;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zalsaro.HSApplication;
import com.zalsaro.network.JsonObject;

import java.io.Serializable;

public class User implements Serializable {
    private static final long serialVersionUID = 123456654321L;

    /**
     * The shared profile. It is null until getUserFromSP first runs or clearUserInfo replaces it.
     */
    private static User instance = null;

    private String mUserId;

    private String mUserTel;

    private String mNickName;

    private int mGender;

    private String mAvatar;

    private String mToken;

    private String mCollege;

    private String mCollegeId;

    private String mMajor;

    private String mGoalMajor;

    private String mGoalSchool;

    private int mExamYear;

    private long mScore;

    private String mMajorName;

    /**
     * 获取缓存的用户信息，缓存为空时从sp中读取
     */
    public static User getUserFromCache(SharedPreferences sp) {
        // This check takes no lock. Once an instance exists, later calls return it without
        // rereading preferences, even if the stored values have changed since.
        if (instance == null) {
            getUserFromSP(sp);
        }
        return instance;
    }

    /**
     * 从sp中获取保存的用户信息
     */
    public static synchronized User getUserFromSP(SharedPreferences sp) {
        // The method is already synchronized on User.class, so the inner block re-enters the same
        // lock. The instance is created once and reused after that.
        if (instance == null) {
            synchronized (User.class) {
                if (instance == null) {
                    instance = new User();
                }
            }
        }
        // Each call overwrites every field from preferences. A missing key falls back to the
        // default given here, an empty string or 0, so fields are never left null by this method.
        instance.mUserId = sp.getString("user_id", "");
        instance.mUserTel = sp.getString("user_tel", "");

        instance.mNickName = sp.getString("nick_name", "");
        instance.mGender = sp.getInt("gender", 0);
        instance.mAvatar = sp.getString("avatar", "");

        instance.mToken = sp.getString("token", "");
        instance.mCollege = sp.getString("college", "");
        instance.mCollegeId = sp.getString("college_id", "");
        instance.mMajor = sp.getString("major", "");
        instance.mGoalSchool = sp.getString("goal_school", "");
        instance.mGoalMajor = sp.getString("goal_major", "");
        instance.mExamYear = sp.getInt("exam_year", 0);
        instance.mScore = sp.getLong("score", 0);
        instance.mMajorName = sp.getString("major_name", "");
        return instance;
    }

    /**
     * 清空保存在sp中的用户信息
     */
    public static boolean clearUserInfo(SharedPreferences.Editor edit) {
        // The instance is replaced before any key is removed, so in-memory fields are cleared even
        // if a commit fails. Each key is removed and committed on its own. The && chain stops at
        // the first commit that returns false, leaving the remaining keys stored, and then returns
        // false. The keys em_id, em_pwd and password are removed too, although getUserFromSP does
        // not load them.
        instance = new User();
        // 用户基础信息
        return edit.remove("nick_name").commit() &&
                edit.remove("user_id").commit() &&
                edit.remove("user_tel").commit() &&
                edit.remove("gender").commit() &&
                edit.remove("avatar").commit() &&
                edit.remove("token").commit() &&
                edit.remove("college").commit() &&
                edit.remove("college_id").commit() &&
                edit.remove("major").commit() &&
                edit.remove("goal_major").commit() &&
                edit.remove("goal_school").commit() &&
                edit.remove("exam_year").commit() &&
                edit.remove("em_id").commit() &&
                edit.remove("em_pwd").commit() &&
                edit.remove("score").commit() &&
                edit.remove("password").commit() &&
                edit.remove("major_name").commit();
    }

    /**
     * 将用户信息保存到sp中
     */
    public boolean saveUserInfo(JsonObject json, SharedPreferences.Editor edit) {
        // Writes into the shared instance, not into this, and does so before any commit. The
        // in-memory profile therefore changes even when saving fails. This requires the instance
        // to exist, so getUserFromSP or getUserFromCache must run first.
        instance.mUserId = json.get("user_id");
        instance.mUserTel = json.get("user_tel");
        instance.mNickName = json.get("nick_name");
        instance.mGender = json.getInt("gender");
        instance.mAvatar = json.get("avatar");
        instance.mToken = json.get("token");
        instance.mCollege = json.get("college");
        instance.mCollegeId = json.get("college_id");
        instance.mGoalMajor = json.get("goal_major");
        instance.mMajor = json.get("major");
        instance.mGoalSchool = json.get("goal_school");
        instance.mExamYear = json.getInt("exam_year");
        instance.mScore = json.getInt("score");

        instance.mMajorName = json.get("major_name");

        // Returns false at the first failed commit. For example, if the gender commit fails,
        // user_id, user_tel and nick_name are already saved, while avatar and the keys after it
        // keep their old values.
        if (!edit.putString("user_id", instance.mUserId).commit()) {
            return false;
        }
        if (!edit.putString("user_tel", instance.mUserTel).commit()) {
            return false;
        }
        if (!edit.putString("nick_name", instance.mNickName).commit()) {
            return false;
        }
        if (!edit.putInt("gender", instance.mGender).commit()) {
            return false;
        }

        if (!edit.putString("avatar", instance.mAvatar).commit()) {
            return false;
        }
        if (!edit.putString("token", instance.mToken).commit()) {
            return false;
        }
        if (!edit.putString("college", instance.mCollege).commit()) {
            return false;
        }
        if (!edit.putString("college_id", instance.mCollegeId).commit()) {
            return false;
        }

        if (!edit.putString("major", instance.mMajor).commit()) {
            return false;
        }
        if (!edit.putString("goal_major", instance.mGoalMajor).commit()) {
            return false;
        }

        if (!edit.putString("goal_school", instance.mGoalSchool).commit()) {
            return false;
        }
        if (!edit.putInt("exam_year", instance.mExamYear).commit()) {
            return false;
        }

        if (!edit.putLong("score", instance.mScore).commit()) {
            return false;
        }

        if (!edit.putString("major_name", instance.mMajorName).commit()) {
            return false;
        }

        return true;
    }

    public String getAvatar() {
        return instance.mAvatar;
    }

    public String getCollege() {
        return instance.mCollege;
    }

    public String getCollegeId() {
        return instance.mCollegeId;
    }

    public int getGender() {
        return instance.mGender;
    }

    /**
     * Reads the goal_major key from preferences instead of the instance, so it gives the last
     * saved value.
     */
    public String getGoalMajor() {
        return HSApplication.getPreferences().getString("goal_major", "");
    }

    public String getMajor() {
        return instance.mMajor;
    }

    /**
     * Writes this object's own field, while getMajor reads the shared instance. The two agree only
     * when this object is the shared instance. setmExamYear, setmGoalSchool and setmScore work the
     * same way.
     */
    public void setMajor(String major) {
        mMajor = major;
    }

    public String getMajorName() {
        return instance.mMajorName;
    }

    public String getNickName() {
        return instance.mNickName;
    }

    public String getPassword() {
        return HSApplication.getPreferences().getString("password", "");
    }

    public void setPassword(String Password) {
        // Kept under its own "password" key with a separate commit. clearUserInfo also removes
        // this key.
        HSApplication.getPreferencesEditor().putString("password", Password).commit();
    }

    public String getToken() {
        return instance.mToken;
    }

    /**
     * Reads this object's own mUserId rather than the shared instance, and turns null into an
     * empty string.
     */
    public String getUserId() {
        return TextUtils.isEmpty(mUserId) ? "" : mUserId;
    }

    public String getUserTel() {
        // Rereads user_tel from preferences on every call and also stores the result in
        // instance.mUserTel.
        return instance.mUserTel = HSApplication.getPreferences().getString("user_tel", "");
    }

    public int getmExamYear() {
        return instance.mExamYear;
    }

    public void setmExamYear(int mExamYear) {
        this.mExamYear = mExamYear;
    }

    public String getmGoalSchool() {
        return HSApplication.getPreferences().getString("goal_school", "");
    }

    public void setmGoalSchool(String mGoalSchool) {
        this.mGoalSchool = mGoalSchool;
    }

    public long getmScore() {
        return instance.mScore;
    }

    public void setmScore(long mScore) {
        this.mScore = mScore;
    }

}
