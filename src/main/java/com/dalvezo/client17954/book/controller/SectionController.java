/*
 * Carries, for the section list of one book, the same download and payment request paths as
 * BookDownLoadController, plus a book-info reload and a status-only completion. Each method builds
 * a request and posts it through ActionController to a manager class with a result listener. The
 * start, wait and pause paths also send DownService an Intent with an MSG code (1 to start, 2 to
 * pause) and the request under "Param". Book-info replies redraw the activity's section list,
 * download-status replies go to the shared adapter, and Qihoo order replies open StartPayActivity.
 */
package com.dalvezo.client17954.book.controller;

import android.content.Intent;

import com.kting.base.vo.client.bookinfo.CBookInfoParam;
import com.kting.base.vo.client.bookinfo.CBookInfoResult;
import com.kting.base.vo.client.bookinfo.CBuyBookParam;
import com.kting.base.vo.client.pay.CQiHupayOrderInfoResult;
import com.kting.base.vo.client.pay.CThirdPayParam;
import com.dalvezo.client17954.book.BookInfoActivity;
import com.dalvezo.client17954.book.adapter.BookArticlesAdapter;
import com.dalvezo.client17954.book.manager.BookInfoManager;
import com.dalvezo.client17954.book.manager.DownLoadManager;
import com.dalvezo.client17954.book.manager.GetLoadingInfoManager;
import com.dalvezo.client17954.book.manager.UpdateCompleteSizeManager;
import com.dalvezo.client17954.book.manager.UpdateFileSizeManager;
import com.dalvezo.client17954.book.manager.UpdateStatusManager;
import com.dalvezo.client17954.buy.manager.BuyManager;
import com.dalvezo.client17954.common.controller.ActionController;
import com.dalvezo.client17954.common.listener.BaseResultListener;
import com.dalvezo.client17954.download.vo.CDownLoadParam;
import com.dalvezo.client17954.download.vo.CDownLoadResult;
import com.dalvezo.client17954.download.vo.DownloadArticleVO;
import com.dalvezo.client17954.download.vo.DownloadBookVO;
import com.dalvezo.client17954.pay.manager.Qihoo360Manager;
import com.dalvezo.client17954.pay.qihoo.download.StartPayActivity;
import com.dalvezo.client17954.service.DownService;

import java.util.ArrayList;
import java.util.List;

public class SectionController {
	private BookInfoActivity bookInfoActivity;
	/**
	 * Receives the download-status list from GetDownLoadingResultListener.
	 */
	private BookArticlesAdapter bookArticlesAdapter;

	public SectionController(BookInfoActivity act,
			BookArticlesAdapter adapter) {
		bookInfoActivity = act;
		bookArticlesAdapter = adapter;
	}

	public void getBookInfoData(int bookID, int entrance) {
		CBookInfoParam param = new CBookInfoParam();
		param.setBook_id(bookID);
		param.setEntrance(entrance);
		
		// The reply only redraws the section list; no dialog is shown, and the activity's stored
		// book info is left as it was.
		ActionController.postDate(bookInfoActivity, BookInfoManager.class,
				param, new GetBookInfoResultListener());
	}

	/** 获取下载 */
	public void getDownLoading(int bookId) {
		CDownLoadParam param = new CDownLoadParam();
		DownloadBookVO bVO = new DownloadBookVO();
		bVO.setBook_id(bookId);
		param.setDownloadBookVO(bVO);
		// The request carries only the book id; the reply updates the adapter.
		ActionController.postDate(bookInfoActivity,
				GetLoadingInfoManager.class, param,
				new GetDownLoadingResultListener());
	}

	/** 保存下载任务 */
	public void downLoad(CDownLoadParam p) {
		ActionController.postDate(bookInfoActivity, DownLoadManager.class, p,
				new BaseResultListener(bookInfoActivity));
		// The service is started straight after the save post, not from that post's listener.
		downLoadService(p);
	}

	/** 客户端(Service)开始下载 */
	public void downLoadService(CDownLoadParam p) {
		Intent downloadIntent = new Intent(bookInfoActivity, DownService.class);
		// MSG 1 starts a download, and the wait path reuses this same code.
		downloadIntent.putExtra("MSG", 1);
		downloadIntent.putExtra("Param", p);
		bookInfoActivity.startService(downloadIntent);
	}

	/** 暂停下载 */
	public void pauseDown(DownloadArticleVO downloadArticleVO) {
		// 更新下载状态
		CDownLoadParam p = new CDownLoadParam();
		// Builds a one-element list holding the given article; every status and size update below
		// builds its request the same way.
		List<DownloadArticleVO> list = new ArrayList<DownloadArticleVO>();
		list.add(downloadArticleVO);
		p.setDownloadArticleList(list);
		ActionController.postDate(bookInfoActivity, UpdateStatusManager.class,
				p, new BaseResultListener(bookInfoActivity));
		// The status post and the service receive the same request object.
		pauseService(p);
	}

	/** 客户端(Service)暂停下载 */
	public void pauseService(CDownLoadParam p) {
		Intent downloadIntent = new Intent(bookInfoActivity, DownService.class);
		// MSG 2 is the pause code, sent with the same "Param" key as the start path.
		downloadIntent.putExtra("MSG", 2);
		downloadIntent.putExtra("Param", p);
		bookInfoActivity.startService(downloadIntent);
	}

