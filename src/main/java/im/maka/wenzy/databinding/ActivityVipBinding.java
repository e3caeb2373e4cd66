/*
 * Declares the VIP screen binding. It holds two views, the root ConstraintLayout and a FrameLayout
 * container, both public final and set once in the protected constructor. Static helpers resolve
 * the default DataBindingComponent and route to inflateInternal or bind with the activity_vip
 * layout id, casting each result to this type.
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

public abstract class ActivityVipBinding extends ViewDataBinding {

    // ---------------------------------------------------------------
    // Static/Utility Methods
    //        Convenience methods to bind, inflate, and for including in Views
    // ---------------------------------------------------------------
    @NonNull
    public static ActivityVipBinding inflateFrom(@NonNull LayoutInflater inflater) {
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        // No parent is given, so the returned root is detached and has no container layout params.
        return inflateWithComponent(inflater, component);
    }

    @NonNull
    public static ActivityVipBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        // The parent provides layout params. attachToParent decides whether the root is also added
        // to it.
        return inflateWithParentAndComponent(inflater, parent, attachToParent, component);
    }

    @Deprecated
    @NonNull
    public static ActivityVipBinding inflateWithComponent(@NonNull LayoutInflater inflater,
                                                         @Nullable Object bindingComponent) {
        // The layout id is fixed, so this can only ever produce a binding for activity_vip.
        return (ActivityVipBinding)inflateInternal(inflater, im.maka.wenzy.R.layout.activity_vip, null, false, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static ActivityVipBinding inflateWithParentAndComponent(@NonNull LayoutInflater inflater,
                                                                   @Nullable ViewGroup parent,
                                                                   boolean attachToParent,
                                                                   @Nullable Object bindingComponent) {
        return (ActivityVipBinding)inflateInternal(inflater, im.maka.wenzy.R.layout.activity_vip, parent, attachToParent, bindingComponent);
    }

    public static ActivityVipBinding fromView(@NonNull View view) {
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        // Binds a view already inflated from activity_vip using the default component.
        return fromViewWithComponent(view, component);
    }

    @Deprecated
    public static ActivityVipBinding fromViewWithComponent(@NonNull View view,
                                                          @Nullable Object bindingComponent) {
        return (ActivityVipBinding)bind(bindingComponent, view, im.maka.wenzy.R.layout.activity_vip);
    }
    // ---------------------------------------------------------------
    // Main Binding
    // ---------------------------------------------------------------
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * flContainer is the FrameLayout inside the root. Views placed into it at runtime become its
     * children.
     */
    @NonNull
    public final android.widget.FrameLayout flContainer;

    /**
     * The root comes first and the container second. This order is the reverse of the web view
     * binding, so the two constructors cannot be called the same way.
     */
    protected ActivityVipBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , android.widget.FrameLayout flContainer
    ) {
        // The parent constructor stores the component and root before the two fields are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.flContainer = flContainer;
    }
}
