/*
 * Declares a fragment-scoped Dagger component. It depends on AppComponent for the plain context
 * and takes the Activity-qualified context, Activity and FragmentActivity from
 * DialogFragmentModule.
 */
package im.maka.wenzy.base.dagger.component;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import dagger.Component;

import di.ContextQualifier;
import di.FragmentScope;

import im.maka.wenzy.base.dagger.module.DialogFragmentModule;

@FragmentScope
@Component(dependencies = AppComponent.class, modules = {DialogFragmentModule.class})
public interface FragmentActivityComponent {

    @ContextQualifier
    Context getContext();

    @ContextQualifier("Activity")
    Context getActivityContext();

    Activity getActivity();

    FragmentActivity getFragmentActivity();
}
