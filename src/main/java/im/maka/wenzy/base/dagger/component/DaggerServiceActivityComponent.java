/*
 * Implements ServiceActivityComponent in Dagger's generated style with two providers. The plain
 * context is forwarded to the AppComponent on each call and must not be null. The Activity comes
 * from FragmentModule and is cached by DoubleCheck once per component. The builder requires both
 * inputs before build.
 */
package im.maka.wenzy.base.dagger.component;

import android.app.Activity;
import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import im.maka.wenzy.base.dagger.module.FragmentModule;
import im.maka.wenzy.base.dagger.module.FragmentModuleActivityFactory;

import javax.inject.Provider;

public final class DaggerServiceActivityComponent implements ServiceActivityComponent {
  private Provider<Context> contextProvider;

  private Provider<Activity> activityProvider;

  private DaggerServiceActivityComponent(DaggerServiceActivityComponentBuilder builder) {
    initialize(builder);
  }

  public static DaggerServiceActivityComponentBuilder builder() {
    return new DaggerServiceActivityComponentBuilder();
  }

  private void initialize(final DaggerServiceActivityComponentBuilder builder) {
    // Not cached; every getContext call asks appComponent and throws NullPointerException if it
    // returns null.
    this.contextProvider =
        new Factory<Context>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Context get() {
            return Preconditions.checkNotNull(
                appComponent.getContext(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // The Activity is created on the first get and reused for every later call.
    this.activityProvider = DoubleCheck.provider(FragmentModuleActivityFactory.create(builder.fragmentModule));
  }

  @Override
  public Context getContext() {
    return contextProvider.get();
  }

  @Override
  public Activity getActivity() {
    return activityProvider.get();
  }

  public static final class DaggerServiceActivityComponentBuilder {
    private FragmentModule fragmentModule;

    private AppComponent appComponent;

    private DaggerServiceActivityComponentBuilder() {}

    /**
     * Takes a FragmentModule despite the setter's name, and rejects null immediately.
     */
    public DaggerServiceActivityComponentBuilder setServiceModule(FragmentModule fragmentModule) {
      this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
      return this;
    }

    public DaggerServiceActivityComponentBuilder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public ServiceActivityComponent build() {
      // Both inputs are mandatory and have no defaults.
      if (fragmentModule == null) {
        throw new IllegalStateException(FragmentModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerServiceActivityComponent(this);
    }
  }
}
