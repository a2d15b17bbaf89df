/*
 * Starts a payment with the token and seckey from the launching intent. If the payment package is
 * installed, it is launched directly, and this activity stays only to catch the result broadcast.
 * Otherwise an APK is copied from assets, or downloaded by DemoApkDownload if none is bundled, and
 * the user is asked to install it. The result receiver is registered in onCreate before anything
 * starts.
 */
package com.dalvezo.client17954.pay.qihoo.download;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.List;

public class StartPayActivity extends Activity{

	private static final String MER_CODE = "MERCHANT_CODE_PLACEHOLDER";
	private static final String TAG = "StartPayActivity";
	// 支付结果回调接收器
	private ResultReceiver mResultReceiver;
	// 在线安装时进度条显示
	private ProgressDialog mOnlineInstallDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle bundle = getIntent().getExtras();
		String token = bundle.getString("token");
		String seckey = bundle.getString("seckey");
		
		// Registering before startApp means the receiver is already listening when the payment app
		// sends its result.
		registResultReceiver(token);
		startApp(token, seckey);
	}

	private void startApp(String token,String seckey) {
		String action = getPayAction();
		if (TextUtils.isEmpty(action)) {
			// 表示未安装支付环境,需要安装
			DemoConfig.APKPATH = getCacheDir().getAbsolutePath() + DemoConfig.FILE_TEMP_APK;
			try {
				// 尝试加载assets中apk并尝试安装
				copyApkFromAssets(DemoConfig.FILE_APK_ASSET);
				Log.d(TAG, "assets中有捆绑支付Apk可以使用");
				showInstallConfirmDialog(this);
			} catch (IOException e) {
				// 表示assets中无绑定apk,需要联网下载
				Log.d(TAG, "assets中无捆绑支付Apk可以使用，需要联网下载安装支付Apk");
				// The progress dialog stays up until DownloadApkHandler receives any message from
				// the download thread.
				showOnlineInstallDialog();
				new DemoApkDownload(this, new DownloadApkHandler(this)).checkUpdate(MER_CODE);
			}
		} else {
			// 表示有集成支付,直接启动
			Intent intent = new Intent(action);
			intent.setPackage("com.qihoo360pp.qihoopay");
			intent.putExtra("token", token);
			intent.putExtra("seckey", seckey);
			intent.putExtra("pkg", getPackageName());
			
			// 当前activity留下接收支付结果, 收到后关闭
			startActivity(intent);
		}
	}
	
	//检测本地是否安装支付Apk
	private String getPayAction() {
		// Scans every installed package. A case-insensitive name match yields the fixed pay
		// action; no match yields null, which startApp treats as not installed.
		List<PackageInfo> pkgList = getPackageManager().getInstalledPackages(0);
		String action = null;
		for (PackageInfo info : pkgList) {
			if (info.packageName.equalsIgnoreCase("com.qihoo360pp.qihoopay")) {
				action = "com.qihoopay.pay";
				break;
			}
		}
		return action;
	}
	
	/*
	 * 从assets加载 apk
	 */
	private void copyApkFromAssets(String fileName) throws IOException {
		// open throws IOException when the asset is absent, and startApp takes that as the signal
		// to download instead. The copy runs in 1024-byte chunks until read returns no more bytes.
		InputStream is = this.getAssets().open(fileName);
		File file = new File(DemoConfig.APKPATH);
		file.createNewFile();
		FileOutputStream fos = new FileOutputStream(file);
		byte[] temp = new byte[1024];
		int count = 0;
		while ((count = is.read(temp)) > 0) {
			fos.write(temp, 0, count);
		}
		fos.close();
		is.close();
	}
	
	// 本地安装支付插件
	private void showInstallConfirmDialog(Context context) {
		AlertDialog.Builder installDialog = new AlertDialog.Builder(context);

		installDialog.setTitle("提示");
		installDialog.setMessage("为了保证您的资金安全，请您安装360安全支付");

		installDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				DemoUtil.chmod("644", DemoConfig.APKPATH);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
				intent.setDataAndType(Uri.parse("file://" + DemoConfig.APKPATH),
						"application/vnd.android.package-archive");
				context.startActivity(intent);

				finish();
			}
		});

		installDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});

		installDialog.show();
	}
	
	// 在线安装进度显示
	private void showOnlineInstallDialog() {
		// The dialog is built once and reused, and setCancelable(false) stops the user from
		// dismissing it during the download.
		if (mOnlineInstallDialog == null) {
			mOnlineInstallDialog = new ProgressDialog(this);
			mOnlineInstallDialog.setTitle("检查更新");
			mOnlineInstallDialog.setMessage("正在加载...请稍后....");
			mOnlineInstallDialog.setIndeterminate(true);
			mOnlineInstallDialog.setCancelable(false);
		}
		mOnlineInstallDialog.show();
	}

	private void closeOnlineInstallDialog() {
		if(mOnlineInstallDialog != null){
			mOnlineInstallDialog.dismiss();
		}
	}
	
	private void registResultReceiver(String token) {
		// The action is prefixed with the token, so this receiver only gets broadcasts tagged for
		// this payment.
		IntentFilter filter = new IntentFilter(token + "com.qihoopay.result");
		
		mResultReceiver = new ResultReceiver();
		registerReceiver(mResultReceiver, filter);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		unregistResultReceiver();
	}
	
	private void unregistResultReceiver() {
		if(mResultReceiver != null){
			unregisterReceiver(mResultReceiver);
		}
	}
	
	//支付结果回调接收
	private class ResultReceiver extends BroadcastReceiver {
		private static final String PAY_STATE = "pay_state";
		private static final int CODE_SUCCESS = 100;
		private static final int CODE_FAILED = 200;

		@Override
		public void onReceive(Context context, Intent intent) {
			// getInt returns 0 when "pay_state" is missing, which lands in the unknown branch.
			// Every outcome ends by finishing the activity.
			int payState = intent.getExtras().getInt(PAY_STATE);

			if(payState == CODE_SUCCESS){
				//支付成功
				Toast.makeText(StartPayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
			}else if(payState == CODE_FAILED){
				Toast.makeText(StartPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(StartPayActivity.this, "未知情况", Toast.LENGTH_SHORT).show();
			}
			finish();

		}
	}
	
	//下载Apk并校验是否需要安装
	public static class DownloadApkHandler extends Handler {
		/**
		 * Held weakly so a pending message does not keep a destroyed activity alive; messages that
		 * arrive after it is collected are dropped.
		 */
		private WeakReference<StartPayActivity> mActReference;

		/**
		 * Built in startApp on the main thread, so messages from the download thread are handled
		 * on the main thread, where dialogs and toasts can be shown.
		 */
		public DownloadApkHandler(StartPayActivity activity) {
			mActReference = new WeakReference<StartPayActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {

			StartPayActivity activity = mActReference.get();
			if (activity == null) {
				return;
			}
			int what = msg.what;

			// The progress dialog is closed for every message code, including codes not handled
			// below.
			activity.closeOnlineInstallDialog();
			if (what == DemoMsgFlag.INSTALL) {
				activity.showInstallConfirmDialog(activity);
			} else if (what == DemoMsgFlag.NONEED_APK) {
				Toast.makeText(activity, "下载的版本过低", Toast.LENGTH_SHORT).show();
			} else if (what == DemoMsgFlag.NOUPDATE) {
				Toast.makeText(activity, "已经是最新的版本了", Toast.LENGTH_SHORT).show();
			} else if (what == DemoMsgFlag.UNKNOWN) {
				if (msg.obj != null)
					Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
