/*
 * Result type that adds a download book record and its article list to the base result fields,
 * using plain getters and setters.
 */
package com.dalvezo.client17954.download.vo;

import com.kting.base.vo.client.base.CBaseResult;

import java.util.List;

public class CDownLoadResult extends CBaseResult {
	/**
	 * Fixes the serialized form so instances stay readable across builds of this class.
	 */
	private static final long serialVersionUID = 1053204661330919577L;

	private DownloadBookVO downloadBookVO;
	private List<DownloadArticleVO> downloadArticleList;

	public List<DownloadArticleVO> getDownloadArticleList() {
		return downloadArticleList;
	}

	public void setDownloadArticleList(
			List<DownloadArticleVO> downloadArticleList) {
		this.downloadArticleList = downloadArticleList;
	}

	public DownloadBookVO getDownloadBookVO() {
		return downloadBookVO;
	}

	public void setDownloadBookVO(DownloadBookVO downloadBookVO) {
		this.downloadBookVO = downloadBookVO;
	}

}
