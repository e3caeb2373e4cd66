/*
 * Declares the activity-scoped Dagger component. It depends on AppComponent and exposes its plain
 * context, plus an Activity-qualified context, the Activity and the FragmentActivity supplied by
 * ActivityModule.
 */
package im.maka.wenzy.base.dagger.component;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import dagger.Component;

import di.ActivityScope;
import di.ContextQualifier;

import im.maka.wenzy.base.dagger.module.ActivityModule;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = {ActivityModule.class})
public interface ActivityComponent {

    @ContextQualifier
    Context getContext();

    @ContextQualifier("Activity")
    Context getActivityContext();

    Activity getActivity();
    
    FragmentActivity getFragmentActivity();

}
