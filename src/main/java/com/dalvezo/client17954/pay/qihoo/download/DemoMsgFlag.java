/*
 * Message codes that DemoApkDownload sends and DownloadApkHandler dispatches on.
 */
package com.dalvezo.client17954.pay.qihoo.download;

public class DemoMsgFlag {

	// 执行安装
	public static final int INSTALL = 1;

	// 当前已经是最新版本
	public static final int NOUPDATE = 2;

	// 下载的是低版本
	public static final int NONEED_APK = 3;

	// 未知异常
	public static final int UNKNOWN = 4;
}
