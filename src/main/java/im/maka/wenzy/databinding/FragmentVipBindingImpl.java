/*
 * Implements the fragment_vip binding: it maps the inflated views into the fields of
 * FragmentVipBinding, observes two LiveData values of the view model, and writes their current
 * values into tvOriginalPrice and tvSalePrice. Changes arrive through setViewModel, invalidateAll
 * or onFieldChange, and each of these sets a bit in mDirtyFlags. Later, executeBindings reads and
 * clears those bits and rebinds only the parts they mark. Bit 0x1 stands for the getVipDesc
 * LiveData, 0x2 for the getNickName LiveData, 0x4 for a new view model and 0x8 for a full
 * invalidation.
 */
package im.maka.wenzy.databinding;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import im.maka.wenzy.PrivacyBindings;
import im.maka.wenzy.R;
import im.maka.wenzy.vm.VipViewModel;

public class FragmentVipBindingImpl extends FragmentVipBinding  {

    /**
     * Null because the layout pulls in no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each layout id to its slot in the bindings array. Slots 0 to 2 are absent because
        // the root, tvSalePrice and tvOriginalPrice are found by their binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_bg, 3);
        sViewsWithIds.put(R.id.sr_list, 4);
        sViewsWithIds.put(R.id.title_padding, 5);
        sViewsWithIds.put(R.id.padding, 6);
        sViewsWithIds.put(R.id.padding2, 7);
        sViewsWithIds.put(R.id.cl_top_container, 8);
        sViewsWithIds.put(R.id.iv_card_bg, 9);
        sViewsWithIds.put(R.id.cv_avatar, 10);
        sViewsWithIds.put(R.id.iv_avatar, 11);
        sViewsWithIds.put(R.id.iv_diamond, 12);
        sViewsWithIds.put(R.id.cl_bottom_container, 13);
        sViewsWithIds.put(R.id.cl_half_container, 14);
        sViewsWithIds.put(R.id.tv_title, 15);
        sViewsWithIds.put(R.id.tv_title_des, 16);
        sViewsWithIds.put(R.id.iv_close, 17);
        sViewsWithIds.put(R.id.rv_vip_selector, 18);
        sViewsWithIds.put(R.id.cl_origin_youHuiQuan, 19);
        sViewsWithIds.put(R.id.tv_origin_youHuiAnNiu, 20);
        sViewsWithIds.put(R.id.tv_origin_youHui_dec, 21);
        sViewsWithIds.put(R.id.tv_origin_youHui_price, 22);
        sViewsWithIds.put(R.id.tv_origin_youHui_count, 23);
        sViewsWithIds.put(R.id.cl_origin_youHuiQuan_space, 24);
        sViewsWithIds.put(R.id.cl_origin_total_price, 25);
        sViewsWithIds.put(R.id.tv_origin_total_price_content, 26);
        sViewsWithIds.put(R.id.tv_origin_total_price, 27);
        sViewsWithIds.put(R.id.tv_origin_sale_price_content, 28);
        sViewsWithIds.put(R.id.tv_origin_sale_price, 29);
        sViewsWithIds.put(R.id.cv_buy_now, 30);
        sViewsWithIds.put(R.id.tv_buy_now, 31);
        sViewsWithIds.put(R.id.ll_pay_type_container, 32);
        sViewsWithIds.put(R.id.cl_pay_by_wechat, 33);
        sViewsWithIds.put(R.id.tv_pay_by_wechat_content, 34);
        sViewsWithIds.put(R.id.cb_wechat_check, 35);
        sViewsWithIds.put(R.id.tv_pay_des, 36);
        sViewsWithIds.put(R.id.tv_vip_title, 37);
        sViewsWithIds.put(R.id.ll_vip_info, 38);
        sViewsWithIds.put(R.id.ll_vip_level_info, 39);
        sViewsWithIds.put(R.id.iv_icon1, 40);
        sViewsWithIds.put(R.id.tv_item_name1, 41);
        sViewsWithIds.put(R.id.iv_icon2, 42);
        sViewsWithIds.put(R.id.tv_item_name2, 43);
        sViewsWithIds.put(R.id.iv_icon3, 44);
        sViewsWithIds.put(R.id.tv_item_name3, 45);
        sViewsWithIds.put(R.id.iv_icon4, 46);
        sViewsWithIds.put(R.id.tv_item_name4, 47);
    }
    /**
     * Bit set of pending changes, every access made under synchronized(this); it starts with all
     * bits set, and the constructor's invalidateAll then narrows it to 0x8.
     */
    private long mDirtyFlags = -1L;

