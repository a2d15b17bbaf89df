package com.dalvezo.client17954.common.callback;

/**
 * 
 * @Package :com.dalvezo.client17954.common.callback
 * @Description  弹出购买对话框回调接口 
 */
public interface BuyDialogCallBack {
	/**
	 * 用户点击支付
	 */
	public void onPaymendCallBack();
	
	/**
	 * 用户整本购买回调接口
	 */
	public void onBookBuyCallBack();
	
	/**
	 * 用户选集购买回调接口
	 */
	public void onSectionBuyCallBack();
}
