/*
 * Dagger Factory that yields the host Activity of a FragmentModule's fragment; create is only a
 * static shortcut for the constructor.
 */
package im.maka.wenzy.base.dagger.module;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FragmentModuleActivityFactory implements Factory<Activity> {
  private final FragmentModule module;

  public FragmentModuleActivityFactory(FragmentModule module) {
    this.module = module;
  }

  @Override
  public Activity get() {
    // Each get calls provideActivity; a detached fragment gives null, which this check turns into
    // NullPointerException.
    return Preconditions.<Activity>checkNotNull(module.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Activity> create(FragmentModule module) {
    return new FragmentModuleActivityFactory(module);
  }
}
