/*
 * Dagger Factory that yields the host Activity of a DialogFragmentModule's dialog; create is only
 * a static shortcut for the constructor.
 */
package im.maka.wenzy.base.dagger.module;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DialogFragmentModuleActivityFactory implements Factory<Activity> {
  private final DialogFragmentModule module;

  public DialogFragmentModuleActivityFactory(DialogFragmentModule module) {
    this.module = module;
  }

  @Override
  public Activity get() {
    // Each get calls provideActivity; if the dialog is detached, getActivity is null and this
    // check throws NullPointerException.
    return Preconditions.<Activity>checkNotNull(module.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Activity> create(DialogFragmentModule module) {
    return new DialogFragmentModuleActivityFactory(module);
  }
}
