/*
 * Binds the login layout, R.layout.activity_login, which exposes a single FrameLayout container
 * and carries a LoginViewModel slot. The subclass implements setViewModel, and getViewModel
 * returns whatever was last stored there. The static factories fill in the default component when
 * none is given and delegate to ViewDataBinding's inflateInternal or bind with this layout's id.
 */
package im.maka.wenzy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import im.maka.wenzy.R;
import im.maka.wenzy.vm.LoginViewModel;

public abstract class ActivityLoginBinding extends ViewDataBinding {

    @Bindable
    protected LoginViewModel viewModel;

    @NonNull
    public final FrameLayout flContainer;

    /**
     * Only one view is passed in, and it is stored as flContainer.
     */
    protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   FrameLayout flContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flContainer = flContainer;
    }

    /**
     * Each concrete binding decides how storing a view model affects its views.
     */
    public abstract void setViewModel(@Nullable LoginViewModel viewModel);

    @Nullable
    public LoginViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static ActivityLoginBinding inflateLayout(@NonNull LayoutInflater inflater) {
        // Defaults the component and inflates with no parent and without attaching.
        return inflateLayout(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                     boolean attachToRoot) {
        // Only the component is defaulted; the caller's root and attachToRoot are kept.
        return inflateLayout(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityLoginBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                     boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the layout is added to root; otherwise root, if given, only
        // supplies layout parameters.
        return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivityLoginBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Uses root null and attachToRoot false, so the returned view is detached.
        return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
    }

    public static ActivityLoginBinding bindView(@NonNull View view) {
        // Binds a view tree that already exists, with the default component.
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityLoginBinding bindView(@NonNull View view, @Nullable Object component) {
        // Narrows the binding that bind finds for this layout id to ActivityLoginBinding.
        return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
    }
}
