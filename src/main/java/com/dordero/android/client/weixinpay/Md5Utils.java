/*
 * Hashes a byte array with MD5 and returns the 16-byte digest as 32 lowercase hex characters, or
 * null if any step throws.
 */
package com.dordero.android.client.weixinpay;

import java.security.MessageDigest;

public class Md5Utils {

	/**
	 * 构造函数
	 */
	private Md5Utils() {
	}

	/**
	 * 获取Md5
	 */
	public static final String toMd5Hex(byte[] data) {
		String result = null;
		char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
		try {
			MessageDigest messagedigest = MessageDigest.getInstance("MD5");
			messagedigest.update(data);
			byte[] bytes = messagedigest.digest();
			int len = bytes.length;
			char[] chars = new char[len * 2];
			int k = 0;
			for (int i = 0; i < len; i++) {
				byte byte0 = bytes[i];
				// The byte widens to a sign-extended int, so masking keeps only the high nibble:
				// 0xAB becomes 0xFFFFFFAB, shifts to 0x0FFFFFFA, then masks to 0xA, giving 'a'.
				chars[k++] = HEX_DIGITS[byte0 >>> 4 & 0xf];
				chars[k++] = HEX_DIGITS[byte0 & 0xf];
			}
			result = new String(chars);
		} catch (Exception e) {
		}
		return result;
	}
}
