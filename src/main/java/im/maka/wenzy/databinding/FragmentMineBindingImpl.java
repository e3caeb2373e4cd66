/*
 * Keeps the mine page's five texts in step with the view model's LiveData. setViewModel and
 * invalidateAll set dirty bits and ask for a rebind. executeBindings then re-reads each LiveData
 * whose bit is set, moves the observer at that local field onto it, and writes the value to the
 * tagged text view. When an observed LiveData emits, onFieldChange sets only that field's bit, so
 * the next pass touches one text. LiveData is observed only once a lifecycle owner is set on the
 * binding.
 */
package im.maka.wenzy.databinding;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import im.maka.wenzy.PrivacyBindings;
import im.maka.wenzy.R;
import im.maka.wenzy.vm.MineViewModel;

/**
 * Shows five LiveData of the view model in the tagged texts: nickName (slot 1, setNickName),
 * vipDescription (slot 2, setDescrip), vipCardTitle, vipCardTips and vipButtonText (slots 3 to 5).
 * Bits of mDirtyFlags: 0x1 to 0x10 mean the LiveData registered at local field 0 to 4 changed,
 * 0x20 the view model was replaced, 0x40 a full invalidate.
 */
public class FragmentMineBindingImpl extends FragmentMineBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 0 to 5 are found by their tags: the root, then binding_1 to binding_5.
        sViewsWithIds.put(R.id.sr_list, 6);
        sViewsWithIds.put(R.id.ll_container, 7);
        sViewsWithIds.put(R.id.iv_avator, 8);
        sViewsWithIds.put(R.id.cl_vip, 9);
        sViewsWithIds.put(R.id.iv_add_length, 10);
        sViewsWithIds.put(R.id.rv_list, 11);
    }

    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final AppCompatTextView mboundView1;
    @NonNull
    private final AppCompatTextView mboundView2;
    @NonNull
    private final AppCompatTextView mboundView3;
    @NonNull
    private final AppCompatTextView mboundView4;
    @NonNull
    private final AppCompatTextView mboundView5;

    public FragmentMineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots: the root and binding_1 to binding_5 found by tag, plus six ids in slots 6 to
        // 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentMineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five observed LiveData, local fields 0 to 4.
        super(bindingComponent, root, 5
            , (ConstraintLayout) bindings[9]
            , (AppCompatImageView) bindings[10]
            , (AppCompatImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (RecyclerView) bindings[11]
            , (SmartRefreshLayout) bindings[6]
            );
        // The root and the five texts have no public field, so they are held privately; each tag
        // is cleared after mapping so the binding_N markers are not matched again.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (AppCompatTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (AppCompatTextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x40 alone is enough because every text's mask includes it; the
                // constructor's call replaces the all-ones start value here.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the variable id of viewModel
        if (1 == variableId) {
            setViewModel((MineViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MineViewModel ViewModel) {
        // The new model is stored before 0x20 is set and the rebind requested, so the pass that
        // sees the bit reads it; the old model's LiveData stay observed until that pass
        // re-registers each slot.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        // Id 1 is viewModel's id, as in setVariable, so property listeners on this binding learn
        // of the change.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only fieldId 0, a new value of the whole LiveData, marks its texts dirty.
        if (localFieldId >= 0 && localFieldId < 5 && fieldId == 0) {
            synchronized(this) {
                    // For localFieldId 3 the bit is 1 << 3 = 0x8, which only the mask 0x68 tests,
                    // so only the vip card tips text is read again.
                    mDirtyFlags |= 1L << localFieldId;
            }
            // Returning true has the library request a rebind; other field ids or property changes
            // return false and leave the texts alone.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives during this pass
            // sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MineViewModel viewModel = mViewModel;
        String viewModelNickNameGetValue = null;
        Spanned viewModelVipDescriptionGetValue = null;
        String viewModelVipCardTitleGetValue = null;
        String viewModelVipCardTipsGetValue = null;
        String viewModelVipButtonTextGetValue = null;

        // Each text is read again when its own LiveData changed (its bit), when the view model
        // was replaced (0x20) or on a full invalidate (0x40).
        if ((dirtyFlags & 0x61L) != 0) {
                MutableLiveData<String> viewModelNickName = viewModel != null ? viewModel.getNickName() : null;
                // Registering at the same local field replaces the observer on whatever LiveData
                // was there before; passing null, as with a null model, drops it.
                updateLiveDataRegistration(0, viewModelNickName);
                viewModelNickNameGetValue = viewModelNickName != null ? viewModelNickName.getValue() : null;
        }
        if ((dirtyFlags & 0x62L) != 0) {
                MutableLiveData<Spanned> viewModelVipDescription = viewModel != null ? viewModel.getVipDescription() : null;
                updateLiveDataRegistration(1, viewModelVipDescription);
                viewModelVipDescriptionGetValue = viewModelVipDescription != null ? viewModelVipDescription.getValue() : null;
        }
        if ((dirtyFlags & 0x64L) != 0) {
                LiveData<String> viewModelVipCardTitle = viewModel != null ? viewModel.getVipCardTitle() : null;
                updateLiveDataRegistration(2, viewModelVipCardTitle);
                viewModelVipCardTitleGetValue = viewModelVipCardTitle != null ? viewModelVipCardTitle.getValue() : null;
        }
        if ((dirtyFlags & 0x68L) != 0) {
                LiveData<String> viewModelVipCardTips = viewModel != null ? viewModel.getVipCardTips() : null;
                updateLiveDataRegistration(3, viewModelVipCardTips);
                viewModelVipCardTipsGetValue = viewModelVipCardTips != null ? viewModelVipCardTips.getValue() : null;
        }
        if ((dirtyFlags & 0x70L) != 0) {
                LiveData<String> viewModelVipButtonText = viewModel != null ? viewModel.getVipButtonText() : null;
                updateLiveDataRegistration(4, viewModelVipButtonText);
                viewModelVipButtonTextGetValue = viewModelVipButtonText != null ? viewModelVipButtonText.getValue() : null;
        }
        // All reads come first and the writes after, under the same masks, so every text written
        // was read in this pass; with a null model each value is null.
        if ((dirtyFlags & 0x61L) != 0) {
            PrivacyBindings.bindNickNameString(this.mboundView1, viewModelNickNameGetValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            PrivacyBindings.bindDescription(this.mboundView2, viewModelVipDescriptionGetValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, viewModelVipCardTitleGetValue);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, viewModelVipCardTipsGetValue);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView5, viewModelVipButtonTextGetValue);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
