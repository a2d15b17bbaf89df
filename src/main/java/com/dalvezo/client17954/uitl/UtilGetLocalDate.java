/*
 * Reads a whole asset file into a String using the platform default charset. If opening or reading
 * throws, the error is printed and the empty string is returned.
 */
package com.dalvezo.client17954.uitl;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class UtilGetLocalDate {
	public static String getDate(String fileName, Context context) {
		String str = "";
		
		InputStream in = null;
		try {
			in = context.getResources().getAssets().open(fileName);
			int length = 0;
			// Polls available() until it reports a nonzero count, which sizes the buffer for a
			// single read call.
			while (length == 0) {
				length = in.available();
			}
			byte[] buffer = new byte[length];
			in.read(buffer);
			str = new String(buffer);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closes the stream on both the success and failure paths once it was opened.
			if (in != null)
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		return str;
	}
}