	/** 完成下载 */
	public void completeDown(DownloadArticleVO downloadArticleVO) {
		// 更新下载状态
		CDownLoadParam p = new CDownLoadParam();
		List<DownloadArticleVO> list = new ArrayList<DownloadArticleVO>();
		list.add(downloadArticleVO);
		p.setDownloadArticleList(list);
		// Completion only posts the status; unlike pause and wait, no Intent is sent to
		// DownService.
		ActionController.postDate(bookInfoActivity, UpdateStatusManager.class,
				p, new BaseResultListener(bookInfoActivity));
	}

	/**
	 * Posts the article's status, then sends the start code, so a waiting article reaches the
	 * service the same way a new download does.
	 */
	public void waitDown(DownloadArticleVO downloadArticleVO) {
		// 更新下载状态
		CDownLoadParam p = new CDownLoadParam();
		List<DownloadArticleVO> list = new ArrayList<DownloadArticleVO>();
		list.add(downloadArticleVO);
		p.setDownloadArticleList(list);
		ActionController.postDate(bookInfoActivity, UpdateStatusManager.class,
				p, new BaseResultListener(bookInfoActivity));
		downLoadService(p);
	}

	/** 更新已完成的大小 */
	public void updateCompleteSize(DownloadArticleVO downloadArticleVO) {
		CDownLoadParam p = new CDownLoadParam();
		List<DownloadArticleVO> list = new ArrayList<DownloadArticleVO>();
		list.add(downloadArticleVO);
		p.setDownloadArticleList(list);
		// Progress is saved without any service intent.
		ActionController.postDate(bookInfoActivity,
				UpdateCompleteSizeManager.class, p, new BaseResultListener(
						bookInfoActivity));

	}

	/** 更新文件的大小 */
	public void updateFileSize(DownloadArticleVO downloadArticleVO) {
		CDownLoadParam p = new CDownLoadParam();
		List<DownloadArticleVO> list = new ArrayList<DownloadArticleVO>();
		list.add(downloadArticleVO);
		p.setDownloadArticleList(list);
		ActionController.postDate(bookInfoActivity,
				UpdateFileSizeManager.class, p, new BaseResultListener(
						bookInfoActivity));
	}

	/** 购买有声书 */
	public void buyBook(CBuyBookParam buyBookParam) {
		ActionController.postDate(bookInfoActivity, BuyManager.class,
				buyBookParam, new BuyBookResultListener());
	}

	/** 360支付调用 */
	public void payQihoo() {
		CThirdPayParam p = new CThirdPayParam();
		// The product id is the same constant 9 used by the other controllers; the caller supplies
		// nothing.
		p.setRecharge_product_id(9);
		ActionController.postDate(bookInfoActivity, Qihoo360Manager.class, p,
				new QihooResultListener());
	}

	/**
	 * A successful reply updates only the section list, built from the returned book info.
	 */
	class GetBookInfoResultListener extends BaseResultListener {
		public GetBookInfoResultListener() {
			super(bookInfoActivity);
		}

		@Override
		public void onSuccess(Object result) {
			CBookInfoResult bookInfoResult = (CBookInfoResult) result;
			bookInfoActivity.updateSectionListView(bookInfoResult.getBookInfo());
		}
	}

	class QihooResultListener extends BaseResultListener {
		public QihooResultListener() {
			super(bookInfoActivity);
		}

		@Override
		public void onStart() {
			// The progress dialog stays up from here until onSuccess removes it after launching
			// the pay screen.
			bookInfoActivity.showProgressDialog(true);
		}

		@Override
		public void onSuccess(Object result) {
			// The cast assumes an order-info reply; any other type throws ClassCastException
			// before any Intent is built.
			CQiHupayOrderInfoResult r = (CQiHupayOrderInfoResult) result;
			Intent intent = new Intent();
			intent.putExtra("token", r.getToken());
			intent.putExtra("seckey", r.getSeckey());
			intent.setClass(bookInfoActivity, StartPayActivity.class);
			bookInfoActivity.startActivity(intent);
			bookInfoActivity.removeProgressDialog();
		}
	}

	class BuyBookResultListener extends BaseResultListener {
		public BuyBookResultListener() {
			super(bookInfoActivity);
		}

		@Override
		public void onSuccess(Object result) {
			CQiHupayOrderInfoResult r = (CQiHupayOrderInfoResult) result;
			Intent intent = new Intent();
			intent.putExtra("token", r.getToken());
			intent.putExtra("seckey", r.getSeckey());
			intent.setClass(bookInfoActivity, StartPayActivity.class);
		}
	}

	/** 获取下载任务信息 */
	class GetDownLoadingResultListener extends BaseResultListener {
		public GetDownLoadingResultListener() {
			super(bookInfoActivity);
		}

		@Override
		public void onSuccess(Object result) {
			CDownLoadResult r = (CDownLoadResult) result;
			List<DownloadArticleVO> downloadArticleList = r
					.getDownloadArticleList();
			// The adapter receives the reply's article list unchanged, including null.
			bookArticlesAdapter.setDownStatusMap(downloadArticleList);
		}
	}
}
