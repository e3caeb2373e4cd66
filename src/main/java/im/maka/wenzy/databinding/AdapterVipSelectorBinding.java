/*
 * Declares the views of the VIP package card as public final fields and offers the static entry
 * points that inflate or bind that layout. Every inflate overload ends in inflateInternal with
 * R.layout.adapter_vip_selector, which creates the concrete subclass and fills the fields through
 * this constructor. bind does the same for a view tree inflated elsewhere. The fields are set once
 * and never change, so an adapter can keep the binding and reach the card, price texts and badge
 * directly.
 */
package im.maka.wenzy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import im.maka.wenzy.R;

/**
 * Binding for R.layout.adapter_vip_selector, one VIP package card with its corner badge. No variables.
 */
public abstract class AdapterVipSelectorBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout clTipsContainer;

  @NonNull
  public final CardView cvContainer;

  @NonNull
  public final AppCompatImageView ivSelectorBg;

  @NonNull
  public final AppCompatTextView tvSelectorTips;

  @NonNull
  public final AppCompatTextView tvVipDes;

  @NonNull
  public final AppCompatTextView tvVipName;

  @NonNull
  public final AppCompatTextView tvVipPrice;

  @NonNull
  public final AppCompatTextView tvVipPrice2;

  @NonNull
  public final AppCompatTextView tvVipPriceDes;

  /**
   * The view arguments are positional; a subclass must pass them in this order.
   */
  protected AdapterVipSelectorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout,
      ConstraintLayout clTipsContainer,
      CardView cvContainer,
      AppCompatImageView ivSelectorBg,
      AppCompatTextView tvSelectorTips,
      AppCompatTextView tvVipDes,
      AppCompatTextView tvVipName,
      AppCompatTextView tvVipPrice,
      AppCompatTextView tvVipPrice2,
      AppCompatTextView tvVipPriceDes) {
    // _localFieldCount is the number of observables the subclass watches; the card's subclass
    // passes 0 since nothing is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.clTipsContainer = clTipsContainer;
    this.cvContainer = cvContainer;
    this.ivSelectorBg = ivSelectorBg;
    this.tvSelectorTips = tvSelectorTips;
    this.tvVipDes = tvVipDes;
    this.tvVipName = tvVipName;
    this.tvVipPrice = tvVipPrice;
    this.tvVipPrice2 = tvVipPrice2;
    this.tvVipPriceDes = tvVipPriceDes;
  }

  @NonNull
  public static AdapterVipSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent leaves the root's layout_ attributes without a container to resolve
    // against; the three-argument form with attachToRoot false gives the card its parent's layout
    // params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterVipSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdapterVipSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated card is added to root at once; inside a RecyclerView
    // it must be false, because the RecyclerView adds item views itself.
    return ViewDataBinding.<AdapterVipSelectorBinding>inflateInternal(inflater, R.layout.adapter_vip_selector, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static AdapterVipSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterVipSelectorBinding>inflateInternal(inflater, R.layout.adapter_vip_selector, null, false, component);
  }

  /**
   * The view must come from R.layout.adapter_vip_selector.
   */
  public static AdapterVipSelectorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterVipSelectorBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterVipSelectorBinding)bind(component, view, R.layout.adapter_vip_selector);
  }
}
