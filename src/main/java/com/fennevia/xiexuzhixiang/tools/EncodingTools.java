package com.fennevia.xiexuzhixiang.tools;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class EncodingTools {

	/**
	 * provide for hybrid request http
	 * @param argument to encoding
	 * @return
	 */
	public static String stringToUtf(String argument) {
		String encodeString;
		try {
			if (argument == null) {
				encodeString = "";
			} else {
				encodeString = URLEncoder.encode(argument, "UTF-8");
			}
			
		} catch (UnsupportedEncodingException e) {
			encodeString =argument;
		}
		return encodeString;

	}
	
	/**
	 * provide for hybird unreq http
	 * @param argument
	 * @return
	 */
	public static String UtfToString(String argument){
		String decodedString;
		try {
			decodedString = URLDecoder.decode(argument, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			decodedString = argument;
		}
		return decodedString;
	}
	
	

}
