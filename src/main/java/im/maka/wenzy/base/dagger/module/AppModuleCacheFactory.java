/*
 * Dagger Factory that yields the Cache.CacheFactory from an AppModule; create is only a static
 * shortcut for the constructor.
 */
package im.maka.wenzy.base.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import im.maka.wenzy.base.utils.cache.Cache;

public final class AppModuleCacheFactory implements Factory<Cache.CacheFactory> {
  private final AppModule module;

  public AppModuleCacheFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Cache.CacheFactory get() {
    // This factory caches nothing: each get calls provideCache, which returns a new anonymous
    // CacheFactory instance.
    return Preconditions.<Cache.CacheFactory>checkNotNull(module.provideCache(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Cache.CacheFactory> create(AppModule module) {
    return new AppModuleCacheFactory(module);
  }
}
