/*
 * Dagger module built around the Application given at construction, supplying singleton bindings
 * from it: the application Context under the unnamed ForContext qualifier, the Application itself,
 * and a factory that turns a CacheConfig into an in-memory LruCache.
 */
package im.maka.wenzy.base.dagger.module;

import android.app.Application;
import android.content.Context;

import dagger.Module;
import dagger.Provides;

import im.maka.wenzy.base.utils.cache.Cache;
import im.maka.wenzy.base.utils.cache.CacheConfig;
import im.maka.wenzy.base.utils.cache.LruCache;
import im.maka.wenzy.base.utils.rx.RxBus;

import javax.inject.Singleton;

import org.jetbrains.annotations.NotNull;

import scope.ForContext;

@Module
public class AppModule {
    private Application application;
    private RxBus rxScheduler;

    public AppModule(Application application) {
        this.application = application;
    }

    @Provides
    @Singleton
    @ForContext
    Context provideApplicationContext() {
        // Returns getApplicationContext rather than the Application object, so this Context
        // binding and the Application binding are separate objects.
        return application.getApplicationContext();
    }

    @Provides
    @Singleton
    Application provideApplication() {
        return application;
    }

    @Provides
    @Singleton
    Cache.CacheFactory provideCache(){
        return new Cache.CacheFactory() {
            @NotNull
            @Override
            public Cache create(@NotNull CacheConfig config) {
                config.getDiskCacheSize();
                // The capacity comes from config.getMemoryCacheSize with the application as input,
                // and each create call builds a fresh LruCache, so no two callers share entries.
                return new LruCache<>(config.getMemoryCacheSize(application));
            }
        };
    }
}
