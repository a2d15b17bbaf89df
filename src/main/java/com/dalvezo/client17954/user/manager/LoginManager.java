/*
 * On a background thread, calls getResultWeb with the key URL_LOGIN for a CUserInfoResult. A reply
 * whose status code is "success" is reported as success and any other as failure. Unlike the
 * user-info manager, it stores nothing itself.
 */
package com.dalvezo.client17954.user.manager;

import com.kting.base.vo.client.userinfo.CUserInfoResult;
import com.dalvezo.client17954.common.manager.BaseManager;

public class LoginManager extends BaseManager {
	
	@Override
	public void onExecute() {
		new Thread() {
			CUserInfoResult userInfoResult = null;
			String url_map_action = "URL_LOGIN";
		    public void run() {
		    	try {
		    		userInfoResult = (CUserInfoResult) getResultWeb(url_map_action, CUserInfoResult.class);
		    		// A null result or an exception ends the thread without any callback.
		    		if(userInfoResult != null) {
		    			if("success".equals(userInfoResult.getStatusCode())) {
		    				sendDataSuccess(userInfoResult);
		    			}
		    			else {
		    				sendDataFailure(userInfoResult);
		    			}
					}
		    	}catch(Exception e) {
		    		e.printStackTrace();
		    	}
		    }
		}.start();
	}

}
