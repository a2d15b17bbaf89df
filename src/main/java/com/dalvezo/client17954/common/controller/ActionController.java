/*
 * Runs one request in three steps. It fills the param's base info, tells the listener it has
 * started, and then creates a new manager of the given class and has it execute with the activity,
 * param and listener.
 */
package com.dalvezo.client17954.common.controller;

import com.kting.base.vo.client.base.CBaseParam;
import com.dalvezo.client17954.common.activity.BaseActivity;
import com.dalvezo.client17954.common.constant.StaticConstant;
import com.dalvezo.client17954.common.manager.BaseAbstractManager;

/**
 * Starts one request: the manager of the given class runs it and answers the listener.
 */
public class ActionController {

	public static void postDate(BaseActivity activity,
			Class<? extends BaseAbstractManager> managerClass, CBaseParam param,
			IResultListener listener) {
		// A null param is replaced by an empty CBaseParam, so the manager always gets one that
		// carries base info.
		if (param == null) {
			param = new CBaseParam();
		}
		param.setBaseInfo(StaticConstant.getBaseInfo(activity));
		// onStart fires before the manager is created. If newInstance or execute throws, the
		// exception is only printed and the listener hears nothing more.
		listener.onStart();
		try {
			managerClass.newInstance().execute(activity, param, listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
