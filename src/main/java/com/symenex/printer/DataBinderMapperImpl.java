/*
 * Maps layout resource ids and root-view tags to generated binding classes for ten layouts.
 * getDataBinder first turns a resource id into a local constant through INTERNAL_LAYOUT_ID_LOOKUP,
 * then checks the view's tag against that layout's "layout/<name>_0" string before building the
 * matching BindingImpl. getLayoutId goes the other way, from tag to resource id, through
 * InnerLayoutIdLookup. Both static tables must list the same layouts with the same tag strings, or
 * a layout reached by one path fails on the other.
 */
package com.symenex.printer;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.symenex.printer.databinding.AccountActivityLoginBindingImpl;
import com.symenex.printer.databinding.AccountActivityLoginWechatScanBindingImpl;
import com.symenex.printer.databinding.AccountActivityRegisterBindingImpl;
import com.symenex.printer.databinding.AccountActivityResetPasswordBindingImpl;
import com.symenex.printer.databinding.AccountActivityBindPhoneBindingImpl;
import com.symenex.printer.databinding.AccountActivityAccountBindingImpl;
import com.symenex.printer.databinding.ActivityK329SettingBindingImpl;
import com.symenex.printer.databinding.ActivityRandomLabelBindingImpl;
import com.symenex.printer.databinding.ListItemRandomLabelBindingImpl;
import com.symenex.printer.databinding.ActivitySharePdfBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACCOUNTACTIVITYLOGIN = 1;

  private static final int LAYOUT_ACCOUNTACTIVITYLOGINWECHATSCAN = 2;

  private static final int LAYOUT_ACCOUNTACTIVITYREGISTER = 3;

  private static final int LAYOUT_ACCOUNTACTIVITYRESETPASSWORD = 4;

  private static final int LAYOUT_ACCOUNTACTIVITYBINDPHONE = 5;

  private static final int LAYOUT_ACCOUNTACTIVITYACCOUNT = 6;

  private static final int LAYOUT_ACTIVITYK329SETTING = 20;

  private static final int LAYOUT_ACTIVITYRANDOMLABEL = 21;

  private static final int LAYOUT_LISTITEMRANDOMLABEL = 22;

  private static final int LAYOUT_ACTIVITYSHAREPDF = 23;

  /**
   * Resource id to local switch constant. SparseIntArray.get returns 0 for an absent key, so no
   * local constant may be 0. The 6 is only the starting capacity; the array grows to hold all ten
   * entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_activity_login, LAYOUT_ACCOUNTACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_activity_login_wechat_scan, LAYOUT_ACCOUNTACTIVITYLOGINWECHATSCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_activity_register, LAYOUT_ACCOUNTACTIVITYREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_activity_reset_password, LAYOUT_ACCOUNTACTIVITYRESETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_activity_bind_phone, LAYOUT_ACCOUNTACTIVITYBINDPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_activity_account, LAYOUT_ACCOUNTACTIVITYACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_k329_setting, LAYOUT_ACTIVITYK329SETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_random_label, LAYOUT_ACTIVITYRANDOMLABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_random_label, LAYOUT_LISTITEMRANDOMLABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_share_pdf, LAYOUT_ACTIVITYSHAREPDF);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id yields 0, fails the test below and falls through to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view must carry its layout tag, because the tag, not the id alone, decides which
      // binding class is built.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACCOUNTACTIVITYLOGIN: {
          // Only the exact "_0" tag is accepted; a known layout whose root has any other tag
          // throws instead of returning a binding built against the wrong view tree.
          if ("layout/account_activity_login_0".equals(tag)) {
            return new AccountActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for account_activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACCOUNTACTIVITYLOGINWECHATSCAN: {
          if ("layout/account_activity_login_wechat_scan_0".equals(tag)) {
            return new AccountActivityLoginWechatScanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for account_activity_login_wechat_scan is invalid. Received: " + tag);
        }
        case  LAYOUT_ACCOUNTACTIVITYREGISTER: {
          if ("layout/account_activity_register_0".equals(tag)) {
            return new AccountActivityRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for account_activity_register is invalid. Received: " + tag);
        }
        case  LAYOUT_ACCOUNTACTIVITYRESETPASSWORD: {
          if ("layout/account_activity_reset_password_0".equals(tag)) {
            return new AccountActivityResetPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for account_activity_reset_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACCOUNTACTIVITYBINDPHONE: {
          if ("layout/account_activity_bind_phone_0".equals(tag)) {
            return new AccountActivityBindPhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for account_activity_bind_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_ACCOUNTACTIVITYACCOUNT: {
          if ("layout/account_activity_account_0".equals(tag)) {
            return new AccountActivityAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for account_activity_account is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYK329SETTING: {
          if ("layout/activity_k329_setting_0".equals(tag)) {
            return new ActivityK329SettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_k329_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRANDOMLABEL: {
          if ("layout/activity_random_label_0".equals(tag)) {
            return new ActivityRandomLabelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_random_label is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMRANDOMLABEL: {
          if ("layout/list_item_random_label_0".equals(tag)) {
            return new ListItemRandomLabelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_random_label is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHAREPDF: {
          if ("layout/activity_share_pdf_0".equals(tag)) {
            return new ActivitySharePdfBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_share_pdf is invalid. Received: " + tag);
        }
      }
    }
    // Reached for layout ids missing from INTERNAL_LAYOUT_ID_LOOKUP: this mapper has no binding
    // for them.
    return null;
  }

  /**
   * Always null: this mapper builds no binding from an array of root views, whatever the layout
   * id.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  /**
   * Reverse lookup from tag to resource id, e.g. "layout/activity_share_pdf_0" gives
   * R.layout.activity_share_pdf; a null or unlisted tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Gives back the variable name of a BR id; SparseArray.get returns null for any id not put in
   * InnerBrLookup.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * A fresh empty list each call: no other mappers are chained behind this one.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    return new ArrayList<DataBinderMapper>(0);
  }

  /**
   * Nested holder so the table is filled by its static block only when convertBrIdToString first
   * touches it, as Java runs a class's static initializer on first use.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(11, "viewModel");
    }
  }

  /**
   * Keys must be the same tag strings getDataBinder compares against, and the values the same
   * R.layout ids as INTERNAL_LAYOUT_ID_LOOKUP, so a tag maps to a layout that getDataBinder can
   * then build. The 6 is only the starting capacity of the HashMap.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/account_activity_login_0", R.layout.account_activity_login);
      sKeys.put("layout/account_activity_login_wechat_scan_0", R.layout.account_activity_login_wechat_scan);
      sKeys.put("layout/account_activity_register_0", R.layout.account_activity_register);
      sKeys.put("layout/account_activity_reset_password_0", R.layout.account_activity_reset_password);
      sKeys.put("layout/account_activity_bind_phone_0", R.layout.account_activity_bind_phone);
      sKeys.put("layout/account_activity_account_0", R.layout.account_activity_account);
      sKeys.put("layout/activity_k329_setting_0", R.layout.activity_k329_setting);
      sKeys.put("layout/activity_random_label_0", R.layout.activity_random_label);
      sKeys.put("layout/list_item_random_label_0", R.layout.list_item_random_label);
      sKeys.put("layout/activity_share_pdf_0", R.layout.activity_share_pdf);
    }
  }
}
