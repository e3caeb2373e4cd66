/*
 * Binds the show-service dialog layout by finding its ten views once and exposing nine of them
 * through the generated superclass. The layout declares no variables or observable fields, so
 * binding does no data work. The constructor fills a ten-slot array through mapBindings: slot 0 is
 * the root ConstraintLayout, and slots 1 to 9 are the ids listed in sViewsWithIds. It then marks
 * itself dirty and requests a rebind, and executeBindings only clears the dirty flags, which turns
 * hasPendingBindings back to false.
 */
package im.maka.wenzy.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlanex.core.view.loading.LoadingLayout;

import im.maka.wenzy.R;

public class ShowServiceDialogFragmentBindingImpl extends ShowServiceDialogFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each entry maps a view id to its slot in the bindings array, and the private constructor
        // reads the views back by these slot numbers, so changing a number here means changing the
        // matching cast below.
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.tv_desc, 2);
        sViewsWithIds.put(R.id.layout_qr, 3);
        sViewsWithIds.put(R.id.iv_qr, 4);
        sViewsWithIds.put(R.id.iv_share, 5);
        sViewsWithIds.put(R.id.tv_share, 6);
        sViewsWithIds.put(R.id.iv_download, 7);
        sViewsWithIds.put(R.id.tv_download, 8);
        sViewsWithIds.put(R.id.iv_close, 9);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public ShowServiceDialogFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the slot count: the root at slot 0 plus the nine ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ShowServiceDialogFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[9]
            , (ImageView) bindings[7]
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (LoadingLayout) bindings[3]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[8]
            , (AppCompatTextView) bindings[6]
            , (AppCompatTextView) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial value with a single dirty bit, so
                // hasPendingBindings reports true until executeBindings runs and clears it.
                mDirtyFlags = 0x1L;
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
            // The layout has no variables, so any id is accepted, the value is ignored and true is
            // returned.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
