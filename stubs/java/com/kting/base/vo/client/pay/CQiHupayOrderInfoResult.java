/*
 * Stand-in for the base value-object library (com.kting.base.vo.client), which can't be had:
 * only the members that the app calls. Gson maps JSON to these by field name.
 */
package com.kting.base.vo.client.pay;

import com.kting.base.vo.client.base.CBaseResult;

public class CQiHupayOrderInfoResult extends CBaseResult {
	private static final long serialVersionUID = 1L;
	private String token;
	private String seckey;

	public String getToken() {
		return token;
	}

	public String getSeckey() {
		return seckey;
	}
}
