/*
 * Fills the package-visible retrofit and cacheFactory fields of CachedServiceLocator from two
 * providers; injectMembers sets both, while each static helper sets one.
 */
package im.maka.wenzy.base.utils.http;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import im.maka.wenzy.base.utils.cache.Cache;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class CachedServiceLocatorMembersInjector implements MembersInjector<CachedServiceLocator> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Cache.CacheFactory> cacheFactoryProvider;

  public CachedServiceLocatorMembersInjector(Provider<Retrofit> retrofitProvider,
      Provider<Cache.CacheFactory> cacheFactoryProvider) {
    this.retrofitProvider = retrofitProvider;
    this.cacheFactoryProvider = cacheFactoryProvider;
  }

  public static MembersInjector<CachedServiceLocator> create(
      Provider<Retrofit> retrofitProvider,
      Provider<Cache.CacheFactory> cacheFactoryProvider) {
    return new CachedServiceLocatorMembersInjector(retrofitProvider, cacheFactoryProvider);
  }

  @Override
  public void injectMembers(CachedServiceLocator instance) {
    // A null instance fails at once with a NullPointerException carrying this message.
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    // DoubleCheck.lazy defers the Retrofit provider until the first get(), then returns that same
    // object on every later call.
    instance.retrofit = DoubleCheck.lazy(retrofitProvider);
    // The cache factory, by contrast, is obtained right away.
    instance.cacheFactory = cacheFactoryProvider.get();
  }

  public static void injectRetrofit(CachedServiceLocator instance,
      Provider<Retrofit> retrofitProvider) {
    instance.retrofit = DoubleCheck.lazy(retrofitProvider);
  }

  public static void injectCacheFactory(CachedServiceLocator instance,
      Provider<Cache.CacheFactory> cacheFactoryProvider) {
    instance.cacheFactory = cacheFactoryProvider.get();
  }
}
