/*
 * Dagger Factory that yields the FragmentActivity from an ActivityModule; create is only a static
 * shortcut for the constructor.
 */
package im.maka.wenzy.base.dagger.module;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModuleFragmentActivityFactory implements Factory<FragmentActivity> {
  private final ActivityModule module;

  public ActivityModuleFragmentActivityFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public FragmentActivity get() {
    // Each get calls provideFragmentActivity, so a wrapped Activity that is not a FragmentActivity
    // fails here with ClassCastException, and a null one fails the null check.
    return Preconditions.<FragmentActivity>checkNotNull(module.provideFragmentActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FragmentActivity> create(ActivityModule module) {
    return new ActivityModuleFragmentActivityFactory(module);
  }
}
