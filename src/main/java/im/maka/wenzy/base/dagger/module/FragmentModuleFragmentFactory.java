/*
 * Dagger Factory that yields the Fragment held by a FragmentModule; create is only a static
 * shortcut for the constructor.
 */
package im.maka.wenzy.base.dagger.module;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FragmentModuleFragmentFactory implements Factory<Fragment> {
  private final FragmentModule module;

  public FragmentModuleFragmentFactory(FragmentModule module) {
    this.module = module;
  }

  @Override
  public Fragment get() {
    // Calls provideFragment on every get and throws NullPointerException if the module was built
    // with a null fragment.
    return Preconditions.<Fragment>checkNotNull(module.provideFragment(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Fragment> create(FragmentModule module) {
    return new FragmentModuleFragmentFactory(module);
  }
}
