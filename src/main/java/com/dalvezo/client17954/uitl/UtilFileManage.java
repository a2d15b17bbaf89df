/*
 * Stores and reads UTF-8 text files, each named by a key under a given folder, and deletes files
 * or whole folder trees. Reads return null when the file is absent or an I/O error occurs. Writes
 * create the folder first, then print and swallow any I/O error.
 */
package com.dalvezo.client17954.uitl;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Text files under a folder, one file per key; a missing file reads as null.
 */
public class UtilFileManage {

	public static String readSDData(String folder, String fileName) {
		File file = new File(folder, fileName);
		if (!file.exists()) {
			return null;
		}
		try {
			FileInputStream in = new FileInputStream(file);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			// Decoding only after the whole file is collected keeps intact any multibyte UTF-8
			// character that straddles a 1 KB chunk boundary.
			return new String(out.toByteArray(), "utf-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static void writeSDData(String folder, String fileName, String data) {
		File dir = new File(folder);
		dir.mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(new File(dir, fileName));
			out.write(data.getBytes("utf-8"));
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** 删除文件或文件夹 */
	public static void delete(File file) {
		// listFiles is null for a plain file or a missing path, so only directories recurse.
		// Children are removed first because File.delete cannot remove a non-empty directory.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}
}
