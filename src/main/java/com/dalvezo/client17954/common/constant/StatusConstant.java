/*
 * String codes for operation outcomes, int message codes telling a Handler how a network request
 * ended, and int download states.
 */
package com.dalvezo.client17954.common.constant;

/**
 * 客户端状态常量表
 * 
 */
public class StatusConstant {
	/**
	 * 自定义操作状态
	 */
	public static final String SYS_ERROR = "sys_error";
	public static final String USER_INVALID = "userInvalid";
	public static final String TIMEOUT = "timeOut";
	public static final String SUCCESS = "success";
	public static final String FAILURE = "failure";

	/**
	 * 网络请求结果对应的 Handler 消息码
	 * 
	 */
	public static final int HandlerSuccess = 100;
	public static final int HandlerFailure = 200;
	public static final int HandlerUserInvalid = 300;
	public static final int HandlerNetError = 400;
	/**
	 * 404 and 500 match the HTTP not-found and server-error status numbers. The other codes step
	 * by 100.
	 */
	public static final int HandlerUrlError = 404;
	public static final int HandlerServerError = 500;
	public static final int HandlerDataError = 600;
	public static final int HandlerConnectionError = 700;

	/**
	 * 自定义下载状态
	 * 
	 */
	public static final int DOWNLOADINIT = 0;
	/**
	 * Download states run from 0 to 3: initial, downloading, paused, finished.
	 */
	public static final int DOWNLOADING = 1;
	public static final int DOWNLOADPAUSE = 2;
	public static final int DOWNLOADFINISH = 3;

}
