/*
 * Encrypts a password with Triple DES in CBC mode with PKCS5 padding, using the key and IV fixed
 * in the class. It then writes the ciphertext as its byte count in decimal, followed by a dot and
 * two alphabet characters for each byte. Any failure, including a null password, returns "".
 */
package com.quaroria.dsp.android.util;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DesEncoder {

	private final static byte[] key = new byte[]{(byte) 0x01, (byte) 0x02,
		(byte) 0x03, (byte) 0x04, (byte) 0x05, (byte) 0x06, (byte) 0x07,
		(byte) 0x08, (byte) 0x09, (byte) 0x0a, (byte) 0x0b,
		(byte) 0x0c, (byte) 0x0d, (byte) 0x0e, (byte) 0x0f,
		(byte) 0x10, (byte) 0x11, (byte) 0x12, (byte) 0x13,
		(byte) 0x14, (byte) 0x15, (byte) 0x16, (byte) 0x17,
		(byte) 0x18};
	private final static byte[] iv = new byte[]{(byte) 0xf9,
		(byte) 0xbd, (byte) 0xeb, (byte) 0x8e, (byte) 0x3e,
		(byte) 0x05, (byte) 0xc1, (byte) 0x24};
	private static char[] alphabet = new char[]{'a', 'b', 'c', 'd',
		'e', 'f', 'o', 'p', 'q', 'r', 's', 't', '0', '1', '2', 'x',
		'4', '3', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n'};

	public static String encode(String password) {
		String result = "";
		try {
			IvParameterSpec iv = new IvParameterSpec(DesEncoder.iv);
			SecretKeySpec skeySpec = new SecretKeySpec(key, "desede");

			String transformation = "desede/CBC/PKCS5Padding";
			Cipher c = Cipher.getInstance(transformation);

			c.init(Cipher.ENCRYPT_MODE, skeySpec, iv);

			// Padding rounds up to a multiple of 8, so a 5-character password gives 8 bytes and
			// text starting with "8".
			byte[] encryptedData = c.doFinal(password.getBytes("US-ASCII"));
			result += "" + encryptedData.length;
			for (int i = 0; i < encryptedData.length; i++) {
				int pos = encryptedData[i] & 0xff;
				// Each byte value 0 to 255 is split into pos/26 (0 to 9) and pos%26 (0 to 25);
				// e.g. 65 gives indices 2 and 13.
				result += "."+alphabet[pos/26]+alphabet[pos%26];
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = "";
		}
		return result;
	}

}
