/*
 * Two kinds of check value: the MD5 hex of UTF-8 text, which sign and calculate(String) return
 * unchanged, and a one-byte XOR over a frame.
 */
package com.garritia.rosewood.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Checksum {

    // MD5 as upper-case hex
    public static String digest(byte[] data) {
        try {
            return HexUtil.toHex(MessageDigest.getInstance("MD5").digest(data));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    public static String digest(String text) {
        return digest(text.getBytes(StandardCharsets.UTF_8));
    }

    // 请求签名
    public static String sign(String text) {
        return digest(text);
    }

    // 密码校验值
    public static String calculate(String text) {
        return digest(text);
    }

    // frame checksum: XOR of all bytes
    public static byte calculate(byte[] frame) {
        // Example: 6F 05 61 01 02 03 04 05 gives 0x0A, trailing zero bytes change nothing, and an
        // empty array gives 0.
        byte result = 0;
        for (byte b : frame) {
            result ^= b;
        }
        return result;
    }
}
