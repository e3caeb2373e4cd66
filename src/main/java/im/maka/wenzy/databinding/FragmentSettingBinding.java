/*
 * Declares the setting sheet's close icon, account row and logout text as public final fields and
 * provides the static inflate and bind entry points for R.layout.fragment_setting. inflateInternal
 * or bind create the concrete subclass, which hands the views to the positional constructor. The
 * fields never change afterwards, so click listeners can be set on them once.
 */
package im.maka.wenzy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import im.maka.wenzy.R;

/**
 * Binding for R.layout.fragment_setting, the setting sheet: close, account and logout. No variables.
 */
public abstract class FragmentSettingBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final LinearLayout llAccount;

  @NonNull
  public final AppCompatTextView tvLogout;

  /**
   * The view arguments are positional; a subclass must pass them in this order.
   */
  protected FragmentSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivClose,
      LinearLayout llAccount,
      AppCompatTextView tvLogout) {
    // The subclass passes 0 local fields since nothing is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.llAccount = llAccount;
    this.tvLogout = tvLogout;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingBinding>inflateInternal(inflater, R.layout.fragment_setting, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false the sheet is created unattached, and its root's
    // layout_ attributes have no container to resolve against.
    return ViewDataBinding.<FragmentSettingBinding>inflateInternal(inflater, R.layout.fragment_setting, null, false, component);
  }

  /**
   * The view must come from R.layout.fragment_setting.
   */
  public static FragmentSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding class is chosen from the layout id, so the cast holds only when the view was
    // inflated from this layout.
    return (FragmentSettingBinding)bind(component, view, R.layout.fragment_setting);
  }
}
