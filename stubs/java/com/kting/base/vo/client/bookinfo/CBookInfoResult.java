/*
 * Stand-in for the base value-object library (com.kting.base.vo.client), which can't be had:
 * only the members that the app calls. Gson maps JSON to these by field name.
 */
package com.kting.base.vo.client.bookinfo;

import com.kting.base.vo.client.base.CBaseResult;

public class CBookInfoResult extends CBaseResult {
	private static final long serialVersionUID = 1L;
	private CBookInfoVO bookInfo;

	public CBookInfoVO getBookInfo() {
		return bookInfo;
	}
}
