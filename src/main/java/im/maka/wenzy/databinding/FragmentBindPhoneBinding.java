/*
 * Exposes typed view fields and a bindable BindPhoneViewModel slot for fragment_bind_phone, plus
 * static inflate and bind factories that all resolve to that layout. The factories go through
 * ViewDataBinding, which builds the concrete subclass. That subclass passes the located views into
 * the protected constructor, which stores each one once in a final field. The view model is
 * written only through the abstract setViewModel and read back through getViewModel.
 */
package im.maka.wenzy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import im.maka.wenzy.R;
import im.maka.wenzy.vm.BindPhoneViewModel;

public abstract class FragmentBindPhoneBinding extends ViewDataBinding {
  @NonNull
  public final CardView cvSubmit;

  @NonNull
  public final AppCompatEditText etInputAccount;

  @NonNull
  public final AppCompatEditText etInputCode;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatTextView tvCode;

  @NonNull
  public final AppCompatTextView tvGetCode;

  @NonNull
  public final AppCompatTextView tvPhone;

  @NonNull
  public final AppCompatTextView tvSubmit;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvWechatLogin;

  /**
   * Null until setViewModel is called, and the getter returns it unchanged.
   */
  @Bindable
  protected BindPhoneViewModel viewModel;

  /**
   * The views are matched by position, so the subclass must cast and pass them in this exact order
   * or fields will point at the wrong views.
   */
  protected FragmentBindPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cvSubmit, AppCompatEditText etInputAccount, AppCompatEditText etInputCode,
      AppCompatImageView ivBack, AppCompatTextView tvCode, AppCompatTextView tvGetCode,
      AppCompatTextView tvPhone, AppCompatTextView tvSubmit, AppCompatTextView tvTitle,
      AppCompatTextView tvWechatLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvSubmit = cvSubmit;
    this.etInputAccount = etInputAccount;
    this.etInputCode = etInputCode;
    this.ivBack = ivBack;
    this.tvCode = tvCode;
    this.tvGetCode = tvGetCode;
    this.tvPhone = tvPhone;
    this.tvSubmit = tvSubmit;
    this.tvTitle = tvTitle;
    this.tvWechatLogin = tvWechatLogin;
  }

  /**
   * Implementations store the argument in viewModel, and null is accepted.
   */
  public abstract void setViewModel(@Nullable BindPhoneViewModel viewModel);

  @Nullable
  public BindPhoneViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Produces an unattached binding with the default component through the two-argument overload.
   */
  @NonNull
  public static FragmentBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * If attachToRoot is false, the caller attaches the returned root view itself.
   */
  @NonNull
  public static FragmentBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends in inflateInternal with R.layout.fragment_bind_phone; the
    // deprecated overloads let callers supply their own component.
    return ViewDataBinding.<FragmentBindPhoneBinding>inflateInternal(inflater, R.layout.fragment_bind_phone, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentBindPhoneBinding>inflateInternal(inflater, R.layout.fragment_bind_phone, null, false, component);
  }

  /**
   * Binds an existing hierarchy, which must have been inflated from fragment_bind_phone for the
   * cast to succeed.
   */
  public static FragmentBindPhoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBindPhoneBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentBindPhoneBinding)bind(component, view, R.layout.fragment_bind_phone);
  }
}
