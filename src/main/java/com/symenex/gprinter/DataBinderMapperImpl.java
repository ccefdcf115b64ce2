/*
 * Turns a layout id and an inflated view into the matching binding class for two layouts. It also
 * answers reverse lookups, from tag to layout id and from variable id to name. getDataBinder
 * consults INTERNAL_LAYOUT_ID_LOOKUP and then the root view's tag before constructing a binding.
 * collectDependencies lists the other mappers, whose layouts this one does not cover.
 */
package com.symenex.gprinter;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.symenex.gprinter.databinding.ActivityMainMenuBindingImpl;
import com.symenex.gprinter.databinding.DialogNewLabelBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 means an
   * unknown layout.
   */
  private static final int LAYOUT_ACTIVITYMAINMENU = 1;

  private static final int LAYOUT_DIALOGNEWLABEL = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main_menu, LAYOUT_ACTIVITYMAINMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_new_label, LAYOUT_DIALOGNEWLABEL);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAINMENU: {
          // The tag must equal "layout/activity_main_menu_0" exactly; a view passed with this
          // layout id but any other tag throws IllegalArgumentException.
          if ("layout/activity_main_menu_0".equals(tag)) {
            return new ActivityMainMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGNEWLABEL: {
          if ("layout/dialog_new_label_0".equals(tag)) {
            return new DialogNewLabelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_new_label is invalid. Received: " + tag);
        }
      }
    }
    // Null for any layout id absent from the lookup, such as a layout of another module.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null; otherwise a known layout whose first view has no tag
    // throws, and every other case returns null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Reverses getDataBinder's tag check: "layout/dialog_new_label_0" gives
    // R.layout.dialog_new_label, and an unknown tag gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get yields null for any id other than 0 and 8, so this table must stay in step
    // with BR.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.symenex.base.DataBinderMapperImpl());
    result.add(new com.symenex.print.DataBinderMapperImpl());
    result.add(new com.symenex.setting.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(8, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/activity_main_menu_0", R.layout.activity_main_menu);
      sKeys.put("layout/dialog_new_label_0", R.layout.dialog_new_label);
    }
  }
}
