/*
 * Maps this module's layout resources to their data binding classes, and maps view tags back to
 * layout ids. A layout resource id is first turned into a dense internal number through a static
 * SparseIntArray. A switch on that number then checks the root view's tag string and builds the
 * matching binding class, choosing a landscape class when the tag starts with layout-land.
 * getLayoutId works in the reverse direction, from tag string to resource id; convertBrIdToString
 * turns binding variable ids into names; and collectDependencies lists mappers from other
 * packages. Every lookup table is static and filled once in a static initializer, so instances
 * carry no state of their own.
 */
package com.symenex.print;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.symenex.print.databinding.PrintActivityConnectBindingImpl;
import com.symenex.print.databinding.PrintActivityExcelBindColumnBindingImpl;
import com.symenex.print.databinding.PrintActivityExcelBindRowBindingImpl;
import com.symenex.print.databinding.PrintActivityExcelViewBindingImpl;
import com.symenex.print.databinding.PrintActivityFileSelectBindingImpl;
import com.symenex.print.databinding.PrintActivityGraphicBindingImpl;
import com.symenex.print.databinding.PrintActivityLabelDocumentBindingImpl;
import com.symenex.print.databinding.PrintActivityLabelEditBindingImpl;
import com.symenex.print.databinding.PrintActivityLabelEditBindingLandImpl;
import com.symenex.print.databinding.PrintActivityMyExcelBindingImpl;
import com.symenex.print.databinding.PrintActivityMyProductBindingImpl;
import com.symenex.print.databinding.PrintActivityNewBoardBindingImpl;
import com.symenex.print.databinding.PrintActivityOpenTFileBindingImpl;
import com.symenex.print.databinding.PrintActivityPreviewBindingImpl;
import com.symenex.print.databinding.PrintActivityPrintBindingImpl;
import com.symenex.print.databinding.PrintActivityProductLibBindingImpl;
import com.symenex.print.databinding.PrintActivityScanLabelBindingImpl;
import com.symenex.print.databinding.PrintActivityTemplateBindingImpl;
import com.symenex.print.databinding.PrintActivityTemplateManageBindingImpl;
import com.symenex.print.databinding.PrintAdapterExcelBindingImpl;
import com.symenex.print.databinding.PrintAdapterExcelSelectBindingImpl;
import com.symenex.print.databinding.PrintAdapterMyExcelBindBindingImpl;
import com.symenex.print.databinding.PrintAdapterMyExcelBindChangeBindingImpl;
import com.symenex.print.databinding.PrintDialogBarcodeBindingImpl;
import com.symenex.print.databinding.PrintDialogBarcodeTypeBindingImpl;
import com.symenex.print.databinding.PrintDialogBindExcelBindingImpl;
import com.symenex.print.databinding.PrintDialogExcelImportBindingImpl;
import com.symenex.print.databinding.PrintDialogImageBindingImpl;
import com.symenex.print.databinding.PrintDialogImageFilterBindingImpl;
import com.symenex.print.databinding.PrintDialogImageTypeBindingImpl;
import com.symenex.print.databinding.PrintDialogLabelEditBindingImpl;
import com.symenex.print.databinding.PrintDialogLabelFormBindingImpl;
import com.symenex.print.databinding.PrintDialogLineEditBindingImpl;
import com.symenex.print.databinding.PrintDialogPrintPdfParamBindingImpl;
import com.symenex.print.databinding.PrintDialogQrcodeBindingImpl;
import com.symenex.print.databinding.PrintDialogScanResultBindingImpl;
import com.symenex.print.databinding.PrintDialogScanResultProductBindingImpl;
import com.symenex.print.databinding.PrintDialogScanResultProductBindingLandImpl;
import com.symenex.print.databinding.PrintDialogScanTypeBindingImpl;
import com.symenex.print.databinding.PrintDialogTextFontBindingImpl;
import com.symenex.print.databinding.PrintDialogVoiceRecognizeBindingImpl;
import com.symenex.print.databinding.PrintFragmentMyExcelBindingImpl;
import com.symenex.print.databinding.PrintFragmentMyProductBindingImpl;
import com.symenex.print.databinding.PrintFragmentTemplateLocalBindingImpl;
import com.symenex.print.databinding.PrintFragmentTemplateOnlineBindingImpl;
import com.symenex.print.databinding.PrintFragmentTemplateOnlineBindingLandImpl;
import com.symenex.print.databinding.PrintListItemBitmapBindingImpl;
import com.symenex.print.databinding.PrintListItemFileBindingImpl;
import com.symenex.print.databinding.PrintWidgetTemplateItemBindingImpl;
import com.symenex.print.databinding.PrintWidgetTemplateItemPublicBindingImpl;
import com.symenex.print.databinding.PrintWidgetTextItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each method reads only the static tables below, so any number of instances behave the same and
 * creating one costs nothing beyond the object itself.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal numbers run from 1 to 48 with no gaps and no repeats. 0 is left free because
   * SparseIntArray.get returns 0 for a missing key, and getDataBinder reads 0 as a layout this
   * mapper does not own. Adding a layout needs a new number here, a put in the static block, a
   * case in the switch and a tag entry in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_PRINTACTIVITYCONNECT = 1;

  private static final int LAYOUT_PRINTACTIVITYEXCELBINDCOLUMN = 2;

  private static final int LAYOUT_PRINTACTIVITYEXCELBINDROW = 3;

  private static final int LAYOUT_PRINTACTIVITYEXCELVIEW = 4;

  private static final int LAYOUT_PRINTACTIVITYFILESELECT = 5;

  private static final int LAYOUT_PRINTACTIVITYGRAPHIC = 6;

  private static final int LAYOUT_PRINTACTIVITYLABELDOCUMENT = 7;

  private static final int LAYOUT_PRINTACTIVITYLABELEDIT = 8;

  private static final int LAYOUT_PRINTACTIVITYMYEXCEL = 9;

  private static final int LAYOUT_PRINTACTIVITYMYPRODUCT = 10;

  private static final int LAYOUT_PRINTACTIVITYNEWBOARD = 11;

  private static final int LAYOUT_PRINTACTIVITYOPENTFILE = 12;

  private static final int LAYOUT_PRINTACTIVITYPREVIEW = 13;

  private static final int LAYOUT_PRINTACTIVITYPRINT = 14;

  private static final int LAYOUT_PRINTACTIVITYPRODUCTLIB = 15;

  private static final int LAYOUT_PRINTACTIVITYSCANLABEL = 16;

  private static final int LAYOUT_PRINTACTIVITYTEMPLATE = 17;

  private static final int LAYOUT_PRINTACTIVITYTEMPLATEMANAGE = 18;

  private static final int LAYOUT_PRINTADAPTEREXCEL = 19;

  private static final int LAYOUT_PRINTADAPTEREXCELSELECT = 20;

  private static final int LAYOUT_PRINTADAPTERMYEXCELBIND = 21;

  private static final int LAYOUT_PRINTADAPTERMYEXCELBINDCHANGE = 22;

  private static final int LAYOUT_PRINTDIALOGBARCODE = 23;

  private static final int LAYOUT_PRINTDIALOGBARCODETYPE = 24;

  private static final int LAYOUT_PRINTDIALOGBINDEXCEL = 25;

  private static final int LAYOUT_PRINTDIALOGEXCELIMPORT = 26;

  private static final int LAYOUT_PRINTDIALOGIMAGE = 27;

  private static final int LAYOUT_PRINTDIALOGIMAGEFILTER = 28;

  private static final int LAYOUT_PRINTDIALOGIMAGETYPE = 29;

  private static final int LAYOUT_PRINTDIALOGLABELEDIT = 30;

  private static final int LAYOUT_PRINTDIALOGLABELFORM = 31;

  private static final int LAYOUT_PRINTDIALOGLINEEDIT = 32;

  private static final int LAYOUT_PRINTDIALOGPRINTPDFPARAM = 33;

  private static final int LAYOUT_PRINTDIALOGQRCODE = 34;

  private static final int LAYOUT_PRINTDIALOGSCANRESULT = 35;

  private static final int LAYOUT_PRINTDIALOGSCANRESULTPRODUCT = 36;

  private static final int LAYOUT_PRINTDIALOGSCANTYPE = 37;

  private static final int LAYOUT_PRINTDIALOGTEXTFONT = 38;

  private static final int LAYOUT_PRINTDIALOGVOICERECOGNIZE = 39;

  private static final int LAYOUT_PRINTFRAGMENTMYEXCEL = 40;

  private static final int LAYOUT_PRINTFRAGMENTMYPRODUCT = 41;

  private static final int LAYOUT_PRINTFRAGMENTTEMPLATELOCAL = 42;

  private static final int LAYOUT_PRINTFRAGMENTTEMPLATEONLINE = 43;

  private static final int LAYOUT_PRINTLISTITEMBITMAP = 44;

  private static final int LAYOUT_PRINTLISTITEMFILE = 45;

  private static final int LAYOUT_PRINTWIDGETTEMPLATEITEM = 46;

  private static final int LAYOUT_PRINTWIDGETTEMPLATEITEMPUBLIC = 47;

  /**
   * Highest internal number; it equals the count of puts into INTERNAL_LAYOUT_ID_LOOKUP and the
   * capacity given to that array.
   */
  private static final int LAYOUT_PRINTWIDGETTEXTITEM = 48;

  /**
   * Keyed by R.layout resource id and valued by the internal numbers above; the capacity of 48 is
   * sized for the 48 puts in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(48);

  static {
    // Each put pairs one layout resource with exactly one internal number. Landscape variants of a
    // layout share its resource id, so they need no entry of their own here; getDataBinder tells
    // them apart later by the view tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.print_activity_connect, LAYOUT_PRINTACTIVITYCONNECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.print_activity_excel_bind_column, LAYOUT_PRINTACTIVITYEXCELBINDCOLUMN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.print_activity_excel_bind_row, LAYOUT_PRINTACTIVITYEXCELBINDROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.print_activity_excel_view, LAYOUT_PRINTACTIVITYEXCELVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.print_activity_file_select, LAYOUT_PRINTACTIVITYFILESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.print_activity_graphic, LAYOUT_PRINTACTIVITYGRAPHIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.print_activity_label_document, LAYOUT_PRINTACTIVITYLABELDOCUMENT);
    // print_activity_label_edit is one of three layouts with a landscape variant. This single
    // entry covers both folders, and its case in getDataBinder checks two tags.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.print_activity_label_edit, LAYOUT_PRINTACTIVITYLABELEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.print_activity_my_excel, LAYOUT_PRINTACTIVITYMYEXCEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.print_activity_my_product, LAYOUT_PRINTACTIVITYMYPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.print_activity_new_board, LAYOUT_PRINTACTIVITYNEWBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.print_activity_open_t_file, LAYOUT_PRINTACTIVITYOPENTFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.print_activity_preview, LAYOUT_PRINTACTIVITYPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.print_activity_print, LAYOUT_PRINTACTIVITYPRINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.print_activity_product_lib, LAYOUT_PRINTACTIVITYPRODUCTLIB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.print_activity_scan_label, LAYOUT_PRINTACTIVITYSCANLABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.print_activity_template, LAYOUT_PRINTACTIVITYTEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.print_activity_template_manage, LAYOUT_PRINTACTIVITYTEMPLATEMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.print_adapter_excel, LAYOUT_PRINTADAPTEREXCEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.print_adapter_excel_select, LAYOUT_PRINTADAPTEREXCELSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.print_adapter_my_excel_bind, LAYOUT_PRINTADAPTERMYEXCELBIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.print_adapter_my_excel_bind_change, LAYOUT_PRINTADAPTERMYEXCELBINDCHANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.print_dialog_barcode, LAYOUT_PRINTDIALOGBARCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.print_dialog_barcode_type, LAYOUT_PRINTDIALOGBARCODETYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.print_dialog_bind_excel, LAYOUT_PRINTDIALOGBINDEXCEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.print_dialog_excel_import, LAYOUT_PRINTDIALOGEXCELIMPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.print_dialog_image, LAYOUT_PRINTDIALOGIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.print_dialog_image_filter, LAYOUT_PRINTDIALOGIMAGEFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.print_dialog_image_type, LAYOUT_PRINTDIALOGIMAGETYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.print_dialog_label_edit, LAYOUT_PRINTDIALOGLABELEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.print_dialog_label_form, LAYOUT_PRINTDIALOGLABELFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.print_dialog_line_edit, LAYOUT_PRINTDIALOGLINEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.print_dialog_print_pdf_param, LAYOUT_PRINTDIALOGPRINTPDFPARAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.print_dialog_qrcode, LAYOUT_PRINTDIALOGQRCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.print_dialog_scan_result, LAYOUT_PRINTDIALOGSCANRESULT);
    // Second layout with a landscape variant; as with label edit, one entry serves both folders.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.print_dialog_scan_result_product, LAYOUT_PRINTDIALOGSCANRESULTPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.print_dialog_scan_type, LAYOUT_PRINTDIALOGSCANTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.print_dialog_text_font, LAYOUT_PRINTDIALOGTEXTFONT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.print_dialog_voice_recognize, LAYOUT_PRINTDIALOGVOICERECOGNIZE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.print_fragment_my_excel, LAYOUT_PRINTFRAGMENTMYEXCEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.print_fragment_my_product, LAYOUT_PRINTFRAGMENTMYPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.print_fragment_template_local, LAYOUT_PRINTFRAGMENTTEMPLATELOCAL);
    // Third and last layout with a landscape variant, again needing only this one entry.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.print_fragment_template_online, LAYOUT_PRINTFRAGMENTTEMPLATEONLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.print_list_item_bitmap, LAYOUT_PRINTLISTITEMBITMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.print_list_item_file, LAYOUT_PRINTLISTITEMFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.print_widget_template_item, LAYOUT_PRINTWIDGETTEMPLATEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.print_widget_template_item_public, LAYOUT_PRINTWIDGETTEMPLATEITEMPUBLIC);
    // Last put. The block runs once when the class is initialized, before any method can read the
    // table, so the table is complete whenever getDataBinder looks up an id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.print_widget_text_item, LAYOUT_PRINTWIDGETTEXTITEM);
  }

  /**
   * Builds the binding for a single root view inflated from layoutId. The layout id is mapped to
   * an internal number, the root view's tag must be present and must equal one of the tag strings
   * expected for that layout, and the matching binding class is constructed with the given
   * component. Layouts not in the table give null rather than an exception. Example:
   * R.layout.print_dialog_qrcode maps to 34; a tag of layout/print_dialog_qrcode_0 then gives a
   * new PrintDialogQrcodeBindingImpl, and any other tag throws IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown resource id comes back as 0, the default of SparseIntArray.get, because no
    // internal number is 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only a positive number means the layout belongs here; for 0 the whole switch is skipped and
    // the method falls through to return null.
    if(localizedLayoutId > 0) {
      // The root view's tag is what selects between the portrait and landscape classes. It is
      // compared with equals, so it must be a String with exactly the expected text.
      final Object tag = view.getTag();
      // A missing tag is reported as a plain RuntimeException before the switch, unlike the
      // IllegalArgumentException thrown for a tag with the wrong value.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a new binding or throws, so no case falls through into the next
      // and none leaves the switch normally.
      switch(localizedLayoutId) {
        // Case labels are the internal numbers, not resource ids, which keeps the switch over the
        // dense range 1 to 48.
        case  LAYOUT_PRINTACTIVITYCONNECT: {
          // The literal comes first in the comparison; a tag that is not a String, or a String
          // with any other text, fails it and reaches the throw below.
          if ("layout/print_activity_connect_0".equals(tag)) {
            return new PrintActivityConnectBindingImpl(component, view);
          }
          // The message includes the received tag, so the exception shows the value that did not
          // match.
          throw new IllegalArgumentException("The tag for print_activity_connect is invalid. Received: " + tag);
        }
        case  LAYOUT_PRINTACTIVITYEXCELBINDCOLUMN: {
          if ("layout/print_activity_excel_bind_column_0".equals(tag)) {
            return new PrintActivityExcelBindColumnBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for print_activity_excel_bind_column is invalid. Received: " + tag);
        }
        case  LAYOUT_PRINTACTIVITYEXCELBINDROW: {
          if ("layout/print_activity_excel_bind_row_0".equals(tag)) {
            return new PrintActivityExcelBindRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for print_activity_excel_bind_row is invalid. Received: " + tag);
        }
        case  LAYOUT_PRINTACTIVITYEXCELVIEW: {
          if ("layout/print_activity_excel_view_0".equals(tag)) {
            return new PrintActivityExcelViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for print_activity_excel_view is invalid. Received: " + tag);
        }
        case  LAYOUT_PRINTACTIVITYFILESELECT: {
          if ("layout/print_activity_file_select_0".equals(tag)) {
            return new PrintActivityFileSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for print_activity_file_select is invalid. Received: " + tag);
        }
        case  LAYOUT_PRINTACTIVITYGRAPHIC: {
          if ("layout/print_activity_graphic_0".equals(tag)) {
            return new PrintActivityGraphicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for print_activity_graphic is invalid. Received: " + tag);
        }
        case  LAYOUT_PRINTACTIVITYLABELDOCUMENT: {
          if ("layout/print_activity_label_document_0".equals(tag)) {
            return new PrintActivityLabelDocumentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for print_activity_label_document is invalid. Received: " + tag);
        }
        // This case accepts two tags for the same resource id: the portrait tag gives
        // PrintActivityLabelEditBindingImpl and the layout-land tag gives
        // PrintActivityLabelEditBindingLandImpl.
        case  LAYOUT_PRINTACTIVITYLABELEDIT: {
          if ("layout/print_activity_label_edit_0".equals(tag)) {
            return new PrintActivityLabelEditBindingImpl(component, view);
          }
          // Checked only after the portrait tag fails; the two strings differ in their folder
          // prefix, so at most one of them can match.
          if ("layout-land/print_activity_label_edit_0".equals(tag)) {
            return new PrintActivityLabelEditBindingLandImpl(component, view);
          }
          // Reached when neither the portrait nor the landscape tag matched.
          throw new IllegalArgumentException("The tag for print_activity_label_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_PRINTACTIVITYMYEXCEL: {
          if ("layout/print_activity_my_excel_0".equals(tag)) {
            return new PrintActivityMyExcelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for print_activity_my_excel is invalid. Received: " + tag);
        }
        case  LAYOUT_PRINTACTIVITYMYPRODUCT: {
          if ("layout/print_activity_my_product_0".equals(tag)) {
            return new PrintActivityMyProductBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for print_activity_my_product is invalid. Received: " + tag);
        }
        case  LAYOUT_PRINTACTIVITYNEWBOARD: {
          if ("layout/print_activity_new_board_0".equals(tag)) {
            return new PrintActivityNewBoardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for print_activity_new_board is invalid. Received: " + tag);
        }
        case  LAYOUT_PRINTACTIVITYOPENTFILE: {
          if ("layout/print_activity_open_t_file_0".equals(tag)) {
            return new PrintActivityOpenTFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for print_activity_open_t_file is invalid. Received: " + tag);
        }
        case  LAYOUT_PRINTACTIVITYPREVIEW: {
          if ("layout/print_activity_preview_0".equals(tag)) {
            return new PrintActivityPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for print_activity_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_PRINTACTIVITYPRINT: {
          if ("layout/print_activity_print_0".equals(tag)) {
            return new PrintActivityPrintBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for print_activity_print is invalid. Received: " + tag);
        }
        case  LAYOUT_PRINTACTIVITYPRODUCTLIB: {
          if ("layout/print_activity_product_lib_0".equals(tag)) {
            return new PrintActivityProductLibBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for print_activity_product_lib is invalid. Received: " + tag);
        }
        case  LAYOUT_PRINTACTIVITYSCANLABEL: {
          if ("layout/print_activity_scan_label_0".equals(tag)) {
            return new PrintActivityScanLabelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for print_activity_scan_label is invalid. Received: " + tag);
        }
        case  LAYOUT_PRINTACTIVITYTEMPLATE: {
          if ("layout/print_activity_template_0".equals(tag)) {
            return new PrintActivityTemplateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for print_activity_template is invalid. Received: " + tag);
        }
        case  LAYOUT_PRINTACTIVITYTEMPLATEMANAGE: {
          if ("layout/print_activity_template_manage_0".equals(tag)) {
            return new PrintActivityTemplateManageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for print_activity_template_manage is invalid. Received: " + tag);
        }
        case  LAYOUT_PRINTADAPTEREXCEL: {
          if ("layout/print_adapter_excel_0".equals(tag)) {
            return new PrintAdapterExcelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for print_adapter_excel is invalid. Received: " + tag);
        }
        case  LAYOUT_PRINTADAPTEREXCELSELECT: {
          if ("layout/print_adapter_excel_select_0".equals(tag)) {
            return new PrintAdapterExcelSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for print_adapter_excel_select is invalid. Received: " + tag);
        }
        case  LAYOUT_PRINTADAPTERMYEXCELBIND: {
          if ("layout/print_adapter_my_excel_bind_0".equals(tag)) {
            return new PrintAdapterMyExcelBindBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for print_adapter_my_excel_bind is invalid. Received: " + tag);
        }
        case  LAYOUT_PRINTADAPTERMYEXCELBINDCHANGE: {
          if ("layout/print_adapter_my_excel_bind_change_0".equals(tag)) {
            return new PrintAdapterMyExcelBindChangeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for print_adapter_my_excel_bind_change is invalid. Received: " + tag);
        }
        case  LAYOUT_PRINTDIALOGBARCODE: {
          if ("layout/print_dialog_barcode_0".equals(tag)) {
            return new PrintDialogBarcodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for print_dialog_barcode is invalid. Received: " + tag);
        }
        case  LAYOUT_PRINTDIALOGBARCODETYPE: {
          if ("layout/print_dialog_barcode_type_0".equals(tag)) {
            return new PrintDialogBarcodeTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for print_dialog_barcode_type is invalid. Received: " + tag);
        }
        case  LAYOUT_PRINTDIALOGBINDEXCEL: {
          if ("layout/print_dialog_bind_excel_0".equals(tag)) {
            return new PrintDialogBindExcelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for print_dialog_bind_excel is invalid. Received: " + tag);
        }
        case  LAYOUT_PRINTDIALOGEXCELIMPORT: {
          if ("layout/print_dialog_excel_import_0".equals(tag)) {
            return new PrintDialogExcelImportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for print_dialog_excel_import is invalid. Received: " + tag);
        }
        case  LAYOUT_PRINTDIALOGIMAGE: {
          if ("layout/print_dialog_image_0".equals(tag)) {
            return new PrintDialogImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for print_dialog_image is invalid. Received: " + tag);
        }
        case  LAYOUT_PRINTDIALOGIMAGEFILTER: {
          if ("layout/print_dialog_image_filter_0".equals(tag)) {
            return new PrintDialogImageFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for print_dialog_image_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_PRINTDIALOGIMAGETYPE: {
          if ("layout/print_dialog_image_type_0".equals(tag)) {
            return new PrintDialogImageTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for print_dialog_image_type is invalid. Received: " + tag);
        }
        case  LAYOUT_PRINTDIALOGLABELEDIT: {
          if ("layout/print_dialog_label_edit_0".equals(tag)) {
            return new PrintDialogLabelEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for print_dialog_label_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_PRINTDIALOGLABELFORM: {
          if ("layout/print_dialog_label_form_0".equals(tag)) {
            return new PrintDialogLabelFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for print_dialog_label_form is invalid. Received: " + tag);
        }
        case  LAYOUT_PRINTDIALOGLINEEDIT: {
          if ("layout/print_dialog_line_edit_0".equals(tag)) {
            return new PrintDialogLineEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for print_dialog_line_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_PRINTDIALOGPRINTPDFPARAM: {
          if ("layout/print_dialog_print_pdf_param_0".equals(tag)) {
            return new PrintDialogPrintPdfParamBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for print_dialog_print_pdf_param is invalid. Received: " + tag);
        }
        case  LAYOUT_PRINTDIALOGQRCODE: {
          if ("layout/print_dialog_qrcode_0".equals(tag)) {
            return new PrintDialogQrcodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for print_dialog_qrcode is invalid. Received: " + tag);
        }
        case  LAYOUT_PRINTDIALOGSCANRESULT: {
          if ("layout/print_dialog_scan_result_0".equals(tag)) {
            return new PrintDialogScanResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for print_dialog_scan_result is invalid. Received: " + tag);
        }
        // Second case with a landscape class: the folder prefix of the tag decides between
        // PrintDialogScanResultProductBindingImpl and its Land counterpart.
        case  LAYOUT_PRINTDIALOGSCANRESULTPRODUCT: {
          if ("layout/print_dialog_scan_result_product_0".equals(tag)) {
            return new PrintDialogScanResultProductBindingImpl(component, view);
          }
          // Same order as the label edit case: the portrait tag is tested first, then the
          // landscape one.
          if ("layout-land/print_dialog_scan_result_product_0".equals(tag)) {
            return new PrintDialogScanResultProductBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for print_dialog_scan_result_product is invalid. Received: " + tag);
        }
        case  LAYOUT_PRINTDIALOGSCANTYPE: {
          if ("layout/print_dialog_scan_type_0".equals(tag)) {
            return new PrintDialogScanTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for print_dialog_scan_type is invalid. Received: " + tag);
        }
        case  LAYOUT_PRINTDIALOGTEXTFONT: {
          if ("layout/print_dialog_text_font_0".equals(tag)) {
            return new PrintDialogTextFontBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for print_dialog_text_font is invalid. Received: " + tag);
        }
        case  LAYOUT_PRINTDIALOGVOICERECOGNIZE: {
          if ("layout/print_dialog_voice_recognize_0".equals(tag)) {
            return new PrintDialogVoiceRecognizeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for print_dialog_voice_recognize is invalid. Received: " + tag);
        }
        case  LAYOUT_PRINTFRAGMENTMYEXCEL: {
          if ("layout/print_fragment_my_excel_0".equals(tag)) {
            return new PrintFragmentMyExcelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for print_fragment_my_excel is invalid. Received: " + tag);
        }
        case  LAYOUT_PRINTFRAGMENTMYPRODUCT: {
          if ("layout/print_fragment_my_product_0".equals(tag)) {
            return new PrintFragmentMyProductBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for print_fragment_my_product is invalid. Received: " + tag);
        }
        case  LAYOUT_PRINTFRAGMENTTEMPLATELOCAL: {
          if ("layout/print_fragment_template_local_0".equals(tag)) {
            return new PrintFragmentTemplateLocalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for print_fragment_template_local is invalid. Received: " + tag);
        }
        // Third and last case with two accepted tags; a layout-land tag gives
        // PrintFragmentTemplateOnlineBindingLandImpl.
        case  LAYOUT_PRINTFRAGMENTTEMPLATEONLINE: {
          if ("layout/print_fragment_template_online_0".equals(tag)) {
            return new PrintFragmentTemplateOnlineBindingImpl(component, view);
          }
          if ("layout-land/print_fragment_template_online_0".equals(tag)) {
            return new PrintFragmentTemplateOnlineBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for print_fragment_template_online is invalid. Received: " + tag);
        }
        case  LAYOUT_PRINTLISTITEMBITMAP: {
          if ("layout/print_list_item_bitmap_0".equals(tag)) {
            return new PrintListItemBitmapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for print_list_item_bitmap is invalid. Received: " + tag);
        }
        case  LAYOUT_PRINTLISTITEMFILE: {
          if ("layout/print_list_item_file_0".equals(tag)) {
            return new PrintListItemFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for print_list_item_file is invalid. Received: " + tag);
        }
        case  LAYOUT_PRINTWIDGETTEMPLATEITEM: {
          if ("layout/print_widget_template_item_0".equals(tag)) {
            return new PrintWidgetTemplateItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for print_widget_template_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PRINTWIDGETTEMPLATEITEMPUBLIC: {
          if ("layout/print_widget_template_item_public_0".equals(tag)) {
            return new PrintWidgetTemplateItemPublicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for print_widget_template_item_public is invalid. Received: " + tag);
        }
        // Last case, internal number 48. A new layout would need its own case after this one, with
        // the same tag check and throw.
        case  LAYOUT_PRINTWIDGETTEXTITEM: {
          if ("layout/print_widget_text_item_0".equals(tag)) {
            return new PrintWidgetTextItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for print_widget_text_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id was not in INTERNAL_LAYOUT_ID_LOOKUP, since every case above
    // returns or throws. Null reports that this mapper has no binding for that layout.
    return null;
  }

  /**
   * Overload for a layout with several root views. A null or empty array returns null at once.
   * Otherwise a known layout still requires a tag on the first view, but no case follows that
   * check, so every input that does not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checking the length first keeps views[0] below from throwing ArrayIndexOutOfBoundsException
    // on an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view overload, giving 0 for resource ids this mapper does not
    // know.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the other views in the array are not examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // Same null-tag rule as the single-view overload, applied to views[0].
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned for unknown layouts and also for known ones whose first view has a tag.
    return null;
  }

  /**
   * Turns a view tag back into the layout resource id it names, the reverse of getDataBinder. A
   * null tag, or one missing from the table, gives 0. Portrait and landscape tags of one layout
   * give the same id: layout-land/print_dialog_scan_result_product_0 and
   * layout/print_dialog_scan_result_product_0 both return
   * R.layout.print_dialog_scan_result_product.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 at once, the same value a tag missing from the table produces.
    if (tag == null) {
      return 0;
    }
    // Reading InnerLayoutIdLookup.sKeys is what first initializes that nested class, so its 51
    // puts run on the first call to this method rather than when the outer class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check guards the unboxing; a tag absent from the map would otherwise throw
    // NullPointerException when converted to int.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding variable id into its name through InnerBrLookup. Ids 0 to 7 have names, and
   * any other id returns null, which is what SparseArray.get gives for a missing key. Example: 4
   * returns label and 9 returns null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first access here initializes InnerBrLookup, just as the layout table is initialized on
    // the first call to getLayoutId.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list on each call holding one new mapper from each listed package, six in all,
   * in the order they are added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 6 matches the number of add calls below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Each mapper is created with new on every call, so the returned list shares no mapper
    // instances with lists from earlier calls.
    result.add(new com.symenex.base.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.viewpager2.DataBinderMapperImpl());
    result.add(new xyz.mxlei.mvvmx.DataBinderMapperImpl());
    return result;
  }

  /**
   * Name table for binding variable ids. As a nested class it is initialized on first use, which
   * is the first call to convertBrIdToString.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 8 fits the keys 0 through 7.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      // Id 0 maps to _all. Each id from 0 to 7 has exactly one name, and no other id is present.
      sKeys.put(0, "_all");
      sKeys.put(1, "item");
      sKeys.put(2, "itemClickListener");
      sKeys.put(3, "itemPreviewClickListener");
      sKeys.put(4, "label");
      sKeys.put(5, "view");
      // viewModel at 6 and viewmodel at 7 differ only in letter case; they are separate ids with
      // separate names.
      sKeys.put(6, "viewModel");
      sKeys.put(7, "viewmodel");
    }
  }

  /**
   * Tag-to-resource table read only by getLayoutId. It holds every tag that the single-view
   * getDataBinder accepts: 48 portrait tags plus 3 landscape ones.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The capacity of 51 equals the number of puts below.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(51);

    static {
      // Keys are the exact tag strings compared in getDataBinder; a tag changed in one place must
      // also be changed in the other, or the two directions stop agreeing.
      sKeys.put("layout/print_activity_connect_0", R.layout.print_activity_connect);
      sKeys.put("layout/print_activity_excel_bind_column_0", R.layout.print_activity_excel_bind_column);
      sKeys.put("layout/print_activity_excel_bind_row_0", R.layout.print_activity_excel_bind_row);
      sKeys.put("layout/print_activity_excel_view_0", R.layout.print_activity_excel_view);
      sKeys.put("layout/print_activity_file_select_0", R.layout.print_activity_file_select);
      sKeys.put("layout/print_activity_graphic_0", R.layout.print_activity_graphic);
      sKeys.put("layout/print_activity_label_document_0", R.layout.print_activity_label_document);
      sKeys.put("layout/print_activity_label_edit_0", R.layout.print_activity_label_edit);
      // Landscape tag mapped to the same resource id as the portrait entry above it, so both
      // folders resolve to one layout.
      sKeys.put("layout-land/print_activity_label_edit_0", R.layout.print_activity_label_edit);
      sKeys.put("layout/print_activity_my_excel_0", R.layout.print_activity_my_excel);
      sKeys.put("layout/print_activity_my_product_0", R.layout.print_activity_my_product);
      sKeys.put("layout/print_activity_new_board_0", R.layout.print_activity_new_board);
      sKeys.put("layout/print_activity_open_t_file_0", R.layout.print_activity_open_t_file);
      sKeys.put("layout/print_activity_preview_0", R.layout.print_activity_preview);
      sKeys.put("layout/print_activity_print_0", R.layout.print_activity_print);
      sKeys.put("layout/print_activity_product_lib_0", R.layout.print_activity_product_lib);
      sKeys.put("layout/print_activity_scan_label_0", R.layout.print_activity_scan_label);
      sKeys.put("layout/print_activity_template_0", R.layout.print_activity_template);
      sKeys.put("layout/print_activity_template_manage_0", R.layout.print_activity_template_manage);
      sKeys.put("layout/print_adapter_excel_0", R.layout.print_adapter_excel);
      sKeys.put("layout/print_adapter_excel_select_0", R.layout.print_adapter_excel_select);
      sKeys.put("layout/print_adapter_my_excel_bind_0", R.layout.print_adapter_my_excel_bind);
      sKeys.put("layout/print_adapter_my_excel_bind_change_0", R.layout.print_adapter_my_excel_bind_change);
      sKeys.put("layout/print_dialog_barcode_0", R.layout.print_dialog_barcode);
      sKeys.put("layout/print_dialog_barcode_type_0", R.layout.print_dialog_barcode_type);
      sKeys.put("layout/print_dialog_bind_excel_0", R.layout.print_dialog_bind_excel);
      sKeys.put("layout/print_dialog_excel_import_0", R.layout.print_dialog_excel_import);
      sKeys.put("layout/print_dialog_image_0", R.layout.print_dialog_image);
      sKeys.put("layout/print_dialog_image_filter_0", R.layout.print_dialog_image_filter);
      sKeys.put("layout/print_dialog_image_type_0", R.layout.print_dialog_image_type);
      sKeys.put("layout/print_dialog_label_edit_0", R.layout.print_dialog_label_edit);
      sKeys.put("layout/print_dialog_label_form_0", R.layout.print_dialog_label_form);
      sKeys.put("layout/print_dialog_line_edit_0", R.layout.print_dialog_line_edit);
      sKeys.put("layout/print_dialog_print_pdf_param_0", R.layout.print_dialog_print_pdf_param);
      sKeys.put("layout/print_dialog_qrcode_0", R.layout.print_dialog_qrcode);
      sKeys.put("layout/print_dialog_scan_result_0", R.layout.print_dialog_scan_result);
      sKeys.put("layout/print_dialog_scan_result_product_0", R.layout.print_dialog_scan_result_product);
      // Landscape entry for the scan result product dialog, sharing the portrait entry's resource
      // id.
      sKeys.put("layout-land/print_dialog_scan_result_product_0", R.layout.print_dialog_scan_result_product);
      sKeys.put("layout/print_dialog_scan_type_0", R.layout.print_dialog_scan_type);
      sKeys.put("layout/print_dialog_text_font_0", R.layout.print_dialog_text_font);
      sKeys.put("layout/print_dialog_voice_recognize_0", R.layout.print_dialog_voice_recognize);
      sKeys.put("layout/print_fragment_my_excel_0", R.layout.print_fragment_my_excel);
      sKeys.put("layout/print_fragment_my_product_0", R.layout.print_fragment_my_product);
      sKeys.put("layout/print_fragment_template_local_0", R.layout.print_fragment_template_local);
      sKeys.put("layout/print_fragment_template_online_0", R.layout.print_fragment_template_online);
      // Last of the three landscape entries; it points at the same resource id as the online
      // template portrait tag.
      sKeys.put("layout-land/print_fragment_template_online_0", R.layout.print_fragment_template_online);
      sKeys.put("layout/print_list_item_bitmap_0", R.layout.print_list_item_bitmap);
      sKeys.put("layout/print_list_item_file_0", R.layout.print_list_item_file);
      sKeys.put("layout/print_widget_template_item_0", R.layout.print_widget_template_item);
      sKeys.put("layout/print_widget_template_item_public_0", R.layout.print_widget_template_item_public);
      // Last of the 51 puts; this tag and resource id match case 48 in getDataBinder.
      sKeys.put("layout/print_widget_text_item_0", R.layout.print_widget_text_item);
    }
  }
}
