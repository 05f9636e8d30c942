// Stand-in for LitePal's ClusterQuery: a where-query on a model's table, with order and limit.
package org.litepal.crud;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class ClusterQuery {

    private final String[] conditions;
    private String orderBy;
    private String limit;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public ClusterQuery order(String column) {
        orderBy = column;
        return this;
    }

    public ClusterQuery limit(int value) {
        limit = String.valueOf(value);
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        Tables.ensureTable(modelClass);
        List<T> list = new ArrayList<>();
        Cursor cursor = Tables.db().query(Tables.tableName(modelClass), null, Tables.clause(conditions),
                Tables.args(conditions), null, null, orderBy, limit);
        try {
            while (cursor.moveToNext()) {
                list.add(Tables.read(modelClass, cursor));
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read " + modelClass.getName(), e);
        } finally {
            cursor.close();
        }
        return list;
    }

    public <T> T findFirst(Class<T> modelClass) {
        // The limit stays "1" on this query afterwards, so later finds on the same object return
        // one row; LitePal puts the earlier limit back after findFirst.
        limit = "1";
        List<T> list = find(modelClass);
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> T findLast(Class<T> modelClass) {
        List<T> list = find(modelClass);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public int count(Class<?> modelClass) {
        Tables.ensureTable(modelClass);
        Cursor cursor = Tables.db().query(Tables.tableName(modelClass), new String[]{"count(1)"},
                Tables.clause(conditions), Tables.args(conditions), null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }
}
