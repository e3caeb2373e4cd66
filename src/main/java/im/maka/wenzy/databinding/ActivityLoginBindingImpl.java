/*
 * Implements the login binding. mapBindings places the root in slot 0 and fl_container in slot 1,
 * and the constructor passes the container to the abstract binding. The binding accepts a
 * LoginViewModel through setVariable with id 1 or through setViewModel, but it only stores the
 * model. executeBindings reads nothing from it, so a rebinding pass just clears the dirty flags.
 */
package im.maka.wenzy.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import im.maka.wenzy.R;
import im.maka.wenzy.vm.LoginViewModel;

public class ActivityLoginBindingImpl extends ActivityLoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only fl_container is registered, so it alone gets a slot beside the root.
        sViewsWithIds.put(R.id.fl_container, 1);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Starts at -1 so every bit counts as dirty until invalidateAll sets 0x2; it is accessed under
     * this object's lock.
     */
    private long mDirtyFlags = -1L;

    public ActivityLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Builds a two-element array: index 0 for the root and index 1 for fl_container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (FrameLayout) bindings[1]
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
            // Sets bit 0x2 under the lock before scheduling, so hasPendingBindings returns true
            // until executeBindings runs.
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
            setViewModel((LoginViewModel) variable);
        }
        else {
            // Any other id is reported as not handled, and the value is dropped.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LoginViewModel ViewModel) {
        // Only stores the model; nothing here marks the binding dirty or calls requestRebind, so
        // the views are not updated because of this call.
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Reads nothing from viewModel; the pass only resets the flags.
            mDirtyFlags = 0;
        }
    }

}
