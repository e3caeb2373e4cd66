/*
 * Static access point for app-wide services: it keeps the application context, creates network
 * service proxies through ApiClient, and hands out the shared Gson and user repository.
 * setApplicationContext must run before getContext, which otherwise throws.
 */
package com.common.base;

import static com.common.base.utils.CheckUtils.checkNotNull;

import android.content.Context;

import androidx.annotation.NonNull;

import com.common.core.gson.GsonProvider;
import com.google.gson.Gson;
import com.garlanex.user.data.user.DefaultUserRepo;
import com.garlanex.user.data.user.UserRepo;

public class TeamVipDaoImpl {

    private TeamVipDaoImpl() {
        // Throwing here blocks instantiation even through reflection, since every member is
        // static.
        throw new UnsupportedOperationException("Injection can not be initialized.");
    }

    private static Context context;

    public static <T> T getService(@NonNull Class<T> clazz) {
        return com.common.net.ApiClient.getInstance().create(checkNotNull(clazz, "clazz can not be null."));
    }

    public static Context getContext() {
        // Throws until setApplicationContext has stored a context.
        return checkNotNull(context, "context is null, call setApplicationContext() first");
    }

    public static Gson getGson() {
        return GsonProvider.getInstance().getGson();
    }

    public static UserRepo getUserRepo() {
        return DefaultUserRepo.getInstance();
    }

    public static void setApplicationContext(@NonNull Context context) {
        // Stores the application context, not the caller's, so an activity passed in is not held
        // by this static field.
        TeamVipDaoImpl.context = checkNotNull(context, "context can not be null.").getApplicationContext();
    }

}
