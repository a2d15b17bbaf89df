/*
 * SQLite open helper for the database file DB_NAME at schema version DB_VERSION; table creation
 * and teardown are handed to TableFactory.
 */
package com.dalvezo.client17954.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

	private static final int DB_VERSION = 9;
	private static final String DB_NAME = "kting2.db";

	public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	public DBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		TableFactory.createTables(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade does not migrate: all existing tables and their rows are discarded and the
		// current schema is created empty.
		if (newVersion > oldVersion) {
			TableFactory.dropTables(db);
			TableFactory.createTables(db);
		}
	}
}
