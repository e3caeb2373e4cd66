/*
 * Dagger Factory that yields the Activity held by an ActivityModule; create is only a static
 * shortcut for the constructor.
 */
package im.maka.wenzy.base.dagger.module;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModuleActivityFactory implements Factory<Activity> {
  private final ActivityModule module;

  public ActivityModuleActivityFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public Activity get() {
    // Calls provideActivity again on every get and rejects a null result with a
    // NullPointerException carrying this message.
    return Preconditions.<Activity>checkNotNull(module.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Activity> create(ActivityModule module) {
    return new ActivityModuleActivityFactory(module);
  }
}
