/*
 * Decrypts text with Triple DES (DESede). A static initializer builds one shared key from the
 * embedded key text once, when the class loads. decrypt Base64-decodes its input, deciphers it in
 * ECB mode with PKCS5 padding, Base64-decodes the plaintext again and reads it as UTF-8.
 */
package com.dalvezo.client17954.uitl;

import android.util.Base64;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class UtilCrypto {
	private static final String KEY_ALGORITHM = "DESede";
	private static final String CIPHER_ALGORITHM = "DESede/ECB/PKCS5Padding";

	private static String key = "izmFNROXQ98C3w3T8tTiDD/ril0TlAzJGuEY+WiagsN19YPz3ewZJPIsLH4JBp2mUDwr5mfv1y7mPNLAnnndSQbklhcpK/aZXJfO7xxuLt2Z9/xRX7J6DcxlHa9LTOfhloXHrlFeOVGbX1O8Et4t6DvFdZOh2SIendLNsF";
	private static String charSet = "utf-8";
	
	/**
	 * Shared by every decrypt call; it stays null if the static initializer fails.
	 */
	private static Key secretKey;

	static {
		try {
			// DESedeKeySpec uses only the first 24 bytes of the key bytes and throws if fewer are
			// given.
			DESedeKeySpec dks = new DESedeKeySpec(key.getBytes(charSet));
			SecretKeyFactory keyFactory = SecretKeyFactory
					.getInstance(KEY_ALGORITHM);
			secretKey = keyFactory.generateSecret(dks);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String encrypt(String src) {
		return src;
		
	}

	public static String decrypt(String src) {
		// Null input yields null, and any Base64, padding or cipher failure is printed and also
		// yields null.
		String retStr = null;
		if (src == null) {
			return retStr;
		}
		try {
			byte[] srcBytes = Base64.decode(src.getBytes(), Base64.DEFAULT);
			Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
			cipher.init(Cipher.DECRYPT_MODE, secretKey);
			byte[] results = cipher.doFinal(srcBytes);
			
			// the decrypted bytes are themselves Base64 encoded
			byte[] decodedBytes = Base64.decode(results, Base64.DEFAULT);
			retStr = new String(decodedBytes, charSet);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return retStr;
	}
}
