/*
 * Fetches version info from the web on a background thread. It calls sendDataSuccess only when the
 * result, its version info and a "success" status are all present; any other outcome, including an
 * exception, reports nothing.
 */
package com.dalvezo.client17954.main.manager;

import com.kting.base.vo.client.init.CVersionResult;
import com.dalvezo.client17954.common.manager.BaseManager;

public class VersionInfoManager extends BaseManager {
	@Override
	public void onExecute() {
		new Thread() {
			CVersionResult versionResult = null;
			String url_map_action = "URL_CHECK_VERSION";
			public void run() {
				try {
					versionResult = (CVersionResult) getResultWeb(url_map_action,
							CVersionResult.class);
					if (versionResult != null
							&& versionResult.getVersionInfo() != null) {
						if ("success".equals(versionResult
								.getStatusCode())) {
							sendDataSuccess(versionResult);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
}
