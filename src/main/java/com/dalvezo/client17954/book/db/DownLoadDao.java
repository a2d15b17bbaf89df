/*
 * Keeps download records in SQLite. downloadInfos saves a book row and its chapter rows, and
 * getDownLoadingSectionById reads a book's chapters back. Each update method changes one column of
 * a chapter row. Chapter rows are matched by bookId and sectionId, and _id is used only to order
 * reads.
 */
package com.dalvezo.client17954.book.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalvezo.client17954.common.db.BaseDao;
import com.dalvezo.client17954.common.db.DBConnectManager;
import com.dalvezo.client17954.download.vo.CDownLoadParam;
import com.dalvezo.client17954.download.vo.DownloadArticleVO;
import com.dalvezo.client17954.download.vo.DownloadBookVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载记录: books in downloads_info, chapters in download_info_sections. Each call holds the
 * DBConnectManager lock, so another thread's closeDB waits for it.
 */
public class DownLoadDao extends BaseDao {

	/**
	 * 保存下载任务
	 * 
	 * @return 1 when the book's chapters are saved, 0 when one of them is saved already
	 */
	public int downloadInfos(CDownLoadParam p) {
		// The duplicate check and the inserts run under one lock. Two calls saving the same
		// chapter cannot both pass the check.
		synchronized (DBConnectManager.class) {
			SQLiteDatabase db = getDBWriter();
			// Checked before the transaction starts. One chapter already saved rejects the whole
			// list, so nothing is written. Example: for a list {7, 8} with 7 already saved, the
			// result is 0 and 8 is not saved either.
			for (DownloadArticleVO vo : p.getDownloadArticleList()) {
				if (exists(db, "download_info_sections", "bookId=? and sectionId=?", vo.getBookId(), vo.getSectionId())) {
					return 0;
				}
			}
			// The book row and the chapter rows go in together. An exception before
			// setTransactionSuccessful rolls all of them back.
			db.beginTransaction();
			try {
				DownloadBookVO book = p.getDownloadBookVO();
				// The book row is written only once per book. Later chapters of the same book add
				// chapter rows only, and the book row keeps its first values.
				if (!exists(db, "downloads_info", "bookId=?", book.getBook_id())) {
					ContentValues v = new ContentValues();
					v.put("bookName", book.getBook_name());
					v.put("bookId", book.getBook_id());
					v.put("bookImageUrl", book.getBook_imageurl());
					v.put("status", book.getStatus());
					v.put("r_rank", book.getR_rank());
					v.put("completenum", book.getCompletenum());
					v.put("uncompletenum", book.getUncompletenum());
					v.put("performer", book.getPerformer());
					v.put("ctime", book.getCtime());
					db.insert("downloads_info", null, v);
				}
				for (DownloadArticleVO vo : p.getDownloadArticleList()) {
					ContentValues v = new ContentValues();
					v.put("fileSize", vo.getFileSize());
					v.put("downloadUrl", vo.getDownloadUrl());
					v.put("completeSize", vo.getCompleteSize());
					v.put("bookId", vo.getBookId());
					v.put("sectionId", vo.getSectionId());
					v.put("sectionName", vo.getSectionName());
					v.put("sectionIndex", vo.getSectionIndex());
					v.put("status", vo.getStatus());
					v.put("playLength", vo.getPlayLength());
					v.put("mp3name", vo.getMp3name());
					v.put("performer", vo.getPerformer());
					v.put("ctime", vo.getCtime());
					db.insert("download_info_sections", null, v);
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
			return 1;
		}
	}

	/** 一本书已保存的章节 */
	public List<DownloadArticleVO> getDownLoadingSectionById(int bookId) {
		synchronized (DBConnectManager.class) {
			List<DownloadArticleVO> list = new ArrayList<DownloadArticleVO>();
			// Ordered by _id, so chapters come back in the order they were saved. A book with no
			// rows gives an empty list.
			Cursor c = getDBReader().query("download_info_sections", null, "bookId=?",
					new String[] { String.valueOf(bookId) }, null, null, "_id");
			while (c.moveToNext()) {
				DownloadArticleVO vo = new DownloadArticleVO();
				vo.setFileSize(c.getInt(c.getColumnIndex("fileSize")));
				vo.setDownloadUrl(c.getString(c.getColumnIndex("downloadUrl")));
				vo.setCompleteSize(c.getInt(c.getColumnIndex("completeSize")));
				vo.setBookId(c.getInt(c.getColumnIndex("bookId")));
				vo.setSectionId(c.getInt(c.getColumnIndex("sectionId")));
				vo.setSectionName(c.getString(c.getColumnIndex("sectionName")));
				vo.setSectionIndex(c.getString(c.getColumnIndex("sectionIndex")));
				vo.setStatus(c.getInt(c.getColumnIndex("status")));
				vo.setPlayLength(c.getString(c.getColumnIndex("playLength")));
				vo.setMp3name(c.getString(c.getColumnIndex("mp3name")));
				vo.setPerformer(c.getString(c.getColumnIndex("performer")));
				vo.setCtime(c.getString(c.getColumnIndex("ctime")));
				list.add(vo);
			}
			c.close();
			return list;
		}
	}

	/**
	 * Only completeSize is written; every other column of the row keeps its value.
	 */
	public void updateDownCompleteSize(DownloadArticleVO vo) {
		ContentValues v = new ContentValues();
		v.put("completeSize", vo.getCompleteSize());
		updateSection(vo, v);
	}

	public void updateDownFileSize(DownloadArticleVO vo) {
		ContentValues v = new ContentValues();
		v.put("fileSize", vo.getFileSize());
		updateSection(vo, v);
	}

	/** 更新章节的下载状态 */
	public void updateDownload(CDownLoadParam p) {
		// Writes only each chapter row's status; the book row in downloads_info is not changed.
		for (DownloadArticleVO vo : p.getDownloadArticleList()) {
			ContentValues v = new ContentValues();
			v.put("status", vo.getStatus());
			updateSection(vo, v);
		}
	}

	/**
	 * A match of no rows is not an error; the update simply changes nothing.
	 */
	private void updateSection(DownloadArticleVO vo, ContentValues v) {
		synchronized (DBConnectManager.class) {
			getDBWriter().update("download_info_sections", v, "bookId=? and sectionId=?",
					new String[] { String.valueOf(vo.getBookId()), String.valueOf(vo.getSectionId()) });
		}
	}

	/**
	 * Binds each int, in order, as a string to one '?' in where. Returns true when at least one
	 * row matches.
	 */
	private boolean exists(SQLiteDatabase db, String table, String where, int... values) {
		String[] args = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			args[i] = String.valueOf(values[i]);
		}
		Cursor c = db.query(table, new String[] { "_id" }, where, args, null, null, null);
		boolean found = c.moveToFirst();
		c.close();
		return found;
	}
}
