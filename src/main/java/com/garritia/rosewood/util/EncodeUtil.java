/*
 * Puts a colon between each pair of characters and upper-cases the whole, so "a1b2c3d4e5f6"
 * becomes "A1:B2:C3:D4:E5:F6"; an input of odd length throws at its last pair.
 */
package com.garritia.rosewood.util;

import java.util.Locale;

public class EncodeUtil {

    // 12 hex digits to a Bluetooth address "AA:BB:CC:DD:EE:FF"
    public static String encode(String mac) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mac.length(); i += 2) {
            if (i > 0) {
                sb.append(':');
            }
            sb.append(mac, i, i + 2);
        }
        return sb.toString().toUpperCase(Locale.US);
    }
}
