/*
 * Builds a login request from a user name and password and hands it to ActionController with the
 * LoginManager class and a listener. The listener's callbacks become toasts on the owning
 * activity. On success, the returned user info is also stored through StaticConstant before the
 * toast.
 */
package com.dalvezo.client17954.user.controller;

import com.kting.base.vo.client.userinfo.CUserInfoResult;
import com.kting.base.vo.client.userinfo.CUserLoginParam;
import com.dalvezo.client17954.common.constant.StaticConstant;
import com.dalvezo.client17954.common.controller.ActionController;
import com.dalvezo.client17954.common.listener.BaseResultListener;
import com.dalvezo.client17954.user.LoginActivity;
import com.dalvezo.client17954.user.manager.LoginManager;

public class LoginController {
	private LoginActivity loginActivity;
	
	public LoginController(LoginActivity activity) {
		loginActivity = activity;
	}
	
	public void login(String userName, String password) {
		CUserLoginParam userParam = new CUserLoginParam();
		userParam.setUsername(userName);
		userParam.setPassword(password);
		
		ActionController.postDate(loginActivity,
							  LoginManager.class,
							  userParam,
							  new LoginResultListener());
	}


	private void showLoginSuccess(CUserInfoResult userInfoResult) {
		StaticConstant.setUserInfoResult(userInfoResult);
		loginActivity.showToast("登录成功");
	}

	private void showLoginFailure(String errorInfo) {
		loginActivity.showToast(errorInfo);
	}
	/**
	 * A non-static inner class, so its callbacks can reach the enclosing controller's activity and
	 * helpers; that activity is also passed to BaseResultListener.
	 */
	class LoginResultListener extends BaseResultListener {
		
		public LoginResultListener() {
			super(loginActivity);
		}
		
		@Override
		public void onStart() {
		}
	
		@Override
		public void onSuccess(Object result) {
			// The cast relies on the manager delivering a CUserInfoResult, as LoginManager does on
			// success.
			CUserInfoResult userInfoResult = (CUserInfoResult)result;
			showLoginSuccess(userInfoResult);
		}
	
		@Override
		public void onFailure(String result) {
			// Receives the failure text and shows it unchanged as a toast.
			showLoginFailure(result);
		}
	}

	
}
