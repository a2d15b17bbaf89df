/*
 * Base for data-access classes; each method delegates to the static connections in
 * DBConnectManager, so closeDB affects every DAO.
 */
package com.dalvezo.client17954.common.db;

import android.database.sqlite.SQLiteDatabase;

public class BaseDao {

	public BaseDao(){}
	
	public SQLiteDatabase getDBWriter() {
		return DBConnectManager.getDBWriter();
	}

	public SQLiteDatabase getDBReader() {
		return DBConnectManager.getDBReader();
	}

	public void closeDB() {
		DBConnectManager.closeDB();
	}
}
