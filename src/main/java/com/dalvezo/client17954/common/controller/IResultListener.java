/*
 * Callback contract for one request's outcome: a start hook, a success hook and six distinct
 * failure hooks.
 */
package com.dalvezo.client17954.common.controller;

public interface IResultListener {

	public void onStart();
	
	public void onSuccess(Object obj);

	public void onFailure(String result);
	
	public void onServerError(String result);

	public void onNetError();
	
	public void onUrlError();
	
	public void onUserInvalid();
	
	public void onConnectionError();
}
