/*
 * Handles paying for a book on the detail screen and refreshing the screen afterwards. buyBook
 * posts the purchase to BuyManager. On success its listener re-fetches the book info and the user
 * info and reports success to the PayToastDialog; on failure it forwards the message to that
 * dialog. payQihoo requests an order with a fixed product id and opens StartPayActivity with the
 * returned token and key, showing a progress dialog while it waits.
 */
package com.dalvezo.client17954.book.controller;

import android.content.Intent;

import com.kting.base.vo.client.bookinfo.CBookInfoParam;
import com.kting.base.vo.client.bookinfo.CBookInfoResult;
import com.kting.base.vo.client.bookinfo.CBuyBookParam;
import com.kting.base.vo.client.pay.CQiHupayOrderInfoResult;
import com.kting.base.vo.client.pay.CThirdPayParam;
import com.dalvezo.client17954.book.BookInfoActivity;
import com.dalvezo.client17954.book.manager.BookInfoManager;
import com.dalvezo.client17954.buy.manager.BuyManager;
import com.dalvezo.client17954.common.activity.BaseActivity;
import com.dalvezo.client17954.common.controller.ActionController;
import com.dalvezo.client17954.common.listener.BaseResultListener;
import com.dalvezo.client17954.common.view.PayToastDialog;
import com.dalvezo.client17954.pay.manager.Qihoo360Manager;
import com.dalvezo.client17954.pay.qihoo.download.StartPayActivity;
import com.dalvezo.client17954.user.manager.GetUserInfoWebManager;

public class BuyBookController {
	private BookInfoActivity bookInfoActivity;
	private PayToastDialog dialog;

	public BuyBookController(BaseActivity act, PayToastDialog dialog) {
		// The cast requires the caller to be a BookInfoActivity; any other BaseActivity throws
		// ClassCastException at construction.
		this.bookInfoActivity = (BookInfoActivity) act;
		this.dialog = dialog;
	}

	/** 购买有声书 */
	public void buyBook(CBuyBookParam buyBookParam) {
		ActionController.postDate(bookInfoActivity, BuyManager.class,
				buyBookParam, new BuyBookResultListener());
	}

	/** 360支付调用 */
	public void payQihoo() {
		CThirdPayParam p = new CThirdPayParam();
		p.setRecharge_product_id(9);
		ActionController.postDate(bookInfoActivity, Qihoo360Manager.class, p,
				new QihooResultListener());
	}

	class QihooResultListener extends BaseResultListener {
		public QihooResultListener() {
			super(bookInfoActivity);
		}

		@Override
		public void onStart() {
			// Shown when the request starts and removed only in onSuccess, after the pay screen
			// has been launched.
			bookInfoActivity.showProgressDialog(true);
		}

		@Override
		public void onSuccess(Object result) {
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
			CBookInfoParam param = new CBookInfoParam();
			// Book id and entrance are read from the activity's fields at this moment, not from
			// the purchase reply, so the refresh reloads whatever book the activity currently
			// holds.
			param.setBook_id(bookInfoActivity.bookID);
			param.setEntrance(bookInfoActivity.entrance);

			ActionController.postDate(bookInfoActivity, BookInfoManager.class,
					param, new GetBookInfoResultListener());
			
			//获取用户信息
			ActionController.postDate(bookInfoActivity,
					GetUserInfoWebManager.class, null, new BaseResultListener(bookInfoActivity));
			// The dialog is told of success right after both refresh requests are posted, not
			// after their replies arrive.
			dialog.onSuccess();
		}

		@Override
		public void onFailure(String result) {
			dialog.onFailure(result);
		}
		
		/**
		 * Unlike BookInfoController's listener, this one shows no progress dialog; it only stores
		 * the new book info and redraws the section list.
		 */
		class GetBookInfoResultListener extends BaseResultListener {
			public GetBookInfoResultListener() {
				super(bookInfoActivity);
			}

			@Override
			public void onSuccess(Object result) {
				CBookInfoResult bookInfoResult = (CBookInfoResult) result;
				// The book info is stored first, and the section list is then redrawn from the
				// same object.
				bookInfoActivity.setBookInfo(bookInfoResult.getBookInfo());
				bookInfoActivity.updateSectionListView(bookInfoResult.getBookInfo());
			}
		}
	}
}
