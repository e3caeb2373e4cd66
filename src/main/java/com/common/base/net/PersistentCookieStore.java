/*
 * Keeps OkHttp cookies in memory, grouped by request host and keyed by "name@domain" tokens, and
 * mirrors them into one SharedPreferences file. In that file each host key holds its comma-joined
 * tokens, and each token key holds the cookie, serialized through SerializableOkHttpCookies and
 * hex-encoded. The constructor rebuilds the memory map from the file. saveCookie, removeCookie and
 * clearAll change both copies, while the getters read memory only.
 */
package com.common.base.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * 带缓存的Cookie存储
 * 内存+文件缓存
 *
 */
public class PersistentCookieStore {
    private static final String TAG = "PersistentCookieStore";
    private static final String PREFS_NAME = "Cookies_Prefs";
    private final SharedPreferences prefs;
    /**
     * The outer key is the request host and the inner key is the getCookieToken string, so a
     * cookie with the same name and domain replaces the earlier one.
     */
    private final Map<String, ConcurrentHashMap<String, Cookie>> cookieMap;

    PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, 0);
        cookieMap = new HashMap<>();

        // Every stored value is split on commas and each piece is looked up as a key; a host entry
        // "a@h,b@h" gives two lookups. Tokens with no stored entry, or whose bytes fail to decode,
        // are skipped.
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            String[] arr = TextUtils.split((String)entry.getValue(), ",");
            for (String value : arr) {
                String encoded = prefs.getString(value, null);
                if (encoded != null) {
                    Cookie decodedCookie = this.decodeCookie(encoded);
                    if (decodedCookie != null) {
                        if (!cookieMap.containsKey(entry.getKey())) {
                            cookieMap.put(entry.getKey(), new ConcurrentHashMap<>());
                        }

                        cookieMap.get(entry.getKey()).put(value, decodedCookie);
                    }
                }
            }
        }

    }

    /**
     * 保存Cookie
     * @param url
     * @param cookie
     */
    public void saveCookie(HttpUrl url, Cookie cookie) {
        String cookieToken = this.getCookieToken(cookie);
        // An unexpired cookie is added or replaces its token; an already-expired one removes the
        // token, which is how a server deletes a cookie.
        if (cookie.expiresAt() > System.currentTimeMillis()) {
            if (!cookieMap.containsKey(url.host())) {
                cookieMap.put(url.host(), new ConcurrentHashMap<>());
            }


            if (cookieMap.containsKey(url.host())) {
                cookieMap.get(url.host()).put(cookieToken, cookie);
            }
        } else if (cookieMap.containsKey(url.host())) {
            cookieMap.get(url.host()).remove(cookieToken);
        }

        SharedPreferences.Editor prefsWriter = prefs.edit();
        // When the host was never seen and the cookie is expired, nothing is written.
        if (cookieMap.containsKey(url.host())) {
            // The host entry is rewritten from the current key set so the file lists exactly the
            // tokens in memory; non-persistent cookies stay in memory only, and any stored bytes
            // for them are removed.
            prefsWriter.putString(url.host(), TextUtils.join(",", cookieMap.get(url.host()).keySet()));
            if (cookie.persistent()) {
                prefsWriter.putString(cookieToken, this.encodeCookie(new SerializableOkHttpCookies(cookie)));
            } else {
                prefsWriter.remove(cookieToken);
            }
            prefsWriter.apply();
        }
    }

    /**
     * Writes two uppercase hex digits per byte, padding small values: byte 10 gives "0A", and byte
     * -1 becomes 255 through the mask and gives "FF".
     */
    protected String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte aByte : bytes) {
            int v = aByte & 255;
            if (v < 16) {
                sb.append('0');
            }

            sb.append(Integer.toHexString(v));
        }

        return sb.toString().toUpperCase(Locale.US);
    }

    /**
     * 反序列化saved Cookies
     * @param bytesStr
     * @return
     */
    protected Cookie decodeCookie(String bytesStr) {
        // Returns null when the bytes cannot be read back as a SerializableOkHttpCookies, so the
        // constructor drops that entry.
        byte[] bytes = this.hexToBytes(bytesStr);
        ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
        Cookie cookie = null;


        try {
            ObjectInputStream inputStream = new ObjectInputStream(bis);
            cookie = ((SerializableOkHttpCookies)inputStream.readObject()).getCookies();
        } catch (IOException | ClassNotFoundException ignored) {
        }

        return cookie;
    }

    /**
     * 序列化Cookies
     * @param cookies
     * @return
     */
    protected String encodeCookie(SerializableOkHttpCookies cookies) {
        // Returns null for a null argument or a failed write instead of throwing.
        if (cookies == null) {
            return null;
        } else {
            ByteArrayOutputStream os = new ByteArrayOutputStream();

            try {
                ObjectOutputStream outputString = new ObjectOutputStream(os);
                outputString.writeObject(cookies);
            } catch (IOException e) {
                return null;
            }

            return bytesToHex(os.toByteArray());
        }
    }

    /**
     * Builds a fresh list, so callers may change it without touching the store.
     */
    public List<Cookie> getCookiesForUrl(HttpUrl url) {
        ArrayList<Cookie> list = new ArrayList<>();
        if (cookieMap.containsKey(url.host())) {
            list.addAll(cookieMap.get(url.host()).values());
        }
        return list;
    }

    public List<Cookie> getAllCookies() {
        ArrayList<Cookie> list = new ArrayList<>();
        for (String host : cookieMap.keySet()) {
            list.addAll(cookieMap.get(host).values());
        }
        return list;
    }


    /**
     * Expects an even-length string as produced by bytesToHex; each pair becomes one byte, so "0A"
     * gives 0*16+10 = 10.
     */
    protected byte[] hexToBytes(String hexString) {
        int len = hexString.length();
        byte[] data = new byte[len / 2];

        for(int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(hexString.charAt(i), 16) << 4) + Character.digit(hexString.charAt(i + 1), 16));
        }

        return data;
    }

    /**
     * Returns false and leaves the file untouched when the host has no such token.
     */
    public boolean removeCookie(HttpUrl url, Cookie cookie) {
        String cookieToken = this.getCookieToken(cookie);
        if (cookieMap.containsKey(url.host()) && cookieMap.get(url.host()).containsKey(cookieToken)) {
            cookieMap.get(url.host()).remove(cookieToken);
            SharedPreferences.Editor prefsWriter = prefs.edit();
            if (prefs.contains(cookieToken)) {
                prefsWriter.remove(cookieToken);
            }

            prefsWriter.putString(url.host(), TextUtils.join(",", cookieMap.get(url.host()).keySet()));
            prefsWriter.apply();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Clears the whole preference file, every host and token, then the memory map.
     */
    public boolean clearAll() {
        SharedPreferences.Editor prefsWriter = prefs.edit();
        prefsWriter.clear();
        prefsWriter.apply();
        cookieMap.clear();
        return true;
    }

    /**
     * Name and domain together form the key, so "sid" set for two domains gives "sid@a" and
     * "sid@b" and both are kept.
     */
    protected String getCookieToken(Cookie cookie) {
        return cookie.name() + "@" + cookie.domain();
    }
}
