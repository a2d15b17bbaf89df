/*
 * The purchase dialog. Its message lists the chapter title, the per-chapter price and the
 * whole-book price. Each of its three buttons only forwards to the matching BuyDialogCallBack
 * method. The same message view later shows the outcome through onSuccess or onFailure, which
 * replace the prices.
 */
package com.dalvezo.client17954.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.kting.base.vo.client.bookinfo.CBookArticleVO;
import com.kting.base.vo.client.bookinfo.CBookInfoVO;
import com.dalvezo.client17954.R;
import com.dalvezo.client17954.common.callback.BuyDialogCallBack;
import com.dalvezo.client17954.common.constant.MsgConstant;

/**
 * 购买对话框: the chapter's and the book's price, and the choices whole book, this chapter, pay.
 */
public class PayToastDialog extends Dialog {
	private TextView message;

	public PayToastDialog(Context context, CBookInfoVO bookInfo, CBookArticleVO article,
			final BuyDialogCallBack callBack) {
		super(context);
		setTitle("购买");
		// Must come before the findViewById calls below, which look up views in this layout.
		setContentView(R.layout.pay_toast_dialog);
		message = (TextView) findViewById(R.id.tv_pay_message);
		// Example: title T, per-chapter price 5 and book price 100 give three lines: "T", "本章:
		// 5酷币", "全本: 100酷币".
		message.setText(article.getSection_title() + "\n本章: "
				+ bookInfo.getPriceSchemeVO().getKubi_article() + "酷币\n全本: "
				+ bookInfo.getPriceSchemeVO().getKubi() + "酷币");
		findViewById(R.id.btn_pay_book).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callBack.onBookBuyCallBack();
			}
		});
		findViewById(R.id.btn_pay_section).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callBack.onSectionBuyCallBack();
			}
		});
		findViewById(R.id.btn_pay_pay).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callBack.onPaymendCallBack();
			}
		});
	}

	/** 购买成功 */
	public void onSuccess() {
		message.setText(MsgConstant.BuyBookSuccess);
	}

	/** 购买失败 */
	public void onFailure(String result) {
		// Shows the caller's text as given, in place of the prices.
		message.setText(result);
	}
}
