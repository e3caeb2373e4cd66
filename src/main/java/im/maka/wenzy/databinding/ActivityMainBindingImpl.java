/*
 * Implements the main binding. It finds the web view, the view pager and the bottom container in
 * one mapBindings pass and hands them to the abstract binding in constructor order. A
 * MainViewModel can be set through setVariable with id 1 or through setViewModel, but it is only
 * stored. The dirty-flag cycle sets 0x2, schedules a pass, and then clears the flags without
 * touching any view.
 */
package im.maka.wenzy.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.smtt.sdk.WebView;
import com.yuyh.library.imgsel.widget.CustomViewPager;

import im.maka.wenzy.R;
import im.maka.wenzy.vm.MainViewModel;

public class ActivityMainBindingImpl extends ActivityMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // wb takes slot 1, fl_container slot 2 and ll_bottom_container slot 3; slot 0 is the root.
        sViewsWithIds.put(R.id.wb, 1);
        sViewsWithIds.put(R.id.fl_container, 2);
        sViewsWithIds.put(R.id.ll_bottom_container, 3);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Starts at -1 so the binding counts as dirty until invalidateAll sets 0x2; it is guarded by
     * this object's lock.
     */
    private long mDirtyFlags = -1L;

    public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 4 is one root slot plus the three ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the abstract constructor, so bindings[1] (wb) is passed last, after
        // the pager in slot 2 and the container in slot 3.
        super(bindingComponent, root, 0, (CustomViewPager) bindings[2]
                , (LinearLayoutCompat) bindings[3]
                , (WebView) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's tag, then setRootTag stores this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets the flag under the lock before requestRebind, so the pending state shows at
            // once.
            mDirtyFlags = 0x2L;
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
        // 1 is the binding variable id of the view model
        if (1 == variableId) {
            setViewModel((MainViewModel) variable);
        }
        else {
            // Any id other than 1 is reported as unhandled and its value is ignored.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MainViewModel ViewModel) {
        // Stores the model without raising a dirty flag or requesting a rebind.
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field count 0 means there are no observed fields, so this always returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions use viewModel here; the pass only clears the flags.
            mDirtyFlags = 0;
        }
    }

}
