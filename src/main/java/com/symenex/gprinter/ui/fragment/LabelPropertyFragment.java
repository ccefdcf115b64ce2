/*
 * Shows a tabbed property editor for the edited label, where the set of tabs depends on the
 * label's runtime class. Each label kind has a pair of arrays matched by index: fragment classes
 * for the pages and string resources for the tab titles. The adapter and the tab mediator pick the
 * same pair through the same chain of instanceof tests. Each page is created by reflection, and
 * the shared label holder is passed to the fragment's constructor when it has one.
 */
package com.symenex.gprinter.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.y_2;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.symenex.data.entity.Label;
import com.symenex.data.entity.LabelBarcode;
import com.symenex.data.entity.LabelDate;
import com.symenex.data.entity.LabelForm;
import com.symenex.gprinter.entity.LabelFrame;
import com.symenex.gprinter.entity.LabelImage;
import com.symenex.data.entity.LabelQRCode;
import com.symenex.data.entity.LabelShape;
import com.symenex.data.entity.LabelText;
import com.symenex.gprinter.ui.viewmodel.BaseLabelEditViewModel;
import com.symenex.printer.R;

import e5.BaseLabelFragment;
import e5.LabelAlignFragment;

import java.lang.reflect.Constructor;
import java.util.Objects;

import v4.FragmentLabelPropertyBinding;

import xyz.mxlei.mvvmx.base.BaseFragment;
import xyz.mxlei.mvvmx.base.BaseViewModel;

public final class LabelPropertyFragment extends BaseLabelFragment<Label, FragmentLabelPropertyBinding, BaseLabelEditViewModel<Label>> {
    public LabelPropertyFragment(y_2<Label> label) {
        super(label);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_label_property;
    }

    /**
     * Index i of each classes array is the page behind the title at index i of its titles array,
     * so both arrays must keep the same length and order; the text set has four pages.
     */
    private final Class<? extends BaseFragment<? extends ViewDataBinding, ? extends BaseViewModel>>[] textFragmentClasses = new Class[]{LabelTextSourceFragment.class, LabelTextStyleFragment.class, LabelTextFontFragment.class, LabelAlignFragment.class};
    private final Integer[] textFragmentTitles = {R.string.print_data, R.string.print_shap_style, R.string.print_text_font, R.string.print_tools_align};

    private final Class<? extends BaseFragment<? extends ViewDataBinding, ? extends BaseViewModel>>[] dateFragmentClasses = new Class[]{LabelTextDateFragment.class, LabelTextStyleFragment.class, LabelTextFontFragment.class, LabelAlignFragment.class};
    /**
     * Shares the text titles array itself, which fits because the date pages differ from the text
     * pages only in the first one.
     */
    private final Integer[] dateFragmentTitles = textFragmentTitles;

    private final Class<? extends BaseFragment<? extends ViewDataBinding, ? extends BaseViewModel>>[] barcodeFragmentClasses = new Class[]{LabelTextSourceFragment.class, LabelBarcodeTypeFragment.class, LabelBarcodeStyleFragment.class, LabelAlignFragment.class};
    private final Integer[] barcodeFragmentTitles = {R.string.print_data, R.string.print_code_type, R.string.print_shap_style, R.string.print_tools_align};

    private final Class<? extends BaseFragment<? extends ViewDataBinding, ? extends BaseViewModel>>[] qrcodeFragmentClasses = new Class[]{LabelTextSourceFragment.class, LabelQRCodeTypeFragment.class, LabelAlignFragment.class};
    private final Integer[] qrcodeFragmentTitles = {R.string.print_data, R.string.print_code_type, R.string.print_tools_align};

    private final Class<? extends BaseFragment<? extends ViewDataBinding, ? extends BaseViewModel>>[] shapeFragmentClasses = new Class[]{LabelShapeStyleFragment.class, LabelShapeTypeFragment.class, LabelAlignFragment.class};
    private final Integer[] shapeFragmentTitles = {R.string.print_shap_style, R.string.print_shap_type, R.string.print_tools_align};

    private final Class<? extends BaseFragment<? extends ViewDataBinding, ? extends BaseViewModel>>[] imageFragmentClasses = new Class[]{LabelImageSelectFragment.class, LabelImagePsFragment.class, LabelAlignFragment.class};
    private final Integer[] imageFragmentTitles = { R.string.print_icon, R.string.print_image_ps, R.string.print_tools_align };

    private final Class<? extends BaseFragment<? extends ViewDataBinding, ? extends BaseViewModel>>[] formFragmentClasses = new Class[]{LabelFormCellFragment.class, LabelFormFragment.class, LabelAlignFragment.class};
    private final Integer[] formFragmentTitles = {R.string.print_data, R.string.print_form, R.string.print_tools_align};

