/*
 * Encodes bytes as standard Base64 text with '=' padding, using an alphabet table filled once in
 * the static block. Encoding walks the input three bytes at a time and writes four characters for
 * each group.
 */
package com.quaroria.dsp.android.util;

public class Base64 {
    private final static String lineSeparator;
    private final static char[] alphabet = new char[64];
    private final static byte[] decodeTable = new byte[128];

    static {
        lineSeparator = System.getProperty("line.separator");

        int next;
        for (next = 'A'; next <= 'Z'; ++next)
            alphabet[next - 'A'] = (char) next;
        for (next = 'a'; next <= 'z'; ++next)
            alphabet[next - 'a' + 26] = (char) next;
        for (next = '0'; next <= '9'; ++next)
            alphabet[next - '0' + 52] = (char) next;
        // After the digit loop next is the character after '9', so next - '0' + 52 is 62 for '+'
        // and, after the increment, 63 for '/'.
        alphabet[next++ - '0' + 52] = '+';
        alphabet[next - '0' + 52] = '/';

        for (next = 0; next < decodeTable.length; ++next)
            decodeTable[next] = -1;

        for (next = 0; next < 64; ++next)
            decodeTable[alphabet[next]] = (byte) next;
    }

    public static char[] encode(byte[] buf) {
        return encode(buf, 0, buf.length);
    }

    public static char[] encode(byte[] buf, int off, int len) {
        // Output positions at or past dataLen become '='. For len = 1, dataLen is 2 and the output
        // is two characters plus "=="; for len = 2, dataLen is 3 and one '=' follows.
        int dataLen = (len * 4 + 2) / 3;// output length without padding, Java int is rounded down
        int end = off + len;
        char[] out = new char[(len + 2) / 3 * 4]; // Include the padding
        int o = 0;
        int i = off;
        while (i < end) {
            // ensure the values between 0 and 255
            int i0 = buf[i++] & 0xff;
            int i1 = i < end ? buf[i++] & 0xff : 0;
            int i2 = i < end ? buf[i++] & 0xff : 0;

            int o0 = i0 >>> 2;
            int o1 = (i0 & 3) << 4 | i1 >>> 4;
            int o2 = (i1 & 0xf) << 2 | i2 >>> 6;
            int o3 = i2 & 0x3F;
            out[o++] = alphabet[o0];
            out[o++] = alphabet[o1];
            out[o] = o < dataLen ? alphabet[o2] : '=';
            out[++o] = o < dataLen ? alphabet[o3] : '=';
            o++;
        }

        return out;
    }
}
