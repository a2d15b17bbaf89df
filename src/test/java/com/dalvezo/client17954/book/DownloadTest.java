/*
 * Downloads chapters of book 1 from the stub server through DownService, then checks the files,
 * the stored download rows and the row buttons. A finished chapter must match the server's audio
 * length, and a second save of it is refused. A second chapter is paused partway through, and
 * reopening the book shows each chapter's stored state. The test drives the service by hand,
 * feeding it each intent the activity started.
 */
package com.dalvezo.client17954.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListAdapter;

import com.dalvezo.client17954.AppTestBase;
import com.dalvezo.client17954.R;
import com.dalvezo.client17954.book.db.DownLoadDao;
import com.dalvezo.client17954.book.manager.DownLoadManager;
import com.dalvezo.client17954.common.constant.AppData;
import com.dalvezo.client17954.common.constant.StatusConstant;
import com.dalvezo.client17954.common.controller.ActionController;
import com.dalvezo.client17954.common.db.DBConnectManager;
import com.dalvezo.client17954.common.listener.BaseResultListener;
import com.dalvezo.client17954.download.vo.CDownLoadParam;
import com.dalvezo.client17954.download.vo.DownloadArticleVO;
import com.dalvezo.client17954.service.DownService;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class DownloadTest extends AppTestBase {
	private static final int WHOLE = 160044; // the server's audio of a chapter
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Builds a fresh view for the row, so the button text reflects the adapter's current state.
	 */
	private static Button button(BookInfoActivity activity, int position) {
		ListAdapter rows = BookInfoActivityTest.list(activity).getAdapter();
		return (Button) rows.getView(position, null, BookInfoActivityTest.list(activity))
				.findViewById(R.id.btn_section_download);
	}

	/**
	 * The connection is opened first because resetApp closes it. Then the download rows stored for
	 * book 1 are scanned for the section.
	 */
	private DownloadArticleVO stored(int sectionId) {
		DBConnectManager.initDBConnector(app);
		List<DownloadArticleVO> list = new DownLoadDao().getDownLoadingSectionById(1);
		for (DownloadArticleVO vo : list) {
			if (vo.getSectionId() == sectionId) {
				return vo;
			}
		}
		return null;
	}

	@Test
	public void downloadPauseAndTheStoredStates() throws Exception {
		BookInfoActivity activity = BookInfoActivityTest.open(1);
		DownService service = Robolectric.buildService(DownService.class).create().get();

		// chapter 1001 lands whole in the app's folder
		assertEquals("下载", button(activity, 1).getText().toString());
		button(activity, 1).performClick();
		Intent start = shadowOf(app).getNextStartedService();
		// The service was created without an intent, so the captured start intent is passed to
		// onStartCommand by hand.
		service.onStartCommand(start, 0, 1);
		File file = new File(AppData.path + "1/1001.wav");
		// Finished means the stored status is DOWNLOADFINISH and the stored completed size equals
		// the file's length on disk.
		waitFor(() -> stored(1001) != null && stored(1001).getStatus() == StatusConstant.DOWNLOADFINISH
				&& stored(1001).getCompleteSize() == file.length());
		assertEquals(WHOLE, file.length());
		assertEquals(WHOLE, stored(1001).getFileSize());

		// saving it again is refused
		String[] failure = new String[1];
		// Posting the same download param to DownLoadManager again must fail, since the chapter is
		// already stored.
		ActionController.postDate(activity, DownLoadManager.class,
				(CDownLoadParam) start.getSerializableExtra("Param"), new BaseResultListener(activity) {
					@Override
					public void onFailure(String result) {
						failure[0] = result;
					}
				});
		waitFor(() -> failure[0] != null);
		assertEquals("文件正在下载中", failure[0]);

		// chapter 1002 is paused while it downloads
		button(activity, 2).performClick();
		service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 2);
		File part = new File(AppData.path + "1/1002.wav");
		// Waiting for some bytes on disk ensures the pause hits a download that is still in
		// progress.
		waitFor(() -> part.length() > 0);
		assertEquals("暂停", button(activity, 2).getText().toString());
		button(activity, 2).performClick();
		Intent pause = shadowOf(app).getNextStartedService();
		// The pause request reaches the service as MSG 2.
		assertEquals(2, pause.getIntExtra("MSG", 0));
		service.onStartCommand(pause, 0, 3);
		waitFor(() -> stored(1002) != null && stored(1002).getStatus() == StatusConstant.DOWNLOADPAUSE);
		// The 800 ms wait would let a still-running transfer grow the file, so the size check
		// shows the download really stopped.
		Thread.sleep(800);
		assertTrue(part.length() < WHOLE);

		// reopened, the book shows each chapter's stored state
		BookInfoActivity again = BookInfoActivityTest.open(1);
		// The reopened screen reads the stored states, so finished, paused and untouched chapters
		// show three different labels.
		waitFor(() -> "已下载".equals(button(again, 1).getText().toString()));
		assertEquals("继续", button(again, 2).getText().toString());
		assertEquals("下载", button(again, 3).getText().toString());
	}
}
