/*
 * Builds and tears down the local schema: a downloaded-books table, a per-section download table
 * and a table of URLs. createTables uses "if not exists", so running it on an existing database
 * changes nothing. dropTables drops every user table in one transaction, then deletes the
 * AppData.path directory on a background thread.
 */
package com.dalvezo.client17954.common.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalvezo.client17954.common.constant.AppData;
import com.dalvezo.client17954.uitl.UtilFileManage;

import java.io.File;

public class TableFactory {
	// 创建表
	public static final void createTables(SQLiteDatabase db) {
		// 下载列表
		db.execSQL("create table if not exists downloads_info(_id integer PRIMARY KEY AUTOINCREMENT, "
				+ "bookName string,bookId Integer,bookImageUrl string,status Integer,r_rank integer,completenum integer,uncompletenum integer,performer string,ctime long"
				+ ")");

		// 下载章节
		db.execSQL("create table if not exists download_info_sections(_id integer PRIMARY KEY AUTOINCREMENT, "
				+ "fileSize integer, downloadUrl string, completeSize integer,bookId Integer,sectionId integer,sectionName string,sectionIndex string,status Integer,playLength string, mp3name string,performer string,ctime string"
				+ ")");

		// 版本统计
		db.execSQL("create table if not exists tongji_info(_id integer PRIMARY KEY AUTOINCREMENT,"
				+ "url string"
				+ ")");
	}

	// 删除表
	public static final void dropTables(SQLiteDatabase db) {
		try {
			db.beginTransaction();
			Cursor cursor = db
					.rawQuery(
							"select name from sqlite_master where type='table' order by name",
							null);
			while (cursor.moveToNext()) {
				String name = cursor.getString(0);
				// Names with the sqlite_ prefix are SQLite's own tables, such as sqlite_sequence
				// used by AUTOINCREMENT, and cannot be dropped.
				if (name.startsWith("sqlite_"))
					continue;
				db.execSQL("DROP TABLE IF EXISTS " + name);
			}
			cursor.close();
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
		// The deletion is not awaited, so it may still be running when onUpgrade recreates the
		// tables.
		new Thread() {
			public void run() {
				UtilFileManage.delete(new File(AppData.path));
				super.run();
			}
		}.start();

	}
}
