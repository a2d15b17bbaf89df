/*
 * Stand-in for the base value-object library (com.kting.base.vo.client), which can't be had:
 * only the members that the app calls. Gson maps JSON to these by field name.
 */
package com.kting.base.vo.client.base;

import java.io.Serializable;

public class CBaseParam implements Serializable {
	private static final long serialVersionUID = 1L;
	private CBaseInfo baseInfo;

	public CBaseInfo getBaseInfo() {
		return baseInfo;
	}

	public void setBaseInfo(CBaseInfo baseInfo) {
		this.baseInfo = baseInfo;
	}
}
