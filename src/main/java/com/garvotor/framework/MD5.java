/*
 * Hashes a string with MD5 and turns the digest into lowercase hex, returning an empty string when
 * the platform offers no MD5.
 */
package com.garvotor.framework;

import com.garvotor.framework.util.NoProGuard;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class MD5 implements NoProGuard {
	public static String getMD5(String data) {
		String md5;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.reset();
			md.update(data.getBytes());
			md5 = HexEncode(md.digest());
		} catch (NoSuchAlgorithmException e) {
			return "";
		}
		return md5;
	}

	public static String HexEncode(byte[] digest) {
		StringBuilder sb = new StringBuilder(2 * digest.length);
		// Each byte always yields two digits, so leading zeros survive: 0x05 gives "05" and 0xAB
		// gives "a" then "b".
		for (byte b : digest) {
			sb.append(Integer.toHexString((b & 0xF0) >>> 4));
			sb.append(Integer.toHexString(b & 0xF));
		}
		return sb.toString().toLowerCase(Locale.US);
	}
}
