// Stand-in for LitePal's table management: one SQLite database, a table per model class (named after
// the class, a column per field, "id" the row key) made when the class is first used.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.LitePal;
import org.litepal.annotation.Column;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Unlike LitePal, which reads the database name, version and mapped classes from litepal.xml and
 * upgrades tables when that version changes, this stub keeps one fixed database and makes each
 * table on first use. It only ever adds missing columns and never drops or retypes one.
 */
final class Tables {

    private static SQLiteOpenHelper helper;
    private static final Set<String> made = new HashSet<>();
    private static final Map<Class<?>, List<Field>> fieldCache = new HashMap<>();

    private Tables() {
    }

    static synchronized SQLiteDatabase db() {
        if (helper == null) {
            helper = new SQLiteOpenHelper(context(), "litepal.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    private static Context context() {
        Context context = LitePal.getContext();
        if (context != null) {
            return context;
        }
        // When LitePal holds no context, this stub falls back to the running application, found
        // through ActivityThread by reflection. LitePal itself needs LitePal.initialize or its
        // LitePalApplication and fails without one.
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("LitePal.initialize(Context) was not called", e);
        }
    }

    static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName();
    }

    static boolean isIdField(Field field) {
        return field.getName().equalsIgnoreCase("id") || field.getName().equalsIgnoreCase("_id");
    }

    /** The stored fields of a model: non-static, non-transient fields of a column type. */
    static synchronized List<Field> fields(Class<?> modelClass) {
        List<Field> fields = fieldCache.get(modelClass);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> c = modelClass; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    // Fields with no column type here, such as another model or a List of models,
                    // are skipped. The associations that LitePal maps to foreign keys and join
                    // tables are therefore neither stored nor read back.
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                            || columnType(field.getType()) == null) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            fieldCache.put(modelClass, fields);
        }
        return fields;
    }

    static Field idField(Class<?> modelClass) {
        for (Field field : fields(modelClass)) {
            if (isIdField(field)) {
                return field;
            }
        }
        return null;
    }

    private static String columnType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class || type == Date.class) {
            return "integer";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "real";
        }
        if (type == String.class || type == char.class || type == Character.class) {
            return "text";
        }
        return null;
    }

    static synchronized void ensureTable(Class<?> modelClass) {
        String table = tableName(modelClass);
        if (made.contains(table)) {
            return;
        }
        SQLiteDatabase db = db();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                .append(" (id integer primary key autoincrement");
        for (Field field : fields(modelClass)) {
            if (!isIdField(field)) {
                sql.append(", ").append(columnDefinition(field));
            }
        }
        sql.append(")");
        db.execSQL(sql.toString());
        Set<String> existing = new HashSet<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        try {
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(cursor.getColumnIndex("name")).toLowerCase());
            }
        } finally {
            cursor.close();
        }
        for (Field field : fields(modelClass)) {
            if (!isIdField(field) && !existing.contains(field.getName().toLowerCase())) {
                Column column = field.getAnnotation(Column.class);
                // SQLite adds no UNIQUE column to an existing table, nor NOT NULL without a default
                String definition = field.getName() + " " + columnType(field.getType());
                if (column != null && column.defaultValue().length() > 0) {
                    definition += " default " + quote(column.defaultValue());
                }
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + definition);
            }
        }
        made.add(table);
    }

    private static String columnDefinition(Field field) {
        StringBuilder sb = new StringBuilder(field.getName()).append(' ').append(columnType(field.getType()));
        Column column = field.getAnnotation(Column.class);
        if (column != null) {
            if (!column.nullable()) {
                sb.append(" not null");
            }
            if (column.unique()) {
                sb.append(" unique");
            }
            if (column.defaultValue().length() > 0) {
                sb.append(" default ").append(quote(column.defaultValue()));
            }
        }
        return sb.toString();
    }

    private static String quote(String value) {
        return "'" + value.replace("'", "''") + "'";
    }

    /** Column values of a model; null fields are left out for an insert (so column defaults apply). */
    static ContentValues values(Object model, boolean forInsert) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field field : fields(model.getClass())) {
            if (isIdField(field)) {
                continue;
            }
            Object value = field.get(model);
            String name = field.getName();
            if (value == null) {
                if (!forInsert) {
                    values.putNull(name);
                }
            } else if (value instanceof Boolean) {
                values.put(name, (Boolean) value ? 1 : 0);
            } else if (value instanceof Date) {
                values.put(name, ((Date) value).getTime());
            } else if (value instanceof Character) {
                values.put(name, value.toString());
            } else if (value instanceof Number) {
                Number number = (Number) value;
                if (value instanceof Float || value instanceof Double) {
                    values.put(name, number.doubleValue());
                } else {
                    values.put(name, number.longValue());
                }
            } else {
                values.put(name, value.toString());
            }
        }
        return values;
    }

    static void setId(Object model, long id) throws IllegalAccessException {
        Field idField = idField(model.getClass());
        if (idField != null) {
            setNumber(idField, model, id);
        }
    }

    private static void setNumber(Field field, Object model, long value) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (type == int.class || type == Integer.class) {
            field.set(model, (int) value);
        } else if (type == long.class || type == Long.class) {
            field.set(model, value);
        } else if (type == short.class || type == Short.class) {
            field.set(model, (short) value);
        } else if (type == byte.class || type == Byte.class) {
            field.set(model, (byte) value);
        } else if (type == String.class) {
            field.set(model, String.valueOf(value));
        }
    }

    /** Makes a model from the cursor's current row. */
    static <T> T read(Class<T> modelClass, Cursor cursor) throws Exception {
        Constructor<T> constructor = modelClass.getDeclaredConstructor();
        constructor.setAccessible(true);
        T model = constructor.newInstance();
        for (Field field : fields(modelClass)) {
            int index = cursor.getColumnIndex(isIdField(field) ? "id" : field.getName());
            if (index < 0 || cursor.isNull(index)) {
                continue;
            }
            Class<?> type = field.getType();
            if (type == boolean.class || type == Boolean.class) {
                field.set(model, cursor.getInt(index) != 0);
            } else if (type == Date.class) {
                field.set(model, new Date(cursor.getLong(index)));
            } else if (type == float.class || type == Float.class) {
                field.set(model, cursor.getFloat(index));
            } else if (type == double.class || type == Double.class) {
                field.set(model, cursor.getDouble(index));
            } else if (type == char.class || type == Character.class) {
                String s = cursor.getString(index);
                if (s.length() > 0) {
                    field.set(model, s.charAt(0));
                }
            } else if (type == String.class) {
                field.set(model, cursor.getString(index));
            } else {
                setNumber(field, model, cursor.getLong(index));
            }
        }
        if (model instanceof DataSupport) {
            ((DataSupport) model).baseObjId = cursor.getLong(cursor.getColumnIndex("id"));
        }
        return model;
    }

    static String[] args(String[] conditions) {
        if (conditions == null || conditions.length <= 1) {
            return null;
        }
        String[] args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return args;
    }

    static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }
}
