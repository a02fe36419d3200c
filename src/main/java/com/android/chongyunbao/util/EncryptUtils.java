/*
 * Produces a digest by hashing a string with MD5, then hashing that 32-character lowercase hex
 * text with SHA-1, giving 40 lowercase hex characters. hashString maps null or empty input to ""
 * before any hashing. md5 can also be used alone and returns null for null input or when MD5 is
 * unavailable.
 */
package com.android.chongyunbao.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryptUtils {

    public static String hashString(String s) {
        return TextUtils.isEmpty(s) ? "" : sha1(md5(s));
    }

    public static String md5(final String s) {
        final String MD5 = "MD5";
        if (s == null) {
            return null;
        }
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest
                    .getInstance(MD5);
            // Encoding as UTF-8 makes the digest of non-ASCII text independent of the platform
            // charset.
            digest.update(s.getBytes("utf-8"));
            byte messageDigest[] = digest.digest();

            char[] chars = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9','a', 'b', 'c', 'd', 'e', 'f'};
            char str[] = new char[16 * 2];
            int k = 0;
            for (int i = 0; i < 16; i++) {
                byte b = messageDigest[i];
                // b is sign-extended to int, and masking with 0xf keeps only the wanted nibble:
                // byte -1 gives 15 twice, i.e. "ff".
                str[k++] = chars[b >>> 4 & 0xf];
                str[k++] = chars[b & 0xf];
            }
            return new String(str);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            return null;
        }
    }

    private static String sha1(String s) {
        MessageDigest digest = null;
        byte messageDigest[] = null;
        try {
            digest = MessageDigest.getInstance("SHA-1");
            // The input is md5's hex text, which is pure ASCII, so the default charset yields the
            // same bytes.
            digest.update(s.getBytes());
            messageDigest = digest.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return toHexString(messageDigest);
    }

    private static String toHexString(byte[] bytes) {
        String hexString = "";
        for (int i = 0; i < bytes.length; i++) {
            String hexStringOfByte = Integer.toHexString(bytes[i] & 0xFF);
            if (hexStringOfByte.length() == 1) {
                // Pads single-digit values so each byte takes two characters: 0x0a gives "0a", not
                // "a".
                hexString += "0" + hexStringOfByte;
            } else {
                hexString += hexStringOfByte;
            }
        }
        return hexString;
    }
}
