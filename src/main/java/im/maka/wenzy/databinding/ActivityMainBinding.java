/*
 * Binds the main layout, R.layout.activity_main, which holds a WebView, a CustomViewPager kept as
 * flContainer, and a LinearLayoutCompat kept as llBottomContainer, along with a MainViewModel
 * slot. getViewModel returns what the subclass's setViewModel last stored. The static factories
 * work as in the other bindings: they default the component and then inflate or bind this layout's
 * resource id.
 */
package im.maka.wenzy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.smtt.sdk.WebView;
import com.yuyh.library.imgsel.widget.CustomViewPager;

import im.maka.wenzy.R;
import im.maka.wenzy.vm.MainViewModel;

public abstract class ActivityMainBinding extends ViewDataBinding {

    @Bindable
    protected MainViewModel viewModel;

    /**
     * Despite the fl prefix, this field is a CustomViewPager, and the subclass's cast must match.
     */
    @NonNull
    public final CustomViewPager flContainer;

    @NonNull
    public final LinearLayoutCompat llBottomContainer;

    /**
     * Its type is the WebView class imported from com.tencent.smtt.sdk, not
     * android.webkit.WebView.
     */
    @NonNull
    public final WebView wb;

    /**
     * The third view parameter, webView, is stored in the field wb.
     */
    protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  CustomViewPager flContainer, LinearLayoutCompat llBottomContainer, WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flContainer = flContainer;
        this.llBottomContainer = llBottomContainer;
        this.wb = webView;
    }

    /**
     * The concrete binding decides what storing a model does to the views.
     */
    public abstract void setViewModel(@Nullable MainViewModel viewModel);

    @Nullable
    public MainViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static ActivityMainBinding inflateLayout(@NonNull LayoutInflater inflater) {
        // Defaults the component and inflates detached, with no parent.
        return inflateLayout(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                    boolean attachToRoot) {
        // Keeps the caller's root and attachToRoot and defaults only the component.
        return inflateLayout(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityMainBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                    boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the views join root; otherwise root, if given, only supplies
        // layout parameters.
        return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivityMainBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Uses root null and attachToRoot false, so the returned root has no parent.
        return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
    }

    public static ActivityMainBinding bindView(@NonNull View view) {
        // Binds a view tree that already exists, with the default component.
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMainBinding bindView(@NonNull View view, @Nullable Object component) {
        // Casts the binding that bind finds for this layout id on the view.
        return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
    }
}
