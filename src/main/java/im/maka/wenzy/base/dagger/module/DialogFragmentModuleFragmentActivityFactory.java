/*
 * Dagger Factory that yields the host FragmentActivity of a DialogFragmentModule's dialog; create
 * is only a static shortcut for the constructor.
 */
package im.maka.wenzy.base.dagger.module;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DialogFragmentModuleFragmentActivityFactory implements Factory<FragmentActivity> {
  private final DialogFragmentModule module;

  public DialogFragmentModuleFragmentActivityFactory(DialogFragmentModule module) {
    this.module = module;
  }

  @Override
  public FragmentActivity get() {
    // Each get calls provideFragmentActivity and so reads getActivity at that moment; a null
    // result from a detached dialog throws NullPointerException.
    return Preconditions.<FragmentActivity>checkNotNull(module.provideFragmentActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FragmentActivity> create(DialogFragmentModule module) {
    return new DialogFragmentModuleFragmentActivityFactory(module);
  }
}
