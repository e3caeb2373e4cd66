/*
 * Holds typed references to the nine views of the fragment_webview layout and offers static
 * factories that inflate the layout or bind an already inflated view. The concrete subclass
 * locates the views and passes them into the protected constructor, where each is stored in a
 * final field. This binding declares no data variables.
 */
package im.maka.wenzy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.smtt.sdk.WebView;

import im.maka.wenzy.R;

public abstract class FragmentWebviewBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clBottomContainer;

  @NonNull
  public final FrameLayout flCommonBack;

  @NonNull
  public final ImageView ivCommonBack;

  @NonNull
  public final AppCompatImageView ivShare;

  @NonNull
  public final ConstraintLayout layoutCommonTitle;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final AppCompatTextView tvCommonTitle;

  @NonNull
  public final AppCompatTextView tvEdit;

  /**
   * Typed as the WebView class from the imported SDK package rather than android.webkit.WebView,
   * so calls on this field use that SDK's API.
   */
  @NonNull
  public final WebView webView;

  /**
   * Arguments must arrive in the parameter order with matching view types, because the subclass
   * casts its array entries to fit.
   */
  protected FragmentWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clBottomContainer, FrameLayout flCommonBack, ImageView ivCommonBack,
      AppCompatImageView ivShare, ConstraintLayout layoutCommonTitle, ConstraintLayout clRoot,
      AppCompatTextView tvCommonTitle, AppCompatTextView tvEdit, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clBottomContainer = clBottomContainer;
    this.flCommonBack = flCommonBack;
    this.ivCommonBack = ivCommonBack;
    this.ivShare = ivShare;
    this.layoutCommonTitle = layoutCommonTitle;
    this.clRoot = clRoot;
    this.tvCommonTitle = tvCommonTitle;
    this.tvEdit = tvEdit;
    this.webView = webView;
  }

  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default binding component on to the overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_webview; with attachToRoot false, root only lends layout params.
    return ViewDataBinding.<FragmentWebviewBinding>inflateInternal(inflater, R.layout.fragment_webview, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment; the caller adds the returned root itself.
    return ViewDataBinding.<FragmentWebviewBinding>inflateInternal(inflater, R.layout.fragment_webview, null, false, component);
  }

  public static FragmentWebviewBinding bind(@NonNull View view) {
    // Binds a view that was already inflated from fragment_webview.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWebviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds for views of fragment_webview, whose binding is this type's subclass.
    return (FragmentWebviewBinding)bind(component, view, R.layout.fragment_webview);
  }
}
