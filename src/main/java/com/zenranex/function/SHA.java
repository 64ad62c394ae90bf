/*
 * Hashes with the platform's SHA-1 MessageDigest and writes each of the 20 digest bytes as two hex
 * digits, giving 40 characters; if SHA-1 is unavailable the result is an empty string.
 */
package com.zenranex.function;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 支付签名: SHA-1 of the text's UTF-8 bytes, as lowercase hex.
 */
public class SHA {
	public String Digest(String str) {
		StringBuilder hex = new StringBuilder();
		try {
			for (byte b : MessageDigest.getInstance("SHA-1").digest(str.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return hex.toString();
	}
}
