package com.dalvezo.client17954.pay.qihoo.download;

/**
 * 服务器和测试环境的URL
 */

public class DemoUrls {

	// 测试环境
	public static final String TEST_BASE_URL = "https://test1.360pay.cn";
	// 正式服务器的beta域名, 支持临时调试
	public static final String BETA_BASE_URL = "https://beta.360pay.cn";
	// 正式服务器
	public static final String BASE_URL = "https://api.360pay.cn";

	// 创建订单
	public static final String CREATE_ORDER = BASE_URL + "/securePay/createOrder";
	// 查询订单状态
	public static final String QUERY_ORDER = BASE_URL + "/trans/get";
	// 检查是否有下载apk
	public static final String UPDATE_APK = BASE_URL + "/app/merapkCheck";

}
