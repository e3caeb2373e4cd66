/*
 * Dagger Factory that yields the Activity-qualified Context from an ActivityModule; create is only
 * a static shortcut for the constructor.
 */
package im.maka.wenzy.base.dagger.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModuleContextFactory implements Factory<Context> {
  private final ActivityModule module;

  public ActivityModuleContextFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    // Calls provideContext on every get, so the result is the module's Activity; a null result
    // throws NullPointerException.
    return Preconditions.<Context>checkNotNull(module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(ActivityModule module) {
    return new ActivityModuleContextFactory(module);
  }
}
