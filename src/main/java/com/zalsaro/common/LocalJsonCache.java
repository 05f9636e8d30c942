package com.zalsaro.common;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zalsaro.database.DBHelper;
import com.zalsaro.network.UrlHelper;
import com.zalsaro.util.Utils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is used to store JSON data received from the data server.
 */
public class LocalJsonCache {

    /**
     * Internal cache data object.
     */
    public static class CacheData {

        public String data;
        public long addTime;
        public long cacheSpan;

        public CacheData() {
            this(null, 0, 0);
        }

        public CacheData(String data, long addTime, long cacheSpan) {
            this.data = data;
            this.addTime = addTime;
            this.cacheSpan = cacheSpan;
        }

        public JSONObject getJson() {
            if (!TextUtils.isEmpty(data)) {
                try {
                    return new JSONObject(Utils.decodeData(data));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        public boolean isExpired() {
            if (TextUtils.isEmpty(data) || cacheSpan <= 0) {
                return true;
            }

            long expireTime = addTime + cacheSpan * 1000;
            if (System.currentTimeMillis() > expireTime) {
                return true;
            }

            return false;
        }

        @Override
        public String toString() {
            String expire = Utils.formatDate(new Date(addTime + 1000 * cacheSpan));
            return String.format("[expire: %b, expire time: %s, data: %s]",
                    isExpired(), expire, data);
        }
    }

    /**
     * Get cache data of the specified url;
     *
     * @param helper the {@link UrlHelper} object.
     * @return {@link CacheData} object.
     */
    public static CacheData getCache(UrlHelper helper) {

        CacheData data = new CacheData();
        if (helper != null) {
            data = queryCache(helper.getUserUrl());
        }

        return data;
    }

    public static void updateAddTime(String url) {
        if (!TextUtils.isEmpty(url)) {
            SQLiteDatabase db = DBHelper.getInstance().getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("add_time", System.currentTimeMillis());

            db.update("json_cache", values, "key =?", new String[]{url});
        }
    }

    /**
     * Save cache data; the existing cache is deleted when period is not positive.
     *
     * @param url    the url of the cache data.
     * @param data   the cache data itself.
     * @param period time period.
     */
    public static void saveCache(String url, String data, int period) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(data)) {
            if (period <= 0) {
                deleteCache(url);
            } else {
                long addTime = System.currentTimeMillis();
                ContentValues values = new ContentValues();
                values.put("key", url);
                values.put("data", Utils.encodeData(data));
                values.put("cache_span", period);
                values.put("add_time", addTime);

                SQLiteDatabase db = DBHelper.getInstance().getWritableDatabase();
                int rows = db.update("json_cache", values, "key =?", new String[]{url});

                if (rows <= 0) {
                    db.insert("json_cache", null, values);
                }
            }
        }
    }

    private static String[] columns = new String[]{
            "data",
            "add_time",
            "cache_span"
    };

    /**
     * Query the cache data of the specified URL.
     *
     * @param url the url of the cache data.
     * @return {@link CacheData} object<data, add_time, cache_span>
     */
    private static CacheData queryCache(String url) {
        CacheData data = new CacheData();

        if (!TextUtils.isEmpty(url)) {
            DBHelper dbHelper = DBHelper.getInstance();
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            Cursor cursor = db.query("json_cache", columns, "key =?",
                    new String[]{url}, null, null, "_id DESC");  // 查询最新的一次

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    String d   = cursor.getString(cursor.getColumnIndex("data"));
                    d = Utils.decodeData(d);

                    long addTime   = cursor.getLong(cursor.getColumnIndex("add_time"));
                    long cacheSpan = cursor.getLong(cursor.getColumnIndex("cache_span"));

                    data = new CacheData(d, addTime, cacheSpan);
                }

                cursor.close();
            }
        }

        return data;
    }

    /**
     * Delete the cache data of the url of the helper.
     */
    public static void removeCache(UrlHelper helper) {
        if (helper != null) {
            deleteCache(helper.getUserUrl());
        }
    }

    /**
     * Update the add time of the cache data.
     *
     * @param helper {@link UrlHelper} object.
     */
    public static void refreshCacheTime(UrlHelper helper) {
        LocalJsonCache.updateAddTime(helper.getUserUrl());
    }

    // Delete the cache data of the specified url.
    private static void deleteCache(String url) {
        if (!TextUtils.isEmpty(url)) {
            SQLiteDatabase db = DBHelper.getInstance().getWritableDatabase();
            db.delete("json_cache", "key =?", new String[]{url});
        }
    }
}
