/*
 * Holds a downloaded book's record: its name, image address, performer, id, article list, several
 * integer counters, a long time value and a rank. It implements both Parcelable and Serializable
 * so it can be passed between components. Every accessor reads or writes one field directly with
 * no checks, and describeContents reports no special contents.
 */
package com.dalvezo.client17954.download.vo;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * Silences Android lint's check for a CREATOR field on this Parcelable class.
 */
@SuppressLint("ParcelCreator")
public class DownloadBookVO implements Parcelable, Serializable {

	private List<DownloadArticleVO> articleList;

	private String book_name;

	private String book_imageurl;

	private String performer;

	private int book_id;

	private int status;

	private int completenum;

	private int uncompletenum;

	private long ctime;

	private int r_rank;

	/**
	 * Returns the stored list reference itself, so any change the caller makes also changes this
	 * record.
	 */
	public List<DownloadArticleVO> getArticleList() {
		return articleList;
	}

	public void setArticleList(List<DownloadArticleVO> articleList) {
		this.articleList = articleList;
	}

	public String getBook_name() {
		return book_name;
	}

	public void setBook_name(String book_name) {
		this.book_name = book_name;
	}

	public String getBook_imageurl() {
		return book_imageurl;
	}

	public void setBook_imageurl(String book_imageurl) {
		this.book_imageurl = book_imageurl;
	}

	public String getPerformer() {
		return performer;
	}

	public void setPerformer(String performer) {
		this.performer = performer;
	}

	public int getBook_id() {
		return book_id;
	}

	public void setBook_id(int book_id) {
		this.book_id = book_id;
	}

	@Override
	public int describeContents() {

		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getCompletenum() {
		return completenum;
	}

	public void setCompletenum(int completenum) {
		this.completenum = completenum;
	}

	public int getUncompletenum() {
		return uncompletenum;
	}

	public void setUncompletenum(int uncompletenum) {
		this.uncompletenum = uncompletenum;
	}

	public long getCtime() {
		return ctime;
	}

	public void setCtime(long ctime) {
		this.ctime = ctime;
	}

	public int getR_rank() {
		return r_rank;
	}

	public void setR_rank(int r_rank) {
		this.r_rank = r_rank;
	}

}
