/*
 * Declares a fragment-scoped Dagger component exposing the AppComponent context and the Activity
 * from FragmentModule.
 */
package im.maka.wenzy.base.dagger.component;

import android.app.Activity;
import android.content.Context;

import dagger.Component;

import di.ContextQualifier;
import di.FragmentScope;

import im.maka.wenzy.base.dagger.module.FragmentModule;

@FragmentScope
@Component(dependencies = AppComponent.class, modules = {FragmentModule.class})
public interface ServiceActivityComponent {

    @ContextQualifier
    Context getContext();

    Activity getActivity();
}
