/*
 * Describes the QR code layout, R.layout.activity_qr_code, as five final view fields and provides
 * static factories that inflate or bind it. The factories without a component argument fill in
 * DataBindingUtil.getDefaultComponent() and forward to the ones with a component. Those call
 * ViewDataBinding's inflateInternal or bind with this layout's id. A concrete subclass is expected
 * to resolve the views and pass them to the protected constructor.
 */
package im.maka.wenzy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import im.maka.wenzy.R;

public abstract class ActivityQrCodeBinding extends ViewDataBinding {

    /**
     * buttonAction, ivQrCode, ivLogo and tvHint are the layout's views, and containerLayout is a
     * ConstraintLayout holding a place in the same list.
     */
    @NonNull
    public final AppCompatButton buttonAction;

    @NonNull
    public final ConstraintLayout containerLayout;

    /**
     * ivQrCode and ivLogo share the type AppCompatImageView, so only their constructor position
     * tells them apart.
     */
    @NonNull
    public final AppCompatImageView ivQrCode;

    @NonNull
    public final AppCompatImageView ivLogo;

    @NonNull
    public final AppCompatTextView tvHint;

    /**
     * Stores the five views in parameter order; the subclass must pass them in this exact order.
     */
    protected ActivityQrCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    AppCompatButton buttonAction, ConstraintLayout containerLayout, AppCompatImageView ivQrCode,
                                    AppCompatImageView ivLogo, AppCompatTextView tvHint) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonAction = buttonAction;
        this.containerLayout = containerLayout;
        this.ivQrCode = ivQrCode;
        this.ivLogo = ivLogo;
        this.tvHint = tvHint;
    }

    @NonNull
    public static ActivityQrCodeBinding inflateLayout(@NonNull LayoutInflater inflater) {
        // Defaults the component and inflates with no parent and without attaching.
        return inflateLayout(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityQrCodeBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                      boolean attachToRoot) {
        // Keeps root and attachToRoot and defaults only the component.
        return inflateLayout(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityQrCodeBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                      boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the views join root; otherwise root, if given, only supplies
        // layout parameters.
        return ViewDataBinding.<ActivityQrCodeBinding>inflateInternal(inflater, R.layout.activity_qr_code, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivityQrCodeBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes root null and attachToRoot false, so the returned view is detached.
        return ViewDataBinding.<ActivityQrCodeBinding>inflateInternal(inflater, R.layout.activity_qr_code, null, false, component);
    }

    public static ActivityQrCodeBinding bindView(@NonNull View view) {
        // Binds a view tree that already exists, with the default component.
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityQrCodeBinding bindView(@NonNull View view, @Nullable Object component) {
        // Narrows the binding that bind finds for this layout id to ActivityQrCodeBinding.
        return (ActivityQrCodeBinding)bind(component, view, R.layout.activity_qr_code);
    }
}
