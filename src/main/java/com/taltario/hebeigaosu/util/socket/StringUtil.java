/*
 * Maps null or empty strings to "" and optionally to UTF-8 bytes, so lengths can be taken without
 * null checks.
 */
package com.taltario.hebeigaosu.util.socket;

import java.nio.charset.Charset;

import org.apache.commons.lang3.StringUtils;

public class StringUtil {

	/**
	 * 检查字符串是否为空，空则返回空字符串，否则返回自身
	 * @param string
	 * @return
	 */
	public static String checkAndReturn(String string){
		// isEmpty keeps whitespace-only strings unchanged.
		return StringUtils.isEmpty(string) ? "" : string;
	}
	
	/**
	 * 与checkAndReturn的区别就是，这里会返回字节数组
	 */
	public static byte[] checkAndReturnByte(String string){
		return checkAndReturn(string).getBytes(Charset.forName("UTF-8"));
	}
}
