/*
 * Dagger module that wraps one Fragment and offers it, scoped per fragment, together with its host
 * activity as a FragmentActivity, an Activity-qualified Context and an Activity.
 */
package im.maka.wenzy.base.dagger.module;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import dagger.Module;
import dagger.Provides;

import scope.ForContext;
import scope.PerFragment;

@Module
public class FragmentModule {
    private Fragment fragment;

    public FragmentModule(Fragment fragment) {
        this.fragment = fragment;
    }

    @Provides
    @PerFragment
    Fragment provideFragment() {
        return fragment;
    }

    @Provides
    @PerFragment
    FragmentActivity provideFragmentActivity() {
        // getActivity is read on each call and is null while the fragment is unattached; the
        // matching factories reject that null with a NullPointerException.
        return fragment.getActivity();
    }

    @Provides
    @PerFragment
    @ForContext("Activity")
    Context provideContext() {
        return fragment.getActivity();
    }

    @Provides
    @PerFragment
    Activity provideActivity() {
        return fragment.getActivity();
    }
}
