/*
 * Marks a book as a favourite from BookInfoActivity. SetFavoriteBook posts the book id, with fixed
 * type and status values, to SetFavoriteManager, and the listener shows a toast on success.
 */
package com.dalvezo.client17954.book.controller;

import com.kting.base.vo.client.userinfo.CUserAddFavoriteParam;
import com.dalvezo.client17954.book.BookInfoActivity;
import com.dalvezo.client17954.book.manager.SetFavoriteManager;
import com.dalvezo.client17954.common.activity.BaseActivity;
import com.dalvezo.client17954.common.controller.ActionController;
import com.dalvezo.client17954.common.listener.BaseResultListener;

public class SetFavoriteController {
	private BookInfoActivity bookInfoActivity;

	public SetFavoriteController(BaseActivity act) {
		// The cast requires a BookInfoActivity; any other BaseActivity throws ClassCastException
		// at construction.
		this.bookInfoActivity = (BookInfoActivity) act;
	}

	public void SetFavoriteBook(int bookID) {
		CUserAddFavoriteParam param = new CUserAddFavoriteParam();
		param.setBid(bookID);
		// Type and status are constants, so the book id is the only value that changes between
		// calls.
		param.setType(1);
		param.setStatus(0);
		ActionController.postDate(bookInfoActivity, SetFavoriteManager.class,
				param, new SetFavoriteListener());
	}

	class SetFavoriteListener extends BaseResultListener {
		public SetFavoriteListener() {
			super(bookInfoActivity);
		}

		/**
		 * The body is empty and does not call super, so whatever the parent's onStart would do is
		 * skipped for this request.
		 */
		@Override
		public void onStart() {

		}

		@Override
		public void onSuccess(Object result) {
			// 收藏成功
			bookInfoActivity.showToast("set favorite success");
		}
	}

}
