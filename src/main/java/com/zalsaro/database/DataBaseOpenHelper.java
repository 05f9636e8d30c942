/*
 * Shares one SQLiteOpenHelper per database name through a static map, so getOrCreate with the same
 * name returns the same helper. The SQL passed in is run in order when the database file is first
 * created, and upgrades are handed to an optional listener. query, insert and delete look the
 * helper up by its own name and lock on it, so these calls on one database run one at a time.
 */
package com.zalsaro.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataBaseOpenHelper extends SQLiteOpenHelper {
	private static Map<String, DataBaseOpenHelper> helpers = new HashMap<String, DataBaseOpenHelper>();

	private String databaseName;
	private List<String> sqlCommands;

	public interface OnSqliteUpdateListener {
		public void onSqliteUpdate(SQLiteDatabase db, int oldVersion, int newVersion);
	}

	private OnSqliteUpdateListener listener;

	public void setOnSqliteUpdateListener(OnSqliteUpdateListener listener) {
		this.listener = listener;
	}

	private DataBaseOpenHelper(Context context, String name, int version, List<String> sqlCommands) {
		super(context, name, null, version);
		this.databaseName = name;
		// The list is copied, so later changes to the caller's list don't alter what onCreate
		// runs.
		this.sqlCommands = new ArrayList<String>();
		this.sqlCommands.addAll(sqlCommands);
	}

	/**
	 * Only the first call for a name uses version and sqlCommands; later calls get the stored
	 * helper and their arguments are ignored.
	 */
	public static DataBaseOpenHelper getOrCreate(Context context, String name, int version, List<String> sqlCommands) {
		DataBaseOpenHelper helper = helpers.get(name);
		if (helper == null) {
			helper = new DataBaseOpenHelper(context, name, version, sqlCommands);
		}
		helpers.put(name, helper);
		return helper;
	}

	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy) {
		DataBaseOpenHelper helper = helpers.get(databaseName);
		// The lock covers only opening the database and issuing the query; the returned cursor is
		// read after the lock is released.
		synchronized (helper) {
			SQLiteDatabase db = helper.getReadableDatabase();
			return db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
		}
	}

	public void insert(String table, ContentValues values) {
		DataBaseOpenHelper helper = helpers.get(databaseName);
		synchronized (helper) {
			SQLiteDatabase db = helper.getWritableDatabase();
			db.insert(table, null, values);
		}
	}

	public void delete(String table, String whereClause, String[] whereArgs) {
		DataBaseOpenHelper helper = helpers.get(databaseName);
		synchronized (helper) {
			SQLiteDatabase db = helper.getWritableDatabase();
			db.delete(table, whereClause, whereArgs);
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (String string : sqlCommands) {
			db.execSQL(string);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// With no listener set, an upgrade only bumps the version number and leaves the schema
		// unchanged.
		if (listener != null) {
			listener.onSqliteUpdate(db, oldVersion, newVersion);
		}
	}

}
