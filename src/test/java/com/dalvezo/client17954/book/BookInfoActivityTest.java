/*
 * Drives BookInfoActivity against the stub server. It covers book details and cover, price text
 * for different books, an unknown book, the paged chapter list, playing free chapters through
 * MusicService, the buy dialog for unbought ones, limit mode and favouriting. The static helpers
 * open a book screen and wait for its name to load, read a text view, and find the chapter list.
 * BuyTest and DownloadTest reuse these helpers. Expected titles, prices and chapter counts come
 * from the stub server's data.
 */
package com.dalvezo.client17954.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dalvezo.client17954.AppTestBase;
import com.dalvezo.client17954.R;
import com.dalvezo.client17954.common.activity.listview.BaseListView;
import com.dalvezo.client17954.common.view.PayToastDialog;
import com.dalvezo.client17954.service.MusicService;
import com.dalvezo.client17954.uitl.UtilSPutil;
import com.kting.base.vo.client.bookinfo.CBookArticleVO;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class BookInfoActivityTest extends AppTestBase {
	private final Application app = RuntimeEnvironment.getApplication();

	static BookInfoActivity open(int bookId) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookInfoActivity.class)
				.putExtra("bookID", bookId).putExtra("entrance", 1);
		BookInfoActivity activity = Robolectric.buildActivity(BookInfoActivity.class, intent).setup().get();
		// The book name is filled only after the server reply is handled, so waiting for it means
		// the detail request has completed.
		waitFor(() -> text(activity, R.id.tv_playview_infoscreen_bookname).length() > 0);
		return activity;
	}

	static String text(BookInfoActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static BaseListView list(BookInfoActivity activity) {
		return (BaseListView) activity.findViewById(R.id.listview);
	}

	@Test
	public void showsTheBookFromTheServerAndOfflineFromTheSavedReply() throws Exception {
		BookInfoActivity activity = open(1);
		assertEquals("山海长歌", text(activity, R.id.tv_playview_infoscreen_bookname));
		assertEquals("林声", text(activity, R.id.tv_playview_infoscreen_bookanchor));
		assertEquals("周远", text(activity, R.id.tv_playview_infoscreen_bookauthor));
		assertEquals("少年离乡远行，一路山海，一路长歌。", text(activity, R.id.tv_playview_infoscreen_introduction));
		assertEquals("连载中", text(activity, R.id.tv_playview_infoscreen_bookstatus));
		// The trailing spaces are part of the whole-book price text the activity builds.
		assertEquals("100酷币/全本   ", text(activity, R.id.tv_playview_infoscreen_price));
		assertEquals("5酷币/章节", text(activity, R.id.tv_playview_infoscreen_priceOne));
		assertEquals("2013-05-20", text(activity, R.id.tv_playview_infoscreen_publictime));
		ImageView cover = (ImageView) activity.findViewById(R.id.iv_playview_infoscreen_bookimage);
		waitFor(() -> cover.getDrawable() != null);

		// The play mark flips the pager to its second page, index 1.
		activity.findViewById(R.id.iv_playview_infoscreen_play_mark).performClick();
		assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());

		// resetApp clears the cached statics so the second open starts like a new launch. With no
		// active network, the details must then come from the reply saved during the first open.
		resetApp();
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		assertEquals("山海长歌", text(open(1), R.id.tv_playview_infoscreen_bookname));
	}

	@Test
	public void priceTextFollowsKubitypeAndAnUnknownBookShowsNothing() throws Exception {
		BookInfoActivity perChapter = open(2);
		// Book 2 is sold per chapter, so the main price line shows the chapter price and the
		// second line stays empty.
		assertEquals("3酷币/章节", text(perChapter, R.id.tv_playview_infoscreen_price));
		assertEquals("", text(perChapter, R.id.tv_playview_infoscreen_priceOne));
		// book 3 has no channel tags
		assertEquals("50酷币/全本   ", text(open(3), R.id.tv_playview_infoscreen_price));

		Intent intent = new Intent(app, BookInfoActivity.class).putExtra("bookID", 99);
		BookInfoActivity unknown = Robolectric.buildActivity(BookInfoActivity.class, intent).setup().get();
		// the server's failure closes the progress dialog; the play mark has no page to flip to
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		unknown.findViewById(R.id.iv_playview_infoscreen_play_mark).performClick();
		assertEquals("", text(unknown, R.id.tv_playview_infoscreen_bookname));
		assertNull(list(unknown).getAdapter());
	}

	@Test
	public void chapterListLoadsTwentyMoreAtATimeUntilTheEnd() throws Exception {
		BaseListView list = list(open(1));
		ListAdapter rows = list.getAdapter();
		View footer = rows.getView(rows.getCount() - 1, null, list);
		// Rows are one header, 20 chapters and the footer, so row n holds chapter n - 1 and the
		// last row loads more.
		assertEquals(20 + 2, rows.getCount());
		assertEquals(View.VISIBLE, footer.getVisibility());
		footer.performClick();
		assertEquals(40 + 2, rows.getCount());
		footer.performClick();
		// Book 1 has 45 chapters, so the third page adds only 5 and the footer hides because
		// nothing is left to load.
		assertEquals(45 + 2, rows.getCount());
		assertEquals(View.GONE, footer.getVisibility());
	}

	@Test
	public void aFreeChapterPlaysAnUnboughtOneOpensTheBuyDialog() throws Exception {
		BookInfoActivity activity = open(1);
		BaseListView list = list(activity);
		// position 1 is chapter 0, which is free
		list.performItemClick(null, 1, 0);
		// The click starts MusicService instead of playing in the activity. The intent is taken
		// from the application's queue of started services.
		Intent play = shadowOf(app).getNextStartedService();
		CBookArticleVO chapter = (CBookArticleVO) play.getSerializableExtra("ArticleVO");
		assertEquals(1001, chapter.getId());
		assertEquals(1001, activity.acrticleID);

		// Registering media info for the chapter URL lets the shadow player prepare it, with a
		// 20000 ms duration and no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(chapter.getMp3_url()),
				new ShadowMediaPlayer.MediaInfo(20000, 0));
		// The service gets the captured intent, so its play path runs as it would in the app.
		MusicService service = Robolectric.buildService(MusicService.class, play).create().startCommand(0, 1).get();
		// Idling delivers the prepared callback, which seeks and starts the player.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// The player field has no public accessor, so reflection reads it from the service.
		Field player = MusicService.class.getDeclaredField("player");
		player.setAccessible(true);
		ShadowMediaPlayer shadowPlayer = Shadow.extract((MediaPlayer) player.get(service));
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowPlayer.getState());
		assertEquals(DataSource.toDataSource(chapter.getMp3_url()), shadowPlayer.getDataSource());

		// Row 10 is chapter 9, which the new user has not bought, so the pay dialog opens and no
		// service starts.
		list.performItemClick(null, 10, 0);
		assertTrue(ShadowDialog.getLatestDialog() instanceof PayToastDialog);
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void limitModeBlocksChaptersPastTheLimit() throws Exception {
		UtilSPutil.getInstance(app).setBoolean("isLimit", true);
		BookInfoActivity activity = open(1);
		// Row 1 + limit holds chapter index limit, the first chapter beyond the allowed count.
		list(activity).performItemClick(null, 1 + activity.getLimitNumber(), 0);
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNull(shadowOf(app).getNextStartedService());
		list(activity).performItemClick(null, 1, 0);
		assertNotNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void favouriteIsRecordedAndToasted() throws Exception {
		open(1).findViewById(R.id.btn_bookinfo_favorite).performClick();
		// The favourite request completes asynchronously, so the test waits for the confirmation
		// toast.
		waitFor(() -> "set favorite success".equals(ShadowToast.getTextOfLatestToast()));
	}
}
