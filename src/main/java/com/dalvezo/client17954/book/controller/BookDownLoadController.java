/*
 * Drives one book's per-article download tasks and its purchase from the book detail screen. Each
 * action wraps its input in a request object and posts it through ActionController to a manager
 * class, paired with a result listener. The start, wait and pause actions also send DownService an
 * Intent carrying an MSG code and the same request under the "Param" key. The download-status
 * listener hands the returned article list to the shared adapter, and the Qihoo listener opens
 * StartPayActivity with the token and key it receives. The activity and adapter are fixed at
 * construction and used by every call and inner listener.
 */
package com.dalvezo.client17954.book.controller;

import android.content.Intent;

import com.kting.base.vo.client.bookinfo.CBuyBookParam;
import com.kting.base.vo.client.pay.CQiHupayOrderInfoResult;
import com.kting.base.vo.client.pay.CThirdPayParam;
import com.dalvezo.client17954.book.BookInfoActivity;
import com.dalvezo.client17954.book.adapter.BookArticlesAdapter;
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

public class BookDownLoadController {
	/**
	 * Serves as the context for every post, service intent and activity start, and is what each
	 * inner listener passes to its BaseResultListener parent.
	 */
	private BookInfoActivity bookInfoActivity;
	/**
	 * Receives the download states of the book's articles when the status query returns.
	 */
	private BookArticlesAdapter bookArticlesAdapter;

	public BookDownLoadController(BookInfoActivity act,
			BookArticlesAdapter adapter) {
		bookInfoActivity = act;
		bookArticlesAdapter = adapter;
	}

	/** 获取下载 */
	public void getDownLoading(int bookId) {
		// Only the book id is set on the request; the reply arrives in
		// GetDownLoadingResultListener, which passes it to the adapter.
		CDownLoadParam param = new CDownLoadParam();
		DownloadBookVO bVO = new DownloadBookVO();
		bVO.setBook_id(bookId);
		param.setDownloadBookVO(bVO);
		ActionController.postDate(bookInfoActivity,
				GetLoadingInfoManager.class, param,
				new GetDownLoadingResultListener());
	}

	/** 保存下载任务 */
	public void downLoad(CDownLoadParam p) {
		ActionController.postDate(bookInfoActivity, DownLoadManager.class, p,
				new BaseResultListener(bookInfoActivity));
		// The service is started straight after the post call rather than from its listener, so
		// starting the local download does not wait on the save request's result.
		downLoadService(p);
	}
	
	/** 客户端(Service)开始下载 */
	public void downLoadService(CDownLoadParam p) {
		Intent downloadIntent = new Intent(bookInfoActivity, DownService.class);
		// Code 1 is sent by both the start and the wait paths, while pauseService sends 2 under
		// the same keys, so this extra is what separates the actions.
		downloadIntent.putExtra("MSG", 1);
		downloadIntent.putExtra("Param", p);
		bookInfoActivity.startService(downloadIntent);
	}

	/** 暂停下载 */
	public void pauseDown(DownloadArticleVO downloadArticleVO) {
		// 更新下载状态
		CDownLoadParam p = new CDownLoadParam();
		// Status updates take a list, and here it holds exactly the one article passed in.
		List<DownloadArticleVO> list = new ArrayList<DownloadArticleVO>();
		list.add(downloadArticleVO);
		p.setDownloadArticleList(list);
		ActionController.postDate(bookInfoActivity, UpdateStatusManager.class,
				p, new BaseResultListener(bookInfoActivity));
		
		// The same request object goes to both the status post and the service, so both receive
		// the same one-article list.
		pauseService(p);
	}
	
	/** 客户端(Service)暂停下载 */
	public void pauseService(CDownLoadParam p) {
		Intent downloadIntent = new Intent(bookInfoActivity, DownService.class);
		downloadIntent.putExtra("MSG", 2);
		downloadIntent.putExtra("Param", p);
		bookInfoActivity.startService(downloadIntent);
	}

	/** 等待下载 */
	public void waitDown(DownloadArticleVO downloadArticleVO) {
		// 更新下载状态
		CDownLoadParam p = new CDownLoadParam();
		List<DownloadArticleVO> list = new ArrayList<DownloadArticleVO>();
		list.add(downloadArticleVO);
		p.setDownloadArticleList(list);
		ActionController.postDate(bookInfoActivity, UpdateStatusManager.class,
				p, new BaseResultListener(bookInfoActivity));
		
		// A waiting article is resumed through the start code (MSG 1) right after its status is
		// posted.
		downLoadService(p);
	}

	/** 更新已完成的大小 */
	public void updateCompleteSize(DownloadArticleVO downloadArticleVO) {
		CDownLoadParam p = new CDownLoadParam();
		List<DownloadArticleVO> list = new ArrayList<DownloadArticleVO>();
		list.add(downloadArticleVO);
		p.setDownloadArticleList(list);
		// Only progress is posted here; unlike the start, wait and pause paths, no Intent is sent
		// to DownService.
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
		// Like the completed-size update, this only posts to a manager and sends no service
		// intent.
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
		// The product id is the constant 9 on every call; the caller supplies no part of this
		// request.
		p.setRecharge_product_id(9);
		ActionController.postDate(bookInfoActivity, Qihoo360Manager.class, p,
				new QihooResultListener());
	}

	/**
	 * Turns the order reply into a pay screen by passing its token and seckey to StartPayActivity
	 * as extras of those names.
	 */
	class QihooResultListener extends BaseResultListener {
		public QihooResultListener() {
			super(bookInfoActivity);
		}

		@Override
		public void onSuccess(Object result) {
			// The cast assumes the reply is a CQiHupayOrderInfoResult; any other type throws
			// ClassCastException here.
			CQiHupayOrderInfoResult r = (CQiHupayOrderInfoResult) result;
			Intent intent = new Intent();
			intent.putExtra("token", r.getToken());
			intent.putExtra("seckey", r.getSeckey());
			intent.setClass(bookInfoActivity, StartPayActivity.class);
			bookInfoActivity.startActivity(intent);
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
			// The reply's list goes to the adapter as is, with no check for null or empty.
			CDownLoadResult r = (CDownLoadResult) result;
			List<DownloadArticleVO> downloadArticleList = r
					.getDownloadArticleList();
			bookArticlesAdapter.setDownStatusMap(downloadArticleList);
		}
	}
}
