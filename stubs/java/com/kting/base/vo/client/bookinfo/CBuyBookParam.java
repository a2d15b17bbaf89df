/*
 * Stand-in for the base value-object library (com.kting.base.vo.client), which can't be had:
 * only the members that the app calls. Gson maps JSON to these by field name.
 */
package com.kting.base.vo.client.bookinfo;

import com.kting.base.vo.client.base.CBaseParam;

public class CBuyBookParam extends CBaseParam {
	private static final long serialVersionUID = 1L;
	private int book_id;
	private int article_id;

	public void setBook_id(int book_id) {
		this.book_id = book_id;
	}

	public void setArticle_id(int article_id) {
		this.article_id = article_id;
	}
}
