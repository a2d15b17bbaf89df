/*
 * Writes the completed size of a download to the local database on a background thread. It opens
 * the DB first, closes it in finally and sends no callback.
 */
package com.dalvezo.client17954.book.manager;

import com.dalvezo.client17954.book.db.DownLoadDao;
import com.dalvezo.client17954.common.db.DBConnectManager;
import com.dalvezo.client17954.common.manager.BaseManager;
import com.dalvezo.client17954.download.vo.CDownLoadParam;

public class UpdateCompleteSizeManager extends BaseManager {

	@Override
	public void onExecute() {
		new Thread(){
			public void run() {
				try {
					DBConnectManager.initDBConnector(baseActivity);
					CDownLoadParam p = (CDownLoadParam)param;
					DownLoadDao downLoadDao = new DownLoadDao();
					// Only the first article of the list is written. An empty list throws here,
					// and the exception is caught and printed.
					downLoadDao.updateDownCompleteSize(p.getDownloadArticleList().get(0));
					DBConnectManager.closeDB();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					DBConnectManager.closeDB();
				}
			}
		}.start();
	}
}
