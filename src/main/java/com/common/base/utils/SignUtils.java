/*
 * Computes a request signature: the entries are sorted by key, joined into one string, hashed with
 * MD5 over its UTF-8 bytes and printed as 32 lower-case hex digits.
 */
package com.common.base.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs request parameters: the lower-case hex MD5 of "k1=v1&k2=v2..." with the keys in
 * ascending order. A null value is signed as an empty one.
 */
public final class SignUtils {
    private SignUtils() {
    }

    public static String sign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // The TreeMap copy sorts keys in natural String order, so {b=2, a=1} is signed as
        // "a=1&b=2".
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns byte -1 into 255, printed "ff", and %02x pads 10 to
                // "0a".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
