package cn.tormerio.shell.base.codec;

import android.util.Base64;

/**
 * Base64 (RFC 2045) decoding of key material.
 */
public final class Base64Codec {

	private Base64Codec() {
	}

	/**
	 * Malformed input throws IllegalArgumentException; DEFAULT also accepts line breaks.
	 */
	public static byte[] decode(String data) {
		return Base64.decode(data, Base64.DEFAULT);
	}
}
