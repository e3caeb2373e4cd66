/*
 * Dagger module that wraps one DialogFragment and offers it, scoped per fragment, as a Fragment,
 * plus its host activity as a FragmentActivity, an Activity-qualified Context and an Activity.
 * Every activity binding reads getActivity when called instead of storing the activity.
 */
package im.maka.wenzy.base.dagger.module;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import dagger.Module;
import dagger.Provides;

import scope.ForContext;
import scope.PerFragment;

@Module
public class DialogFragmentModule {
    private DialogFragment dialogFragment;

    public DialogFragmentModule(DialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }


    @Provides
    @PerFragment
    Fragment provideFragment() {
        return dialogFragment;
    }

    @Provides
    @PerFragment
    FragmentActivity provideFragmentActivity() {
        // Fragment.getActivity returns null while the dialog is not attached, and the matching
        // factories turn that null into a NullPointerException, so these bindings must be resolved
        // only after attach.
        return dialogFragment.getActivity();
    }

    @Provides
    @PerFragment
    @ForContext("Activity")
    Context provideContext() {
        return dialogFragment.getActivity();
    }

    @Provides
    @PerFragment
    Activity provideActivity() {
        // Returns the same host object as the two bindings above, seen through the Activity type.
        return dialogFragment.getActivity();
    }
}
