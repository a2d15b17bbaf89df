/*
 * Robolectric tests for the startup screen. Each start must show one of the default remind words,
 * open the login screen and finish itself. startAndWaitForNext drives one such start and returns
 * the intent it launched. The test runs a start online and then, after resetApp, runs another with
 * no active network, and expects the same registered user id both times.
 */
package com.dalvezo.client17954.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.dalvezo.client17954.AppTestBase;
import com.dalvezo.client17954.R;
import com.dalvezo.client17954.common.constant.AppData;
import com.dalvezo.client17954.common.constant.MsgConstant;
import com.dalvezo.client17954.common.constant.StaticConstant;
import com.dalvezo.client17954.uitl.UtilFileManage;
import com.dalvezo.client17954.uitl.UtilSPutil;
import com.dalvezo.client17954.user.LoginActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class WelcomeActivityTest extends AppTestBase {

	/**
	 * Polls rather than checking once, because the next activity is started only after later work
	 * completes.
	 */
	private Intent startAndWaitForNext() throws Exception {
		WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		String word = ((TextView) activity.findViewById(R.id.tv_welcome_remind)).getText().toString();
		assertTrue(word, Arrays.asList(MsgConstant.REMIND_WORD).contains(word));
		ShadowActivity shadow = shadowOf(activity);
		// A one-element array lets the lambda store the intent, since a lambda can only capture
		// effectively final locals.
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadow.getNextStartedActivity()) != null);
		assertTrue(activity.isFinishing());
		return next[0];
	}

	@Test
	public void startRegistersTheDeviceUserAndOpensLogin() throws Exception {
		Intent next = startAndWaitForNext();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

		// The default is 0, so a positive id shows that the start saved a registered user.
		int userId = UtilSPutil.getInstance(RuntimeEnvironment.getApplication()).getInt("UserId", 0);
		assertTrue(userId > 0);
		assertEquals(userId, StaticConstant.userInfoResult.getUserInfo().getId());
		assertNotNull(UtilFileManage.readSDData(AppData.filePath + userId, "URL_AUTO_REGISGER"));
		// != compares array references, so this waits until the remind words are replaced by a new
		// array, not until their contents change.
		waitFor(() -> StaticConstant.getRemindWord() != MsgConstant.REMIND_WORD);
		assertEquals("好书不厌百回听", StaticConstant.getRemindWord()[0]);

		// offline, the next start takes the saved user
		resetApp();
		ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		// The second start runs with no connection.
		shadowOf(cm).setActiveNetworkInfo(null);
		next = startAndWaitForNext();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(userId, StaticConstant.userInfoResult.getUserInfo().getId());
	}
}
