/*
 * Dagger Factory that yields the Retrofit instance from a NetworkModule, getting the OkHttpClient
 * it needs from a Provider; create is only a static shortcut for the constructor.
 */
package im.maka.wenzy.base.dagger.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class NetworkModuleRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetworkModuleRetrofitFactory(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // The client is resolved from the provider first, then provideRetrofit builds a new Retrofit
    // around it on this and every later get; a null result throws NullPointerException.
    return Preconditions.<Retrofit>checkNotNull(module.provideRetrofit(okHttpClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new NetworkModuleRetrofitFactory(module, okHttpClientProvider);
  }
}
