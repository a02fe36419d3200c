/*
 * Checks md5 on its own and the password hash built on it: hashString is the SHA-1 of the
 * lower-case hex MD5 of its input.
 */
package com.android.chongyunbao.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EncryptUtilsTest {

    @Test
    public void passwordIsSha1OfLowerHexMd5() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", EncryptUtils.md5("123456"));
        assertEquals("10470c3b4b1fed12c3baac014be15fac67c6e815", EncryptUtils.hashString("123456"));
        // md5 "0cc1..." starts with a byte under 0x10: its leading zero must stay
        assertEquals("6f9b0a55df8ac28564cb9f63a10be8af6ab3f7c2", EncryptUtils.hashString("a"));
        // Empty input gives an empty string, not a digest.
        assertEquals("", EncryptUtils.hashString(""));
    }
}
