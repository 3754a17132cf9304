/*
 * Turns bytes into an MD5 digest written as lowercase hexadecimal, and joins code, phone, random
 * number and time into one labelled string.
 */
package com.selnedex.paoniu.verificationCode;

import java.security.MessageDigest;

public class MD5 {//Message Digest Algorithm
    private MD5() {
    }

    /**
     * Gives 32 hex characters for the 16-byte digest, or an empty string if the digest cannot be
     * made.
     */
    public static final String getMessageDigest(byte[] buffer) {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
                '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(buffer);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The byte is sign-extended, but masking with 0xf keeps only the high nibble, so
                // byte 0xA3 gives 'a' and then '3'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * For example, code "12", phone "138", randStr 5 and time 60 give
     * "ccode=12*phone=138&randStr=5%time=60".
     */
    public static String getSign(String code, String phone, long randStr, int time) {

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("ccode=").append(code).append("*").
                append("phone=").append(phone).append("&").
                append("randStr=").append(randStr).append("%").
                append("time=").append(time);
        return stringBuilder.toString();
    }
}
