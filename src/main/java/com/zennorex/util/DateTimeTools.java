/*
 * Formats the current moment as a fourteen-digit yyyyMMddHHmmss string in the default time zone.
 */
package com.zennorex.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeTools {
	/**
	 * 取得現在時間, 格式為 yyyyMMddHHmmss
	 */
	public static String getNowYYYYMMDDHHMMSS() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}
}
