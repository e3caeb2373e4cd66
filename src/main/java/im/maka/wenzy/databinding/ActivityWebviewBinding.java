/*
 * Declares the web view screen binding. It holds a FrameLayout container and the root
 * ConstraintLayout, both public final and set once by the protected constructor. Static helpers
 * resolve the default DataBindingComponent and route to inflateInternal or bind with the
 * activity_webview layout id, casting each result to this type.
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

public abstract class ActivityWebviewBinding extends ViewDataBinding {

    // ---------------------------------------------------------------
    // Static/Utility Methods
    //        Convenience methods to bind, inflate, and for including in Views
    // ---------------------------------------------------------------
    @NonNull
    public static ActivityWebviewBinding inflateFrom(@NonNull LayoutInflater inflater) {
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        // No parent is given, so the root comes back detached and without container layout params.
        return inflateWithComponent(inflater, component);
    }

    @NonNull
    public static ActivityWebviewBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        // With attachToParent false, the parent only lends layout params. With true, the root is
        // added to it.
        return inflateWithParentAndComponent(inflater, parent, attachToParent, component);
    }

    @Deprecated
    @NonNull
    public static ActivityWebviewBinding inflateWithComponent(@NonNull LayoutInflater inflater,
                                                             @Nullable Object bindingComponent) {
        // The layout id is fixed, so this always inflates activity_webview.
        return (ActivityWebviewBinding)inflateInternal(inflater, im.maka.wenzy.R.layout.activity_webview, null, false, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static ActivityWebviewBinding inflateWithParentAndComponent(@NonNull LayoutInflater inflater,
                                                                       @Nullable ViewGroup parent,
                                                                       boolean attachToParent,
                                                                       @Nullable Object bindingComponent) {
        return (ActivityWebviewBinding)inflateInternal(inflater, im.maka.wenzy.R.layout.activity_webview, parent, attachToParent, bindingComponent);
    }

    public static ActivityWebviewBinding fromView(@NonNull View view) {
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        // Binds a view already inflated from activity_webview using the default component.
        return fromViewWithComponent(view, component);
    }

    @Deprecated
    public static ActivityWebviewBinding fromViewWithComponent(@NonNull View view,
                                                              @Nullable Object bindingComponent) {
        return (ActivityWebviewBinding)bind(bindingComponent, view, im.maka.wenzy.R.layout.activity_webview);
    }
    // ---------------------------------------------------------------
    // Main Binding
    // ---------------------------------------------------------------
    @NonNull
    public final android.widget.FrameLayout flContainer;

    /**
     * rootLayout is the top view of the layout. The implementation fills it from slot 0.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * The container comes first and the root second, the opposite of ActivityVipBinding. The
     * implementation therefore passes slot 1 before slot 0.
     */
    protected ActivityWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout flContainer
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
    ) {
        // The parent constructor runs first and records the component and root.
        super(_bindingComponent, _root, _localFieldCount);
        this.flContainer = flContainer;
        this.rootLayout = rootLayout;
    }
}
