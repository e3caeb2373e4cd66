/*
 * Dagger Factory that yields the DialogFragment of a DialogFragmentModule as a Fragment; create is
 * only a static shortcut for the constructor.
 */
package im.maka.wenzy.base.dagger.module;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DialogFragmentModuleFragmentFactory implements Factory<Fragment> {
  private final DialogFragmentModule module;

  public DialogFragmentModuleFragmentFactory(DialogFragmentModule module) {
    this.module = module;
  }

  @Override
  public Fragment get() {
    // Calls provideFragment on every get and throws NullPointerException if the module was built
    // with a null dialog.
    return Preconditions.<Fragment>checkNotNull(module.provideFragment(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Fragment> create(DialogFragmentModule module) {
    return new DialogFragmentModuleFragmentFactory(module);
  }
}
