/*
 * Wraps the private SharedPreferences file named by NAME with typed getters and setters. Each
 * getInstance call builds a new wrapper over the same preferences file.
 */
package com.dalvezo.client17954.uitl;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences, kept across restarts.
 */
public class UtilSPutil {
	private static final String NAME = "client17954";
	private SharedPreferences sp;

	private UtilSPutil(Context context) {
		sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static UtilSPutil getInstance(Context context) {
		return new UtilSPutil(context);
	}

	/**
	 * A key that was never set reads as false.
	 */
	public boolean getBoolean(String key) {
		return sp.getBoolean(key, false);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}

	public void setBoolean(String key, boolean value) {
		// commit writes synchronously, so the value is stored before this call returns.
		sp.edit().putBoolean(key, value).commit();
	}

	public int getInt(String key, int defValue) {
		return sp.getInt(key, defValue);
	}

	public void setInt(String key, int value) {
		sp.edit().putInt(key, value).commit();
	}
}
