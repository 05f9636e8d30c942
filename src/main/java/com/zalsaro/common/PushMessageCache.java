/*
 * Stores pushed messages in the push_cache table and reads back those from the last three months.
 * saveMessage writes one row per message, tagged with the signed-in user's id or "" and stamped
 * with the current date formatted by Utils.formatDate. queryRecentMessages compares against a date
 * string from the same formatter and wraps each matching row in a CacheData.
 */
package com.zalsaro.common;

import android.content.ContentValues;
import android.database.Cursor;

import com.zalsaro.HSApplication;
import com.zalsaro.database.DBHelper;
import com.zalsaro.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * This class is used to query the cached push messages.
 */
public class PushMessageCache {

    /**
     * The order must match the values array in saveMessage, which pairs columns[i] with values[i];
     * _user_id is put separately.
     */
    private static String[] columns = new String[]{
            "title",
            "content",
            "custom_content",
            "date"
    };

    /**
     * Holds one stored row; its fields are set only through the constructor and read through the
     * getters.
     */
    public static class CacheData {
        private String title, content, customContent, date;

        public CacheData() {
        }

        public CacheData(String title, String content, String customContent, String date) {
            this.title = title;
            this.content = content;
            this.customContent = customContent;
            this.date = date;
        }

        public String getContent() {
            return content;
        }

        public String getCustomContent() {
            return customContent;
        }

        public String getTitle() {
            return title;
        }

        public String getDate() {
            return date;
        }
    }

    /**
     * Keeps a pushed message for the signed-in user, or under "" when nobody is signed in.
     */
    public static void saveMessage(String title, String content, String customContent) {
        String[] values = new String[]{title, content, customContent, Utils.formatDate(new Date())};
        ContentValues row = new ContentValues();
        // The empty id marks messages received while nobody was signed in; queryRecentMessages
        // shows those to signed-in users too.
        row.put("_user_id", HSApplication.isLoggedIn() ? HSApplication.getUserInfo().getUserId() : "");
        for (int i = 0; i < columns.length; i++) {
            row.put(columns[i], values[i]);
        }
        DBHelper.getInstance().getWritableDatabase().insert("push_cache", null, row);
    }

    /**
     * Get the recent 3 months messages for a user
     * @return {@link PushMessageCache.CacheData}
     */
    public static List<CacheData> queryRecentMessages() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add clamps the day of month, e.g. May 31 minus three months gives the last day
        // of February.
        calendar.add(Calendar.MONTH, -3);
        Date dateAgo = calendar.getTime();
        String selection;
        String[] selectionArgs;
        //对登录和未登录时的查询进行判断
        if (HSApplication.isLoggedIn()) {
            String userId = HSApplication.getUserInfo().getUserId();
            // A signed-in user sees their own rows plus rows stored with the empty id; a
            // signed-out user sees only the empty-id rows.
            selection = "(_user_id = ? OR _user_id = ? ) AND date > ? ";
            selectionArgs = new String[]{userId, "", Utils.formatDate(dateAgo)};
        } else {
            selection = "_user_id = ? AND date > ? ";
            selectionArgs = new String[]{"", Utils.formatDate(dateAgo)};
        }

        // A null projection returns every column; with no order-by the rows come back in whatever
        // order SQLite gives.
        Cursor cursor = DBHelper.getInstance().getReadableDatabase().query("push_cache",
                null, selection, selectionArgs, null, null, null);
        List<CacheData> result = new ArrayList<>();
        if (cursor != null) {
            // The cursor starts before the first row, so moveToNext visits each row once; it is
            // closed once the loop ends.
            while (cursor.moveToNext()) {
                String title = cursor.getString(cursor.getColumnIndex("title"));
                String content = cursor.getString(cursor.getColumnIndex("content"));
                String customContent = cursor.getString(cursor.getColumnIndex("custom_content"));
                String date = cursor.getString(cursor.getColumnIndex("date"));
                result.add(new CacheData(title, content, customContent, date));
            }
            cursor.close();
        }

        return result;
    }
}
