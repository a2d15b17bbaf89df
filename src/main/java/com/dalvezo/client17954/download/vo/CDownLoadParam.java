/*
 * Request parameter that adds a download book record and its article list to the base parameter
 * fields, with plain getters and setters.
 */
package com.dalvezo.client17954.download.vo;

import com.kting.base.vo.client.base.CBaseParam;

import java.util.List;

public class CDownLoadParam extends CBaseParam	{

	/**
	 * Fixes the serialized form so instances stay readable across builds of this class.
	 */
	private static final long serialVersionUID = 485948832488632673L;
	
	private DownloadBookVO downloadBookVO;
	private List<DownloadArticleVO> downloadArticleList;
	public DownloadBookVO getDownloadBookVO() {
		return downloadBookVO;
	}
	public void setDownloadBookVO(DownloadBookVO downloadBookVO) {
		this.downloadBookVO = downloadBookVO;
	}
	public List<DownloadArticleVO> getDownloadArticleList() {
		return downloadArticleList;
	}
	public void setDownloadArticleList(List<DownloadArticleVO> downloadArticleList) {
		this.downloadArticleList = downloadArticleList;
	}
	
	
}
