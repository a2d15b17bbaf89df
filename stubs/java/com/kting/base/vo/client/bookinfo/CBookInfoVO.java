/*
 * Stand-in for the base value-object library (com.kting.base.vo.client), which can't be had:
 * only the members that the app calls. Gson maps JSON to these by field name.
 */
package com.kting.base.vo.client.bookinfo;

import java.io.Serializable;
import java.util.List;

public class CBookInfoVO implements Serializable {
	private static final long serialVersionUID = 1L;
	private String book_img;
	private String book_name;
	private String anchor;
	private String book_author;
	private List<String> channelTagList;
	private List<String> contentTagList;
	private String book_outline;
	private String book_status_str;
	private CPriceSchemeVO priceSchemeVO;
	private String public_time;
	private List<CBookArticleVO> bookArticleVOList;

	public String getBook_img() {
		return book_img;
	}

	public String getBook_name() {
		return book_name;
	}

	public String getAnchor() {
		return anchor;
	}

	public String getBook_author() {
		return book_author;
	}

	public List<String> getChannelTagList() {
		return channelTagList;
	}

	public List<String> getContentTagList() {
		return contentTagList;
	}

	public String getBook_outline() {
		return book_outline;
	}

	public String getBook_status_str() {
		return book_status_str;
	}

	public CPriceSchemeVO getPriceSchemeVO() {
		return priceSchemeVO;
	}

	public String getPublic_time() {
		return public_time;
	}

	public List<CBookArticleVO> getBookArticleVOList() {
		return bookArticleVOList;
	}
}
