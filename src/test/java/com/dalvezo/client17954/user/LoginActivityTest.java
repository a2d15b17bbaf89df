/*
 * Robolectric tests of logging in against the test server, judged by the latest toast text and the
 * user stored in StaticConstant. One test lets the screen's own start log in. The other calls
 * LoginController directly with a wrong password, then again with the login URL pointed at an
 * address that refuses connections.
 */
package com.dalvezo.client17954.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.dalvezo.client17954.AppTestBase;
import com.dalvezo.client17954.common.constant.StaticConstant;
import com.dalvezo.client17954.user.controller.LoginController;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestBase {

	@Test
	public void rightPasswordKeepsTheServersUser() throws Exception {
		Robolectric.buildActivity(LoginActivity.class).setup();
		waitFor(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
		// the server's first account is user 1
		assertEquals(1, StaticConstant.getUserInfoResult().getUserInfo().getId());
	}

	@Test
	public void wrongPasswordShowsTheServersFailure() throws Exception {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The screen's start shows a toast of its own. Waiting for that toast, then clearing the
		// toasts and the stored user, keeps the earlier result from satisfying the checks below.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		ShadowToast.reset();
		StaticConstant.setUserInfoResult(null);
		new LoginController(activity).login("demo_user", "wrong");
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		// the failure keeps no account user, only the device user that the request registered
		assertNotEquals(1, StaticConstant.getUserInfoResult().getUserInfo().getId());

		// an unreachable server is a failure too
		ShadowToast.reset();
		// Port 1 on the loopback address normally has no listener, so the request fails at connect
		// time instead of waiting for a timeout.
		StaticConstant.UrlMap.put("URL_LOGIN", "http://127.0.0.1:1/URL_LOGIN");
		new LoginController(activity).login("demo_user", "wrong");
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("网络不给力", ShadowToast.getTextOfLatestToast());
	}
}
