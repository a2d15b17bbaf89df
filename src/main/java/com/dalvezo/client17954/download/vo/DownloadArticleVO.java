/*
 * Plain serialisable record of one chapter download. It is passed between the chapter list, the
 * database layer and DownService, including inside intent extras.
 */
package com.dalvezo.client17954.download.vo;

import java.io.Serializable;

/**
 * One chapter's download record, a row of table download_info_sections.
 */
public class DownloadArticleVO implements Serializable {

	/**
	 * A fixed id means that a serialised copy deserialises only into a class with the same id.
	 * Changing it breaks reading earlier serialised forms.
	 */
	private static final long serialVersionUID = 2906371842167415307L;

	/**
	 * Byte total taken from the server's content length. HttpURLConnection gives -1 when the
	 * server sends none.
	 */
	private int fileSize;
	private String downloadUrl;
	/**
	 * Bytes written so far. DownService updates it about once a second and once more at the end.
	 */
	private int completeSize;
	private int bookId;
	private int sectionId;
	private String sectionName;
	/**
	 * The list position at the time the download was saved, kept as a string.
	 */
	private String sectionIndex;
	/**
	 * Compared against StatusConstant's DOWNLOAD* values.
	 */
	private int status;
	private String playLength;
	/**
	 * File name inside AppData.path followed by the book id folder.
	 */
	private String mp3name;
	private String performer;
	/**
	 * Creation time in milliseconds, stored as a string.
	 */
	private String ctime;

	public int getFileSize() {
		return fileSize;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public int getCompleteSize() {
		return completeSize;
	}

	public void setCompleteSize(int completeSize) {
		this.completeSize = completeSize;
	}

	public int getBookId() {
		return bookId;
	}

	public void setBookId(int bookId) {
		this.bookId = bookId;
	}

	public int getSectionId() {
		return sectionId;
	}

	public void setSectionId(int sectionId) {
		this.sectionId = sectionId;
	}

	public String getSectionName() {
		return sectionName;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	public String getSectionIndex() {
		return sectionIndex;
	}

	public void setSectionIndex(String sectionIndex) {
		this.sectionIndex = sectionIndex;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getPlayLength() {
		return playLength;
	}

	public void setPlayLength(String playLength) {
		this.playLength = playLength;
	}

	public String getMp3name() {
		return mp3name;
	}

	public void setMp3name(String mp3name) {
		this.mp3name = mp3name;
	}

	public String getPerformer() {
		return performer;
	}

	public void setPerformer(String performer) {
		this.performer = performer;
	}

	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}
}
