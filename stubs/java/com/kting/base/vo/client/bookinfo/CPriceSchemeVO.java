/*
 * Stand-in for the base value-object library (com.kting.base.vo.client), which can't be had:
 * only the members that the app calls. Gson maps JSON to these by field name.
 */
package com.kting.base.vo.client.bookinfo;

import java.io.Serializable;

public class CPriceSchemeVO implements Serializable {
	private static final long serialVersionUID = 1L;
	private String kubitype;
	private int kubi;
	private int kubi_article;

	public String getKubitype() {
		return kubitype;
	}

	public int getKubi() {
		return kubi;
	}

	public int getKubi_article() {
		return kubi_article;
	}
}
