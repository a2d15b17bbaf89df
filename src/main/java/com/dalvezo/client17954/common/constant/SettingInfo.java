/*
 * Keeps the user's on/off settings in memory and backed by UtilSPutil storage, one key per
 * setting. getInstance builds one shared instance and loads each stored value into its field once.
 * Each setter then writes both the field and storage under the same key that getInstance reads.
 * Each getter except isFirst answers from the field, so reads cost no storage access.
 */
package com.dalvezo.client17954.common.constant;

import android.content.Context;

import com.dalvezo.client17954.uitl.UtilSPutil;

/**
 * 设置信息工具单例类
 *
 */
public class SettingInfo {
	private static SettingInfo instance;

	// 是否仅在 wifi环境下下载 (为控制省流量)
	private boolean onlyWifi_Download = true;
	// 是否自动预下载
	private boolean autoCache = false;
	// 是否自动购买订阅中的书籍
	private boolean autoBuy = false;
	//是否接收推送
	private boolean acceptPush = true; 
	// 允许夜间接受推送
	private boolean acceptPushAtNight = false;
	//是否允许定时器开启
	private boolean timerStart = false; 
	
	/**
	 * Loaded in getInstance and updated by setFirst, but isFirst answers from storage rather than
	 * from this field.
	 */
	private boolean first = true;

	/**
	 * Passed to UtilSPutil.getInstance on every storage read and write.
	 */
	private Context context;

	/**
	 * An instance made directly here skips the loading done in getInstance. Its fields keep the
	 * declared defaults until a setter runs.
	 */
	public SettingInfo(Context context) {
		this.context = context;
	}

	/**
	 * Not synchronized. The first caller's context is kept for the life of the instance, and
	 * stored values are read only once here. OnlyWifi_Download and AcceptPush fall back to true
	 * when no value is stored.
	 */
	public static SettingInfo getInstance(Context context) {
		if (instance == null) {
			instance = new SettingInfo(context);
			// 初始化是否首次启动
			instance.first = UtilSPutil.getInstance(context).getBoolean(
					"First");
			// 初始化仅在Wifi环境下下载
			instance.onlyWifi_Download = UtilSPutil.getInstance(
					context).getBoolean("OnlyWifi_Download", true);
			// 初始化是否自动预缓存
			instance.autoCache = UtilSPutil.getInstance(context)
					.getBoolean("AutoCache");
			// 初始化是否自动从订阅购买数据
			instance.autoBuy = UtilSPutil.getInstance(context)
					.getBoolean("AutoBuy");
			//初始化是否接收推送
			instance.acceptPush = UtilSPutil.getInstance(context)
					.getBoolean("AcceptPush", true);
			//初始化是否接收夜间推送
			instance.acceptPushAtNight = UtilSPutil.getInstance(context)
					.getBoolean("AcceptPushAtNight");
			//初始化是否允许使用定时器
			instance.timerStart = UtilSPutil.getInstance(context)
					.getBoolean("TimerStart");
		}
		return instance;
	}
	/**
	 * Reads storage on every call, with a default of true. A fresh install therefore reports a
	 * first launch until setFirst(false) has been stored.
	 */
	public boolean isFirst() {
		return UtilSPutil.getInstance(context).getBoolean(
				"First",true);
	}

	/**
	 * Writes through to storage, so the next isFirst call sees the new value.
	 */
	public void setFirst(boolean first) {
		this.first = first;
		UtilSPutil.getInstance(context).setBoolean("First",
				first);
	}
	public boolean isOnlyWifi_Download() {
		return onlyWifi_Download;
	}

	/**
	 * Field first, then storage. The value survives the process ending, because a new instance
	 * loads it again in getInstance.
	 */
	public void setOnlyWifi_Download(boolean onlyWifi_Download) {
		this.onlyWifi_Download = onlyWifi_Download;
		UtilSPutil.getInstance(context).setBoolean("OnlyWifi_Download",
				onlyWifi_Download);
	}

	public boolean isAutoCache() {
		return autoCache;
	}

	public void setAutoCache(boolean autoCache) {
		this.autoCache = autoCache;
		UtilSPutil.getInstance(context).setBoolean("AutoCache", autoCache);
	}

	public boolean isAutoBuy() {
		return autoBuy;
	}

	public void setAutoBuy(boolean autoBuy) {
		this.autoBuy = autoBuy;
		UtilSPutil.getInstance(context).setBoolean("AutoBuy", autoBuy);
	}

	public boolean isAcceptPush() {
		return acceptPush;
	}

	public void setAcceptPush(boolean acceptPush) {
		this.acceptPush = acceptPush;
		UtilSPutil.getInstance(context).setBoolean("AcceptPush", acceptPush);
	}

	public boolean isAcceptPushAtNight() {
		return acceptPushAtNight;
	}

	public void setAcceptPushAtNight(boolean acceptPushAtNight) {
		this.acceptPushAtNight = acceptPushAtNight;
		UtilSPutil.getInstance(context).setBoolean("AcceptPushAtNight", acceptPushAtNight);
	}

	public boolean isTimerStart() {
		return timerStart;
	}

	public void setTimerStart(boolean timerStart) {
		this.timerStart = timerStart;
		UtilSPutil.getInstance(context).setBoolean("TimerStart", timerStart);
	}
}
