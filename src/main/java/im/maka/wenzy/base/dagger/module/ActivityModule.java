/*
 * Dagger module that wraps one Activity, given at construction, and offers it to activity-scoped
 * consumers as a Context qualified "Activity", as an Activity and as a FragmentActivity, so all
 * three bindings resolve to the same object.
 */
package im.maka.wenzy.base.dagger.module;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import dagger.Module;
import dagger.Provides;

import scope.ForContext;
import scope.PerActivity;

@Module
public class ActivityModule {
    private Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    @Provides
    @PerActivity
    @ForContext("Activity")
    Context provideContext() {
        return activity;
    }

    @Provides
    @PerActivity
    Activity provideActivity() {
        return activity;
    }

    @Provides
    @PerActivity
    FragmentActivity provideFragmentActivity() {
        // The wrapped Activity must be a FragmentActivity; any other Activity makes this cast
        // throw ClassCastException when the binding is first requested.
        return (FragmentActivity) activity;
    }
}
