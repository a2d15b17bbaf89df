/*
 * Records a download request in the local database on a background thread and reports the outcome.
 * The DAO returning 1 counts as success and echoes the requested article list back. Any other
 * value is reported as a failure with a message that the file is already downloading.
 */
package com.dalvezo.client17954.book.manager;

import com.dalvezo.client17954.book.db.DownLoadDao;
import com.dalvezo.client17954.common.db.DBConnectManager;
import com.dalvezo.client17954.common.manager.BaseManager;
import com.dalvezo.client17954.download.vo.CDownLoadParam;
import com.dalvezo.client17954.download.vo.CDownLoadResult;

public class DownLoadManager extends BaseManager {

	@Override
	public void onExecute() {
		new Thread(){
			int result = 0;
			public void run() {
				try {
					// The connector has to be open before the DAO is used.
					DBConnectManager.initDBConnector(baseActivity);
					CDownLoadParam p = (CDownLoadParam)param;
					DownLoadDao downLoadDao = new DownLoadDao();
					result=downLoadDao.downloadInfos(p);
					CDownLoadResult r = new CDownLoadResult();
					if(result == 1) {
						r.setDownloadArticleList(p.getDownloadArticleList());
						sendDataSuccess(r);
					} else {
						r.setStatusCodeInfo("文件正在下载中");
						sendDataFailure(r);
					}
					DBConnectManager.closeDB();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// The DB is also closed here so that it is closed when the DAO throws.
					DBConnectManager.closeDB();
				}
			}
		}.start();
	}
}
