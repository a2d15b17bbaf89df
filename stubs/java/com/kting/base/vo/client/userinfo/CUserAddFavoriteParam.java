/*
 * Stand-in for the base value-object library (com.kting.base.vo.client), which can't be had:
 * only the members that the app calls. Gson maps JSON to these by field name.
 */
package com.kting.base.vo.client.userinfo;

import com.kting.base.vo.client.base.CBaseParam;

public class CUserAddFavoriteParam extends CBaseParam {
	private static final long serialVersionUID = 1L;
	private int bid;
	private int type;
	private int status;

	public void setBid(int bid) {
		this.bid = bid;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
