/*
 * Dagger Factory that yields the host FragmentActivity of a FragmentModule's fragment; create is
 * only a static shortcut for the constructor.
 */
package im.maka.wenzy.base.dagger.module;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FragmentModuleFragmentActivityFactory implements Factory<FragmentActivity> {
  private final FragmentModule module;

  public FragmentModuleFragmentActivityFactory(FragmentModule module) {
    this.module = module;
  }

  @Override
  public FragmentActivity get() {
    // Each get calls provideFragmentActivity and so reads getActivity at that moment; a null
    // result from a detached fragment throws NullPointerException.
    return Preconditions.<FragmentActivity>checkNotNull(module.provideFragmentActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FragmentActivity> create(FragmentModule module) {
    return new FragmentModuleFragmentActivityFactory(module);
  }
}
