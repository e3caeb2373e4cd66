/*
 * Creates Retrofit service proxies and keeps one per interface for reuse. Retrofit arrives as a
 * Lazy, so it is built only when the first uncached service is requested. The memory cache is made
 * from the injected factory on the first create call.
 */
package im.maka.wenzy.base.utils.http;

import dagger.Lazy;

import im.maka.wenzy.base.utils.cache.Cache;
import im.maka.wenzy.base.utils.cache.MemoryCacheConfig;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;

@Singleton
public class CachedServiceLocator implements ApiServiceFactory {
    @Inject
    Lazy<Retrofit> retrofit;
    @Inject
    Cache.CacheFactory cacheFactory;

    private Cache<String, Object> serviceCache;

    @Inject
    public CachedServiceLocator() {

    }

    @Override
    public <T> T create(@NotNull Class<T> service) {
        if (serviceCache == null) {
            serviceCache = cacheFactory.create(new MemoryCacheConfig());
        }
        // Keyed by canonical class name, so each interface maps to a single cached proxy.
        T serviceObject = (T) serviceCache.get(service.getCanonicalName());
        if (serviceObject == null) {
            serviceObject = retrofit.get().create(service);
            serviceCache.put(service.getCanonicalName(), serviceObject);
        }
        return serviceObject;
    }
}
