// Stand-in for the unserved xyz.mxlei mvvmx library: only the members this app calls.
package xyz.mxlei.mvvmx.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.afollestad.materialdialogs.MaterialDialog;
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle;

import java.util.Map;

/**
 * MVVM fragment, the fragment form of BaseActivity: the layout comes from initContentView, the
 * view model from the type arguments; initData, initViewObservable and registerRxBus run once the
 * view is created.
 */
public abstract class BaseFragment<V extends ViewDataBinding, VM extends BaseViewModel<?>> extends Fragment {
    protected V binding;
    protected VM viewModel;
    private MaterialDialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, initContentView(inflater, container, savedInstanceState),
                container, false);
        return binding.getRoot();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (viewModel == null) {
            viewModel = (VM) new ViewModelProvider(this).get(ViewModelTypes.of(getClass()));
            getLifecycle().addObserver(viewModel);
            viewModel.injectLifecycleProvider(AndroidLifecycle.createLifecycleProvider(this));
        }
        binding.setVariable(initVariableId(), viewModel);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        BaseViewModel.UIChangeLiveData uc = viewModel.getUC();
        uc.showDialogEvent.observe(getViewLifecycleOwner(), this::showDialog);
        uc.dismissDialogEvent.observe(getViewLifecycleOwner(), v -> dismissDialog());
        uc.startActivityEvent.observe(getViewLifecycleOwner(), this::startActivityFor);
        uc.finishEvent.observe(getViewLifecycleOwner(), v -> requireActivity().finish());
        if (!lazyInit()) {
            initAll();
        }
    }

    /** True when initData and the rest wait for the first onResume (BaseLazyFragment). */
    boolean lazyInit() {
        return false;
    }

    final void initAll() {
        initData();
        initViewObservable();
        viewModel.registerRxBus();
    }

    private void startActivityFor(Map<String, Object> params) {
        Intent intent = new Intent(requireContext(), (Class<?>) params.get(BaseViewModel.CLASS));
        Bundle bundle = (Bundle) params.get(BaseViewModel.BUNDLE);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        int requestCode = (Integer) params.get(BaseViewModel.REQUEST_CODE);
        if (requestCode >= 0) {
            startActivityForResult(intent, requestCode);
        } else {
            startActivity(intent);
        }
    }

    public void showDialog(String title) {
        if (dialog == null) {
            dialog = new MaterialDialog.Builder(requireContext())
                    .content("")
                    .progress(true, 0)
                    .cancelable(false)
                    .build();
        }
        dialog.setContent(TextUtils.isEmpty(title) ? "" : title);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public abstract int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract int initVariableId();

    public void initData() {
    }

    public void initViewObservable() {
    }
}
