/*
 * Manager base whose execute forwards activity, parameters and listener to executePrivate;
 * BaseManager stores those three and then calls onExecute for the actual work.
 */
package com.dalvezo.client17954.common.manager;

import com.kting.base.vo.client.base.CBaseParam;
import com.dalvezo.client17954.common.activity.BaseActivity;
import com.dalvezo.client17954.common.controller.IResultListener;

public abstract class BaseAbstractManager {

	public void execute(BaseActivity baseActivity, CBaseParam param, IResultListener resultListener) {
		executePrivate(baseActivity, param, resultListener);
	}

	public abstract void onExecute();

	public abstract void executePrivate(BaseActivity baseActivity, CBaseParam param, IResultListener resultListener);
}
