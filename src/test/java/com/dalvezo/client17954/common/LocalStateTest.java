/*
 * Sends the connectivity broadcast with no active network, first with no current activity and then
 * with a BaseActivity shown, and compares the form of the notice. Changes SettingInfo values,
 * drops the singleton and reads them again to show they persisted. Opens the database at version 8
 * with one row and a saved file, then opens it through DBHelper's default constructor to see the
 * upgrade empty the table and remove AppData.path.
 */
package com.dalvezo.client17954.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;

import com.dalvezo.client17954.AppTestBase;
import com.dalvezo.client17954.common.activity.BaseActivity;
import com.dalvezo.client17954.common.constant.AppData;
import com.dalvezo.client17954.common.constant.SettingInfo;
import com.dalvezo.client17954.common.db.DBHelper;
import com.dalvezo.client17954.uitl.UtilFileManage;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** What the app keeps or watches on the device: network state, settings, the database. */
public class LocalStateTest extends AppTestBase {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Clearing the active network and sending the connectivity broadcast mimics a disconnect.
	 * Idling then runs the receiver on the main looper.
	 */
	private void loseNetwork() {
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void lostNetworkShowsADialogOnTheCurrentActivityElseAToast() {
		loseNetwork();
		assertEquals("网络连接断开，请检查网络", ShadowToast.getTextOfLatestToast());

		// Setting up an activity makes it the current one, so the second disconnect shows a dialog
		// instead of a toast.
		Robolectric.buildActivity(BaseActivity.class).setup();
		loseNetwork();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("网络连接断开，请检查网络", shadowOf(dialog).getMessage());
	}

	@Test
	public void settingsAreKeptForTheNextStart() throws Exception {
		SettingInfo settings = SettingInfo.getInstance(app);
		assertTrue(settings.isAcceptPush());
		assertTrue(settings.isOnlyWifi_Download());
		settings.setAutoBuy(true);
		settings.setAcceptPush(false);
		settings.setFirst(false);

		// Dropping the singleton forces getInstance to reload from storage, as on a new start.
		setStatic(SettingInfo.class, "instance", null);
		settings = SettingInfo.getInstance(app);
		assertTrue(settings.isAutoBuy());
		assertFalse(settings.isAcceptPush());
		assertFalse(settings.isFirst());
		// Auto cache was never set, so it keeps its default of false.
		assertFalse(settings.isAutoCache());
	}

	@Test
	public void aNewDatabaseVersionDropsTheTablesAndTheDataFolder() throws Exception {
		// Version 8 is opened explicitly to create an older schema that holds data to lose.
		SQLiteDatabase old = new DBHelper(app, "kting2.db", null, 8).getWritableDatabase();
		old.execSQL("insert into download_info_sections(bookId, sectionId) values (1, 1001)");
		old.close();
		// A file inside the data folder that the upgrade is expected to delete.
		UtilFileManage.writeSDData(AppData.filePath, "getApiAddress", "{}");

		// The default constructor opens the current version, which triggers the upgrade from 8.
		SQLiteDatabase db = new DBHelper(app).getWritableDatabase();
		Cursor c = db.rawQuery("select count(*) from download_info_sections", null);
		c.moveToFirst();
		assertEquals(0, c.getInt(0));
		c.close();
		db.close();
		// The folder removal is awaited, since it may finish after the database open returns.
		waitFor(() -> !new File(AppData.path).exists());
	}
}
