/*
 * Stand-in for the base value-object library (com.kting.base.vo.client), which can't be had:
 * only the members that the app calls. Gson maps JSON to these by field name.
 */
package com.kting.base.vo.client.base;

import java.io.Serializable;

public class CBaseInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String imei;
	private String changshang;
	private String version;
	private String model;
	private int imageWidth;
	private int imageHeight;
	private String client;
	private String source;
	private String qudao;
	private String product;
	private String packageName;
	private int user_id;

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setChangshang(String changshang) {
		this.changshang = changshang;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setImageWidth(int imageWidth) {
		this.imageWidth = imageWidth;
	}

	public void setImageHeight(int imageHeight) {
		this.imageHeight = imageHeight;
	}

	public void setClient(String client) {
		this.client = client;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setQudao(String qudao) {
		this.qudao = qudao;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
}
