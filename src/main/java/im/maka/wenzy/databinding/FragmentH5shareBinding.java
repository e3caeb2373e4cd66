/*
 * Declares typed, final view fields for the fragment_h5share layout, plus static factories that
 * inflate it or bind an existing hierarchy. No bindable variable is declared, so the only state is
 * the view references, set once by the protected constructor. Every inflate and bind overload
 * forwards to ViewDataBinding with R.layout.fragment_h5share, which builds the concrete subclass
 * that supplies the views.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import im.maka.wenzy.R;

public abstract class FragmentH5shareBinding extends ViewDataBinding {
  /**
   * The root view is exposed here as a public field, so the concrete subclass reuses it rather
   * than keeping its own copy.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final CardView cvCover;

  @NonNull
  public final AppCompatEditText etContent;

  @NonNull
  public final AppCompatEditText etTitle;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivCover1;

  @NonNull
  public final AppCompatImageView ivCover2;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final AppCompatTextView tvDes;

  @NonNull
  public final AppCompatTextView tvSubtitle;

  @NonNull
  public final AppCompatTextView tvShareNow;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * The views are assigned by position, starting with the root, so the subclass must pass them in
   * exactly this order.
   */
  protected FragmentH5shareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, CardView cvCover, AppCompatEditText etContent,
      AppCompatEditText etTitle, AppCompatImageView ivClose, AppCompatImageView ivCover1,
      AppCompatImageView ivCover2, RecyclerView rvList, AppCompatTextView tvDes,
      AppCompatTextView tvSubtitle, AppCompatTextView tvShareNow, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.cvCover = cvCover;
    this.etContent = etContent;
    this.etTitle = etTitle;
    this.ivClose = ivClose;
    this.ivCover1 = ivCover1;
    this.ivCover2 = ivCover2;
    this.rvList = rvList;
    this.tvDes = tvDes;
    this.tvSubtitle = tvSubtitle;
    this.tvShareNow = tvShareNow;
    this.tvTitle = tvTitle;
  }

  /**
   * Creates an unattached binding with the default component through the two-argument overload.
   */
  @NonNull
  public static FragmentH5shareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * If attachToRoot is false, root only supplies layout parameters, and the caller attaches the
   * result.
   */
  @NonNull
  public static FragmentH5shareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentH5shareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The inflate overloads end in inflateInternal with R.layout.fragment_h5share; the deprecated
    // ones accept a custom component.
    return ViewDataBinding.<FragmentH5shareBinding>inflateInternal(inflater, R.layout.fragment_h5share, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentH5shareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentH5shareBinding>inflateInternal(inflater, R.layout.fragment_h5share, null, false, component);
  }

  /**
   * The view must come from fragment_h5share for the cast in the component overload to hold.
   */
  public static FragmentH5shareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentH5shareBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentH5shareBinding)bind(component, view, R.layout.fragment_h5share);
  }
}
