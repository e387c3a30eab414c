/*
 * Converts between bytes and uppercase hex text; AesCipher uses it for keys and ciphertext.
 */
package com.garritia.rosewood.util;

import java.nio.ByteBuffer;
import java.util.Locale;

public class HexUtil {

	public static String toHex(byte b) {

		// Widens the byte to 0..255 first: -1 becomes 255, then ff, then FF.
		String tmp = Integer.toHexString(HexUtil.toUnsigned(b));
		if (tmp.length() == 1) {
			tmp = "0" + tmp;
		}

		return tmp.toUpperCase(Locale.getDefault());
	}

	public static String toHex(byte[] data) {
		return HexUtil.toHex(data, false);
	}

	public static String toHex(byte[] data, boolean isSegmentation) {

		// A null array gives the text "null", not a null reference.
		String result = "null";

		if (data != null) {
			StringBuffer sb = new StringBuffer();

			for (int idx = 0; idx < data.length; idx++) {

				sb.append(HexUtil.toHex(data[idx]));

				// With segmentation, a space follows every fourth byte, so 8 bytes give "AABBCCDD
				// EEFF0011 ".
				if (isSegmentation && (((idx + 1) % 4) == 0)) {
					sb.append(" ");
				}

			}

			result = sb.toString();
		}

		return result;
	}

	public static byte[] fromHex(String hexString) {
		// Reads two characters per byte, with the ++i skipping the second one: "0A1B" gives the
		// bytes 0x0A and 0x1B.
		ByteBuffer byteBuffer = ByteBuffer.allocate(hexString.length() / 2);
		for (int i = 0; i < hexString.length(); i++) {
			String str = hexString.charAt(i) + "";
			byteBuffer.put((byte) Integer.parseInt(str + hexString.charAt(++i), 16));
		}

		return byteBuffer.array();
	}

	public static int toUnsigned(byte b) {
		return (b & 0xff);
	}
	

}
