/*
 * Adds a Map-based executePrivate overload with an empty body; the CBaseParam version stays
 * abstract.
 */
package com.dalvezo.client17954.common.controller;

import android.content.Context;

import java.util.Map;

public abstract class BaseAction extends BaseAbstractAction {
	
	public void executePrivate(Context context, Map<String, Object> params, IResultListener resultListener) {}

}
