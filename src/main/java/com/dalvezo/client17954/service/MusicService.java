/*
 * Plays a chapter's audio in the background. A start intent whose "MSG" extra is 2 carries a
 * serialized chapter, and its mp3 URL is played from the "Progress" offset. A single MediaPlayer
 * is created on first use, reset for each new request and released when the service is destroyed.
 */
package com.dalvezo.client17954.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.kting.base.vo.client.bookinfo.CBookArticleVO;

import java.io.IOException;

/**
 * 播放服务: on "MSG" 2 plays the chapter in "ArticleVO" from "Progress" (milliseconds).
 */
public class MusicService extends Service {
	MediaPlayer player;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Intents with any other MSG value are ignored. START_NOT_STICKY keeps the system from
		// restarting the service with a null intent.
		if (intent != null && intent.getIntExtra("MSG", 0) == 2) {
			CBookArticleVO vo = (CBookArticleVO) intent.getSerializableExtra("ArticleVO");
			play(vo.getMp3_url(), intent.getIntExtra("Progress", 0));
		}
		return START_NOT_STICKY;
	}

	private void play(String url, final int progress) {
		if (player == null) {
			player = new MediaPlayer();
		}
		// reset returns a reused player to the idle state, so setDataSource is allowed even while
		// a previous chapter is playing.
		player.reset();
		try {
			player.setDataSource(url);
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// The seek and start wait for the asynchronous prepare to finish. A Progress of 0
				// starts at the beginning.
				mp.seekTo(progress);
				mp.start();
			}
		});
		player.prepareAsync();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (player != null) {
			player.release();
		}
	}
}
