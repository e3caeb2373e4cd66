/*
 * Holds typed references to the views of the fragment_vip layout and to the VipViewModel variable
 * that drives it, and offers static factories that inflate that layout or attach to a view already
 * inflated from it. The factories hand off to ViewDataBinding, which returns the concrete
 * subclass. That subclass passes each located view into the protected constructor, where it is
 * stored in a final field. The view model is written only through the abstract setViewModel, and
 * getViewModel reads back whatever was last stored there.
 */
package im.maka.wenzy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import im.maka.wenzy.R;
import im.maka.wenzy.vm.VipViewModel;

/**
 * Abstract because setViewModel has no body here, so instances come from the factories below,
 * which return the concrete subclass.
 */
public abstract class FragmentVipBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView cbWechatCheck;

  @NonNull
  public final ConstraintLayout clBottomContainer;

  @NonNull
  public final ConstraintLayout clHalfContainer;

  @NonNull
  public final ConstraintLayout clOriginTotalPrice;

  @NonNull
  public final ConstraintLayout clOriginYouHuiQuan;

  @NonNull
  public final ConstraintLayout clOriginYouHuiQuanSpace;

  @NonNull
  public final ConstraintLayout clPayByWechat;

  /**
   * Root of the inflated layout, taken from slot 0 of the subclass's bindings array.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ConstraintLayout clTopContainer;

  @NonNull
  public final CardView cvAvatar;

  @NonNull
  public final CardView cvBuyNow;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final AppCompatImageView ivCardBg;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivDiamond;

  @NonNull
  public final AppCompatImageView ivIcon1;

  @NonNull
  public final AppCompatImageView ivIcon2;

  @NonNull
  public final AppCompatImageView ivIcon3;

  @NonNull
  public final AppCompatImageView ivIcon4;

  @NonNull
  public final LinearLayoutCompat llPayTypeContainer;

  @NonNull
  public final LinearLayoutCompat llVipInfo;

  @NonNull
  public final LinearLayoutCompat llVipLevelInfo;

  @NonNull
  public final View padding;

  @NonNull
  public final View paddingTwo;

  @NonNull
  public final RecyclerView rvVipSelector;

  @NonNull
  public final SmartRefreshLayout srList;

  @NonNull
  public final View titlePadding;

  @NonNull
  public final AppCompatTextView tvBuyNow;

  /**
   * One of the two text views whose text the subclass sets from the view model on each rebind.
   */
  @NonNull
  public final AppCompatTextView tvOriginalPrice;

  @NonNull
  public final AppCompatTextView tvItemName1;

  @NonNull
  public final AppCompatTextView tvItemName2;

  @NonNull
  public final AppCompatTextView tvItemName3;

  @NonNull
  public final AppCompatTextView tvItemName4;

  /**
   * The other view-model-driven text view; the remaining fields are only located, never written by
   * the binding.
   */
  @NonNull
  public final AppCompatTextView tvSalePrice;

  @NonNull
  public final AppCompatTextView tvOriginSalePrice;

  @NonNull
  public final AppCompatTextView tvOriginSalePriceContent;

  @NonNull
  public final AppCompatTextView tvOriginTotalPrice;

  @NonNull
  public final AppCompatTextView tvOriginTotalPriceContent;

  @NonNull
  public final AppCompatTextView tvOriginYouHuiAnNiu;

  @NonNull
  public final AppCompatTextView tvOriginYouHuiCount;

  @NonNull
  public final AppCompatTextView tvOriginYouHuiDec;

  @NonNull
  public final AppCompatTextView tvOriginYouHuiPrice;

  @NonNull
  public final AppCompatTextView tvPayByWechatContent;

  @NonNull
  public final AppCompatTextView tvPayDes;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvTitleDes;

  /**
   * Declared as an image view even though its name begins with tv, so it takes drawables, not
   * text.
   */
  @NonNull
  public final AppCompatImageView tvVipTitle;

  @Bindable
  protected VipViewModel mViewModel;

  /**
   * Receives views already located by the subclass, in the order of the parameter list; each
   * argument must be a view of the matching type, because the subclass casts its array entries
   * before calling.
   */
  protected FragmentVipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView cbWechatCheck, ConstraintLayout clBottomContainer,
      ConstraintLayout clHalfContainer, ConstraintLayout clOriginTotalPrice,
      ConstraintLayout clOriginYouHuiQuan, ConstraintLayout clOriginYouHuiQuanSpace,
      ConstraintLayout clPayByWechat, ConstraintLayout clRoot, ConstraintLayout clTopContainer,
      CardView cvAvatar, CardView cvBuyNow, AppCompatImageView ivAvatar, AppCompatImageView ivBg,
      AppCompatImageView ivCardBg, AppCompatImageView ivClose, AppCompatImageView ivDiamond,
      AppCompatImageView ivIcon1, AppCompatImageView ivIcon2, AppCompatImageView ivIcon3,
      AppCompatImageView ivIcon4, LinearLayoutCompat llPayTypeContainer,
      LinearLayoutCompat llVipInfo, LinearLayoutCompat llVipLevelInfo, View padding,
      View paddingTwo, RecyclerView rvVipSelector, SmartRefreshLayout srList, View titlePadding,
      AppCompatTextView tvBuyNow, AppCompatTextView tvOriginalPrice, AppCompatTextView tvItemName1,
      AppCompatTextView tvItemName2, AppCompatTextView tvItemName3, AppCompatTextView tvItemName4,
      AppCompatTextView tvSalePrice, AppCompatTextView tvOriginSalePrice,
      AppCompatTextView tvOriginSalePriceContent, AppCompatTextView tvOriginTotalPrice,
      AppCompatTextView tvOriginTotalPriceContent, AppCompatTextView tvOriginYouHuiAnNiu,
      AppCompatTextView tvOriginYouHuiCount, AppCompatTextView tvOriginYouHuiDec,
      AppCompatTextView tvOriginYouHuiPrice, AppCompatTextView tvPayByWechatContent,
      AppCompatTextView tvPayDes, AppCompatTextView tvTitle, AppCompatTextView tvTitleDes,
      AppCompatImageView tvVipTitle) {
    // _localFieldCount sets how many observable slots the base class tracks; the subclass passes
    // 2, one for each LiveData it watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.cbWechatCheck = cbWechatCheck;
    this.clBottomContainer = clBottomContainer;
    this.clHalfContainer = clHalfContainer;
    this.clOriginTotalPrice = clOriginTotalPrice;
    this.clOriginYouHuiQuan = clOriginYouHuiQuan;
    this.clOriginYouHuiQuanSpace = clOriginYouHuiQuanSpace;
    this.clPayByWechat = clPayByWechat;
    this.clRoot = clRoot;
    this.clTopContainer = clTopContainer;
    this.cvAvatar = cvAvatar;
    this.cvBuyNow = cvBuyNow;
    this.ivAvatar = ivAvatar;
    this.ivBg = ivBg;
    this.ivCardBg = ivCardBg;
    this.ivClose = ivClose;
    this.ivDiamond = ivDiamond;
    this.ivIcon1 = ivIcon1;
    this.ivIcon2 = ivIcon2;
    this.ivIcon3 = ivIcon3;
    this.ivIcon4 = ivIcon4;
    this.llPayTypeContainer = llPayTypeContainer;
    this.llVipInfo = llVipInfo;
    this.llVipLevelInfo = llVipLevelInfo;
    this.padding = padding;
    this.paddingTwo = paddingTwo;
    this.rvVipSelector = rvVipSelector;
    this.srList = srList;
    this.titlePadding = titlePadding;
    this.tvBuyNow = tvBuyNow;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvItemName1 = tvItemName1;
    this.tvItemName2 = tvItemName2;
    this.tvItemName3 = tvItemName3;
    this.tvItemName4 = tvItemName4;
    this.tvSalePrice = tvSalePrice;
    this.tvOriginSalePrice = tvOriginSalePrice;
    this.tvOriginSalePriceContent = tvOriginSalePriceContent;
    this.tvOriginTotalPrice = tvOriginTotalPrice;
    this.tvOriginTotalPriceContent = tvOriginTotalPriceContent;
    this.tvOriginYouHuiAnNiu = tvOriginYouHuiAnNiu;
    this.tvOriginYouHuiCount = tvOriginYouHuiCount;
    this.tvOriginYouHuiDec = tvOriginYouHuiDec;
    this.tvOriginYouHuiPrice = tvOriginYouHuiPrice;
    this.tvPayByWechatContent = tvPayByWechatContent;
    this.tvPayDes = tvPayDes;
    this.tvTitle = tvTitle;
    this.tvTitleDes = tvTitleDes;
    this.tvVipTitle = tvVipTitle;
  }

  /**
   * The implementation stores the model and schedules a rebind; null is accepted, and the two
   * bound text views then get null values on the next pass.
   */
  public abstract void setViewModel(@Nullable VipViewModel viewModel);

  @Nullable
  public VipViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default binding component from DataBindingUtil to the overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_vip; with attachToRoot false, root only supplies layout params
    // and the caller must add the returned view itself.
    return ViewDataBinding.<FragmentVipBinding>inflateInternal(inflater, R.layout.fragment_vip, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view gets no layout params from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment; the caller adds the returned root where it is needed.
    return ViewDataBinding.<FragmentVipBinding>inflateInternal(inflater, R.layout.fragment_vip, null, false, component);
  }

  public static FragmentVipBinding bind(@NonNull View view) {
    // For a view already inflated from fragment_vip, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVipBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the binding found for a fragment_vip view is this type's subclass.
    return (FragmentVipBinding)bind(component, view, R.layout.fragment_vip);
  }
}
