/*
 * Holds typed references to the nine views of the show_service_dialog_fragment layout and offers
 * static factories that inflate it or bind an existing view, all resolved through ViewDataBinding.
 * Views arrive through the protected constructor and are kept in final fields. No data variable is
 * declared.
 */
package im.maka.wenzy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlanex.core.view.loading.LoadingLayout;

import im.maka.wenzy.R;

public abstract class ShowServiceDialogFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIcon1;

  @NonNull
  public final ImageView ivIcon2;

  @NonNull
  public final ImageView ivIcon3;

  @NonNull
  public final ImageView ivIcon4;

  /**
   * Typed as LoadingLayout rather than a plain view, so its own methods can be called on this
   * field directly.
   */
  @NonNull
  public final LoadingLayout loadingLayout;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvButton;

  @NonNull
  public final AppCompatTextView tvSubmit;

  /**
   * The nine views must be passed in the parameter order shown, with matching types.
   */
  protected ShowServiceDialogFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivIcon1, ImageView ivIcon2, ImageView ivIcon3,
      ImageView ivIcon4, LoadingLayout loadingLayout, AppCompatTextView tvTitle,
      AppCompatTextView tvContent, AppCompatTextView tvButton, AppCompatTextView tvSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon1 = ivIcon1;
    this.ivIcon2 = ivIcon2;
    this.ivIcon3 = ivIcon3;
    this.ivIcon4 = ivIcon4;
    this.loadingLayout = loadingLayout;
    this.tvTitle = tvTitle;
    this.tvContent = tvContent;
    this.tvButton = tvButton;
    this.tvSubmit = tvSubmit;
  }

  @NonNull
  public static ShowServiceDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShowServiceDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.show_service_dialog_fragment under root; attachToRoot decides whether the
    // view is also added to root.
    return ViewDataBinding.<ShowServiceDialogFragmentBinding>inflateInternal(inflater, R.layout.show_service_dialog_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ShowServiceDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShowServiceDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment; the caller adds the returned root itself.
    return ViewDataBinding.<ShowServiceDialogFragmentBinding>inflateInternal(inflater, R.layout.show_service_dialog_fragment, null, false, component);
  }

  public static ShowServiceDialogFragmentBinding bind(@NonNull View view) {
    // Binds a view already inflated from show_service_dialog_fragment.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShowServiceDialogFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for views of that layout.
    return (ShowServiceDialogFragmentBinding)bind(component, view, R.layout.show_service_dialog_fragment);
  }
}
