/*
 * Encodes bytes as Base64 text: each full three-byte group becomes four alphabet characters, a
 * space follows every fifteenth group, and one or two leftover bytes end with '=' padding.
 */
package com.evrotia.go.sdk.offeres.util;

/**
 * 
 * Base64的编码.用于做字符串编码.<br/>
 * Base64 encoding.用于做字符串编码.<br>
 * 
 */
public final class Base64Encoder {
    private static final char[] alphabet = 
    		"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
    
    /**
     * 将字节转译成字符串形式.<br/>
     * the byte translated into a string form.<br>
     * 
     * @param raw
     *            字符串转译的字节数组.<br/>
     *            Byte arrays by a string translated.<br>
     * @return 转译之后的字符串的形式.<br/>
     *			a string form after the translation.<br>
     */
    public static String encode(byte[] raw) {
        StringBuffer encoded = new StringBuffer(raw.length * 3 / 2);
        int length = raw.length;
        int i = 0;
        int j = 0;
        // Runs while at least three bytes remain; the 24-bit value n is cut into four 6-bit
        // alphabet indexes, highest bits first.
        while (i <= length - 3) {
            int n = ((raw[i++] & 0xFF) << 16) | ((raw[i++] & 0xFF) << 8) | (raw[i++] & 0xFF);

            encoded.append(alphabet[(n >> 18) & 0x3F]);
            encoded.append(alphabet[(n >> 12) & 0x3F]);
            encoded.append(alphabet[(n >> 6) & 0x3F]);
            encoded.append(alphabet[n & 0x3F]);

            // 每15组之后插入一个空格
            if (j++ >= 14) {
                j = 0;
                encoded.append(" ");
            }

        }

        // Two leftover bytes give three characters plus "="; one gives two plus "=="; empty input
        // skips both and returns "".
        if (i == length - 2) {
            int n = ((raw[i++] & 0xFF) << 16) | ((raw[i++] & 0xFF) << 8);
            encoded.append(alphabet[(n >> 18) & 0x3F]);
            encoded.append(alphabet[(n >> 12) & 0x3F]);
            encoded.append(alphabet[(n >> 6) & 0x3F]);
            encoded.append("=");
        } else if (i == length - 1) {
            int n = ((raw[i++] & 0xFF) << 16);
            encoded.append(alphabet[(n >> 18) & 0x3F]);
            encoded.append(alphabet[(n >> 12) & 0x3F]);
            encoded.append("==");
        }

        return encoded.toString();
    }

}