    /**
     * Fallback set for any label none of the tests match, including a null label; it has two
     * pages.
     */
    private final Class<? extends BaseLabelEditFragment<LabelFrame, ? extends ViewDataBinding, ? extends BaseLabelEditViewModel<LabelFrame>>>[] addFrameFragmentClasses = new Class[]{LabelAddFrameFragment.class, LabelFramePsFragment.class};
    private final Integer[] addFrameFragmentTitles = {R.string.print_shap_style, R.string.print_image_ps};

    @Override
    public void initData() {
        super.initData();

        ViewPager2 viewPager = binding.viewPager;
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                // The label is read on every call, so each page follows the label held at the
                // moment it is created.
                Label label = LabelPropertyFragment.this.getLabel().e();

                // More specific classes come first: LabelBarcode and LabelQRCode are assignable to
                // LabelText, so testing LabelText earlier would give them the text pages. The same
                // chain appears in getItemCount and in the title strategy, and all three must
                // change together.
                Class<?>[] fragmentClasses = label instanceof LabelDate
                        ? dateFragmentClasses : label instanceof LabelBarcode
                        ? barcodeFragmentClasses : label instanceof LabelQRCode
                        ? qrcodeFragmentClasses : label instanceof LabelText
                        ? textFragmentClasses : label instanceof LabelShape
                        ? shapeFragmentClasses : label instanceof LabelImage
                        ? imageFragmentClasses : label instanceof LabelForm
                        ? formFragmentClasses : addFrameFragmentClasses;

                Fragment fragment = null;
                try {
                    try {
                        // Fragments with a constructor taking the label holder get the shared
                        // holder; setAccessible lets a non-public constructor be used.
                        Constructor<?> constructor = fragmentClasses[position].getDeclaredConstructor(y_2.class);
                        constructor.setAccessible(true);
                        fragment = (Fragment) constructor.newInstance(getLabel());
                    } catch (NoSuchMethodException e) {
                        // falls back to the no-argument constructor
                    } catch (SecurityException e) {
                        // falls back to the no-argument constructor
                    }
                    // Reached when no such constructor exists or the lookup was refused; the class
                    // then needs a no-argument constructor.
                    if (fragment == null) {
                        fragment = (Fragment) fragmentClasses[position].newInstance();
                    }
                } catch (Throwable e) {
                    // Any other failure, such as an exception thrown by a constructor, is rethrown
                    // as is; the throw keyword only tells the compiler the branch ends, since
                    // sneakyThrow never returns.
                    throw sneakyThrow(e);
                }
                return Objects.requireNonNull(fragment);
            }

            @Override
            public int getItemCount() {
                // The count must match the length of the classes array createFragment indexes, or
                // a position would read past its end.
                Label label = LabelPropertyFragment.this.getLabel().e();

                return label instanceof LabelDate
                        ? dateFragmentClasses.length : label instanceof LabelBarcode
                        ? barcodeFragmentClasses.length : label instanceof LabelQRCode
                        ? qrcodeFragmentClasses.length : label instanceof LabelText
                        ? textFragmentClasses.length : label instanceof LabelShape
                        ? shapeFragmentClasses.length : label instanceof LabelImage
                        ? imageFragmentClasses.length : label instanceof LabelForm
                        ? formFragmentClasses.length : addFrameFragmentClasses.length;
            }

            // rethrows checked exceptions of the reflective instantiation unchanged
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });
        // Swiping is off, so pages change only through the tabs.
        viewPager.setUserInputEnabled(false);
        // Keeps every page except the visible one alive: four pages give a limit of 3, two pages
        // give 1.
        int offscreenPageLimit = Objects.requireNonNull(viewPager.getAdapter()).getItemCount() - 1;
        // ViewPager2 rejects a limit of 0, so a single page raises it to 1.
        if (offscreenPageLimit == 0) {
            offscreenPageLimit = 1;
        }
        viewPager.setOffscreenPageLimit(offscreenPageLimit);

    TabLayout tabLayout = binding.tabLayout;
    // The two true arguments turn on auto-refresh from the adapter and smooth scrolling when a tab
    // is selected.
    TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, true, true, (TabLayoutMediator.TabConfigurationStrategy) (tab, position) -> {
        Label label = LabelPropertyFragment.this.getLabel().e();

        Integer[] fragmentTitles = label instanceof LabelDate
                ? dateFragmentTitles : label instanceof LabelBarcode
                ? barcodeFragmentTitles : label instanceof LabelQRCode
                ? qrcodeFragmentTitles : label instanceof LabelText
                ? textFragmentTitles : label instanceof LabelShape
                ? shapeFragmentTitles : label instanceof LabelImage
                ? imageFragmentTitles : label instanceof LabelForm
                ? formFragmentTitles : addFrameFragmentTitles;
        // Each tab takes the title at its own position from the array picked by the same chain;
        // for a QR code label, position 1 gets the print_code_type string.
        tab.u(getString(fragmentTitles[position]));
    });
        tabLayoutMediator.a();
    }

    @Override
    public void onChanged(Label label) {
    }
}
