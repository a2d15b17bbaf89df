/*
 * Loads one book's detail data for BookInfoActivity. getBookInfoData posts the book id and
 * entrance value to BookInfoManager. The listener shows a progress dialog when the request starts
 * and, on success, hands the result to the activity and then removes the dialog.
 */
package com.dalvezo.client17954.book.controller;

import com.kting.base.vo.client.bookinfo.CBookInfoParam;
import com.kting.base.vo.client.bookinfo.CBookInfoResult;
import com.dalvezo.client17954.book.BookInfoActivity;
import com.dalvezo.client17954.book.manager.BookInfoManager;
import com.dalvezo.client17954.common.controller.ActionController;
import com.dalvezo.client17954.common.listener.BaseResultListener;

public class BookInfoController {
	private BookInfoActivity bookInfoActivity;

	public BookInfoController(BookInfoActivity act) {
		bookInfoActivity = act;
	}

	public void getBookInfoData(int bookID, int entrance) {
		CBookInfoParam param = new CBookInfoParam();
		param.setBook_id(bookID);
		param.setEntrance(entrance);

		ActionController.postDate(bookInfoActivity, BookInfoManager.class,
				param, new GetBookInfoResultListener());
	}

	private void showBookInfoData(CBookInfoResult bookInfoResult) {
		bookInfoActivity.showBookInfoData(bookInfoResult);
	}

	class GetBookInfoResultListener extends BaseResultListener {
		public GetBookInfoResultListener() {
			super(bookInfoActivity);
		}

		@Override
		public void onStart() {
			// The dialog goes up when the request starts, and only the success path below removes
			// it.
			bookInfoActivity.showProgressDialog(false);
		}

		@Override
		public void onSuccess(Object result) {
			CBookInfoResult bookInfoResult = (CBookInfoResult) result;
			showBookInfoData(bookInfoResult);
			// Removal comes after the data is shown, so the screen is filled before the dialog
			// goes away.
			bookInfoActivity.removeProgressDialog();
		}
	}
}
