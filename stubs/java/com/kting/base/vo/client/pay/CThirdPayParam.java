/*
 * Stand-in for the base value-object library (com.kting.base.vo.client), which can't be had:
 * only the members that the app calls. Gson maps JSON to these by field name.
 */
package com.kting.base.vo.client.pay;

import com.kting.base.vo.client.base.CBaseParam;

public class CThirdPayParam extends CBaseParam {
	private static final long serialVersionUID = 1L;
	private int recharge_product_id;

	public void setRecharge_product_id(int recharge_product_id) {
		this.recharge_product_id = recharge_product_id;
	}
}
