// Stand-in for LitePal's DataSupport: base of the model classes, each saved as a row of its own
// SQLite table (see Tables); save, saveOrUpdate, where-queries, raw SQL, updateAll, deleteAll, saveAll.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.List;

public abstract class DataSupport {

    private static final String TAG = "LitePal";

    /** The row id once the model is saved or was read from the table; 0 before. */
    transient long baseObjId;

    protected long getBaseObjId() {
        return baseObjId;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    /** Inserts the model, or updates its row when it is already saved. */
    public synchronized boolean save() {
        try {
            Tables.ensureTable(getClass());
            store(Tables.db());
            return true;
        } catch (Exception e) {
            Log.e(TAG, "save failed", e);
            return false;
        }
    }

    void store(SQLiteDatabase db) throws IllegalAccessException {
        String table = Tables.tableName(getClass());
        if (baseObjId > 0) {
            db.update(table, Tables.values(this, false), "id = ?", new String[]{String.valueOf(baseObjId)});
        } else {
            long id = db.insertOrThrow(table, null, Tables.values(this, true));
            baseObjId = id;
            Tables.setId(this, id);
        }
    }

    /** Updates every row matching the conditions with this model's values, or saves it when none match. */
    public synchronized boolean saveOrUpdate(String... conditions) {
        if (conditions == null || conditions.length == 0) {
            return save();
        }
        List<? extends DataSupport> rows = where(conditions).find(getClass());
        if (rows.isEmpty()) {
            return save();
        }
        SQLiteDatabase db = Tables.db();
        db.beginTransaction();
        try {
            for (DataSupport row : rows) {
                baseObjId = row.baseObjId;
                Tables.setId(this, baseObjId);
                store(db);
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            Log.e(TAG, "saveOrUpdate failed", e);
            return false;
        } finally {
            db.endTransaction();
        }
    }

    /** Puts the field of that column back to its type's default value (0, false or null). */
    public void setToDefault(String column) {
        for (Field field : Tables.fields(getClass())) {
            if (field.getName().equalsIgnoreCase(column)) {
                try {
                    Class<?> type = field.getType();
                    if (type == boolean.class) {
                        field.setBoolean(this, false);
                    } else if (type == char.class) {
                        field.setChar(this, '\0');
                    } else if (type == byte.class) {
                        field.setByte(this, (byte) 0);
                    } else if (type == short.class) {
                        field.setShort(this, (short) 0);
                    } else if (type == int.class) {
                        field.setInt(this, 0);
                    } else if (type == long.class) {
                        field.setLong(this, 0L);
                    } else if (type == float.class) {
                        field.setFloat(this, 0f);
                    } else if (type == double.class) {
                        field.setDouble(this, 0d);
                    } else {
                        field.set(this, null);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "setToDefault failed", e);
                }
            }
        }
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    /** Runs a raw query: sql[0] is the statement, the rest its arguments. */
    public static Cursor findBySQL(String... sql) {
        try {
            return Tables.db().rawQuery(sql[0], Tables.args(sql));
        } catch (SQLiteException e) {
            // tables are made when their model is first used; a table not made yet holds no rows
            if (e.getMessage() != null && e.getMessage().contains("no such table")) {
                return new MatrixCursor(new String[0]);
            }
            throw e;
        }
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        Tables.ensureTable(modelClass);
        return Tables.db().update(Tables.tableName(modelClass), values, Tables.clause(conditions), Tables.args(conditions));
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        Tables.ensureTable(modelClass);
        return Tables.db().delete(Tables.tableName(modelClass), Tables.clause(conditions), Tables.args(conditions));
    }

    /** Saves every model of the collection in one transaction. */
    public static synchronized <T extends DataSupport> void saveAll(Collection<T> collection) {
        if (collection == null || collection.isEmpty()) {
            return;
        }
        SQLiteDatabase db = Tables.db();
        db.beginTransaction();
        try {
            for (T model : collection) {
                Tables.ensureTable(model.getClass());
                model.store(db);
            }
            db.setTransactionSuccessful();
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            db.endTransaction();
        }
    }
}
