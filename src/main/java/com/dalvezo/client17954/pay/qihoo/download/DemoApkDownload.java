/*
 * Asks a server for a payment plugin APK, downloads it to DemoConfig.APKPATH and reports the
 * outcome through the given Handler using DemoMsgFlag codes. checkUpdate does all of this on a new
 * thread. sendGetApkDownloadUrl builds the parameters and sendRequest sends them and parses the
 * reply as JSON. downloadApkFromNet saves the file, and identifyApkVersion reads the saved file's
 * versionCode. DemoConfig.APKPATH must be set before checkUpdate is called, since the download and
 * the version check both use it.
 */
package com.dalvezo.client17954.pay.qihoo.download;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检测, 更新, 安装SDK插件
 * <p>
 * 从服务器获取最新的SDK插件的下载url, 并下载插件, 之后检测版本, 显示给用户
 */

public class DemoApkDownload {

    private static final String TAG = "DemoApkDownload";
    private Context mContext;
    private Handler mHandler;

    public static final String OS_VERSION = "os_version";
    public static final String PLATFORM = "platform";
    public static final String PHONE_TYPE = "phone_type";
    public static final String VERSION = "version";
    public static final String CHANNEL_ID = "channel_id";
    public static final String MER_CODE = "mer_code";

    public DemoApkDownload(Context context, Handler handler) {
        mContext = context;
        mHandler = handler;
    }

    public void checkUpdate(final String mer_code) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // The local version is always "0", so any readable APK at APKPATH with a positive
                // versionCode counts as newer. For example, versionCode 3 gives 0 < 3, which sends
                // INSTALL.
                String verCode = 0 + "";
                JSONObject json = sendGetApkDownloadUrl(mer_code, verCode);
                if (json != null) {
                    // resultCode starts as "" so that a missing "result_code" leaves it empty
                    // after the JSONException. The reply then falls to the UNKNOWN branch instead
                    // of throwing a NullPointerException.
                    String resultCode = "";
                    String resultMsg = null;
                    try {
                        resultCode = json.getString("result_code");
                        resultMsg = json.getString("result_msg");
                    } catch (JSONException e) {
                    }

                    // On "0000" the download's success is not checked, and control falls through
                    // to the version check, which judges whatever file is at APKPATH.
                    if (resultCode.equals("0000")) {
                        try {
                            String url = json.getString("apk_url");
                            if (url != null) {
                                downloadApkFromNet(mContext, url, DemoConfig.APKPATH);
                            }
                        } catch (JSONException e) {
                        }
                    } else if (resultCode.equals("9999")) {
                        mHandler.sendEmptyMessage(DemoMsgFlag.NOUPDATE);
                        return;
                    } else {
                        mHandler.obtainMessage(DemoMsgFlag.UNKNOWN,
                                "异常错误： " + resultCode + " ; " + resultMsg).sendToTarget();
                        return;
                    }
                }

                // 检测下载的apk版本
                if (identifyApkVersion(Integer.parseInt(verCode), mContext,
                        DemoConfig.APKPATH)) {
                    mHandler.sendEmptyMessage(DemoMsgFlag.INSTALL);
                } else {
                    mHandler.sendEmptyMessage(DemoMsgFlag.NONEED_APK);
                }
            }
        }).start();
    }

    private JSONObject sendGetApkDownloadUrl(String merCode, String versionCode) {

        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put(PLATFORM, "android");
        parameters.put(MER_CODE, merCode);

        String ver = Build.VERSION.SDK_INT + "";
        parameters.put(OS_VERSION, ver);

        String pt = Build.MODEL;
        parameters.put(PHONE_TYPE, pt);

        parameters.put(VERSION, versionCode);
        parameters.put(CHANNEL_ID, DemoConfig.CHANNEL_ID);

        return sendRequest(parameters);
    }

    /**
     * Creates a new DemoNetworkManager on each call. Any failure in the request or in JSON parsing
     * is printed and yields null.
     */
    private JSONObject sendRequest(Map<String, String> params) {
        DemoNetworkManager networkManager = new DemoNetworkManager(mContext);

        JSONObject jsonResponse = null;
        try {
            String response;
            synchronized (networkManager) {
                response = networkManager.sendAndWaitResponse(params, DemoUrls.UPDATE_APK);
            }

            jsonResponse = new JSONObject(response);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonResponse;
    }

    /**
     * Returns false if urlDownloadToFile throws; checkUpdate ignores this return value.
     */
    private boolean downloadApkFromNet(Context context, String strurl,
                                       String filename) {
        boolean isDownloaded = false;
        try {
            DemoNetworkManager networkManager = new DemoNetworkManager(mContext);
            isDownloaded = networkManager.urlDownloadToFile(context, strurl,
                    filename);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isDownloaded;
    }

    /*
     * 检测下载的apk文件版本
     */
    public boolean identifyApkVersion(int localVersionCode, Context context,
                                      String filepath) {

        // Returns true only when the archive parses and its versionCode is greater than
        // localVersionCode. A missing or unreadable file gives false, which checkUpdate reports as
        // NONEED_APK.
        boolean result = true;

        PackageManager pm = context.getPackageManager();
        PackageInfo apkPackageInfo = pm.getPackageArchiveInfo(filepath,
                PackageManager.GET_ACTIVITIES);
        if (apkPackageInfo != null) {
            int apkVersionCode = apkPackageInfo.versionCode;
            if (localVersionCode < apkVersionCode) {
                result = true;
            } else {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }
}
