/*
 * Connects OkHttp's cookie hooks to a PersistentCookieStore built from the given Context. Cookies
 * from each response are saved one at a time under the response URL, and each request gets
 * whatever list the store returns for its URL.
 */
package com.common.base.net;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class AppCookieJar implements CookieJar {

    private PersistentCookieStore cookieStore;

    public AppCookieJar(@NonNull Context context) {
        cookieStore = new PersistentCookieStore(context);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return cookieStore.getCookiesForUrl(url);
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        for (Cookie cookie : cookies) {
            cookieStore.saveCookie(url, cookie);
        }
    }

}
