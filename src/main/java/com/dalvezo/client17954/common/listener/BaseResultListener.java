/*
 * Default IResultListener bound to a BaseActivity. Every callback except onStart dismisses the
 * activity's progress dialog, and some also tell the user what went wrong. Subclasses can override
 * single callbacks and keep the rest.
 */
package com.dalvezo.client17954.common.listener;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.dalvezo.client17954.common.activity.BaseActivity;
import com.dalvezo.client17954.common.controller.IResultListener;

public class BaseResultListener implements IResultListener {
	private BaseActivity baseActivity = null;

	public BaseResultListener(BaseActivity act) {
		this.baseActivity = act;
	}

	public void onStart() {
	}
	
	public void onSuccess(Object obj) {
		baseActivity.removeProgressDialog();
	}

	public void onFailure(String result) {
		baseActivity.removeProgressDialog();
	}
	
	public void onServerError(String result) {
		baseActivity.removeProgressDialog();
		// A server error shows a modal dialog carrying the server's message and one button that
		// closes it, rather than a toast.
		AlertDialog.Builder ab = new AlertDialog.Builder(baseActivity);
		ab.setMessage(result);
		ab.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						dialog.dismiss();
					}
				}).show();
	}

	/**
	 * Network, URL and user-invalid errors show a toast; plain failures and connection errors only
	 * dismiss the dialog.
	 */
	public void onNetError() {
		baseActivity.showToast("网络不给力");
		baseActivity.removeProgressDialog();
	}
	
	public void onUrlError() {
		baseActivity.showToast("访问地址url错误");
		baseActivity.removeProgressDialog();
	}
	
	public void onUserInvalid() {
		baseActivity.showToast("用户失效，重新登录");
		baseActivity.removeProgressDialog();
	}

	public void onConnectionError() {
		baseActivity.removeProgressDialog();
	}

}
