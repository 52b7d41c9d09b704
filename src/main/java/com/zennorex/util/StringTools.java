package com.zennorex.util;

public class StringTools {
	/**
	 * 將 byte 陣列轉為十六進位字串, 每個 byte 兩個字元
	 */
	public static String toHex(byte[] input) {
		StringBuilder sb = new StringBuilder();
		for (byte b : input) {
			// Negative bytes print unsigned: (byte) -1 gives ff, 10 gives 0a.
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}
}
