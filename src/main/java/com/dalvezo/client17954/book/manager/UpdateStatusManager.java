/*
 * Passes the whole download param to the DAO's status update on a background thread. It opens the
 * database first, closes it in finally and sends no callback.
 */
package com.dalvezo.client17954.book.manager;

import com.dalvezo.client17954.book.db.DownLoadDao;
import com.dalvezo.client17954.common.db.DBConnectManager;
import com.dalvezo.client17954.common.manager.BaseManager;
import com.dalvezo.client17954.download.vo.CDownLoadParam;

public class UpdateStatusManager extends BaseManager {

	@Override
	public void onExecute() {
		new Thread(){
			public void run() {
				try {
					DBConnectManager.initDBConnector(baseActivity);
					CDownLoadParam p = (CDownLoadParam)param;
					DownLoadDao downLoadDao = new DownLoadDao();
					// Unlike the size updates, the full param goes to the DAO, not just its first
					// article.
					downLoadDao.updateDownload(p);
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
