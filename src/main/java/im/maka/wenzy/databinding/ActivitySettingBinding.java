/*
 * Declares the settings screen binding: fifteen public final view references set once in the
 * protected constructor, plus static entry points that inflate activity_setting or attach to an
 * already inflated view. Each inflate path first resolves the default DataBindingComponent and
 * then funnels into inflateInternal with the layout id. The two inflate paths differ only in the
 * parent and the attach flag. fromView funnels the same way into bind. Every path casts the
 * library's result to this type, so the layout must map to a subclass of it.
 */
package im.maka.wenzy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ActivitySettingBinding extends ViewDataBinding {

    // ---------------------------------------------------------------
    // Static/Utility Methods
    //        Convenience methods to bind, inflate, and for including in Views
    // ---------------------------------------------------------------
    @NonNull
    public static ActivitySettingBinding inflateFrom(@NonNull LayoutInflater inflater) {
        // getDefaultComponent returns whatever component was set app-wide, or null if none was.
        // That value is passed through unchanged.
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        return inflateWithComponent(inflater, component);
    }

    @NonNull
    public static ActivitySettingBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        // With attachToParent false, the parent only supplies layout params and the root is
        // returned unattached. With true, the root is added to parent.
        return inflateWithParentAndComponent(inflater, parent, attachToParent, component);
    }

    @Deprecated
    @NonNull
    public static ActivitySettingBinding inflateWithComponent(@NonNull LayoutInflater inflater,
                                                             @Nullable Object bindingComponent) {
        // A null parent with attach false means the root gets no layout params from a container
        // and stays detached until the caller adds it.
        return (ActivitySettingBinding)inflateInternal(inflater, im.maka.wenzy.R.layout.activity_setting, null, false, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static ActivitySettingBinding inflateWithParentAndComponent(@NonNull LayoutInflater inflater,
                                                                       @Nullable ViewGroup parent,
                                                                       boolean attachToParent,
                                                                       @Nullable Object bindingComponent) {
        // The layout id is fixed, so the parent and attach flag are the only inputs that change
        // how inflation places the root.
        return (ActivitySettingBinding)inflateInternal(inflater, im.maka.wenzy.R.layout.activity_setting, parent, attachToParent, bindingComponent);
    }

    public static ActivitySettingBinding fromView(@NonNull View view) {
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        // Reuses the default component, then binds the given view as the root of activity_setting
        // rather than inflating anything new.
        return fromViewWithComponent(view, component);
    }

    @Deprecated
    public static ActivitySettingBinding fromViewWithComponent(@NonNull View view,
                                                              @Nullable Object bindingComponent) {
        // The view must be the root of an activity_setting inflation. The cast assumes the library
        // returns this type for that layout id.
        return (ActivitySettingBinding)bind(bindingComponent, view, im.maka.wenzy.R.layout.activity_setting);
    }
    // ---------------------------------------------------------------
    // Main Binding
    // ---------------------------------------------------------------
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clAbout;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clAccount;

    /**
     * Holds whatever the subclass passes as the third view argument. The implementation feeds it
     * the slot mapped from the clean-cache row id.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView cleanCacheText;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clJubao;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clPrivacy;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clPrivacySetting;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clPush;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clSuanfabeian;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clTitle;

    @NonNull
    public final androidx.cardview.widget.CardView cvTitle;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivBack;

    @NonNull
    public final android.widget.LinearLayout loginLayout;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvLogout;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvTitle;

    /**
     * viewPadding is typed as a plain View, so any view class fits this slot.
     */
    @NonNull
    public final android.view.View viewPadding;

    /**
     * Argument order is the contract with subclasses: each view parameter lands in the field of
     * the same name. Swapping two same-typed arguments, such as two ConstraintLayouts, compiles
     * but binds the wrong view. _localFieldCount sizes the observable-field slots kept by the
     * parent class.
     */
    protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout clAbout
        , androidx.constraintlayout.widget.ConstraintLayout clAccount
        , androidx.appcompat.widget.AppCompatTextView cleanCacheText
        , androidx.constraintlayout.widget.ConstraintLayout clJubao
        , androidx.constraintlayout.widget.ConstraintLayout clPrivacy
        , androidx.constraintlayout.widget.ConstraintLayout clPrivacySetting
        , androidx.constraintlayout.widget.ConstraintLayout clPush
        , androidx.constraintlayout.widget.ConstraintLayout clSuanfabeian
        , androidx.constraintlayout.widget.ConstraintLayout clTitle
        , androidx.cardview.widget.CardView cvTitle
        , androidx.appcompat.widget.AppCompatImageView ivBack
        , android.widget.LinearLayout loginLayout
        , androidx.appcompat.widget.AppCompatTextView tvLogout
        , androidx.appcompat.widget.AppCompatTextView tvTitle
        , android.view.View viewPadding
    ) {
        // The parent constructor runs first and records the component and root before any view
        // field here is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.clAbout = clAbout;
        this.clAccount = clAccount;
        this.cleanCacheText = cleanCacheText;
        this.clJubao = clJubao;
        this.clPrivacy = clPrivacy;
        this.clPrivacySetting = clPrivacySetting;
        this.clPush = clPush;
        this.clSuanfabeian = clSuanfabeian;
        this.clTitle = clTitle;
        this.cvTitle = cvTitle;
        this.ivBack = ivBack;
        this.loginLayout = loginLayout;
        this.tvLogout = tvLogout;
        this.tvTitle = tvTitle;
        this.viewPadding = viewPadding;
    }
}
