/*
 * Fetches book details on a background thread and may report twice: first from the cached result,
 * then from the web. The cache key adds the book id, entrance and special id to the action key, so
 * each combination is cached on its own, while the web request uses the plain action key.
 */
package com.dalvezo.client17954.book.manager;

import com.kting.base.vo.client.bookinfo.CBookInfoParam;
import com.kting.base.vo.client.bookinfo.CBookInfoResult;
import com.dalvezo.client17954.common.manager.BaseManager;
import com.dalvezo.client17954.uitl.UtilGsonTransform;

public class BookInfoManager extends BaseManager {

	@Override
	public void onExecute() {
		new Thread(){
			CBookInfoResult bookInfoResult =null;
			String url_map_action = "URL_BOOK_INFO";

			public void run() {
				try {
					String localPath = url_map_action;
					if(param!=null) {
						CBookInfoParam p = (CBookInfoParam)param;
						// For book id 5, entrance 2 and special id 0, the key becomes
						// "URL_BOOK_INFO#5#2#0".
						localPath +="#"+p.getBook_id()+"#"+p.getEntrance()+"#"+p.getSpecial_id();
					}
					 bookInfoResult = (CBookInfoResult) getResultLocal(
							localPath, CBookInfoResult.class);
					if (bookInfoResult != null) {
						sendDataSuccess(bookInfoResult);
					}
					bookInfoResult = (CBookInfoResult) getResultWeb(
							url_map_action, CBookInfoResult.class);
					if (bookInfoResult != null) {
						if("success".equals(bookInfoResult.getStatusCode())) {
							sendDataSuccess(bookInfoResult);
							setResultLocal(localPath,UtilGsonTransform.toJson(bookInfoResult));
						} else {
							// A web result with any other status is reported as a failure and
							// leaves the cache alone. A null web result sends nothing.
							sendDataFailure(bookInfoResult);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} 
			}
		}.start();
	}
}
