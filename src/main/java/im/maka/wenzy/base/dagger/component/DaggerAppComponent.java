/*
 * Builds the application-wide object graph. initialize creates DoubleCheck-cached providers in
 * dependency order: the OkHttpClient comes from the Application, and Retrofit and MakaApi are both
 * built from that one client. CachedServiceLocator receives Retrofit and the cache factory through
 * its members injector, is cached once, and the same instance is served as ApiServiceFactory. The
 * builder requires an AppModule and creates a NetworkModule when none is given.
 */
package im.maka.wenzy.base.dagger.component;

import android.app.Application;
import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import im.maka.wenzy.base.dagger.module.AppModule;
import im.maka.wenzy.base.dagger.module.AppModuleApplicationFactory;
import im.maka.wenzy.base.dagger.module.AppModuleCacheFactory;
import im.maka.wenzy.base.dagger.module.AppModuleContextFactory;
import im.maka.wenzy.base.dagger.module.HttpBindingModule;
import im.maka.wenzy.base.dagger.module.NetworkModule;
import im.maka.wenzy.base.dagger.module.NetworkModuleApiServiceFactory;
import im.maka.wenzy.base.dagger.module.NetworkModuleOkHttpClientFactory;
import im.maka.wenzy.base.dagger.module.NetworkModuleRetrofitFactory;
import im.maka.wenzy.base.utils.cache.Cache;
import im.maka.wenzy.base.utils.http.ApiServiceFactory;
import im.maka.wenzy.base.utils.http.CachedServiceLocator;
import im.maka.wenzy.base.utils.http.CachedServiceLocatorFactory;
import im.maka.wenzy.base.utils.http.CachedServiceLocatorMembersInjector;
import im.maka.wenzy.base.utils.http.MakaApi;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerAppComponent implements AppComponent {
  private Provider<Application> applicationProvider;

  private Provider<Context> contextProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<MakaApi> makaApiProvider;

  private Provider<Cache.CacheFactory> cacheFactoryProvider;

  private MembersInjector<CachedServiceLocator> cachedServiceLocatorMembersInjector;

  private Provider<CachedServiceLocator> cachedServiceLocatorProvider;

  private Provider<ApiServiceFactory> apiServiceFactoryProvider;

  private DaggerAppComponent(DaggerAppComponentBuilder builder) {
    initialize(builder);
  }

  public static DaggerAppComponentBuilder builder() {
    return new DaggerAppComponentBuilder();
  }

  /**
   * Order matters, because each factory gets the provider fields that are already assigned. For
   * example, okHttpClientProvider must exist before retrofitProvider and makaApiProvider are
   * built, or they would capture null.
   */
  private void initialize(final DaggerAppComponentBuilder builder) {
    this.applicationProvider = DoubleCheck.provider(AppModuleApplicationFactory.create(builder.appModule));
    this.contextProvider = DoubleCheck.provider(AppModuleContextFactory.create(builder.appModule));
    // The client is built on the first get and then shared by every provider that depends on it.
    this.okHttpClientProvider =
            DoubleCheck.provider(
                    NetworkModuleOkHttpClientFactory.create(builder.networkModule, applicationProvider));
    this.retrofitProvider =
            DoubleCheck.provider(NetworkModuleRetrofitFactory.create(builder.networkModule, okHttpClientProvider));
    this.makaApiProvider =
            DoubleCheck.provider(NetworkModuleApiServiceFactory.create(builder.networkModule, okHttpClientProvider));
    this.cacheFactoryProvider = DoubleCheck.provider(AppModuleCacheFactory.create(builder.appModule));
    // The members injector fills the locator's fields from the Retrofit and cache-factory
    // providers after construction.
    this.cachedServiceLocatorMembersInjector =
            CachedServiceLocatorMembersInjector.create(retrofitProvider, cacheFactoryProvider);
    this.cachedServiceLocatorProvider =
            DoubleCheck.provider(CachedServiceLocatorFactory.create(cachedServiceLocatorMembersInjector));
    // The cached locator is also the ApiServiceFactory binding.
    this.apiServiceFactoryProvider = (Provider) cachedServiceLocatorProvider;
  }

  @Override
  public Application getApplication() {
    return applicationProvider.get();
  }

  @Override
  public MakaApi getMakaApi() {
    return makaApiProvider.get();
  }

  @Override
  public ApiServiceFactory getApiServiceFactory() {
    return apiServiceFactoryProvider.get();
  }

  @Override
  public Retrofit getRetrofit() {
    return retrofitProvider.get();
  }

  @Override
  public Cache.CacheFactory getCacheFactory() {
    return cacheFactoryProvider.get();
  }

  @Override
  public Context getContext() {
    return contextProvider.get();
  }

  public static final class DaggerAppComponentBuilder {
    private AppModule appModule;

    private NetworkModule networkModule;

    private HttpBindingModule httpBindingModule;

    private DaggerAppComponentBuilder() {}

    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      // NetworkModule falls back to its no-argument constructor; AppModule has no such fallback.
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      return new DaggerAppComponent(this);
    }

    public DaggerAppComponentBuilder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Despite its name, this stores the HttpBindingModule; use networkModule to replace the
     * NetworkModule.
     */
    public DaggerAppComponentBuilder setNetworkModule(HttpBindingModule httpBindingModule) {
      this.httpBindingModule = Preconditions.checkNotNull(httpBindingModule);
      return this;
    }

    public DaggerAppComponentBuilder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }
  }
}
