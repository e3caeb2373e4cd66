/*
 * Fills the fragment_h5share fields and applies one fixed binding. On the first pass after
 * construction or after invalidateAll, executeBindings calls PrivacyBindings.bindH5SharePrivacy on
 * tvSubtitle with true. No variable or observed field exists, so only invalidateAll sets the 0x1
 * bit, and the value passed is the same on every pass. dirtyFlags is snapshotted and cleared under
 * synchronized(this) before use.
 */
package im.maka.wenzy.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import im.maka.wenzy.PrivacyBindings;
import im.maka.wenzy.R;

public class FragmentH5shareBindingImpl extends FragmentH5shareBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slots 0 and 1 (the root and tvSubtitle) are not listed by id; they are found by binding tag,
    // which is why the constructor clears both tags. The array size of 12 covers slots 0 through
    // 11.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_title, 2);
    sViewsWithIds.put(R.id.iv_close, 3);
    sViewsWithIds.put(R.id.tv_des, 4);
    sViewsWithIds.put(R.id.et_title, 5);
    sViewsWithIds.put(R.id.cv_cover, 6);
    sViewsWithIds.put(R.id.iv_cover1, 7);
    sViewsWithIds.put(R.id.iv_cover2, 8);
    sViewsWithIds.put(R.id.et_content, 9);
    sViewsWithIds.put(R.id.tv_share_now, 10);
    sViewsWithIds.put(R.id.rv_list, 11);
  }
  /**
   * -1 counts as pending until invalidateAll narrows it to 0x1.
   */
  private long dirtyFlags = -1L;

  public FragmentH5shareBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private  FragmentH5shareBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // No local fields are observed, so onFieldChange has nothing to handle and always returns
    // false.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.cardview.widget.CardView) bindings[6]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[9]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[5]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
        , (androidx.recyclerview.widget.RecyclerView) bindings[11]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        );
    // rootLayout is the parent's field, filled from bindings[0], so no separate copy is needed
    // here.
    this.rootLayout.setTag(null);
    this.tvSubtitle.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot then clear, so an invalidateAll during this pass leaves its bit set for the next
      // pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // Only the full-refresh bit exists, so this runs once after each invalidateAll, for example
    // right after construction.
    if ((dirtyFlags & 0x1L) != 0) {

        PrivacyBindings.bindH5SharePrivacy(this.tvSubtitle, true);
    }
  }
  /* flag mapping
    flag 0 (0x1L): null
    flag mapping end*/
}
