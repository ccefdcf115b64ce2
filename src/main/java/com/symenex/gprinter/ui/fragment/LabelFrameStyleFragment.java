/*
 * Hosts a tabbed pager whose pages are built by reflection from addFrameFragmentClasses, each tab
 * titled from addFrameFragmentTitles at the same index, so the two arrays must stay equal in
 * length and order. Each page receives the label holder this fragment was given, when its class
 * has a constructor taking it, plus the "labelFrame" argument copied from this fragment's
 * arguments. Swiping is disabled, so pages change only through the tabs. onChanged does nothing
 * here, since this host displays no label values itself.
 */
package com.symenex.gprinter.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.y_2;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.google.android.material.tabs.TabLayoutMediator;
import com.symenex.gprinter.entity.LabelFrame;
import com.symenex.gprinter.ui.viewmodel.BaseLabelEditViewModel;
import com.symenex.printer.R;

import java.lang.reflect.Constructor;

import e5.BaseLabelEditFragment;

import v4.FragmentLabelPropertyBinding;

/**
 * 边框样式
 **/
public final class LabelFrameStyleFragment
extends BaseLabelEditFragment<LabelFrame//
        ,FragmentLabelPropertyBinding//
        ,BaseLabelEditViewModel<LabelFrame>> {
    
    // 对应各个fragment顺序
    private final Class<? extends Fragment>[] addFrameFragmentClasses = new Class[]{LabelAddFrameFragment.class};
    // 对应标题
    private final Integer[] addFrameFragmentTitles = new Integer[]{R.string.print_shap_style};
    
    public LabelFrameStyleFragment(
            y_2<LabelFrame> label) {
        super(label);
    }
    
    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return R.layout.fragment_label_property;
    }
    
    @Override
    public void initData() {
        super.initData();
        binding.Z.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment H(int position) {
                try {
                    Fragment fragment = null;
                    try {
                        //构造方法需要参数
                        final Constructor<?> constructor = addFrameFragmentClasses[position].getDeclaredConstructor(y_2.class);
                        // setAccessible lets a non-public constructor be used as well.
                        constructor.setAccessible(true);
                        fragment = (Fragment) constructor.newInstance(getLabel());
                    } catch (NoSuchMethodException | SecurityException e) {
                    }
                    if (fragment == null) {
                        //默认构造方法
                        fragment = addFrameFragmentClasses[position].newInstance();
                    }
                
                    final Bundle arguments = getArguments();
                    Integer frameId = null;
                    if (arguments != null) {
                        // The int stored under "labelFrame" is forwarded unchanged to every page.
                        frameId = arguments.getInt("labelFrame");
                    }
                    final Bundle bundle = new Bundle();
                    if (frameId != null) {
                        bundle.putInt("labelFrame", frameId);
                    }
                    fragment.setArguments(bundle);
                    return fragment;
                } catch (Throwable throwable) {
                    // sneakyThrow rethrows the original checked exception as is, because this
                    // override cannot declare checked exceptions.
                    throw sneakyThrow(throwable);
                }
            }
    
            @Override
            public int g() {
                return addFrameFragmentClasses.length;
            }
    
            // rethrows checked reflection exceptions without wrapping them
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
                throw (T) throwable;
            }
        });
        binding.Z.setUserInputEnabled(false);
        // With n page classes the limit is n - 1, keeping every other page alive; with the single
        // current class that gives 0, which ViewPager2 rejects, so it is raised to 1.
        int adapterItemCount = binding.Z.getAdapter().g() - 1;
        if (adapterItemCount == 0) adapterItemCount = 1;
        binding.Z.setOffscreenPageLimit(adapterItemCount);
        new TabLayoutMediator(binding.Y, binding.Z, true, true, (tab, position) -> tab.setText(
                getString(addFrameFragmentTitles[position])))
                .a();
    }
    
    @Override
    public void onChanged(LabelFrame t) {
    }
    
}
