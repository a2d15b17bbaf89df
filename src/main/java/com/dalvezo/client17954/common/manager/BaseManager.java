/*
 * Base for request managers that fetch server data for an activity and report the outcome to an
 * IResultListener through a Handler. executePrivate stores the listener, parameters and activity
 * in fields and then runs the subclass's onExecute; every helper reads those fields, so they must
 * be set first. getResultWeb resolves an action name to a URL through a map loaded once from the
 * server, a cached file or a built-in default, ensures a user id exists, posts the parameters and
 * parses the JSON, turning each kind of failure into a Handler message. setResultLocal and
 * getResultLocal cache responses per user id.
 */
package com.dalvezo.client17954.common.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.kting.base.vo.client.base.CBaseParam;
import com.kting.base.vo.client.base.CBaseResult;
import com.kting.base.vo.client.init.CApiAddressResult;
import com.kting.base.vo.client.init.CApiAddressVO;
import com.kting.base.vo.client.userinfo.CUserInfoResult;
import com.dalvezo.client17954.common.activity.BaseActivity;
import com.dalvezo.client17954.common.constant.AppData;
import com.dalvezo.client17954.common.constant.StaticConstant;
import com.dalvezo.client17954.common.constant.StatusConstant;
import com.dalvezo.client17954.common.controller.IResultListener;
import com.dalvezo.client17954.common.db.DBConnectManager;
import com.dalvezo.client17954.uitl.UtilFileManage;
import com.dalvezo.client17954.uitl.UtilGsonTransform;
import com.dalvezo.client17954.uitl.UtilHttp;
import com.dalvezo.client17954.uitl.UtilSPutil;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseManager extends BaseAbstractManager {
	/**
	 * These three fields are overwritten by each executePrivate call, so one instance holds the
	 * state of only its latest request.
	 */
	public IResultListener resultListener;
	public CBaseParam param;
	public BaseActivity baseActivity;

	@Override
	public void executePrivate(BaseActivity baseActivity, CBaseParam param, IResultListener resultListener) {
		try {
			this.resultListener = resultListener;
			this.param = param;
			this.baseActivity = baseActivity;
			// Any exception thrown by onExecute is swallowed here, and the listener receives no
			// callback for it.
			onExecute();
		} catch (Exception e) {
		}
	}

	/**
	 * 返回结果 400,连接异常 404,网络地址url错误 500,服务器异常 600,数据异常
	 */
	private Handler baseHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			int action = msg.what;
			switch (action) {
			case StatusConstant.HandlerSuccess:
				// The payload is the whole CBaseResult stored under "data" by sendDataSuccess.
				resultListener.onSuccess(bundle.getSerializable("data"));
				break;
			case StatusConstant.HandlerFailure:
				resultListener.onFailure(bundle.getString("data"));
				break;
			case StatusConstant.HandlerUserInvalid:
				resultListener.onUserInvalid();
				break;
			case StatusConstant.HandlerNetError:
				resultListener.onNetError();
				break;
			case StatusConstant.HandlerUrlError:
				resultListener.onUrlError();
				break;
			case StatusConstant.HandlerServerError:
				resultListener.onServerError(bundle.getString("data"));
				break;
			case StatusConstant.HandlerDataError:
				// Parse failures reuse onServerError with a fixed text, so a listener tells them
				// apart from server errors only by that text.
				resultListener.onServerError("数据异常！！");
				break;
			case StatusConstant.HandlerConnectionError:
				resultListener.onConnectionError();
				break;
			default:
				// Unknown codes go to the base Handler, whose handleMessage does nothing.
				super.handleMessage(msg);
				break;
			}
		}
	};

	public SQLiteDatabase getDBWriter() {
		return DBConnectManager.getDBWriter();
	}

	public SQLiteDatabase getDBReader() {
		return DBConnectManager.getDBReader();
	}

	/**
	 * Reads the JSON cached under AppData.filePath plus the user id with the action as key and
	 * parses it as evt; returns null when param is null or nothing parses, and queues a data-error
	 * message if parsing throws.
	 */
	protected CBaseResult getResultLocal(String action, Class evt) {
		CBaseResult baseResult = null;
		if (param != null) {
			String json = UtilFileManage.readSDData(AppData.filePath + param.getBaseInfo().getUser_id(), action);
			try {
				baseResult = UtilGsonTransform.<CBaseResult> fromJson(json, evt);
			} catch (Exception e) {
				baseHandler.sendEmptyMessage(StatusConstant.HandlerDataError);
			}
		}
		return baseResult;
	}

	/**
	 * Writes to the same per-user location that getResultLocal reads, so data saved under one user
	 * id is not found after the id changes; null json is skipped.
	 */
	public void setResultLocal(String action, String json) {
		if (json != null) {
			UtilFileManage.writeSDData(AppData.filePath + param.getBaseInfo().getUser_id(), action, json);
		}
	}

	/**
	 * 根据URL获取数据
	 * 
	 * @param action
	 */
	public CBaseResult getResultWeb(String action, Class evt) {
		// On a missing URL, a null response, a parse exception or no network, a matching Handler
		// message is queued and null is returned. A non-null result may still have queued a
		// server-error or user-invalid message, so a subclass should check its status code before
		// calling sendDataSuccess.
		CBaseResult baseResult = null;
		if (param != null) {
			String url = getUrl(action);
			if (url == null) {
				baseHandler.sendEmptyMessage(StatusConstant.HandlerUrlError);
			} else {
				// A zero user id or no cached user info first runs the auto-register call, which
				// writes the new id into param, so the request below carries it.
				if (param.getBaseInfo().getUser_id() == 0 || StaticConstant.userInfoResult == null) {
					getUserInfo();
				}
				String json = null;
				if (isConnection()) {
					// A null reply from postData counts as a network error below, which is
					// distinct from having no active network at all.
					json = UtilHttp.postData(url, param);
					try {
						if (json != null) {
							baseResult = UtilGsonTransform.<CBaseResult> fromJson(json, evt);
						} else {
							baseHandler.sendEmptyMessage(StatusConstant.HandlerNetError);
						}
					} catch (Exception e) {
						baseHandler.sendEmptyMessage(StatusConstant.HandlerDataError);
					}

					if (baseResult != null) {
						if ("sys_error".equals(baseResult
								.getStatusCode())) {// 500服务器拒绝服务
							Message msg = new Message();
							msg.what = StatusConstant.HandlerServerError;
							Bundle bdl = new Bundle();
							// Stored with putSerializable but read with getString in the handler;
							// this works because statusCodeInfo is a String, as sendDataFailure's
							// putString shows.
							bdl.putSerializable("data", baseResult.getStatusCodeInfo());
							msg.setData(bdl);
							baseHandler.sendMessage(msg);
						} else if ("userInvalid"
								.equals(baseResult.getStatusCode())) {// 用户过期
							baseHandler.sendEmptyMessage(StatusConstant.HandlerUserInvalid);
						}
					}
				} else {
					baseHandler.sendEmptyMessage(StatusConstant.HandlerConnectionError);
				}
			}
		}
		return baseResult;
	}

	/**
	 * 获取数据成功
	 * 
	 * @param baseResult
	 */
	public void sendDataSuccess(CBaseResult baseResult) {
		// onSuccess receives the CBaseResult object itself, delivered on the handler's thread.
		Message msg = new Message();
		msg.what = StatusConstant.HandlerSuccess;
		Bundle bdl = new Bundle();
		bdl.putSerializable("data", baseResult);
		msg.setData(bdl);
		baseHandler.sendMessage(msg);
	}

	/**
	 * 获取数据失败
	 * 
	 * @param baseResult
	 */
	public void sendDataFailure(CBaseResult baseResult) {
		Message msg = new Message();
		msg.what = StatusConstant.HandlerFailure;
		Bundle bdl = new Bundle();
		// Only the status text is passed on, so onFailure never sees the result object.
		bdl.putString("data", baseResult.getStatusCodeInfo());
		msg.setData(bdl);
		baseHandler.sendMessage(msg);
	}

	/**
	 * 通过key，获取URL
	 * 
	 * @param action
	 * @return
	 */
	private String getUrl(String action) {
		// Fills StaticConstant.UrlMap once per process and afterwards only looks it up; the first
		// call needs param set because its base info is copied into a fresh CBaseParam for the
		// address request.
		if (StaticConstant.UrlMap == null) {
			CBaseParam paramBase =new CBaseParam();
			paramBase.setBaseInfo(param.getBaseInfo());
			
			String json =null;
			if (isConnection()) {
				json = UtilHttp.postData(AppData.URL_MAP_WEB, paramBase);
			}
			CApiAddressResult apiAddressResult;
			try {
				apiAddressResult = UtilGsonTransform
						.<CApiAddressResult> fromJson(json,
								CApiAddressResult.class);
				// Fallback order: a live "success" reply is saved to the getApiAddress cache file;
				// otherwise that cached file is parsed, and if it is missing or not "success", the
				// built-in AppData.URL_MAP_DEF is parsed.
				if (apiAddressResult!= null&&"success"
						.equals(apiAddressResult.getStatusCode())) {
					UtilFileManage.writeSDData(AppData.filePath,
							"getApiAddress", json);
				} else {
					json = UtilFileManage.readSDData(AppData.filePath,
							"getApiAddress");
					apiAddressResult = UtilGsonTransform
							.<CApiAddressResult> fromJson(json,
									CApiAddressResult.class);
					if (apiAddressResult== null||!"success"
							.equals(apiAddressResult.getStatusCode())) {
						json =AppData.URL_MAP_DEF;
						apiAddressResult = UtilGsonTransform
								.<CApiAddressResult> fromJson(json,
										CApiAddressResult.class);
					}
				}
			} catch (Exception e) {
				// Any exception, including one from parsing the cached file, falls back to the
				// built-in default.
				json =AppData.URL_MAP_DEF;
				apiAddressResult = UtilGsonTransform
						.<CApiAddressResult> fromJson(json,
								CApiAddressResult.class);
			}
			
			Map<String, String> map = new HashMap<String, String>();
			// Each title becomes a key with its path as the value, and a repeated title keeps its
			// last path; an action absent from the map yields null, which getResultWeb reports as
			// a URL error.
			for (CApiAddressVO vo : apiAddressResult.getApiAddressList()) {
				map.put(vo.getTitle(), vo.getPath());
			}
			StaticConstant.UrlMap = map;
		}
		return StaticConstant.UrlMap.get(action);
	}

	/**
	 * 获取用户信息
	 */
	public CUserInfoResult getUserInfo() {
		// Posts the auto-register request. A "success" reply that has user info sets the id in
		// shared preferences under "UserId", in StaticConstant.userInfoResult and in param, then
		// caches the raw JSON. Otherwise the cached reply for param's current user id is used.
		String action = "URL_AUTO_REGISGER";
		String json = null;
		if (isConnection()) {
			// getUrl runs here as well, so this call can also be the one that loads the URL map.
			json = UtilHttp.postData(getUrl(action), param);
		}
		CUserInfoResult userInfoResult = null;
		try {
			userInfoResult = UtilGsonTransform.<CUserInfoResult>fromJson(json,
					CUserInfoResult.class);
		} catch (Exception e) {
			userInfoResult = null;
		}
		 
		if(userInfoResult!=null&&"success".equals(userInfoResult.getStatusCode())) {
			if(userInfoResult.getUserInfo()!=null){
				UtilSPutil.getInstance(baseActivity).setInt("UserId", userInfoResult.getUserInfo().getId());
				StaticConstant.userInfoResult = userInfoResult;
				param.getBaseInfo().setUser_id(userInfoResult.getUserInfo().getId());
				// Saved after user_id is updated, so the reply lands under the new "UserId", where
				// a later offline start looks.
				setResultLocal(action, json);
			}
		}
		
		// The cached copy is read from the directory of param's current user id, so it is found
		// only if it was saved under that same id.
		if (userInfoResult == null||userInfoResult.getUserInfo()==null) {
			userInfoResult = (CUserInfoResult) getResultLocal(action,
					CUserInfoResult.class);

			if (userInfoResult != null) {				
				UtilSPutil.getInstance(baseActivity).setInt("UserId", userInfoResult.getUserInfo().getId());
				StaticConstant.userInfoResult = userInfoResult;
				param.getBaseInfo().setUser_id(userInfoResult.getUserInfo().getId());
			}
		}
		return userInfoResult;
	}

	/**
	 * 判断是否连接网络
	 * 
	 * @return
	 */
	private boolean isConnection() {
		// Asks the activity's ConnectivityManager; true only when an active network exists and
		// reports itself available, which says nothing about whether the server answers.
		ConnectivityManager cm = (ConnectivityManager) baseActivity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null && info.isAvailable()) {
			// 网络可用
			return true;
		}
		return false;
	}
}
