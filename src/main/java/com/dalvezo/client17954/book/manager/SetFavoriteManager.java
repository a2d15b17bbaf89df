/*
 * Sends an add-favorite request to the web on a background thread, with no caching. Status
 * "success" calls sendDataSuccess and any other status calls sendDataFailure. A null result or an
 * exception produces no callback.
 */
package com.dalvezo.client17954.book.manager;

import com.kting.base.vo.client.userinfo.CUserFavoriteResult;
import com.dalvezo.client17954.common.manager.BaseManager;

public class SetFavoriteManager extends BaseManager {

	@Override
	public void onExecute() {
		new Thread() {
			CUserFavoriteResult cUserFavoriteResult = null;
			String url_map_action = "URL_ADD_FAVORITE";

			public void run() {
				try {
					 cUserFavoriteResult=(CUserFavoriteResult)getResultWeb(url_map_action, CUserFavoriteResult.class);
					if (cUserFavoriteResult != null) {
						if ("success".equals(cUserFavoriteResult.getStatusCode())) {
							sendDataSuccess(cUserFavoriteResult);
						} else {
							sendDataFailure(cUserFavoriteResult);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} 
			}
		}.start();
	}
}
