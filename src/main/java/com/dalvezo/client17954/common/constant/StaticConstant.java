/*
 * Process-wide static state shared across the client: the remind lines shown to the user, the base
 * info sent with requests, the user info result, and a URL table. Remind lines and base info are
 * built on first use and then cached.
 */
package com.dalvezo.client17954.common.constant;

import android.content.Context;
import android.os.Build;

import com.kting.base.vo.client.base.CBaseInfo;
import com.kting.base.vo.client.userinfo.CUserInfoResult;
import com.dalvezo.client17954.common.model.BaseDisplayMetrics;
import com.dalvezo.client17954.uitl.AppUtil;
import com.dalvezo.client17954.uitl.UtilSPutil;

import java.util.List;
import java.util.Map;

/**
 * 存放一些静态变量
 * 
 */
public class StaticConstant {
	private static String[] remind = null;
	private static CBaseInfo baseInfo = null;
	
	public static CUserInfoResult userInfoResult;//用户信息
	public static Map<String, String> UrlMap;//URL对应表
	/**
	 * 返回一些标示语句
	 * 
	 * @return 提示语句内容
	 */
	public static String[] getRemindWord() {
		if (remind == null) {
			remind = MsgConstant.REMIND_WORD;
		}
		return remind;
	}
	
	/**
	 * A null list leaves the current array as it is. Otherwise the strings are copied into a new
	 * array of the same size, so three strings give a three-element array. The result is null if
	 * no list was ever given and getRemindWord has not yet run.
	 */
	public static String[] setRemindWord(List<String> strList){
		if(null != strList){
			remind = new String[strList.size()];
			for(int i=0; i<strList.size();i++){
				remind[i] = strList.get(i);
			}
		}
		return remind;
	}

	/**
	 * 一般调用接口需要传的参数
	 * 
	 * @return baseInfo 基本信息
	 */
	public static CBaseInfo getBaseInfo(Context ctx) {
		// Built only on the first call. Later calls ignore ctx and return the same object, so
		// values read here, such as the stored UserId (0 when absent), are not read again.
		if (baseInfo == null) {
			baseInfo = new CBaseInfo();
			// 设置手机信息
			baseInfo.setImei(AppUtil.getDeviceId(ctx));
			baseInfo.setChangshang(Build.MANUFACTURER);
			baseInfo.setVersion(AppUtil.getVersion(ctx));
			baseInfo.setModel(Build.MODEL);
			// 屏幕高度 宽度
			BaseDisplayMetrics dm = AppUtil.getDisplayMetrics(ctx);
			baseInfo.setImageWidth(dm.widthPixels);
			baseInfo.setImageHeight(dm.heightPixels);
			// 客户端类型
			baseInfo.setClient("mobile");
			baseInfo.setSource("android");
			baseInfo.setQudao(AppData.APPID);
			baseInfo.setProduct("BOOK-A-PH");
			baseInfo.setPackageName(AppUtil.getPackageName(ctx));
			baseInfo.setUser_id(UtilSPutil.getInstance(ctx)
					.getInt("UserId", 0));
		}
		return baseInfo;
	}

		
	public static CUserInfoResult getUserInfoResult() {
		return userInfoResult;
	}

	public static void setUserInfoResult(CUserInfoResult userInfoResult) {
		StaticConstant.userInfoResult = userInfoResult;
	}

	
}
