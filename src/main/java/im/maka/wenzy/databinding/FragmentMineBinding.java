/*
 * Declares the mine page binding: public final fields for the views with ids, the @Bindable view
 * model field the subclass reads when it rebinds, and the static inflate and bind entry points for
 * R.layout.fragment_mine. The concrete subclass is created through inflateInternal or bind and
 * passes the views through the positional constructor. setViewModel is left abstract so the
 * subclass can mark its texts dirty when the model changes.
 */
package im.maka.wenzy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import im.maka.wenzy.R;
import im.maka.wenzy.vm.MineViewModel;

/**
 * Binding for R.layout.fragment_mine, the "mine" page. Its variable is the MineViewModel, whose
 * texts the subclass shows; the views here are the ones MineFragment handles itself.
 */
public abstract class FragmentMineBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clVip;

  @NonNull
  public final AppCompatImageView ivAddLength;

  @NonNull
  public final AppCompatImageView ivAvator;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final SmartRefreshLayout srList;

  /**
   * Written only by the subclass's setViewModel; getViewModel returns whatever was last set, and
   * null until then.
   */
  @Bindable
  protected MineViewModel mViewModel;

  /**
   * The view arguments are positional; a subclass must pass them in this order.
   */
  protected FragmentMineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clVip, AppCompatImageView ivAddLength, AppCompatImageView ivAvator,
      LinearLayout llContainer, RecyclerView rvList, SmartRefreshLayout srList) {
    // The subclass passes 5 here, one local field per LiveData it observes.
    super(_bindingComponent, _root, _localFieldCount);
    this.clVip = clVip;
    this.ivAddLength = ivAddLength;
    this.ivAvator = ivAvator;
    this.llContainer = llContainer;
    this.rvList = rvList;
    this.srList = srList;
  }

  /**
   * Until this is called every bound text is computed from a null model, so all five texts receive
   * null.
   */
  public abstract void setViewModel(@Nullable MineViewModel viewModel);

  @Nullable
  public MineViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the root's layout params still resolve against root, while adding
    // the view is left to the caller.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, null, false, component);
  }

  /**
   * The view must come from R.layout.fragment_mine.
   */
  public static FragmentMineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMineBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMineBinding)bind(component, view, R.layout.fragment_mine);
  }
}
