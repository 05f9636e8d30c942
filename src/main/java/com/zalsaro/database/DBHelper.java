/*
 * Opens the app database zalsaro.db through one lazily built shared helper. A fresh install runs
 * onCreate, which creates the json_cache, draft_cache, push_cache and search_history tables, while
 * a database at version 1 gets only push_cache on upgrade.
 */
package com.zalsaro.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalsaro.HSApplication;

public class DBHelper extends SQLiteOpenHelper {

	public static DBHelper instance = null;

	public static final int DB_VERSION = 2;
	public static final String DB_NAME = "zalsaro.db";

	public DBHelper(Context c) {
		super(c, DB_NAME, null, DB_VERSION);
	}

	/**
	 * Synchronized so that concurrent first calls build a single helper, always from the
	 * application context rather than a caller's context.
	 */
	public static synchronized DBHelper getInstance() {
		if (instance == null) {
			instance = new DBHelper(HSApplication.getAppContext());
		}
		return instance;
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		createTables(db);
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Each step is keyed to the version it arrived in: going from 1 to 2 creates push_cache,
		// while a database already at 2 skips it.
		if (oldVersion < 2) {
			createPushCacheTable(db);
		}
	}
	/**
	 * 创建表
	 */
	private void createTables(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE json_cache (_id INTEGER PRIMARY KEY, key TEXT NOT NULL, data TEXT NOT NULL, "
				+ "add_time INTEGER DEFAULT 0," + "cache_span INTEGER DEFAULT 0);");

		db.execSQL("CREATE TABLE draft_cache (_id INTEGER PRIMARY KEY, key TEXT NOT NULL, value TEXT NOT NULL);");
		createPushCacheTable(db);
		createSearchHistoryTable(db);
	}

	//搜索历史表
	private void createSearchHistoryTable(SQLiteDatabase db) {
		db.execSQL("create table search_history (_id integer primary key, type text not null, value text not null);");
	}
	//通知表
	private void createPushCacheTable(SQLiteDatabase db) {

		db.execSQL("CREATE TABLE push_cache (_id INTEGER PRIMARY KEY, _user_id TEXT NOT NULL, title TEXT NOT NULL, content TEXT NOT NULL, custom_content TEXT NOT NULL, date TEXT NOT NULL);");
	}
}
