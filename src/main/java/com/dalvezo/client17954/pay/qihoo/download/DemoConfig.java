/*
 * Holds shared settings for the plugin install flow. APKPATH is mutable and stays empty until
 * StartPayActivity.startApp sets it.
 */
package com.dalvezo.client17954.pay.qihoo.download;

public class DemoConfig {

    // 在assets中的安装apk名字
    public static final String FILE_APK_ASSET = "QihooPay.apk";

    // 临时安装文件名
    public static final String FILE_TEMP_APK = "/tempqihoopay.apk";

    // 插件加载apk的路径
    public static String APKPATH = "";

    // 渠道id
    public static final String CHANNEL_ID = "0001";
}
