/*
 * Exposes the views of the account safety layout, R.layout.activity_account_safe, as final typed
 * fields, along with static factories that inflate or bind that layout. The short overloads fill
 * in DataBindingUtil.getDefaultComponent() and forward to the forms that take a component. Those
 * forms delegate to ViewDataBinding's inflateInternal or bind with this layout's resource id.
 * ActivityAccountSafeBindingImpl resolves the views and passes them to the protected constructor.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import im.maka.wenzy.R;

public abstract class ActivityAccountSafeBinding extends ViewDataBinding {

    /**
     * clDeleteAccount and clTitle are both ConstraintLayouts, so only their position in the
     * constructor call keeps them from being swapped.
     */
    @NonNull
    public final ConstraintLayout clDeleteAccount;

    @NonNull
    public final ConstraintLayout clTitle;

    @NonNull
    public final CardView cvTitle;

    @NonNull
    public final AppCompatImageView ivBack;

    /**
     * loginLayout is a LinearLayout and viewPadding is a plain View; the casts in the subclass
     * must agree with these declared types or construction fails with a ClassCastException.
     */
    @NonNull
    public final LinearLayout loginLayout;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final View viewPadding;

    /**
     * Stores the seven views in the order given; the parameter order here is the contract the
     * subclass's argument list has to follow.
     */
    protected ActivityAccountSafeBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                         ConstraintLayout clDeleteAccount, ConstraintLayout clTitle, CardView cvTitle,
                                         AppCompatImageView ivBack, LinearLayout loginLayout, AppCompatTextView tvTitle,
                                         View viewPadding) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clDeleteAccount = clDeleteAccount;
        this.clTitle = clTitle;
        this.cvTitle = cvTitle;
        this.ivBack = ivBack;
        this.loginLayout = loginLayout;
        this.tvTitle = tvTitle;
        this.viewPadding = viewPadding;
    }

    @NonNull
    public static ActivityAccountSafeBinding inflateLayout(@NonNull LayoutInflater inflater) {
        // Defaults the component, then inflates with no parent and without attaching.
        return inflateLayout(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAccountSafeBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                           boolean attachToRoot) {
        // Only the component is defaulted; root and attachToRoot pass through unchanged.
        return inflateLayout(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityAccountSafeBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                           boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated views join root; otherwise root, if not null, only
        // supplies layout parameters.
        return ViewDataBinding.<ActivityAccountSafeBinding>inflateInternal(inflater, R.layout.activity_account_safe, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivityAccountSafeBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes root null and attachToRoot false, so the returned root view is detached.
        return ViewDataBinding.<ActivityAccountSafeBinding>inflateInternal(inflater, R.layout.activity_account_safe, null, false, component);
    }

    public static ActivityAccountSafeBinding bindView(@NonNull View view) {
        // Wraps a view tree that already exists, using the default component.
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAccountSafeBinding bindView(@NonNull View view, @Nullable Object component) {
        // Casts the ViewDataBinding that bind finds for this layout id on the given view.
        return (ActivityAccountSafeBinding)bind(component, view, R.layout.activity_account_safe);
    }
}
