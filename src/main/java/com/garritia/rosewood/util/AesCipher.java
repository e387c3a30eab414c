/*
 * Encrypts and decrypts with AES in ECB mode without cipher padding, taking the key as a hex
 * string. Before encryption the data is padded with zero bytes to a multiple of 16. After
 * decryption, ByteUtil.truncate removes the padding, either cutting to a length the caller gives
 * or stripping trailing zeros. Each public method catches every exception, prints it and returns
 * null, so callers must check for null.
 */
package com.garritia.rosewood.util;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

	private static byte[] encryptAes(byte[] key, byte[] data) throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

		// zero-pad up to the next 16-byte block
		int padding = (16 - (data.length % 16));

		// With 20 bytes of data, padding is 16 - 4 = 12, giving 32 bytes; a 16-byte input gets a
		// whole extra block of zeros, because a remainder of 0 gives padding 16.
		for (int i = 0; i < padding; i++) {
			data = ByteUtil.concat(data, new byte[] { 0x00 });
		}

		SecretKeySpec sks = new SecretKeySpec(key, "AES");

		// NoPadding needs the input length to be a multiple of 16, which the loop above ensures.
		Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");

		cipher.init(Cipher.ENCRYPT_MODE, sks);

		return cipher.doFinal(data);
	}

	public static byte[] encrypt(String key, String msg) {

		byte[] result = null;

		try {

			// msg.getBytes() uses the platform's default charset, while decryptToString decodes as
			// UTF-8.
			result = AesCipher.encryptAes(HexUtil.fromHex(key), msg.getBytes());

		} catch (Exception e) {

			// Any failure, such as a decoded key that is not 16, 24 or 32 bytes long, leaves
			// result null.
			e.printStackTrace();
		}

		return result;
	}

	public static byte[] decryptAndTrim(String key, String msg, int length) {

		byte[] result = null;

		try {

			result = AesCipher.decryptAes(HexUtil.fromHex(key), HexUtil.fromHex(msg));

		} catch (Exception e) {

			e.printStackTrace();
		}

		// A null result passes through truncate as null. A positive length cuts the data to that
		// size; otherwise trailing zero bytes are stripped.
		return ByteUtil.truncate(result, length);
	}

	public static byte[] encrypt(String key, byte[] data) {

		byte[] result = null;

		try {

			result = AesCipher.encryptAes(HexUtil.fromHex(key), data);

		} catch (Exception e) {

			e.printStackTrace();
		}

		return result;
	}

	public static byte[] decryptBytesAndTrim(String key, byte[] data, int length) {

		// Converts the bytes to hex and back, because decryptAndTrim takes hex text.
		return AesCipher.decryptAndTrim(key, HexUtil.toHex(data), length);
	}

	public static String decryptToString(String key, byte[] data, int length) {

		byte[] content = AesCipher.decryptBytesAndTrim(key, data, length);

		String result = null;

		try {

			// null when decryption failed or nothing is left after trimming
			result = content == null ? null : new String(content, "utf-8");

		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		}

		return result;
	}

	public static String decryptToHex(String key, byte[] data, int length) {

		byte[] content = AesCipher.decryptBytesAndTrim(key, data, length);

		// If decryption fails, toHex returns the text "null" rather than a null reference.
		return HexUtil.toHex(content);
	}

	private static byte[] decryptAes(byte[] key, byte[] data) throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

		SecretKeySpec sks = new SecretKeySpec(key, "AES");

		Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");

		cipher.init(Cipher.DECRYPT_MODE, sks);

		return cipher.doFinal(data);
	}
}
