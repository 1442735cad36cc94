/*
 * Converts short, int and long values to and from big-endian byte arrays. It also joins arrays,
 * slices them, and checks whether an array holds only zero bytes.
 */
package com.calrefen.utils;

public class ByteUtils {

	public static byte[] getBytes(short num) {
		byte[] bytes = new byte[2];
		// Most significant byte first, so 0x1234 becomes {0x12, 0x34}.
		bytes[0] = (byte) ((num >> 8) & 0xff);
		bytes[1] = (byte) ((num) & 0xff);
		return bytes;
	}

	public static byte[] getBytes(int num) {
		byte[] bytes = new byte[4];
		bytes[0] = (byte) ((num >> 24) & 0xff);
		bytes[1] = (byte) ((num >> 16) & 0xff);
		bytes[2] = (byte) ((num >> 8) & 0xff);
		bytes[3] = (byte) (num & 0xff);
		return bytes;
	}

	public static byte[] getBytes(long num) {
		byte[] bytes = new byte[8];
		bytes[0] = (byte) ((num >> 56) & 0xff);
		bytes[1] = (byte) ((num >> 48) & 0xff);
		bytes[2] = (byte) ((num >> 40) & 0xff);
		bytes[3] = (byte) ((num >> 32) & 0xff);
		bytes[4] = (byte) ((num >> 24) & 0xff);
		bytes[5] = (byte) ((num >> 16) & 0xff);
		bytes[6] = (byte) ((num >> 8) & 0xff);
		bytes[7] = (byte) (num & 0x00ff);
		return bytes;
	}

	public static Integer getInteger(byte[] bytes, int offset) {
		int value = 0;
		for (int i = 0; i < 4; i++) {
			if (i + offset < bytes.length) {
				int shift = (3 - i) * 8;
				// Masking with 0xFF stops negative bytes from sign-extending. Bytes past the end
				// count as zero, so {1, 2} at offset 0 gives 0x01020000, which is 16908288. bytes
				// must not be null and offset must not be negative.
				value += (bytes[i + offset] & 0xFF) << shift;
			}
		}
		return value;
	}

	public static Long getLong(byte[] bytes, int offset) {
		long value = 0;
		for (int i = 0; i < 8; i++) {
			if (i + offset < bytes.length) {
				int shift = (7 - i) * 8;
				// The 0xFFL mask makes this a long shift; an int shift would wrap for shift
				// distances of 32 or more.
				value += (bytes[i + offset] & 0xFFL) << shift;
			}
		}
		return value;
	}

	/**
	 * Null arrays are skipped. When the total length is zero the result is null, not an empty
	 * array.
	 */
	public static byte[] concat(byte[] bytes1, byte[] bytes2, byte[]... all) {
		int len = 0;
		if (bytes1 != null) {
			len += bytes1.length;
		}
		if (bytes2 != null) {
			len += bytes2.length;
		}
		if (all != null && all.length > 0) {
			for (int i = 0; i < all.length; i++) {
				if (all[i] != null) {
					len += all[i].length;
				}
			}
		}
		byte[] all_bytes = null;
		if (len > 0) {
			all_bytes = new byte[len];
			int offset = 0;
			if (bytes1 != null) {
				System.arraycopy(bytes1, 0, all_bytes, offset, bytes1.length);
				offset += bytes1.length;
			}
			if (bytes2 != null) {
				System.arraycopy(bytes2, 0, all_bytes, offset, bytes2.length);
				offset += bytes2.length;
			}
			if (all != null && all.length > 0) {
				for (int i = 0; i < all.length; i++) {
					if (all[i] != null) {
						System.arraycopy(all[i], 0, all_bytes, offset, all[i].length);
						offset += all[i].length;
					}
				}
			}
		}
		return all_bytes;
	}

	/**
	 * Returns null when bytes is null or offset is at or past the end. A length that runs past the
	 * end is clipped: a 10-byte array with offset 8 and length 5 yields 2 bytes.
	 */
	public static byte[] slice(byte[] bytes, int offset, int length) {
		byte[] data = null;
		if (bytes != null && offset < bytes.length) {
			if (offset + length >= bytes.length) {
				length = bytes.length - offset;
			}
			data = new byte[length];
			System.arraycopy(bytes, offset, data, 0, length);
		}
		return data;
	}

	/**
	 * Null arrays, empty arrays and arrays holding only zero bytes all count as blank.
	 */
	public static boolean isBlank(byte[] bs) {
		boolean isBlank = true;
		if (bs != null && bs.length != 0) {
			for (byte b : bs) {
				if (b != 0) {
					return false;
				}
			}
		}
		return isBlank;
	}
}
