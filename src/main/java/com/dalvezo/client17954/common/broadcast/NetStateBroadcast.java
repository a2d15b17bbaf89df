/*
 * Checks the network on each broadcast it receives and, when AppUtil reports none, tells the user
 * the connection is lost ("network disconnected, please check the network"). The message appears
 * as a dialog with an OK button over BaseActivity.currActivity when that is set, and otherwise as
 * a short toast.
 */
package com.dalvezo.client17954.common.broadcast;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.dalvezo.client17954.common.activity.BaseActivity;
import com.dalvezo.client17954.uitl.AppUtil;

public class NetStateBroadcast extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		boolean flag = AppUtil.isNetworkAvailable(context);
		if (!flag) {
			// Any exception while building or showing the dialog or toast is printed and
			// swallowed, so onReceive does not throw.
			try {
				if (BaseActivity.currActivity!=null){
					AlertDialog.Builder ab = new AlertDialog.Builder(BaseActivity.currActivity );
					ab.setMessage("网络连接断开，请检查网络");
					ab.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
				}else {
					Toast.makeText(context, "网络连接断开，请检查网络", Toast.LENGTH_SHORT).show();
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
