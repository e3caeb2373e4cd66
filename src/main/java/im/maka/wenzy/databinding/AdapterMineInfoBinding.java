/*
 * Static helpers resolve the default DataBindingComponent and hand the adapter_mine_info layout id
 * to inflateInternal or to bind, casting each result to this type. Passing a parent with
 * attachToParent false gives the root that parent's layout params without adding it. A null parent
 * leaves the root without container params. The four view fields are final and assigned only in
 * the constructor. A binding built through any path therefore keeps the same views for its whole
 * life.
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

/**
 * Typed view holder for the adapter_mine_info layout: the root, a title text, a divider view and
 * the clickable row around the title.
 */
public abstract class AdapterMineInfoBinding extends ViewDataBinding {

    // ---------------------------------------------------------------
    // Static/Utility Methods
    //        Convenience methods to bind, inflate, and for including in Views
    // ---------------------------------------------------------------
    @NonNull
    public static AdapterMineInfoBinding inflateFrom(@NonNull LayoutInflater inflater) {
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        // No parent is given, so the returned root is detached and has no layout params from a
        // container.
        return inflateWithComponent(inflater, component);
    }

    @NonNull
    public static AdapterMineInfoBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        // The parent only lends layout params unless attachToParent is true, in which case the
        // root is also added to it.
        return inflateWithParentAndComponent(inflater, parent, attachToParent, component);
    }

    @Deprecated
    @NonNull
    public static AdapterMineInfoBinding inflateWithComponent(@NonNull LayoutInflater inflater,
                                                             @Nullable Object bindingComponent) {
        // The layout id is fixed, so every binding built here comes from adapter_mine_info.
        return (AdapterMineInfoBinding)inflateInternal(inflater, im.maka.wenzy.R.layout.adapter_mine_info, null, false, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static AdapterMineInfoBinding inflateWithParentAndComponent(@NonNull LayoutInflater inflater,
                                                                       @Nullable ViewGroup parent,
                                                                       boolean attachToParent,
                                                                       @Nullable Object bindingComponent) {
        // Same inflation as the overload above, except that the caller's parent and attach flag
        // are forwarded.
        return (AdapterMineInfoBinding)inflateInternal(inflater, im.maka.wenzy.R.layout.adapter_mine_info, parent, attachToParent, bindingComponent);
    }

    public static AdapterMineInfoBinding fromView(@NonNull View view) {
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        // Binds a view already inflated from adapter_mine_info, using the default component.
        return fromViewWithComponent(view, component);
    }

    @Deprecated
    public static AdapterMineInfoBinding fromViewWithComponent(@NonNull View view,
                                                              @Nullable Object bindingComponent) {
        // The cast assumes the library returns this type for the adapter_mine_info layout id.
        return (AdapterMineInfoBinding)bind(bindingComponent, view, im.maka.wenzy.R.layout.adapter_mine_info);
    }
    // ---------------------------------------------------------------
    // Main Binding
    // ---------------------------------------------------------------
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView titleText;

    /**
     * Typed as a plain View, so any view class is accepted for the divider.
     */
    @NonNull
    public final android.view.View dividerView;

    /**
     * Both rootLayout and clRoot are ConstraintLayouts. Only constructor argument order tells them
     * apart.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clRoot;

    /**
     * Argument order fixes which view lands in which field. Any subclass must pass the root, then
     * the title, then the divider, then the row.
     */
    protected AdapterMineInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
        , androidx.appcompat.widget.AppCompatTextView titleText
        , android.view.View dividerView
        , androidx.constraintlayout.widget.ConstraintLayout clRoot
    ) {
        // The parent constructor runs before any field is assigned, storing the component, root
        // and local field count.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.dividerView = dividerView;
        this.clRoot = clRoot;
    }
}
