/*
 * Supplies CachedServiceLocator instances. get() builds a new one with the no-argument
 * constructor, then fills its retrofit and cacheFactory fields through the members injector, so
 * create() has both available.
 */
package im.maka.wenzy.base.utils.http;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CachedServiceLocatorFactory implements Factory<CachedServiceLocator> {
  private final MembersInjector<CachedServiceLocator> membersInjector;

  public CachedServiceLocatorFactory(MembersInjector<CachedServiceLocator> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public CachedServiceLocator get() {
    return MembersInjectors.injectMembers(membersInjector, new CachedServiceLocator());
  }

  public static Factory<CachedServiceLocator> create(
      MembersInjector<CachedServiceLocator> membersInjector) {
    return new CachedServiceLocatorFactory(membersInjector);
  }
}
