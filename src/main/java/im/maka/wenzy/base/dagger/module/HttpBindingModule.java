/*
 * Dagger module that binds the ApiServiceFactory interface to CachedServiceLocator, so a request
 * for ApiServiceFactory receives a CachedServiceLocator.
 */
package im.maka.wenzy.base.dagger.module;

import dagger.Binds;
import dagger.Module;

import im.maka.wenzy.base.utils.http.ApiServiceFactory;
import im.maka.wenzy.base.utils.http.CachedServiceLocator;

@Module
public abstract class HttpBindingModule {
    @Binds
    public abstract ApiServiceFactory bindHttpHandler(CachedServiceLocator cachedServiceLocator);

}
