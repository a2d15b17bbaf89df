/*
 * Base for the app's screens. It keeps a static pointer to the most recently resumed instance, and
 * it offers a short toast and a progress dialog that is created lazily and then reused.
 */
package com.dalvezo.client17954.common.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.dalvezo.client17954.common.constant.MsgConstant;

/**
 * Base of the app's screens: the one in front is currActivity, and each can show a toast and a
 * progress dialog.
 */
public class BaseActivity extends Activity {
	public static BaseActivity currActivity;

	private ProgressDialog progressDialog;

	@Override
	protected void onResume() {
		super.onResume();
		// Set on every resume, so the field names the last screen to come forward.
		currActivity = this;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cleared only while the field still points here, so a late onPause cannot wipe out a
		// screen that resumed since.
		if (currActivity == this) {
			currActivity = null;
		}
	}

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void showProgressDialog(boolean cancelable) {
		// Built once and reused; only the cancelable flag changes between calls.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(MsgConstant.PLEASE_WAITING);
		}
		progressDialog.setCancelable(cancelable);
		progressDialog.show();
	}

	public void removeProgressDialog() {
		// Does nothing when no dialog was ever made or when it is already hidden.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