    public FragmentVipBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 48 slots: indexes 0 to 47, matching the highest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 48, sIncludes, sViewsWithIds));
    }
    private FragmentVipBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 local fields: slot 0 tracks the getVipDesc LiveData and slot 1 the getNickName
        // LiveData, matching the cases of onFieldChange.
        super(bindingComponent, root, 2
            , (AppCompatImageView) bindings[35]
            , (ConstraintLayout) bindings[13]
            , (ConstraintLayout) bindings[14]
            , (ConstraintLayout) bindings[25]
            , (ConstraintLayout) bindings[19]
            , (ConstraintLayout) bindings[24]
            , (ConstraintLayout) bindings[33]
            , (ConstraintLayout) bindings[0]
            , (ConstraintLayout) bindings[8]
            , (CardView) bindings[10]
            , (CardView) bindings[30]
            , (AppCompatImageView) bindings[11]
            , (AppCompatImageView) bindings[3]
            , (AppCompatImageView) bindings[9]
            , (AppCompatImageView) bindings[17]
            , (AppCompatImageView) bindings[12]
            , (AppCompatImageView) bindings[40]
            , (AppCompatImageView) bindings[42]
            , (AppCompatImageView) bindings[44]
            , (AppCompatImageView) bindings[46]
            , (LinearLayoutCompat) bindings[32]
            , (LinearLayoutCompat) bindings[38]
            , (LinearLayoutCompat) bindings[39]
            , (View) bindings[6]
            , (View) bindings[7]
            , (RecyclerView) bindings[18]
            , (SmartRefreshLayout) bindings[4]
            , (View) bindings[5]
            , (AppCompatTextView) bindings[31]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[41]
            , (AppCompatTextView) bindings[43]
            , (AppCompatTextView) bindings[45]
            , (AppCompatTextView) bindings[47]
            , (AppCompatTextView) bindings[1]
            , (AppCompatTextView) bindings[29]
            , (AppCompatTextView) bindings[28]
            , (AppCompatTextView) bindings[27]
            , (AppCompatTextView) bindings[26]
            , (AppCompatTextView) bindings[20]
            , (AppCompatTextView) bindings[23]
            , (AppCompatTextView) bindings[21]
            , (AppCompatTextView) bindings[22]
            , (AppCompatTextView) bindings[34]
            , (AppCompatTextView) bindings[36]
            , (AppCompatTextView) bindings[15]
            , (AppCompatTextView) bindings[16]
            , (AppCompatImageView) bindings[37]
            );
        // Clears the tags that mapBindings used to find these three views, so their tags are null
        // after binding.
        this.clRoot.setTag(null);
        this.tvOriginalPrice.setTag(null);
        this.tvSalePrice.setTag(null);
        // Tags the root with this binding so a later bind call on the same view can find it.
        setRootTag(root);
        // Forces the first executeBindings to fill both text views, even before a view model is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing them; 0x8 alone passes both masks 0xd and
                // 0xe, so every branch of executeBindings runs.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit waits for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable id 1 is the view model
        if (1 == variableId) {
            setViewModel((VipViewModel) variable);
        }
        else {
            // Any other id is rejected by returning false, telling the caller this layout has no
            // such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable VipViewModel ViewModel) {
        // Accepts null; the next executeBindings then drops both LiveData observers and binds null
        // values.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 lies in both masks 0xd and 0xe, so a new model rebinds both text views.
            mDirtyFlags |= 0x4L;
        }
        // 1 is the same variable id that setVariable accepts.
        notifyPropertyChanged(1);
        // Schedules executeBindings instead of running it now.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration; an unknown slot reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onViewModelTitle((MutableLiveData<Spanned>) object, fieldId);
            case 1 :
                return onViewModelPrice((MutableLiveData<Spanned>) object, fieldId);
        }
        return false;
    }
    private boolean onViewModelTitle(MutableLiveData<Spanned> ViewModelTitle, int fieldId) {
        // Only fieldId 0 marks a change; any other id returns false and no rebind is requested.
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x1 matches only mask 0xd, so only tvOriginalPrice is rebound. For example,
                    // flags 0x0 become 0x1; 0x1 & 0xd is nonzero, while 0x1 & 0xe is zero.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onViewModelPrice(MutableLiveData<Spanned> ViewModelPrice, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x2 matches only mask 0xe, so only tvSalePrice is rebound.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears in one locked step, so a change flagged while the views are being
        // updated sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Spanned viewModelPriceGetValue = null;
        Spanned viewModelTitleGetValue = null;
        LiveData viewModelPrice = null;
        LiveData viewModelTitle = null;
        VipViewModel viewModel = mViewModel;

        // 0xf covers all four bits; with none set, nothing is read from the view model.
        if ((dirtyFlags & 0xfL) != 0) {
                // 0xd = 0x1 | 0x4 | 0x8, meaning the vipDesc LiveData fired, a model was set, or
                // everything was invalidated.
                if ((dirtyFlags & 0xdL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.vipDesc
                            viewModelTitle = viewModel.getVipDesc();
                        }
                        // Observes the current LiveData in slot 0; passing null drops the earlier
                        // observer, so a replaced or cleared model stops driving the view.
                        updateLiveDataRegistration(0, viewModelTitle);

                        if (viewModelTitle != null) {
                            // read viewModel.title.getValue()
                            viewModelTitleGetValue = (Spanned) viewModelTitle.getValue();
                        }
                }
                // 0xe = 0x2 | 0x4 | 0x8, the same rule applied to the nickName LiveData.
                if ((dirtyFlags & 0xeL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.nickName
                            viewModelPrice = viewModel.getNickName();
                        }
                        // Slot 1 registration, under the same rule as slot 0.
                        updateLiveDataRegistration(1, viewModelPrice);

                        if (viewModelPrice != null) {
                            // read viewModel.price.getValue()
                            viewModelPriceGetValue = (Spanned) viewModelPrice.getValue();
                        }
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Receives null when there is no model, no LiveData or no value yet; how null is shown
            // is left to PrivacyBindings.
            PrivacyBindings.bindDescription(this.tvOriginalPrice, viewModelTitleGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Writes the getNickName value into tvSalePrice, with the same null cases as above.
            PrivacyBindings.bindNickNameSpanned(this.tvSalePrice, viewModelPriceGetValue);
        }
    }
}
