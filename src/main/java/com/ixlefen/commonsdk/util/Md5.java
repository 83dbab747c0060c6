/*
 * Produces lowercase hex MD5 digests of strings; the varargs form concatenates its arguments
 * first.
 */
package com.ixlefen.commonsdk.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5{
	/**
	 * A single argument binds to getMd5(String), so this form handles zero or several strings;
	 * ("ab", "c") hashes "abc".
	 */
	public static String getMd5(String... str){
		StringBuilder sb = new StringBuilder();
		for(String s : str){
			sb.append(s);
		}
		return getMd5(sb.toString());		
	}
	
	public static String getMd5(String str){
		try {
			MessageDigest msgDigest = MessageDigest.getInstance("MD5");
			msgDigest.update(str.getBytes());
			
			byte[] bytes = msgDigest.digest();
			
			StringBuilder sb = new StringBuilder("");
			for (byte b : bytes){
				int i = b;
				// Maps the signed byte to 0..255 (-1 becomes 255, "ff"); the leading zero keeps
				// each byte at two hex digits.
				if (i < 0){
					i = b + 256;
				}

				if (i < 16){
					sb.append("0");
				}
				sb.append(Integer.toHexString(i));
			}
		
			return  sb.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return null;
	}
}
