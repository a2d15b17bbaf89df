/*
 * Splash screen. It shows one random line from StaticConstant's remind words and starts
 * WelcomeController. gotoNextActivity then swaps to the login screen and finishes this one.
 */
package com.dalvezo.client17954.main;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dalvezo.client17954.R;
import com.dalvezo.client17954.common.activity.BaseActivity;
import com.dalvezo.client17954.common.constant.StaticConstant;
import com.dalvezo.client17954.main.controller.WelcomeController;
import com.dalvezo.client17954.user.LoginActivity;

import java.util.Random;

public class WelcomeActivity extends BaseActivity {
	private WelcomeController controller;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_welcome);

		String[] words = StaticConstant.getRemindWord();
		TextView remind = (TextView) findViewById(R.id.tv_welcome_remind);
		// nextInt(length) picks an index from 0 to length - 1; an empty array makes nextInt throw.
		remind.setText(words[new Random().nextInt(words.length)]);

		controller = new WelcomeController(this);
		controller.getData();
	}

	/**
	 * 进入下一个界面 (may be called from a worker thread)
	 */
	public void gotoNextActivity() {
		// runOnUiThread runs the task at once when called on the UI thread, and otherwise posts it
		// there.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
				// Finishing removes the splash from the back stack, so Back from the login screen
				// does not return to it.
				finish();
			}
		});
	}
}
