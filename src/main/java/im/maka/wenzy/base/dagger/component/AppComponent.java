/*
 * Declares the singleton root Dagger component built from AppModule, NetworkModule and
 * HttpBindingModule. It exposes the context, Application, MakaApi client, service factory,
 * Retrofit and cache factory, and the child components obtain their plain context from it.
 */
package im.maka.wenzy.base.dagger.component;

import android.app.Application;
import android.content.Context;

import dagger.Component;

import di.ContextQualifier;

import im.maka.wenzy.base.dagger.module.AppModule;
import im.maka.wenzy.base.dagger.module.HttpBindingModule;
import im.maka.wenzy.base.dagger.module.NetworkModule;
import im.maka.wenzy.base.utils.cache.Cache;
import im.maka.wenzy.base.utils.http.ApiServiceFactory;
import im.maka.wenzy.base.utils.http.MakaApi;

import javax.inject.Singleton;

import retrofit2.Retrofit;

@Singleton
@Component(modules = {AppModule.class, NetworkModule.class, HttpBindingModule.class})
public interface AppComponent {

    @ContextQualifier
    Context getContext();

    Application getApplication();

    MakaApi getMakaApi();

    ApiServiceFactory getApiServiceFactory();

    Retrofit getRetrofit();

    Cache.CacheFactory getCacheFactory();
}
