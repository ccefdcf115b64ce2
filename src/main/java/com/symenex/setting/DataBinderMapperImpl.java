/*
 * Turns a layout resource id and an inflated view into the matching binding object for the seven
 * layouts listed here, and converts between layout tags, layout ids and variable ids.
 * getDataBinder first translates the resource id into a small local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP, then checks the root view's tag before constructing the binding. Ids
 * missing from the table yield null, so a caller can try the mappers listed by
 * collectDependencies. The two nested holders are filled only when first used, because a class's
 * static block runs at its first use.
 */
package com.symenex.setting;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.symenex.setting.databinding.SettingActivityAboutUsBindingImpl;
import com.symenex.setting.databinding.SettingActivityFeedBindingImpl;
import com.symenex.setting.databinding.SettingActivityFontBindingImpl;
import com.symenex.setting.databinding.SettingActivityUploadLabelBindingImpl;
import com.symenex.setting.databinding.SettingActivityWebViewBindingImpl;
import com.symenex.setting.databinding.SettingFragmentMineBindingImpl;
import com.symenex.setting.databinding.SettingFragmentPrinterBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1, because SparseIntArray.get returns 0 for an absent key and 0
   * therefore means the layout is not handled here.
   */
  private static final int LAYOUT_SETTINGACTIVITYABOUTUS = 1;

  private static final int LAYOUT_SETTINGACTIVITYFEED = 2;

  private static final int LAYOUT_SETTINGACTIVITYFONT = 3;

  private static final int LAYOUT_SETTINGACTIVITYUPLOADLABEL = 4;

  private static final int LAYOUT_SETTINGACTIVITYWEBVIEW = 5;

  private static final int LAYOUT_SETTINGFRAGMENTMINE = 6;

  private static final int LAYOUT_SETTINGFRAGMENTPRINTER = 7;

  /**
   * Sized for the seven layouts registered below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setting_activity_about_us, LAYOUT_SETTINGACTIVITYABOUTUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setting_activity_feed, LAYOUT_SETTINGACTIVITYFEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setting_activity_font, LAYOUT_SETTINGACTIVITYFONT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setting_activity_upload_label, LAYOUT_SETTINGACTIVITYUPLOADLABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setting_activity_web_view, LAYOUT_SETTINGACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setting_fragment_mine, LAYOUT_SETTINGFRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setting_fragment_printer, LAYOUT_SETTINGFRAGMENTPRINTER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.setting_activity_font maps to 3, the font case; an id not in the table
    // gives 0 and falls through to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Without a tag on the root there is no way to confirm which layout the view came from.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_SETTINGACTIVITYABOUTUS: {
          // The root must carry exactly this tag; any other value raises IllegalArgumentException
          // naming the tag received.
          if ("layout/setting_activity_about_us_0".equals(tag)) {
            return new SettingActivityAboutUsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for setting_activity_about_us is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGACTIVITYFEED: {
          if ("layout/setting_activity_feed_0".equals(tag)) {
            return new SettingActivityFeedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for setting_activity_feed is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGACTIVITYFONT: {
          if ("layout/setting_activity_font_0".equals(tag)) {
            return new SettingActivityFontBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for setting_activity_font is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGACTIVITYUPLOADLABEL: {
          if ("layout/setting_activity_upload_label_0".equals(tag)) {
            return new SettingActivityUploadLabelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for setting_activity_upload_label is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGACTIVITYWEBVIEW: {
          if ("layout/setting_activity_web_view_0".equals(tag)) {
            return new SettingActivityWebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for setting_activity_web_view is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGFRAGMENTMINE: {
          if ("layout/setting_fragment_mine_0".equals(tag)) {
            return new SettingFragmentMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for setting_fragment_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGFRAGMENTPRINTER: {
          if ("layout/setting_fragment_printer_0".equals(tag)) {
            return new SettingFragmentPrinterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for setting_fragment_printer is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array has no first view to inspect.
    if(views == null || views.length == 0) {
      return null;
    }
    // No binding is built in this overload, so it returns null for every input, but a known layout
    // whose first view has no tag still throws.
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
    // A null tag maps to 0, the same value as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/setting_activity_feed_0" yields R.layout.setting_activity_feed, while a tag
    // absent from the map gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside 0 to 2 return null, since SparseArray.get yields null for an absent key.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Builds new mapper instances on every call; three are added, matching the initial capacity.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.symenex.base.DataBinderMapperImpl());
    result.add(new xyz.mxlei.mvvmx.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Mirrors BR: each key is a variable id and each value is that variable's name.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "uc");
      sKeys.put(2, "viewmodel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keyed by root tag and holding resource ids; it must list the same seven layouts as
     * INTERNAL_LAYOUT_ID_LOOKUP.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/setting_activity_about_us_0", R.layout.setting_activity_about_us);
      sKeys.put("layout/setting_activity_feed_0", R.layout.setting_activity_feed);
      sKeys.put("layout/setting_activity_font_0", R.layout.setting_activity_font);
      sKeys.put("layout/setting_activity_upload_label_0", R.layout.setting_activity_upload_label);
      sKeys.put("layout/setting_activity_web_view_0", R.layout.setting_activity_web_view);
      sKeys.put("layout/setting_fragment_mine_0", R.layout.setting_fragment_mine);
      sKeys.put("layout/setting_fragment_printer_0", R.layout.setting_fragment_printer);
    }
  }
}
