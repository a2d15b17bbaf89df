/*
 * Runs the welcome-screen flow. getData hands AutoRegisterManager to ActionController.postDate
 * with GetUserResultListener. When that succeeds, the listener posts RemindManager the same way
 * and then moves the activity on. It makes that move from its own thread, so onSuccess returns at
 * once.
 */
package com.dalvezo.client17954.main.controller;

import com.dalvezo.client17954.common.controller.ActionController;
import com.dalvezo.client17954.common.listener.BaseResultListener;
import com.dalvezo.client17954.main.WelcomeActivity;
import com.dalvezo.client17954.main.manager.RemindManager;
import com.dalvezo.client17954.user.manager.AutoRegisterManager;

public class WelcomeController {

	private WelcomeActivity welcomeActivity;

	public WelcomeController(WelcomeActivity welAct) {
		this.welcomeActivity = welAct;
	}

	public void getData() {
		ActionController.postDate(welcomeActivity, AutoRegisterManager.class,
				null, new GetUserResultListener());
	}

	class GetUserResultListener extends BaseResultListener {

		public GetUserResultListener() {
			super(welcomeActivity);
		}

		@Override
		public void onSuccess(Object result) {
			// 刷新提醒信息
			ActionController.postDate(welcomeActivity, RemindManager.class,
					null, new BaseResultListener(welcomeActivity));
			// Sleeping one second on a separate thread delays gotoNextActivity without blocking
			// onSuccess. If the sleep is interrupted, the exception is caught before the jump, so
			// the jump is skipped.
			new Thread() {
				@Override
				public void run() {
					try {
						Thread.sleep(1000);
						welcomeActivity.gotoNextActivity();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					super.run();
				}
			}.start();
		}
	}
}
