/*
 * Connects the fragmeng_login views to LoginViewModel. The constructor maps the layout's views
 * into an array, passes them to the parent and marks everything dirty. setViewModel and LiveData
 * change callbacks set bits in dirtyFlags and request a rebind. executeBindings later snapshots
 * and clears those bits, reads viewModel.getTitleRes(), re-registers observation of that LiveData
 * and passes its unboxed value to PrivacyBindings.bindPrivacy for tvAgreement. dirtyFlags is
 * touched by both the notifying side and the binding pass, so every access to it happens inside
 * synchronized(this).
 */
package im.maka.wenzy.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import im.maka.wenzy.PrivacyBindings;
import im.maka.wenzy.R;

public class FragmengLoginBindingImpl extends FragmengLoginBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slots 0 and 1 (the root and tvAgreement) are not listed by id; they are found by their
    // binding tags, which is why the constructor clears both tags.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cv_center1, 2);
    sViewsWithIds.put(R.id.cv_center2, 3);
    sViewsWithIds.put(R.id.cv_wechat, 4);
    sViewsWithIds.put(R.id.tv_wechat, 5);
    sViewsWithIds.put(R.id.cl_bottom_container, 6);
    sViewsWithIds.put(R.id.cb_check, 7);
    sViewsWithIds.put(R.id.phone_cv_container, 8);
    sViewsWithIds.put(R.id.phone_tv_phone, 9);
    sViewsWithIds.put(R.id.phone_et_input_account, 10);
    sViewsWithIds.put(R.id.phone_tv_code, 11);
    sViewsWithIds.put(R.id.phone_et_input_code, 12);
    sViewsWithIds.put(R.id.phone_tv_get_code, 13);
    sViewsWithIds.put(R.id.phone_cv_submit, 14);
    sViewsWithIds.put(R.id.phone_tv_submit, 15);
  }
  @NonNull
  private final ConstraintLayout rootLayout;
  /**
   * Starts at -1 so every bit reads as dirty until invalidateAll in the constructor narrows it to
   * 0x4.
   */
  private long dirtyFlags = -1L;

  public FragmengLoginBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 16 is the size of the bindings array, covering slots 0 through 15, the highest index put
    // into sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }

  private  FragmengLoginBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 1 is the number of observed local fields: only the titleRes LiveData, registered as
    // local id 0 in executeBindings. Each index must agree with sViewsWithIds; for example,
    // cbCheck is slot 7, which is R.id.cb_check.
    super(bindingComponent, root, 1
        , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        , (androidx.cardview.widget.CardView) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
        , (androidx.cardview.widget.CardView) bindings[14]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[10]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[12]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.tvAgreement.setTag(null);
    setRootTag(root);
    // Runs last so the first binding pass finds every view field already assigned.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Plain assignment replaces any partial bits with the full-refresh bit, which still
        // satisfies the 0x7 mask in executeBindings.
        dirtyFlags = 0x4L;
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
    boolean variableSet = true;
    // 1 is the variable id of viewModel
    if (1 == variableId) {
      // Any non-null value of another type for id 1 throws ClassCastException.
      setViewModel((im.maka.wenzy.vm.LoginViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable im.maka.wenzy.vm.LoginViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      // This bit forces the next pass to call getTitleRes on the new model, even when the old
      // LiveData never changed.
      dirtyFlags |= 0x2L;
    }
    // Property id 1 is the same id that setVariable accepts for viewModel.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local id 0 is the only tracked field, because updateLiveDataRegistration(0, ...) is the only
    // registration. A true result tells the base class to schedule a rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelTitleResLiveData((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelTitleResLiveData(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelTitleResLiveData, int fieldId) {
    // 0 is the id for "all fields changed"
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      // Other field ids return false and leave dirtyFlags unchanged.
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock means changes that arrive during this pass set new
      // bits and schedule another pass instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelTitleResLiveData = null;
    int androidxDatabindingViewDataBindingSafeUnboxViewModelTitleResLiveDataGet = 0;
    java.lang.Integer javaLangIntegerViewModelTitleResLiveDataGet = null;
    im.maka.wenzy.vm.LoginViewModel viewModel = this.viewModel;

    // 0x7 covers all three bits, so a title change, a new model or a full refresh each recompute
    // the value.
    if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.getTitleRes()
                    viewModelTitleResLiveData = viewModel.getTitleRes();
                }
                // This also runs when viewModel is null; registering null drops observation of any
                // LiveData from a previous model, so that model stops driving this binding.
                updateLiveDataRegistration(0, viewModelTitleResLiveData);


                if (viewModelTitleResLiveData != null) {
                    // read viewModel.getTitleRes().getValue()
                    javaLangIntegerViewModelTitleResLiveDataGet = viewModelTitleResLiveData.getValue();
                }
            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getTitleRes().getValue())
            androidxDatabindingViewDataBindingSafeUnboxViewModelTitleResLiveDataGet = androidx.databinding.ViewDataBinding.safeUnbox(javaLangIntegerViewModelTitleResLiveDataGet);
    }
    // Uses the same mask as the read block, so bindPrivacy runs exactly when the value was
    // recomputed.
    if ((dirtyFlags & 0x7L) != 0) {

        PrivacyBindings.bindPrivacy(this.tvAgreement, androidxDatabindingViewDataBindingSafeUnboxViewModelTitleResLiveDataGet);
    }
  }
  /* flag mapping
      flag 0 (0x1L): viewModel.titleRes
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): null
    flag mapping end*/
}
