/*
 * Dagger Factory that yields the OkHttpClient from a NetworkModule, getting the Application it
 * needs from a Provider; create is only a static shortcut for the constructor.
 */
package im.maka.wenzy.base.dagger.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModuleOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<Application> applicationProvider;

  public NetworkModuleOkHttpClientFactory(NetworkModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public OkHttpClient get() {
    // Each get asks the provider for the Application, then calls provideOkHttpClient, which builds
    // a whole new client, interceptor chain and Cache object; a null result throws
    // NullPointerException.
    return Preconditions.<OkHttpClient>checkNotNull(module.provideOkHttpClient(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(NetworkModule module,
      Provider<Application> applicationProvider) {
    return new NetworkModuleOkHttpClientFactory(module, applicationProvider);
  }
}
