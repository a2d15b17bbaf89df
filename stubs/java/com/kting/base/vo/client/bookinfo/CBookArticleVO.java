/*
 * Stand-in for the base value-object library (com.kting.base.vo.client), which can't be had:
 * only the members that the app calls. Gson maps JSON to these by field name.
 */
package com.kting.base.vo.client.bookinfo;

import java.io.Serializable;

public class CBookArticleVO implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String section_title;
	private int buy_status;
	private String mp3_url;

	public int getId() {
		return id;
	}

	public String getSection_title() {
		return section_title;
	}

	public int getBuy_status() {
		return buy_status;
	}

	public String getMp3_url() {
		return mp3_url;
	}
}
