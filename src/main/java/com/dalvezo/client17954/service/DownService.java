/*
 * Downloads chapters in the background, one thread per chapter id, tracked in tasks. A start
 * request skips chapters that are already running. A stop request sets the running thread's flag
 * and drops it from the map. Each thread removes its own entry when it ends, whether it finished,
 * was cancelled or failed.
 */
package com.dalvezo.client17954.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dalvezo.client17954.common.constant.AppData;
import com.dalvezo.client17954.common.constant.StatusConstant;
import com.dalvezo.client17954.download.vo.CDownLoadParam;
import com.dalvezo.client17954.download.vo.DownloadArticleVO;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 下载服务: on "MSG" 1 fetches each chapter of "Param" into AppData.path/bookId/, on "MSG" 2
 * stops them. Each step is broadcast as ACTION with "MSG" (FILE_SIZE, PROGRESS, COMPLETE) and
 * the chapter under "ArticleVO".
 */
public class DownService extends Service {
	public static final String ACTION = "com.dalvezo.client17954.DOWNLOAD";
	public static final int FILE_SIZE = 1;
	public static final int PROGRESS = 2;
	public static final int COMPLETE = 3;

	// 章节id -> 下载线程
	private ConcurrentHashMap<Integer, DownloadTask> tasks = new ConcurrentHashMap<Integer, DownloadTask>();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			int msg = intent.getIntExtra("MSG", 0);
			CDownLoadParam p = (CDownLoadParam) intent.getSerializableExtra("Param");
			for (DownloadArticleVO vo : p.getDownloadArticleList()) {
				// Keyed by chapter id only, so a second start for a chapter that is still running
				// is ignored.
				if (msg == 1 && !tasks.containsKey(vo.getSectionId())) {
					DownloadTask task = new DownloadTask(vo);
					tasks.put(vo.getSectionId(), task);
					task.start();
				} else if (msg == 2) {
					// Only the map entry and the flag change here; the thread notices the flag
					// before its next read.
					DownloadTask task = tasks.remove(vo.getSectionId());
					if (task != null) {
						// Volatile, so the worker thread sees the change at its next loop check
						// without locking.
						task.cancelled = true;
					}
				}
			}
		}
		return START_NOT_STICKY;
	}

	private void send(int msg, DownloadArticleVO vo) {
		Intent intent = new Intent(ACTION);
		intent.putExtra("MSG", msg);
		// The record is serialised into the intent, so receivers get a snapshot of its sizes and
		// status at send time.
		intent.putExtra("ArticleVO", vo);
		sendBroadcast(intent);
	}

	private class DownloadTask extends Thread {
		private DownloadArticleVO vo;
		volatile boolean cancelled = false;

		DownloadTask(DownloadArticleVO vo) {
			this.vo = vo;
		}

		@Override
		public void run() {
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(vo.getDownloadUrl()).openConnection();
				// getContentLength connects and returns -1 when the server sends no length; that
				// value is stored and reported as it is.
				vo.setFileSize(conn.getContentLength());
				send(FILE_SIZE, vo);

				// Files go to AppData.path, then the book id folder, then mp3name; mkdirs does
				// nothing when the folder already exists.
				File dir = new File(AppData.path + vo.getBookId());
				dir.mkdirs();
				InputStream in = conn.getInputStream();
				OutputStream out = new FileOutputStream(new File(dir, vo.getMp3name()));
				byte[] buffer = new byte[8192];
				int len;
				int done = 0;
				long reported = System.currentTimeMillis();
				// cancelled is checked before each read, so a stop takes effect at the next loop
				// turn; a read that is already blocked finishes first.
				while (!cancelled && (len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
					done += len;
					// 每秒报告一次进度
					if (System.currentTimeMillis() - reported >= 1000) {
						reported = System.currentTimeMillis();
						vo.setCompleteSize(done);
						send(PROGRESS, vo);
					}
				}
				out.close();
				in.close();
				// A cancelled download sends no further reports, and its partial file is left on
				// disk.
				if (!cancelled) {
					// A final PROGRESS with the full count comes before COMPLETE, so completeSize
					// ends exact even when the last timed report was earlier.
					vo.setCompleteSize(done);
					send(PROGRESS, vo);
					vo.setStatus(StatusConstant.DOWNLOADFINISH);
					send(COMPLETE, vo);
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// The two-argument remove drops the entry only if it still maps to this thread. It
				// therefore cannot remove a newer task for the same chapter that was started after
				// a stop.
				tasks.remove(vo.getSectionId(), this);
			}
		}
	}
}
