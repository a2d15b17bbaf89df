/*
 * Loads the remind word list on a background thread and gives it to StaticConstant rather than to
 * a listener. A cached CRemindResult stored under the action key is read first, then the web is
 * asked, and a web result with status "success" is cached again as JSON.
 */
package com.dalvezo.client17954.book.manager;

import com.kting.base.vo.client.other.CRemindResult;
import com.dalvezo.client17954.common.constant.StaticConstant;
import com.dalvezo.client17954.common.manager.BaseManager;
import com.dalvezo.client17954.uitl.UtilGsonTransform;

import java.util.List;

public class BookArticleListManager extends BaseManager {

	@Override
	public void onExecute() {
		new Thread() {
			CRemindResult remindResult = null;
			String url_map_action = "URL_REMIND_LIST";

			public void run() {
				List<String> list = null;
				try {
					remindResult = (CRemindResult) getResultLocal(
							url_map_action, CRemindResult.class);
					if(remindResult != null) {
						list = remindResult.getRemindList();
					}
					// A successful web result replaces the cached list. Otherwise the cached list is
					// kept.
					remindResult = (CRemindResult) getResultWeb(
							url_map_action, CRemindResult.class);
					if (remindResult != null) {
						if("success".equals(remindResult.getStatusCode())) {
							setResultLocal(url_map_action,UtilGsonTransform.toJson(remindResult));
							list = remindResult.getRemindList();
						}

					}
					
					// When neither source yields a list, the stored remind words stay as they
					// were.
					if(list != null) {
						StaticConstant.setRemindWord(list);
					}
				} catch (Exception e) {
					// A failure is only printed, and the caller gets no callback.
					e.printStackTrace();
				}  

			}
		}.start();

	}
}
