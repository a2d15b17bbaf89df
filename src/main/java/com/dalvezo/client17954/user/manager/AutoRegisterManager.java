/*
 * Runs getUserInfo on a new background thread. A non-null result is reported as success, and a
 * null result as failure carrying a fresh, empty CBaseResult. An exception is only printed, and no
 * callback is sent.
 */
package com.dalvezo.client17954.user.manager;

import com.kting.base.vo.client.base.CBaseResult;
import com.kting.base.vo.client.userinfo.CUserInfoResult;
import com.dalvezo.client17954.common.manager.BaseManager;

public class AutoRegisterManager extends BaseManager {
	
	@Override
	public void onExecute() {
		new Thread() {
		    public void run() {
		    	try {
		    		CUserInfoResult userInfoResult = getUserInfo();
					if(userInfoResult != null)
						sendDataSuccess(userInfoResult);
					else {
						sendDataFailure(new CBaseResult());
					}
		    	}catch(Exception e) {
		    		e.printStackTrace();
		    	}
		    }
		}.start();
	}

}
