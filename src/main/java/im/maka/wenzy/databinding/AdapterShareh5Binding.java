/*
 * Holds typed references to the share row's three views and offers the usual ways to obtain one:
 * inflate a new row, optionally into a parent, or bind a view already inflated. Each overload
 * without a component argument passes DataBindingUtil.getDefaultComponent(). Every path ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.adapter_shareh5.
 */
package im.maka.wenzy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import im.maka.wenzy.R;

/**
 * Binding for R.layout.adapter_shareh5, one share channel: its icon and name. No variables.
 */
public abstract class AdapterShareh5Binding extends ViewDataBinding {
  /**
   * The view fields are final and set once by the constructor, so they refer to the same views for
   * the binding's whole life.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatTextView tvContent;

  /**
   * The view arguments are positional; a subclass must pass them in this order.
   */
  protected AdapterShareh5Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clRoot,
      AppCompatImageView ivIcon,
      AppCompatTextView tvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clRoot = clRoot;
    this.ivIcon = ivIcon;
    this.tvContent = tvContent;
  }

  @NonNull
  public static AdapterShareh5Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the row's root layout params are not
    // resolved against a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterShareh5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterShareh5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is null, attachToRoot has no effect and the row is returned detached.
    return ViewDataBinding.<AdapterShareh5Binding>inflateInternal(inflater, R.layout.adapter_shareh5, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static AdapterShareh5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterShareh5Binding>inflateInternal(inflater, R.layout.adapter_shareh5, null, false, component);
  }

  /**
   * The view must come from R.layout.adapter_shareh5.
   */
  public static AdapterShareh5Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterShareh5Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from R.layout.adapter_shareh5 with data binding.
    return (AdapterShareh5Binding)bind(component, view, R.layout.adapter_shareh5);
  }
}
