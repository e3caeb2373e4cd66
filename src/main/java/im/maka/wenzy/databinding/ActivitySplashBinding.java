/*
 * Declares the splash screen binding: five public final view references, assigned once by the
 * protected constructor. One of them is the root layout, exposed as mboundView0. Static helpers
 * inflate activity_splash or bind an already inflated view. The inflate helpers fetch the default
 * DataBindingComponent and route to inflateInternal. fromView routes to bind with the same layout
 * id. Each result is cast to this type, so the layout must map to a subclass of it.
 */
package im.maka.wenzy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ActivitySplashBinding extends ViewDataBinding {

    // ---------------------------------------------------------------
    // Static/Utility Methods
    //        Convenience methods to bind, inflate, and for including in Views
    // ---------------------------------------------------------------
    @NonNull
    public static ActivitySplashBinding inflateFrom(@NonNull LayoutInflater inflater) {
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        // Equivalent to inflating with no parent and attach false, so the new root is returned
        // detached and without container layout params.
        return inflateWithComponent(inflater, component);
    }

    @NonNull
    public static ActivitySplashBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        // The parent supplies layout params. The root is added to it only when attachToParent is
        // true.
        return inflateWithParentAndComponent(inflater, parent, attachToParent, component);
    }

    @Deprecated
    @NonNull
    public static ActivitySplashBinding inflateWithComponent(@NonNull LayoutInflater inflater,
                                                            @Nullable Object bindingComponent) {
        return (ActivitySplashBinding)inflateInternal(inflater, im.maka.wenzy.R.layout.activity_splash, null, false, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static ActivitySplashBinding inflateWithParentAndComponent(@NonNull LayoutInflater inflater,
                                                                      @Nullable ViewGroup parent,
                                                                      boolean attachToParent,
                                                                      @Nullable Object bindingComponent) {
        return (ActivitySplashBinding)inflateInternal(inflater, im.maka.wenzy.R.layout.activity_splash, parent, attachToParent, bindingComponent);
    }

    public static ActivitySplashBinding fromView(@NonNull View view) {
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        // Binds an existing activity_splash root with the default component instead of inflating a
        // new tree.
        return fromViewWithComponent(view, component);
    }

    @Deprecated
    public static ActivitySplashBinding fromViewWithComponent(@NonNull View view,
                                                             @Nullable Object bindingComponent) {
        // The cast assumes bind returns the subclass registered for activity_splash.
        return (ActivitySplashBinding)bind(bindingComponent, view, im.maka.wenzy.R.layout.activity_splash);
    }
    // ---------------------------------------------------------------
    // Main Binding
    // ---------------------------------------------------------------
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView center1;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView center22;

    /**
     * The root container is exposed publicly here rather than kept privately by a subclass. The
     * implementation therefore reaches the root through this field after super has set it.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clShow;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivBottom;

    /**
     * Parameter order is center1, center22, root, clShow, ivBottom. A subclass that passes the
     * three image views or the two layouts in another order compiles but mislabels them.
     */
    protected ActivitySplashBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView center1
        , androidx.appcompat.widget.AppCompatImageView center22
        , androidx.constraintlayout.widget.ConstraintLayout mboundView0
        , androidx.constraintlayout.widget.ConstraintLayout clShow
        , androidx.appcompat.widget.AppCompatImageView ivBottom
    ) {
        // The parent constructor runs before any field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.center1 = center1;
        this.center22 = center22;
        this.mboundView0 = mboundView0;
        this.clShow = clShow;
        this.ivBottom = ivBottom;
    }
}
