/*
 * Implements ActivityComponent in Dagger's generated style. The builder requires an ActivityModule
 * and an AppComponent, then initialize wires one provider for each exposed binding. Providers
 * backed by the module are wrapped in DoubleCheck, so each value is created once per component and
 * reused. The plain context is fetched from the AppComponent on every call and rejected if null.
 */
package im.maka.wenzy.base.dagger.component;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import im.maka.wenzy.base.dagger.module.ActivityModule;
import im.maka.wenzy.base.dagger.module.ActivityModuleActivityFactory;
import im.maka.wenzy.base.dagger.module.ActivityModuleContextFactory;
import im.maka.wenzy.base.dagger.module.ActivityModuleFragmentActivityFactory;

import javax.inject.Provider;

public final class DaggerActivityComponent implements ActivityComponent {
  /**
   * Backs getActivityContext; it is filled from ActivityModule's context factory, not from
   * AppComponent.
   */
  private Provider<Context> applicationContextProvider;

  private Provider<Context> contextProvider;

  private Provider<Activity> activityProvider;

  private Provider<FragmentActivity> fragmentActivityProvider;

  private DaggerActivityComponent(DaggerActivityComponentBuilder builder) {
    initialize(builder);
  }

  public static DaggerActivityComponentBuilder builder() {
    return new DaggerActivityComponentBuilder();
  }

  private void initialize(final DaggerActivityComponentBuilder builder) {
    this.applicationContextProvider =
        DoubleCheck.provider(ActivityModuleContextFactory.create(builder.activityModule));
    // This Factory is not cached, so each getContext call asks appComponent again and throws
    // NullPointerException with the message shown if it gets null.
    this.contextProvider =
        new Factory<Context>() {
          // Captured once in initialize, so the component keeps this AppComponent even if the
          // builder is changed later.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Context get() {
            return Preconditions.checkNotNull(
                appComponent.getContext(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // DoubleCheck creates the Activity on the first get and returns that same instance afterwards.
    this.activityProvider = DoubleCheck.provider(ActivityModuleActivityFactory.create(builder.activityModule));
    this.fragmentActivityProvider =
        DoubleCheck.provider(ActivityModuleFragmentActivityFactory.create(builder.activityModule));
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

  public static final class DaggerActivityComponentBuilder {
    private ActivityModule activityModule;

    private AppComponent appComponent;

    private DaggerActivityComponentBuilder() {}

    public DaggerActivityComponentBuilder setActivityModule(ActivityModule activityModule) {
      // A null module fails here, at the set call, not later in build.
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public DaggerActivityComponentBuilder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public ActivityComponent build() {
      // Both inputs are mandatory and have no default; a missing one fails build with
      // IllegalStateException naming the class.
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerActivityComponent(this);
    }
  }
}
