/*
 * Byte-array helpers used by AesCipher. concat joins two arrays into a new array. truncate cuts
 * decrypted data to a wanted length or, when no length is given or the data is shorter, drops
 * trailing zero bytes.
 */
package com.garritia.rosewood.util;

public class ByteUtil {

	// length without trailing zero bytes, or -1 if all bytes are zero
	private static int trimmedLength(byte[] bytes) {

		int result = -1;

		for (int i = (bytes.length - 1); i >= 0; i--) {
			if (bytes[i] != 0x00) {

				result = (i + 1);
				break;
			}
		}

		return result;
	}

	public static byte[] truncate(byte[] data, int length) {

		byte[] result = null;

		if (data != null) {

			// Length 4 on 6 bytes copies the first 4; length 8 on 6 bytes falls back to stripping
			// trailing zeros, so the result can be shorter than asked.
			if (length > 0) {

				if (data.length > length) {
					result = new byte[length];
					System.arraycopy(data, 0, result, 0, length);
				} else if (data.length == length) {
					// Returns the same array, not a copy.
					result = data;
				}

				else {
					int actLen = ByteUtil.trimmedLength(data);

					// All-zero input gives -1 here, so the result stays null.
					if (actLen > 0) {
						result = new byte[actLen];
						System.arraycopy(data, 0, result, 0, actLen);
					}

				}
			} else {
				int actLen = ByteUtil.trimmedLength(data);

				if (actLen > 0) {
					result = new byte[actLen];
					System.arraycopy(data, 0, result, 0, actLen);
				}

			}
		}

		return result;

	}
	
	public static byte[] concat(byte[] data1, byte[] data2)
	{
		byte[] result = null;
		
		// Returns null if either input is null.
		if (data1 != null && data2 != null)
		{
			result = new byte[data1.length + data2.length];
			
			System.arraycopy(data1, 0, result, 0, data1.length);
			
			System.arraycopy(data2, 0, result, data1.length, data2.length);
		}
		
		return result;
	}
}
