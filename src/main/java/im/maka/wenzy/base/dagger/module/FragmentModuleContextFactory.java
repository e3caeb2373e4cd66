/*
 * Dagger Factory that yields the Activity-qualified Context of a FragmentModule; create is only a
 * static shortcut for the constructor.
 */
package im.maka.wenzy.base.dagger.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FragmentModuleContextFactory implements Factory<Context> {
  private final FragmentModule module;

  public FragmentModuleContextFactory(FragmentModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    // Each get calls provideContext, which returns the host activity; a detached fragment makes
    // this throw NullPointerException.
    return Preconditions.<Context>checkNotNull(module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(FragmentModule module) {
    return new FragmentModuleContextFactory(module);
  }
}
