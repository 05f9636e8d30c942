package com.zalsaro.common;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalsaro.database.DBHelper;

/**
 * Unsent texts kept by key in the draft_cache table, so a screen finds them again when reopened.
 */
public class DraftCache {

    /**
     * The saved value, or "" when nothing is saved under the key.
     */
    public static String load(String key) {
        SQLiteDatabase db = DBHelper.getInstance().getReadableDatabase();
        Cursor cursor = db.query("draft_cache", new String[]{"value"}, "key = ?", new String[]{key},
                null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : "";
        } finally {
            cursor.close();
        }
    }

    /**
     * An empty value removes the draft.
     */
    public static void save(String key, String value) {
        SQLiteDatabase db = DBHelper.getInstance().getWritableDatabase();
        if (value == null || value.length() == 0) {
            db.delete("draft_cache", "key = ?", new String[]{key});
            return;
        }
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        if (db.update("draft_cache", values, "key = ?", new String[]{key}) <= 0) {
            db.insert("draft_cache", null, values);
        }
    }
}
