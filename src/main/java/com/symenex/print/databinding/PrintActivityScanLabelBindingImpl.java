/*
 * Binds a ScanLabelViewModel to the scan-label screen. It wires three click targets to view-model
 * actions, passes the view model's imageUrl to the image view, and shows the label width followed
 * by the print_unit_mm string. A dirty-flag word records what changed: setViewmodel, invalidateAll
 * and the two observable change handlers each set a bit. executeBindings later snapshots and
 * clears those bits and updates only the views whose bits are set. The observables imageUrl and
 * width sit in local-field slots 0 and 1, so their change notifications come back through
 * onFieldChange.
 */
package com.symenex.print.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.symenex.print.BR;
import com.symenex.print.R;
import com.symenex.print.ui.printer.ScanLabelViewModel;

import xyz.mxlei.mvvmx.binding.BindingImageView;

public class PrintActivityScanLabelBindingImpl extends PrintActivityScanLabelBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only the action bar is found by id, into slot 7; the views that receive bindings are found
    // by tag into slots 0 to 6, hence the array size of 8.
    sViewsWithIds.put(R.id.action_bar, 7);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  /**
   * Slot 4 view; executeBindings sets only its caption text.
   */
  @NonNull
  private final android.widget.TextView mboundView4;
  /**
   * Slot 5 view; executeBindings writes the width value and unit string into it.
   */
  @NonNull
  private final com.symenex.base.ui.DrawableTextView mboundView5;
  // listeners
  private OnClickListenerImpl mViewmodelChangeLabelWidthAndroidViewViewOnClickListener;
  /**
   * Each listener object is created once and reused across rebinds; only its view model reference
   * is swapped.
   */
  private OnClickListenerImpl1 mViewmodelSelectImageAndroidViewViewOnClickListener;
  private OnClickListenerImpl2 mViewmodelCreateLabelAndroidViewViewOnClickListener;

  public PrintActivityScanLabelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private PrintActivityScanLabelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two local fields: slot 0 tracks viewmodel.imageUrl and slot 1 tracks viewmodel.width,
    // registered in executeBindings through updateRegistration.
    super(bindingComponent, root, 2
        , (com.symenex.base.ui.ActionBarView) bindings[7]
        , (android.widget.Button) bindings[6]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.FrameLayout) bindings[1]
        , (android.widget.FrameLayout) bindings[3]
        );
    // Views found by tag have their marker tags cleared once they are held, so the tags no longer
    // carry mapping markers.
    this.btnOk.setTag(null);
    this.image.setTag(null);
    this.layoutImage.setTag(null);
    this.layoutWidth.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView4 = (android.widget.TextView) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (com.symenex.base.ui.DrawableTextView) bindings[5];
    this.mboundView5.setTag(null);
    setRootTag(root);
    // Queues the first pass so the caption is set and the listeners are in a defined state before
    // any view model arrives.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 is the "null" flag and is part of every mask in executeBindings (0xc, 0xd, 0xe), so
        // it refreshes every view. With no view model yet, this shows the caption, passes a null
        // image URL, shows 0 followed by the unit string and sets all three click listeners to
        // null.
        mDirtyFlags = 0x8L;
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
    if (BR.viewmodel == variableId) {
      setViewmodel((com.symenex.print.ui.printer.ScanLabelViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewmodel(@Nullable com.symenex.print.ui.printer.ScanLabelViewModel Viewmodel) {
    this.mViewmodel = Viewmodel;
    synchronized(this) {
      // 0x4 marks the view model itself; masks 0xc, 0xd and 0xe all include it, so a new view
      // model re-reads both observables and rebinds all three listeners.
      mDirtyFlags |= 0x4L;
    }
    // Notifies observers of this binding's own viewmodel property before the rebind is queued.
    notifyPropertyChanged(BR.viewmodel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot numbers match the updateRegistration calls in executeBindings; an unknown slot reports
    // no change.
    switch (localFieldId) {
      case 0 :
        return onChangeViewmodelImageUrl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 1 :
        return onChangeViewmodelWidth((androidx.databinding.ObservableInt) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewmodelImageUrl(androidx.databinding.ObservableField<java.lang.String> ViewmodelImageUrl, int fieldId) {
    // Only a whole-object change (BR._all), which ObservableField.set sends, sets the flag;
    // returning true lets the base class schedule a rebind, false lets it ignore the event.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewmodelWidth(androidx.databinding.ObservableInt ViewmodelWidth, int fieldId) {
    // Same rule for the ObservableInt width: only BR._all sets bit 0x2.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Flags are copied and cleared under the lock, so a change that arrives during this pass
      // sets fresh bits and triggers another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.symenex.print.ui.printer.ScanLabelViewModel viewmodel = mViewmodel;
    java.lang.String viewmodelImageUrlGet = null;
    java.lang.String viewmodelWidthText = null;
    int viewmodelWidthGet = 0;
    androidx.databinding.ObservableField<java.lang.String> viewmodelImageUrl = null;
    androidx.databinding.ObservableInt viewmodelWidth = null;
    OnClickListenerImpl viewmodelChangeLabelWidthListener = null;
    OnClickListenerImpl1 viewmodelSelectImageListener = null;
    OnClickListenerImpl2 viewmodelCreateLabelListener = null;

    // 0xf covers all four flags; the inner masks pick which view-model reads this pass needs.
    if ((dirtyFlags & 0xfL) != 0) {
            // 0xd means imageUrl, the view model or a full refresh; a change to width alone (0x2)
            // skips this block.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.imageUrl
                        viewmodelImageUrl = viewmodel.getImageUrl();
                    }
                    // Passing null unregisters slot 0, so a cleared or replaced view model stops
                    // sending imageUrl changes to this binding.
                    updateRegistration(0, viewmodelImageUrl);

                    if (viewmodelImageUrl != null) {
                        // read viewmodel.imageUrl.get()
                        viewmodelImageUrlGet = viewmodelImageUrl.get();
                    }
            }
            // 0xc means the view model changed or a full refresh; observable changes alone never
            // touch listeners. If viewmodel is null the three locals stay null, and the click
            // listeners below are removed.
            if ((dirtyFlags & 0xcL) != 0 && viewmodel != null) {
                    // listener objects are cached and rebound to the current view model
                    mViewmodelChangeLabelWidthAndroidViewViewOnClickListener = (mViewmodelChangeLabelWidthAndroidViewViewOnClickListener == null) ? new OnClickListenerImpl() : mViewmodelChangeLabelWidthAndroidViewViewOnClickListener;
                    // setValue returns the same cached object, now pointing at viewmodel.
                    viewmodelChangeLabelWidthListener = mViewmodelChangeLabelWidthAndroidViewViewOnClickListener.setValue(viewmodel);

                    mViewmodelSelectImageAndroidViewViewOnClickListener = (mViewmodelSelectImageAndroidViewViewOnClickListener == null) ? new OnClickListenerImpl1() : mViewmodelSelectImageAndroidViewViewOnClickListener;
                    viewmodelSelectImageListener = mViewmodelSelectImageAndroidViewViewOnClickListener.setValue(viewmodel);

                    mViewmodelCreateLabelAndroidViewViewOnClickListener = (mViewmodelCreateLabelAndroidViewViewOnClickListener == null) ? new OnClickListenerImpl2() : mViewmodelCreateLabelAndroidViewViewOnClickListener;
                    viewmodelCreateLabelListener = mViewmodelCreateLabelAndroidViewViewOnClickListener.setValue(viewmodel);
            }
            // 0xe means width, the view model or a full refresh.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.width
                        viewmodelWidth = viewmodel.getWidth();
                    }
                    updateRegistration(1, viewmodelWidth);

                    // If width is null the value stays 0, so the text becomes 0 followed by the
                    // print_unit_mm string; a width of 50 yields 50 followed by that string.
                    if (viewmodelWidth != null) {
                        // read viewmodel.width.get()
                        viewmodelWidthGet = viewmodelWidth.get();
                    }

                    // read @{viewmodel.width.get()}mm
                    viewmodelWidthText = viewmodelWidthGet + mboundView5.getResources().getString(R.string.print_unit_mm);
            }
    }
    // Listeners are set only when their source changed; passing null removes the listener.
    if ((dirtyFlags & 0xcL) != 0) {
        this.btnOk.setOnClickListener(viewmodelCreateLabelListener);
        this.layoutImage.setOnClickListener(viewmodelSelectImageListener);
        this.layoutWidth.setOnClickListener(viewmodelChangeLabelWidthListener);
    }
    if ((dirtyFlags & 0xdL) != 0) {
        // Passes the possibly null URL string with a null Drawable argument.
        BindingImageView.setAdapter(this.image, viewmodelImageUrlGet, (Drawable) null);
    }
    // Only a full refresh (0x8) sets the caption, because it depends on string resources alone:
    // print_label_print_width followed by the unit string in parentheses.
    if ((dirtyFlags & 0x8L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4,
                mboundView4.getResources().getString(R.string.print_label_print_width) + "("
                + mboundView4.getResources().getString(R.string.print_unit_mm) + ")");
    }
    // Applies the width text built above whenever width, the view model or a full refresh is
    // dirty.
    if ((dirtyFlags & 0xeL) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewmodelWidthText);
    }
  }
  // Listener Stub Implementations
  public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
    private ScanLabelViewModel value;
    public OnClickListenerImpl2 setValue(ScanLabelViewModel value) {
      this.value = value;
      // Returning null for a null view model means the caller installs no listener, rather than
      // one whose onClick would dereference null.
      return value == null ? null : this; 
    }
    @Override
    public void onClick(android.view.View arg0) {
      // Forwards the clicked view to createLabel; this listener goes on btnOk.
      value.createLabel(arg0); 
    }
  }
  public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
    private ScanLabelViewModel value;
    public OnClickListenerImpl1 setValue(ScanLabelViewModel value) {
      this.value = value;
      return value == null ? null : this; 
    }
    @Override
    public void onClick(android.view.View arg0) {
      // Forwards to selectImage; this listener goes on layoutImage.
      value.selectImage(arg0); 
    }
  }
  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
    private ScanLabelViewModel value;
    public OnClickListenerImpl setValue(ScanLabelViewModel value) {
      this.value = value;
      return value == null ? null : this; 
    }
    @Override
    public void onClick(android.view.View arg0) {
      // Forwards to changeLabelWidth; this listener goes on layoutWidth.
      value.changeLabelWidth(arg0); 
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewmodel.imageUrl
      flag 1 (0x2L): viewmodel.width
      flag 2 (0x4L): viewmodel
      flag 3 (0x8L): null
    flag mapping end*/
}
