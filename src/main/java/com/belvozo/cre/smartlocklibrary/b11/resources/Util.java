/*
 * Static helpers for hex text: left padding to a byte width, conversion between byte arrays and
 * hex strings, and slicing a hex string into 2-, 4- or 8-character pieces.
 */
package com.belvozo.cre.smartlocklibrary.b11.resources;

public class Util {

	private static String ZERO = "0";

	/**
	 * Pads on the left with zeros to exactly byteNum*2 characters, so "1F" with byteNum 2 becomes
	 * "001F". A string already longer than that width is rejected.
	 */
	public static String addPadding(String string, int byteNum) {

		int paddingLen = byteNum * 2;
		String ret = string;

		if (string.length() > (byteNum * 2)) {
			throw new IllegalArgumentException(
					"Desired length must be longer than the origanl string's length");
		}

		StringBuilder builder = new StringBuilder(ret);

		while (builder.length() != paddingLen)
			builder.insert(0, ZERO);

		return builder.toString();
	}

	public static String byteArrayToHexString(byte[] bytes) {

		StringBuilder sb = new StringBuilder(bytes.length * 2);

		for (byte b : bytes) {
			// Masking with 0xff keeps negative bytes from sign-extending, so -1 prints as "ff" and
			// becomes "FF" after uppercasing.
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString().toUpperCase();
	}

	public static byte[] hexStringToByteArray(String string) {

		int len = string.length();

		// An odd-length input gets a leading zero, so "ABC" is read as "0ABC" and yields {0x0A,
		// 0xBC}.
		if (len % 2 == 1) {

			string = ZERO + string;
			len++;
		}

		byte[] data = new byte[len / 2];
		for (int i = 0; i < string.length(); i += 2) {
			data[i / 2] = (byte) ((Character.digit(string.charAt(i), 16) << 4) + Character
					.digit(string.charAt(i + 1), 16));
		}
		return data;
	}

	public static byte hexStringToByte(String string) {

		if (string.length() > 2) {
			throw new IllegalArgumentException(
					"String is too long for one byte. hexStringToByteArray(String string) instead");
		}

		// A single digit is padded, so "F" gives 15. An empty string fails in charAt.
		if (string.length() == 1) {

			string = ZERO + string;
		}

		return (byte) ((Character.digit(string.charAt(0), 16) << 4) + Character
				.digit(string.charAt(1), 16));
	}

	/**
	 * The input length must be even, because an odd length makes charAt(i + 1) throw on the last
	 * pass. Example: "A1B2C3" gives ["A1","B2","C3"].
	 */
	public static String[] getStringBytes(String argument) {

		String[] result = new String[argument.length() / 2];

		int j = 0;

		for (int i = 0; i < argument.length(); i += 2) {

			char char1 = argument.charAt(i);
			char char2 = argument.charAt(i + 1);

			result[j++] = new StringBuilder().append(char1).append(char2)
					.toString();
		}

		return result;
	}

	/**
	 * Same slicing in 4-character groups, so the length must be a multiple of 4. Example:
	 * "A1B2C3D4" gives ["A1B2","C3D4"].
	 */
	public static String[] getStringWords(String argument) {

		String[] result = new String[argument.length() / 4];

		int j = 0;

		for (int i = 0; i < argument.length(); i += 4) {

			char char1 = argument.charAt(i);
			char char2 = argument.charAt(i + 1);
			char char3 = argument.charAt(i + 2);
			char char4 = argument.charAt(i + 3);

			result[j++] = new StringBuilder().append(char1).append(char2)
					.append(char3).append(char4).toString();
		}

		return result;
	}
	
	/**
	 * Slices into 8-character groups. A length that is not a multiple of 8 throws on the last
	 * partial group.
	 */
	public static String[] getStringBlocks(String argument) {

		String[] result = new String[argument.length() / 8];

		int j = 0;

		for (int i = 0; i < argument.length(); i += 8) {

			char char1 = argument.charAt(i+0);
			char char2 = argument.charAt(i + 1);
			char char3 = argument.charAt(i + 2);
			char char4 = argument.charAt(i + 3);
			char char5 = argument.charAt(i + 4);
			char char6 = argument.charAt(i + 5);
			char char7 = argument.charAt(i + 6);
			char char8 = argument.charAt(i + 7);

			result[j++] = new StringBuilder().append(char1).append(char2)
					.append(char3).append(char4).append(char5).append(char6)
					.append(char7).append(char8).toString();
		}

		return result;
	}
}
