/*
 * Runs the system chmod on a path and waits for it to exit. Failures to start or interruptions are
 * printed, not thrown.
 */
package com.dalvezo.client17954.pay.qihoo.download;

import java.io.IOException;

public class DemoUtil {

	/** 修改文件权限, 以便安装程序读取 */
	public static void chmod(String mode, String path) {
		try {
			// The arguments are passed as an array, so a path containing spaces stays a single
			// argument.
			Runtime.getRuntime().exec(new String[] { "chmod", mode, path }).waitFor();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
