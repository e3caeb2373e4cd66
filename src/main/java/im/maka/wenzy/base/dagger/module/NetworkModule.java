/*
 * Builds the networking stack for Dagger. An OkHttpClient gets 60-second timeouts, a disk cache,
 * cookies from AppCookieJar and a chain of header, response-code, logging, caching and Stetho
 * interceptors, and it bypasses the system proxy unless FeatureToggle is enabled. Retrofit and the
 * MakaApi service are each built on the injected client, using the shared GsonProvider Gson, an
 * RxJava 2 call adapter and HostConfig.apiRootUrl as base URL. createOkHttpClient is public and
 * static and can be called without the module; each call builds a new client and a new Cache
 * object.
 */
package im.maka.wenzy.base.dagger.module;

import android.app.Application;

import cache.interceptor.CacheInterceptor;

import com.common.base.net.AppCookieJar;
import com.common.core.gson.GsonProvider;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.garlanex.core.utils.FeatureToggle;

import dagger.Module;
import dagger.Provides;

import im.maka.wenzy.base.utils.CacheManager;
import im.maka.wenzy.base.utils.http.MakaApi;
import im.maka.wenzy.base.utils.http.HostConfig;
import im.maka.wenzy.base.utils.http.interceptor.HeaderInterceptor;
import im.maka.wenzy.base.utils.http.interceptor.LoggingInterceptor;
import im.maka.wenzy.base.utils.http.interceptor.NetLogInterceptor;
import im.maka.wenzy.base.utils.http.interceptor.ResponseCodeInterceptor;
import im.maka.wenzy.util.http.HttpEventListenerFactory;

import java.io.File;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class NetworkModule {
    /**
     * One value serves the connect, read and write timeouts; for example, a server that sends
     * nothing for 60 seconds during a read makes that call fail.
     */
    private static final long TIMEOUT_SECONDS = 60;

    public static OkHttpClient createOkHttpClient(Application application) {
        // The cache lives in the "store" subfolder path that CacheManager resolves, so every
        // client built here points at the same directory.
        File cacheDir = new File(CacheManager.getInstance().getCacheFilePath("store"));
        // Maximum size in bytes: 20 * 1024 * 1024 = 20,971,520, i.e. 20 MiB before OkHttp starts
        // evicting entries.
        Cache cache = new Cache(cacheDir, 20 * 1024 * 1024);

        // Application interceptors run in the order added (HeaderInterceptor,
        // ResponseCodeInterceptor, NetLogInterceptor, CacheInterceptor, then the logging
        // interceptor added below) and see each call once. Network interceptors
        // (LoggingInterceptor, CacheInterceptor, Stetho) run in their own order around each actual
        // network request and are skipped when the cache answers.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(new HeaderInterceptor())
                .addNetworkInterceptor(new LoggingInterceptor())
                .addInterceptor(new ResponseCodeInterceptor())
                .addInterceptor(NetLogInterceptor.create("HttpModule"))
                .addNetworkInterceptor(new CacheInterceptor())
                .addInterceptor(new CacheInterceptor())
                .eventListenerFactory(HttpEventListenerFactory.INSTANCE)
                .cache(cache)
                .cookieJar(new AppCookieJar(application));

        // Bypass the system proxy unless the toggle is enabled
        if(!FeatureToggle.INSTANCE.isFeatureEnabled()) {
            // NO_PROXY makes OkHttp connect directly and ignore the device's proxy settings.
            builder.proxy(Proxy.NO_PROXY);
        }

        // BODY logs the request and response lines, headers and bodies, and it buffers the bodies
        // to do so.
        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BODY;
        HttpLoggingInterceptor httpLoggingInterceptor =
                new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {
                        new StringBuilder().append("OkHttp====Message:").append(message);
                    }
                });
        httpLoggingInterceptor.setLevel(level); //请求/响应行 + 头 + 体

        // Added after the builder chain, so Stetho is the last network interceptor and sees the
        // request after all others have changed it.
        builder.addNetworkInterceptor(new StethoInterceptor());
        // Added last among application interceptors, so it logs the request after the header,
        // response-code, net-log and cache interceptors have run.
        builder.addInterceptor(httpLoggingInterceptor);
        return builder.build();
    }

    @Provides
    @Singleton
    Retrofit provideRetrofit(OkHttpClient okHttpClient) {
        Gson gson = GsonProvider.getInstance().getGson();
        return new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(HostConfig.apiRootUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }


    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient(Application application) {
        // Singleton scope keeps the client and its cache to one instance per component, although
        // createOkHttpClient itself makes a new one on every call.
        return createOkHttpClient(application);
    }

    @Provides
    @Singleton
    MakaApi provideApiService(OkHttpClient okHttpClient) {
        Gson gson = GsonProvider.getInstance().getGson();
        return new Retrofit.Builder()
                .client(okHttpClient).baseUrl(HostConfig.apiRootUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(MakaApi.class);
    }
}
