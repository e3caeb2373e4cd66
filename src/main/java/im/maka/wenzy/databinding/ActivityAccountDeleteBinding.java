/*
 * Gives typed access to the views of the account deletion layout,
 * R.layout.activity_account_delete, and offers static ways to obtain a binding for it. Each
 * overload that takes no component argument fetches DataBindingUtil.getDefaultComponent() and
 * forwards to the overload that does. That overload asks ViewDataBinding either to inflate the
 * layout or to bind an existing view tree. The subclass supplies the view instances through the
 * protected constructor, and from then on every view field is final.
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
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import im.maka.wenzy.R;

public abstract class ActivityAccountDeleteBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout clTitle;

    @NonNull
    public final CardView cvTitle;

    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final ImageFilterView ivNotice;

    @NonNull
    public final AppCompatTextView tvAccount;

    @NonNull
    public final AppCompatTextView tvContent;

    @NonNull
    public final AppCompatTextView tvContentTitle;

    @NonNull
    public final AppCompatTextView tvKefu;

    @NonNull
    public final AppCompatTextView tvNext;

    @NonNull
    public final AppCompatTextView tvNotice;

    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * The view arguments arrive in the same order as the fields and are stored unchanged;
     * _localFieldCount is the number of observed fields, and ActivityAccountDeleteBindingImpl
     * passes 0.
     */
    protected ActivityAccountDeleteBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                           ConstraintLayout clTitle, CardView cvTitle, AppCompatImageView ivBack,
                                           ImageFilterView ivNotice, AppCompatTextView tvAccount,
                                           AppCompatTextView tvContent, AppCompatTextView tvContentTitle,
                                           AppCompatTextView tvKefu, AppCompatTextView tvNext,
                                           AppCompatTextView tvNotice, AppCompatTextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clTitle = clTitle;
        this.cvTitle = cvTitle;
        this.ivBack = ivBack;
        this.ivNotice = ivNotice;
        this.tvAccount = tvAccount;
        this.tvContent = tvContent;
        this.tvContentTitle = tvContentTitle;
        this.tvKefu = tvKefu;
        this.tvNext = tvNext;
        this.tvNotice = tvNotice;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static ActivityAccountDeleteBinding inflateLayout(@NonNull LayoutInflater inflater) {
        // Goes through the two-argument overload, which inflates with no parent and does not
        // attach the result.
        return inflateLayout(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAccountDeleteBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                             boolean attachToRoot) {
        // Keeps the caller's root and attachToRoot; only the component is defaulted.
        return inflateLayout(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityAccountDeleteBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                             boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout resource and returns its binding; when attachToRoot
        // is true the views are added to root, otherwise root, if given, only supplies layout
        // parameters.
        return ViewDataBinding.<ActivityAccountDeleteBinding>inflateInternal(inflater, R.layout.activity_account_delete, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivityAccountDeleteBinding inflateLayout(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same as the four-argument form with root null and attachToRoot false, so the returned
        // root view has no parent until the caller adds one.
        return ViewDataBinding.<ActivityAccountDeleteBinding>inflateInternal(inflater, R.layout.activity_account_delete, null, false, component);
    }

    public static ActivityAccountDeleteBinding bindView(@NonNull View view) {
        // Binds a view tree that already exists instead of inflating a new one, using the default
        // component.
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAccountDeleteBinding bindView(@NonNull View view, @Nullable Object component) {
        // bind looks up the binding for this layout id on the given view, and the cast narrows the
        // ViewDataBinding result to this type.
        return (ActivityAccountDeleteBinding)bind(component, view, R.layout.activity_account_delete);
    }
}
