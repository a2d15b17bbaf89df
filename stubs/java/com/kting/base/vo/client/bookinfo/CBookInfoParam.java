/*
 * Stand-in for the base value-object library (com.kting.base.vo.client), which can't be had:
 * only the members that the app calls. Gson maps JSON to these by field name.
 */
package com.kting.base.vo.client.bookinfo;

import com.kting.base.vo.client.base.CBaseParam;

public class CBookInfoParam extends CBaseParam {
	private static final long serialVersionUID = 1L;
	private int book_id;
	private int entrance;
	private int special_id;

	public int getBook_id() {
		return book_id;
	}

	public void setBook_id(int book_id) {
		this.book_id = book_id;
	}

	public int getEntrance() {
		return entrance;
	}

	public void setEntrance(int entrance) {
		this.entrance = entrance;
	}

	public int getSpecial_id() {
		return special_id;
	}
}
