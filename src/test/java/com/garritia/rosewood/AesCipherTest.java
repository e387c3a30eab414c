/*
 * Every call passes -1 as the third argument and uses the same key, and the round trip must return
 * the text unchanged.
 */
package com.garritia.rosewood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.garritia.rosewood.util.AesCipher;

import org.junit.Test;

/** AesCipher: text round trip; a failed decryption and an all-zero plaintext give null. */
public class AesCipherTest {
    private static final String KEY = "000102030405060708090A0B0C0D0E0F";

    @Test
    public void decryptToStringTrimsAndGivesNullWhenNothingIsLeft() {
        assertEquals("cookie text", AesCipher.decryptToString(KEY, AesCipher.encrypt(KEY, "cookie text"), -1));
        assertNull(AesCipher.decryptToString(KEY, AesCipher.encrypt(KEY, new byte[16]), -1));
        // Five bytes are not a whole 16-byte AES block, so decryption fails and null comes back
        // instead of an exception.
        assertNull(AesCipher.decryptToString(KEY, new byte[5], -1));
    }
}
