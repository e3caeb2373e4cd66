/*
 * Declares the typed view fields and the bindable LoginViewModel slot for the fragmeng_login
 * layout, and provides static entry points that inflate that layout or attach to an existing copy
 * of it. Every inflate and bind overload passes R.layout.fragmeng_login to ViewDataBinding, which
 * builds the concrete subclass; that subclass hands the located views to the protected
 * constructor. The view fields are final and set once, so callers read views directly instead of
 * looking them up. The view model is written only through the abstract setViewModel so the
 * subclass can mark bindings dirty, and getViewModel reads the shared protected field.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import im.maka.wenzy.R;
import im.maka.wenzy.vm.LoginViewModel;

public abstract class FragmengLoginBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView cbCheck;

  @NonNull
  public final ConstraintLayout clBottomContainer;

  @NonNull
  public final AppCompatImageView cvCenter1;

  @NonNull
  public final AppCompatImageView cvCenter2;

  @NonNull
  public final CardView cvWechat;

  @NonNull
  public final ConstraintLayout phoneCvContainer;

  @NonNull
  public final CardView phoneCvSubmit;

  @NonNull
  public final AppCompatEditText phoneEtInputAccount;

  @NonNull
  public final AppCompatEditText phoneEtInputCode;

  @NonNull
  public final AppCompatTextView phoneTvCode;

  @NonNull
  public final AppCompatTextView phoneTvGetCode;

  @NonNull
  public final AppCompatTextView phoneTvPhone;

  @NonNull
  public final AppCompatTextView phoneTvSubmit;

  @NonNull
  public final AppCompatTextView tvAgreement;

  @NonNull
  public final AppCompatImageView ivWechat;

  /**
   * Null until setViewModel is first called, so binding code must check it before reading any
   * LiveData from it.
   */
  @Bindable
  protected LoginViewModel viewModel;

  /**
   * The views arrive by position and are stored in this exact order, so the subclass must pass
   * them in the same order. _localFieldCount tells the base class how many observable fields the
   * subclass will track.
   */
  protected FragmengLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView cbCheck, ConstraintLayout clBottomContainer,
      AppCompatImageView cvCenter1, AppCompatImageView cvCenter2, CardView cvWechat,
      ConstraintLayout phoneCvContainer, CardView phoneCvSubmit,
      AppCompatEditText phoneEtInputAccount, AppCompatEditText phoneEtInputCode,
      AppCompatTextView phoneTvCode, AppCompatTextView phoneTvGetCode,
      AppCompatTextView phoneTvPhone, AppCompatTextView phoneTvSubmit,
      AppCompatTextView tvAgreement, AppCompatImageView ivWechat) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbCheck = cbCheck;
    this.clBottomContainer = clBottomContainer;
    this.cvCenter1 = cvCenter1;
    this.cvCenter2 = cvCenter2;
    this.cvWechat = cvWechat;
    this.phoneCvContainer = phoneCvContainer;
    this.phoneCvSubmit = phoneCvSubmit;
    this.phoneEtInputAccount = phoneEtInputAccount;
    this.phoneEtInputCode = phoneEtInputCode;
    this.phoneTvCode = phoneTvCode;
    this.phoneTvGetCode = phoneTvGetCode;
    this.phoneTvPhone = phoneTvPhone;
    this.phoneTvSubmit = phoneTvSubmit;
    this.tvAgreement = tvAgreement;
    this.ivWechat = ivWechat;
  }

  /**
   * Implementations store the argument in viewModel, and null is accepted.
   */
  public abstract void setViewModel(@Nullable LoginViewModel viewModel);

  @Nullable
  public LoginViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Creates an unattached binding with the default component by delegating to the two-argument
   * overload.
   */
  @NonNull
  public static FragmengLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * If attachToRoot is false, the caller must attach the returned root view.
   */
  @NonNull
  public static FragmengLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmengLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate overloads end here, and inflateInternal returns the binding registered for
    // R.layout.fragmeng_login, optionally under the supplied component.
    return ViewDataBinding.<FragmengLoginBinding>inflateInternal(inflater, R.layout.fragmeng_login, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmengLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmengLoginBinding>inflateInternal(inflater, R.layout.fragmeng_login, null, false, component);
  }

  /**
   * Use this when the hierarchy already exists; the view must come from fragmeng_login for the
   * cast in the component overload to hold.
   */
  public static FragmengLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmengLoginBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmengLoginBinding)bind(component, view, R.layout.fragmeng_login);
  }
}
