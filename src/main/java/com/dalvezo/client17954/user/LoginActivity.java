/*
 * Screen that shows the welcome layout on creation, builds a LoginController bound to itself and
 * immediately starts a login with fixed credentials.
 */
package com.dalvezo.client17954.user;

import android.os.Bundle;

import com.dalvezo.client17954.R;
import com.dalvezo.client17954.common.activity.BaseActivity;
import com.dalvezo.client17954.user.controller.LoginController;

public class LoginActivity extends BaseActivity {
	private LoginController controller;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_welcome);
		
		// The controller must exist before getData runs, because getData calls straight into it.
		controller = new LoginController(this);
		
		initLayout();
		
		getData();
	}
	
	private void initLayout() {
		
	}

	private void getData() {
		controller.login("demo_user", "PASSWORD_PLACEHOLDER");
	}
	
	private void onClick() {
		
	}
	
}
