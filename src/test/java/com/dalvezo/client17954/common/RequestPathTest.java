/*
 * Sends server jobs through ActionController with a listener that records each callback, then
 * waits for the first outcome. One test sets up each path. These are a version check that also
 * yields a user id, remind words read from a saved reply before the server's, an id the server
 * never issued, an unreachable address, and no network at all.
 */
package com.dalvezo.client17954.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;

import com.dalvezo.client17954.AppTestBase;
import com.dalvezo.client17954.book.manager.BookArticleListManager;
import com.dalvezo.client17954.common.activity.BaseActivity;
import com.dalvezo.client17954.common.constant.AppData;
import com.dalvezo.client17954.common.constant.StaticConstant;
import com.dalvezo.client17954.common.controller.ActionController;
import com.dalvezo.client17954.common.listener.BaseResultListener;
import com.dalvezo.client17954.main.manager.RemindManager;
import com.dalvezo.client17954.main.manager.VersionInfoManager;
import com.dalvezo.client17954.uitl.UtilFileManage;
import com.dalvezo.client17954.user.manager.GetUserInfoWebManager;
import com.kting.base.vo.client.init.CVersionResult;
import com.kting.base.vo.client.userinfo.CUserInfoResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The request path every server job takes: ActionController -> BaseManager -> listener. */
public class RequestPathTest extends AppTestBase {
	private BaseActivity activity;
	/**
	 * Callbacks in arrival order; the tests assert only on the first entry.
	 */
	private final List<String> outcomes = new ArrayList<>();
	/**
	 * The object handed to the latest onSuccess call.
	 */
	private Object result;

	@Before
	public void setUp() {
		// The activity supplies the context that the listener and the managers need.
		activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
	}

	/**
	 * Each callback appends a tag, so a test can tell which of the four outcomes arrived first.
	 */
	private BaseResultListener listener() {
		return new BaseResultListener(activity) {
			@Override
			public void onSuccess(Object obj) {
				result = obj;
				outcomes.add("success");
			}

			@Override
			public void onFailure(String info) {
				outcomes.add("failure: " + info);
			}

			@Override
			public void onUserInvalid() {
				outcomes.add("userInvalid");
			}

			@Override
			public void onConnectionError() {
				outcomes.add("connectionError");
			}
		};
	}

	@Test
	public void versionCheckAnswersTheServersVersion() throws Exception {
		ActionController.postDate(activity, VersionInfoManager.class, null, listener());
		waitFor(() -> !outcomes.isEmpty());
		assertEquals("success", outcomes.get(0));
		assertEquals("1.0", ((CVersionResult) result).getVersionInfo());
		// The version check also leaves a server-issued user id in the base info.
		assertTrue(StaticConstant.getBaseInfo(activity).getUser_id() > 0);
	}

	@Test
	public void remindWordsComeFromTheSavedReplyFirstThenTheServer() throws Exception {
		ActionController.postDate(activity, RemindManager.class, null, listener());
		// With no saved reply yet, the three remind words come from the server.
		waitFor(() -> StaticConstant.getRemindWord().length == 3);
		assertEquals("闭上眼睛，听一本书", StaticConstant.getRemindWord()[1]);

		int userId = StaticConstant.getBaseInfo(activity).getUser_id();
		// A saved reply for this user is written where RemindManager reads first, so the next
		// request yields its single word.
		UtilFileManage.writeSDData(AppData.filePath + userId, "URL_REMIND_LIST",
				"{\"statusCode\":\"success\",\"remindList\":[\"saved\"]}");
		ActionController.postDate(activity, RemindManager.class, null, listener());
		waitFor(() -> StaticConstant.getRemindWord().length == 1);
		assertArrayEquals(new String[] { "saved" }, StaticConstant.getRemindWord());

		// BookArticleListManager shows the saved list, then replaces it with the server's
		ActionController.postDate(activity, BookArticleListManager.class, null, listener());
		waitFor(() -> StaticConstant.getRemindWord().length == 3);
	}

	@Test
	public void anIdTheServerNeverGaveIsUserInvalid() throws Exception {
		// The stub server never issued 999999, so it answers that the user is invalid.
		StaticConstant.getBaseInfo(activity).setUser_id(999999);
		StaticConstant.userInfoResult = new CUserInfoResult();
		ActionController.postDate(activity, GetUserInfoWebManager.class, null, listener());
		waitFor(() -> !outcomes.isEmpty());
		assertEquals("userInvalid", outcomes.get(0));
	}

	@Test
	public void anUnreachableServerIsAFailure() throws Exception {
		StaticConstant.getBaseInfo(activity).setUser_id(1);
		StaticConstant.userInfoResult = new CUserInfoResult();
		// Replacing the URL map points the user-info request at port 1, where nothing listens, so
		// the listener gets the failure text.
		StaticConstant.UrlMap = new HashMap<>();
		StaticConstant.UrlMap.put("URL_GET_USERINFO", "http://127.0.0.1:1/URL_GET_USERINFO");
		ActionController.postDate(activity, GetUserInfoWebManager.class, null, listener());
		waitFor(() -> !outcomes.isEmpty());
		assertEquals("failure: 网络不给力", outcomes.get(0));
	}

	@Test
	public void noNetworkIsAConnectionError() throws Exception {
		ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		// With no active network the listener gets onConnectionError rather than a failure.
		shadowOf(cm).setActiveNetworkInfo(null);
		ActionController.postDate(activity, VersionInfoManager.class, null, listener());
		waitFor(() -> !outcomes.isEmpty());
		assertEquals("connectionError", outcomes.get(0));
	}
}
