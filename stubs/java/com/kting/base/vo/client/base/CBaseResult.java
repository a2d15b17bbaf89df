/*
 * Stand-in for the base value-object library (com.kting.base.vo.client), which can't be had:
 * only the members that the app calls. Gson maps JSON to these by field name.
 */
package com.kting.base.vo.client.base;

import java.io.Serializable;

public class CBaseResult implements Serializable {
	private static final long serialVersionUID = 1L;
	private String statusCode;
	private String statusCodeInfo;
	private long systemTime;

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public String getStatusCodeInfo() {
		return statusCodeInfo;
	}

	public void setStatusCodeInfo(String statusCodeInfo) {
		this.statusCodeInfo = statusCodeInfo;
	}
}
