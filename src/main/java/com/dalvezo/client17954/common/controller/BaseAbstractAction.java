/*
 * Abstract action base whose execute simply forwards the context, parameters and result listener
 * to the subclass's executePrivate; execute never calls onExecute.
 */
package com.dalvezo.client17954.common.controller;

import android.content.Context;

import com.kting.base.vo.client.base.CBaseParam;

public abstract class BaseAbstractAction {

	public void execute(Context context, CBaseParam param, IResultListener resultListener) {
		executePrivate(context, param, resultListener);
	}
	
	public abstract void onExecute(Context context, CBaseParam param, IResultListener resultListener);
	
	public abstract void executePrivate(Context context, CBaseParam param, IResultListener resultListener);
}
