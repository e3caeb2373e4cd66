/*
 * Dagger Factory that yields the MakaApi service from a NetworkModule, getting the OkHttpClient it
 * needs from a Provider; create is only a static shortcut for the constructor.
 */
package im.maka.wenzy.base.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import im.maka.wenzy.base.utils.http.MakaApi;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModuleApiServiceFactory implements Factory<MakaApi> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetworkModuleApiServiceFactory(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public MakaApi get() {
    // The client is fetched from the provider on every get before provideApiService runs, so this
    // factory adds no caching of its own; each get builds a new Retrofit and MakaApi, and a null
    // result throws NullPointerException.
    return Preconditions.<MakaApi>checkNotNull(module.provideApiService(okHttpClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MakaApi> create(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new NetworkModuleApiServiceFactory(module, okHttpClientProvider);
  }
}
