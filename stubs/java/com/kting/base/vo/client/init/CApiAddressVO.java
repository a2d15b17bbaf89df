/*
 * Stand-in for the base value-object library (com.kting.base.vo.client), which can't be had:
 * only the members that the app calls. Gson maps JSON to these by field name.
 */
package com.kting.base.vo.client.init;

import java.io.Serializable;

public class CApiAddressVO implements Serializable {
	private static final long serialVersionUID = 1L;
	private String title;
	private String path;

	public String getTitle() {
		return title;
	}

	public String getPath() {
		return path;
	}
}
