/*
 * Holds one lazily created DBHelper and one cached writable and one cached readable SQLiteDatabase
 * as static state shared by the whole process. initDBConnector must run before the first getter,
 * because getDBHelper builds the helper from the stored Context. The getters and closeDB are
 * synchronized on the class, and closeDB closes and clears all three so that the next getter
 * reopens them.
 */
package com.dalvezo.client17954.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DBConnectManager {
	private static Context mContext = null;
	private static DBHelper mDBHelper = null;
	private static SQLiteDatabase mDBWriter = null;
	private static SQLiteDatabase mDBReader = null;
	
	public static void initDBConnector(Context context) {
		mContext = context;
	}
	
	public static synchronized SQLiteDatabase getDBWriter() {
		if (mDBWriter == null) {
			mDBWriter = getDBHelper().getWritableDatabase();
		}
		return mDBWriter;
	}
	
	public static synchronized SQLiteDatabase getDBReader() {
		if (mDBReader == null) {
			mDBReader = getDBHelper().getReadableDatabase();
		}
		return mDBReader;
	}
	
	public static synchronized DBHelper getDBHelper(){
		if (mDBHelper == null){
			mDBHelper = new DBHelper(mContext);
		}
		return mDBHelper;
	}

	public static synchronized void closeDB() {
		if (mDBWriter != null){
			mDBWriter.close();
		}
		mDBWriter = null;
		
		if (mDBReader != null){
			mDBReader.close();
		}
		mDBReader = null;
		
		if (mDBHelper != null){
			mDBHelper.close();
		}
		mDBHelper = null;
	}
}
