/*
 * Dagger Factory that yields the application Context from an AppModule; create is only a static
 * shortcut for the constructor.
 */
package im.maka.wenzy.base.dagger.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModuleContextFactory implements Factory<Context> {
  private final AppModule module;

  public AppModuleContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    // Calls provideApplicationContext on every get; a null application context throws
    // NullPointerException.
    return Preconditions.<Context>checkNotNull(module.provideApplicationContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(AppModule module) {
    return new AppModuleContextFactory(module);
  }
}
