/*
 * Stand-in for the base value-object library (com.kting.base.vo.client), which can't be had:
 * only the members that the app calls. Gson maps JSON to these by field name.
 */
package com.kting.base.vo.client.userinfo;

import com.kting.base.vo.client.base.CBaseParam;

public class CUserLoginParam extends CBaseParam {
	private static final long serialVersionUID = 1L;
	private String username;
	private String password;

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
