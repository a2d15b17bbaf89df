/*
 * Sends a book purchase request on a new background thread using the "URL_BUY_BOOK" action. A
 * "success" status code reports success, and any other status reports failure.
 */
package com.dalvezo.client17954.buy.manager;

import com.kting.base.vo.client.base.CBaseResult;
import com.dalvezo.client17954.common.manager.BaseManager;

public class BuyManager extends BaseManager {

	@Override
	public void onExecute() {
		new Thread() {
			CBaseResult baseResult = null;
			String url_map_action = "URL_BUY_BOOK";
			@Override
			public void run() {
				try {
					baseResult = getResultWeb(url_map_action, CBaseResult.class);

					// A null result or a thrown exception triggers neither callback.
					if (baseResult != null) {
						if ("success"
								.equals(baseResult.getStatusCode())) {
							sendDataSuccess(baseResult);
						} else {
							sendDataFailure(baseResult);
						}
					}
				}

				catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
}
