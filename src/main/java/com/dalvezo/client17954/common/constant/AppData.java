package com.dalvezo.client17954.common.constant;

import android.os.Environment;

/**
 * Where the app keeps its files and finds its API server. The server address is a setting: the
 * system property "server" (default this machine, stubs/server.py's default port).
 */
public class AppData {
	public static final String SERVER = System.getProperty("server", "http://127.0.0.1:17954");

	// 渠道号
	public static final String APPID = "client17954";

	// 完整版客户端的包名
	public static final String KTING_PACKAGE = "com.dalvezo.client17954.full";

	// 应用文件夹 (下载的章节)
	public static final String path = Environment.getExternalStorageDirectory().getPath() + "/client17954/";

	// 接口数据缓存
	public static final String filePath = path + "data/";

	// 接口地址表
	public static final String URL_MAP_WEB = SERVER + "/getApiAddress";

	public static final String URL_MAP_DEF = "{\"statusCode\":\"success\",\"apiAddressList\":["
			+ address("URL_AUTO_REGISGER") + "," + address("URL_LOGIN") + ","
			+ address("URL_GET_USERINFO") + "," + address("URL_REMIND_LIST") + ","
			+ address("URL_CHECK_VERSION") + "," + address("URL_BOOK_INFO") + ","
			+ address("URL_ADD_FAVORITE") + "," + address("URL_BUY_BOOK") + ","
			+ address("URL_SINGLE_QIHU_PAY") + "]}";

	private static String address(String action) {
		return "{\"title\":\"" + action + "\",\"path\":\"" + SERVER + "/" + action + "\"}";
	}
}
