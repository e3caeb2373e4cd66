/*
 * Dagger Factory that yields the Application held by an AppModule; create is only a static
 * shortcut for the constructor.
 */
package im.maka.wenzy.base.dagger.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModuleApplicationFactory implements Factory<Application> {
  private final AppModule module;

  public AppModuleApplicationFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    // Calls provideApplication on every get and throws NullPointerException if the module was
    // built with a null Application.
    return Preconditions.<Application>checkNotNull(module.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Application> create(AppModule module) {
    return new AppModuleApplicationFactory(module);
  }
}
