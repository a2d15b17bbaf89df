/*
 * Reads from the local database the sections of one book that are still downloading and sends them
 * back as a success, on a background thread. The param has to be a CDownLoadParam with its
 * download book VO set. Otherwise the exception is only printed and no callback happens.
 */
package com.dalvezo.client17954.book.manager;

import com.dalvezo.client17954.book.db.DownLoadDao;
import com.dalvezo.client17954.common.db.DBConnectManager;
import com.dalvezo.client17954.common.manager.BaseManager;
import com.dalvezo.client17954.download.vo.CDownLoadParam;
import com.dalvezo.client17954.download.vo.CDownLoadResult;
import com.dalvezo.client17954.download.vo.DownloadArticleVO;

import java.util.List;

public class GetLoadingInfoManager extends BaseManager {

	@Override
	public void onExecute() {
		new Thread(){
			public void run() {
				try {
					DBConnectManager.initDBConnector(baseActivity);
					CDownLoadParam p = (CDownLoadParam)param;
					int bid = p.getDownloadBookVO().getBook_id();
					DownLoadDao downLoadDao = new DownLoadDao();
					List<DownloadArticleVO> list = downLoadDao.getDownLoadingSectionById(bid);
					CDownLoadResult r = new CDownLoadResult();
					r.setDownloadArticleList(list);
					// Success is reported with whatever list the DAO returns.
					sendDataSuccess(r);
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
