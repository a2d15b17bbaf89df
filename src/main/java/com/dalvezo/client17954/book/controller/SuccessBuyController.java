/*
 * Opens the purchase dialog for one chapter and routes its three buttons to a BuyBookController
 * made for that dialog. getData builds things in a set order: first the callback, then the dialog
 * holding it, then the controller, which is given to the callback. The controller is set before
 * show(), so no click can reach the callback while its field is still null.
 */
package com.dalvezo.client17954.book.controller;

import com.kting.base.vo.client.bookinfo.CBookArticleVO;
import com.kting.base.vo.client.bookinfo.CBookInfoVO;
import com.kting.base.vo.client.bookinfo.CBuyBookParam;
import com.dalvezo.client17954.book.BookInfoActivity;
import com.dalvezo.client17954.common.callback.BuyDialogCallBack;
import com.dalvezo.client17954.common.view.PayToastDialog;

/**
 * Opens the buy dialog for an unbought chapter and carries its choices to BuyBookController.
 */
public class SuccessBuyController {
	private BookInfoActivity bookInfoActivity;

	public SuccessBuyController(BookInfoActivity act) {
		bookInfoActivity = act;
	}

	public void getData(CBookInfoVO bookInfo, CBookArticleVO article) {
		BuyCallBack callBack = new BuyCallBack(article);
		PayToastDialog dialog = new PayToastDialog(bookInfoActivity, bookInfo, article, callBack);
		// Set only after the dialog exists, because BuyBookController takes the dialog, and the
		// dialog needed the callback first.
		callBack.buyBookController = new BuyBookController(bookInfoActivity, dialog);
		dialog.show();
	}

	class BuyCallBack implements BuyDialogCallBack {
		private CBookArticleVO article;
		private BuyBookController buyBookController;

		BuyCallBack(CBookArticleVO article) {
			this.article = article;
		}

		@Override
		public void onPaymendCallBack() {
			buyBookController.payQihoo();
		}

		@Override
		public void onBookBuyCallBack() {
			buyBookController.buyBook(param(0));
		}

		@Override
		public void onSectionBuyCallBack() {
			// Buys only the chapter the dialog was opened for.
			buyBookController.buyBook(param(article.getId()));
		}

		// article_id 0 buys the whole book
		private CBuyBookParam param(int articleId) {
			// The book id comes from the activity, not from the bookInfo that was passed to
			// getData.
			CBuyBookParam p = new CBuyBookParam();
			p.setBook_id(bookInfoActivity.bookID);
			p.setArticle_id(articleId);
			return p;
		}
	}
}
