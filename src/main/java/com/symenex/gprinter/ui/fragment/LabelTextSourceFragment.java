/*
 * Lets the user choose where a text label's content comes from: fixed text, a serial, or an Excel
 * sheet. Three tabs in positions 0 to 2 map to content types 0, 2 and 3. Selecting one writes that
 * type onto the label and builds a new child editor that shares this fragment's label holder.
 */
package com.symenex.gprinter.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.y_2;

import com.google.android.material.tabs.TabLayout;
import com.symenex.data.entity.LabelText;
import com.symenex.printer.R;

import e5.BaseLabelEditFragment;

import v4.FragmentLabelTextSourceBinding;

/**
 * 文字：数据源
 */
public final class LabelTextSourceFragment
        extends BaseLabelEditFragment<LabelText, FragmentLabelTextSourceBinding, LabelTextSourceViewModel>
        implements TabLayout.d_2 {

    public LabelTextSourceFragment(@NonNull y_2<LabelText> label) {
        super(label);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return R.layout.fragment_label_text_source;
    }

    @Override
    public void initData() {
        super.initData();
        // Tabs are added in the order that onTabSelected's position checks expect: 0 fixed, 1
        // serial, 2 Excel.
        binding.tabLayout.e(binding.tabLayout.z().r(0).t(R.string.print_text_source_fix));
        binding.tabLayout.e(binding.tabLayout.z().r(1).t(R.string.print_text_source_serial));
        binding.tabLayout.e(binding.tabLayout.z().r(2).t(R.string.print_text_source_excel));
        binding.tabLayout.d(this);
        LabelText label = getLabel().e();
        // The starting tab follows the stored content type: 2 gives tab 1, 3 gives tab 2, and any
        // other value or no label gives tab 0.
        Integer contentType = label == null ? null : label.getContentType();
        TabLayout.Tab tabLayout;
        // content type 2: serial, 3: excel, otherwise fixed text
        if (contentType == null || contentType != 2) {
            if (contentType == null || contentType != 3) {
                tabLayout = binding.tabLayout.x(0);
            } else {
                tabLayout = binding.tabLayout.x(2);
            }
        } else {
            tabLayout = binding.tabLayout.x(1);
        }
        binding.tabLayout.F(tabLayout);
        // onTabSelected is called directly so the content type and child editor are set on first
        // display too; a label with content type 1, for example, is rewritten to 0 here.
        onTabSelected(tabLayout);
    }

    @Override
    public void onChanged(LabelText label) {
        // 8: data binding variable id
        binding.setVariable(8, label);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A null tab or an unknown position falls through to the fixed-text branch.
        Integer position = tab == null ? null : tab.g();
        BaseLabelEditFragment fragment;
        if (position != null && position == 1) {
            LabelText label = getLabel().e();
            if (label != null) {
                label.setContentType(2);
            }
            fragment = new LabelTextSourceSerialFragment(getLabel());
        } else if (position != null && position == 2) {
            LabelText label = getLabel().e();
            if (label != null) {
                label.setContentType(3);
            }
            fragment = new LabelTextSourceExcelFragment(getLabel());
        } else {
            LabelText label = getLabel().e();
            if (label != null) {
                label.setContentType(0);
            }
            fragment = new LabelTextSourceNormalFragment(getLabel());
        }
        viewModel.notifyLabelChanged();
        getChildFragmentManager().m()
                .n(R.id.container, fragment)
                .f();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
