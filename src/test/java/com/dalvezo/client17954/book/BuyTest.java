/*
 * Covers buying a chapter of book 2 through PayToastDialog against the stub server, and handing a
 * payment order to the external pay app. The first test shows a purchase refused for lack of
 * coins. It then succeeds once the test credits coins on the server, with the chapter row marked
 * bought and the balance reduced. The second test follows the order intent into StartPayActivity,
 * checks the intent it sends to the pay app, and answers with a result broadcast.
 */
package com.dalvezo.client17954.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dalvezo.client17954.AppTestBase;
import com.dalvezo.client17954.R;
import com.dalvezo.client17954.common.constant.StaticConstant;
import com.dalvezo.client17954.common.view.PayToastDialog;
import com.dalvezo.client17954.pay.qihoo.download.StartPayActivity;
import com.kting.base.vo.client.bookinfo.CBookArticleVO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class BuyTest extends AppTestBase {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Clicking an unbought chapter row opens the buy dialog, which is then the latest dialog.
	 */
	private PayToastDialog openBuyDialog(BookInfoActivity activity, int position) {
		BookInfoActivityTest.list(activity).performItemClick(null, position, 0);
		return (PayToastDialog) ShadowDialog.getLatestDialog();
	}

	private static String message(PayToastDialog dialog) {
		return ((TextView) dialog.findViewById(R.id.tv_pay_message)).getText().toString();
	}

	@Test
	public void buyingAChapterNeedsCoinsAndThenReloadsTheBook() throws Exception {
		BookInfoActivity activity = BookInfoActivityTest.open(2);
		ListAdapter rows = BookInfoActivityTest.list(activity).getAdapter();
		// position 3 is chapter 2, which the new user has not bought
		PayToastDialog dialog = openBuyDialog(activity, 3);
		dialog.findViewById(R.id.btn_pay_section).performClick();
		// The new user starts without enough coins, so the dialog shows the shortfall message and
		// the chapter stays unbought, with status 0.
		waitFor(() -> message(dialog).startsWith("酷币余额不足"));
		assertEquals(0, ((CBookArticleVO) rows.getItem(3)).getBuy_status());

		int userId = StaticConstant.getBaseInfo(activity).getUser_id();
		// Credits 10 coins to this user's account directly on the stub server, outside the app.
		post("/coins", "{\"user_id\":" + userId + ",\"coins\":10}");
		dialog.findViewById(R.id.btn_pay_section).performClick();
		waitFor(() -> "购买成功！".equals(message(dialog)));
		// The book is reloaded after buying, so the row's buy status changes only once that reload
		// has been handled.
		waitFor(() -> ((CBookArticleVO) rows.getItem(3)).getBuy_status() != 0);
		String user = post("/URL_GET_USERINFO", "param={\"baseInfo\":{\"user_id\":" + userId + "}}");
		// 10 credited coins minus the 3-coin chapter price of book 2 leaves 7.
		assertTrue(user, user.contains("\"kubi\": 7"));
	}

	@Test
	public void payHandsTheServersOrderToThePayApp() throws Exception {
		BookInfoActivity activity = BookInfoActivityTest.open(2);
		openBuyDialog(activity, 3).findViewById(R.id.btn_pay_pay).performClick();
		Intent[] order = new Intent[1];
		waitFor(() -> (order[0] = shadowOf(activity).getNextStartedActivity()) != null);
		assertEquals(StartPayActivity.class.getName(), order[0].getComponent().getClassName());
		String token = order[0].getStringExtra("token");
		// The server's order token is 32 characters long.
		assertEquals(32, token.length());

		// the pay app is a billing service: it is only registered with the host, and answers unpaid
		PackageInfo payApp = new PackageInfo();
		payApp.packageName = "com.qihoo360pp.qihoopay";
		// StartPayActivity is built only after this package is registered, so it finds the pay app
		// installed.
		shadowOf(app.getPackageManager()).installPackage(payApp);
		StartPayActivity pay = Robolectric.buildActivity(StartPayActivity.class, order[0]).setup().get();
		Intent started = shadowOf(pay).getNextStartedActivity();
		assertEquals("com.qihoopay.pay", started.getAction());
		assertEquals("com.qihoo360pp.qihoopay", started.getPackage());
		assertEquals(token, started.getStringExtra("token"));
		assertEquals(order[0].getStringExtra("seckey"), started.getStringExtra("seckey"));
		assertEquals(app.getPackageName(), started.getStringExtra("pkg"));

		// the pay screen waits for the pay app's answer, then closes
		assertFalse(pay.isFinishing());
		// The result action is the token followed by "com.qihoopay.result". With pay_state 200 the
		// screen shows the failure toast and finishes.
		app.sendBroadcast(new Intent(token + "com.qihoopay.result").putExtra("pay_state", 200));
		waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(pay.isFinishing());
	}
}
