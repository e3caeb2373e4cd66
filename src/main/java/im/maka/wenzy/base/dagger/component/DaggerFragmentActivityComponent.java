/*
 * Implements FragmentActivityComponent in Dagger's generated style. The builder requires a
 * DialogFragmentModule and an AppComponent. initialize wires the Activity-qualified context, the
 * Activity and the FragmentActivity from that module through DoubleCheck providers, so each is
 * created once per component. The plain context is forwarded to the AppComponent on each call.
 */
package im.maka.wenzy.base.dagger.component;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import im.maka.wenzy.base.dagger.module.DialogFragmentModule;
import im.maka.wenzy.base.dagger.module.DialogFragmentModuleActivityFactory;
import im.maka.wenzy.base.dagger.module.DialogFragmentModuleContextFactory;
import im.maka.wenzy.base.dagger.module.DialogFragmentModuleFragmentActivityFactory;

import javax.inject.Provider;

public final class DaggerFragmentActivityComponent implements FragmentActivityComponent {
  /**
   * Backs getActivityContext and is filled from DialogFragmentModule's context factory.
   */
  private Provider<Context> applicationContextProvider;

  private Provider<Context> contextProvider;

  private Provider<Activity> activityProvider;

  private Provider<FragmentActivity> fragmentActivityProvider;

  private DaggerFragmentActivityComponent(DaggerFragmentActivityComponentBuilder builder) {
    initialize(builder);
  }

  public static DaggerFragmentActivityComponentBuilder builder() {
    return new DaggerFragmentActivityComponentBuilder();
  }

  private void initialize(final DaggerFragmentActivityComponentBuilder builder) {
    // DoubleCheck caches the first value, so repeated getActivityContext calls return one instance
    // for the life of this component.
    this.applicationContextProvider =
        DoubleCheck.provider(DialogFragmentModuleContextFactory.create(builder.dialogFragmentModule));
    // This Factory is not cached: each getContext call delegates to appComponent, and a null
    // result throws NullPointerException with this message.
    this.contextProvider =
        new Factory<Context>() {
          // Captured when initialize runs, so later builder changes do not reach an already built
          // component.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Context get() {
            return Preconditions.checkNotNull(
                appComponent.getContext(), "Cannot return null from a non-@Nullable component method");
          }
        };
    this.activityProvider =
        DoubleCheck.provider(DialogFragmentModuleActivityFactory.create(builder.dialogFragmentModule));
    this.fragmentActivityProvider =
        DoubleCheck.provider(DialogFragmentModuleFragmentActivityFactory.create(builder.dialogFragmentModule));
  }

  @Override
  public Context getContext() {
    return contextProvider.get();
  }

  @Override
  public FragmentActivity getFragmentActivity() {
    return fragmentActivityProvider.get();
  }

  @Override
  public Context getActivityContext() {
    return applicationContextProvider.get();
  }

  @Override
  public Activity getActivity() {
    return activityProvider.get();
  }

  public static final class DaggerFragmentActivityComponentBuilder {
    private DialogFragmentModule dialogFragmentModule;

    private AppComponent appComponent;

    private DaggerFragmentActivityComponentBuilder() {}

    public DaggerFragmentActivityComponentBuilder setFragmentModule(
        DialogFragmentModule dialogFragmentModule) {
      this.dialogFragmentModule = Preconditions.checkNotNull(dialogFragmentModule);
      return this;
    }

    public DaggerFragmentActivityComponentBuilder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public FragmentActivityComponent build() {
      // Both the module and the AppComponent must be set before build, or it throws
      // IllegalStateException naming the missing class.
      if (dialogFragmentModule == null) {
        throw new IllegalStateException(
            DialogFragmentModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFragmentActivityComponent(this);
    }
  }
}
