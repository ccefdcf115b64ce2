// Stand-in for the unserved xyz.mxlei mvvmx library: only the members this app calls.
package xyz.mxlei.mvvmx.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.afollestad.materialdialogs.MaterialDialog;
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle;

import java.util.Map;

/**
 * MVVM activity: binds the layout from initContentView, creates the view model named in the type
 * arguments (unless initViewModel gives one), hands it to the layout under initVariableId, lets it
 * follow this activity's lifecycle and answers its dialog and navigation requests. Then initParam,
 * initData, initViewObservable and the view model's registerRxBus run in that order.
 */
public abstract class BaseActivity<V extends ViewDataBinding, VM extends BaseViewModel<?>> extends AppCompatActivity {
    protected V binding;
    protected VM viewModel;
    private MaterialDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParam();
        initViewDataBinding(savedInstanceState);
        registerUIChangeLiveDataCallBack();
        initData();
        initViewObservable();
        viewModel.registerRxBus();
    }

    @SuppressWarnings("unchecked")
    private void initViewDataBinding(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState));
        viewModel = initViewModel();
        if (viewModel == null) {
            viewModel = (VM) new ViewModelProvider(this).get(ViewModelTypes.of(getClass()));
        }
        binding.setVariable(initVariableId(), viewModel);
        binding.setLifecycleOwner(this);
        getLifecycle().addObserver(viewModel);
        viewModel.injectLifecycleProvider(AndroidLifecycle.createLifecycleProvider(this));
    }

    private void registerUIChangeLiveDataCallBack() {
        BaseViewModel.UIChangeLiveData uc = viewModel.getUC();
        uc.showDialogEvent.observe(this, this::showDialog);
        uc.dismissDialogEvent.observe(this, v -> dismissDialog());
        uc.startActivityEvent.observe(this, this::startActivityFor);
        uc.finishEvent.observe(this, v -> finish());
    }

    public void startActivity(Class<?> clz) {
        startActivity(new Intent(this, clz));
    }

    private void startActivityFor(Map<String, Object> params) {
        Intent intent = new Intent(this, (Class<?>) params.get(BaseViewModel.CLASS));
        Bundle bundle = (Bundle) params.get(BaseViewModel.BUNDLE);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, (Integer) params.get(BaseViewModel.REQUEST_CODE));
    }

    /** Shows a progress dialog with the given text, or updates the one showing. */
    public void showDialog(String title) {
        if (dialog == null) {
            dialog = new MaterialDialog.Builder(this)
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

    public abstract int initContentView(Bundle savedInstanceState);

    public abstract int initVariableId();

    /** A view model to use instead of the one named in the type arguments; null for that one. */
    public VM initViewModel() {
        return null;
    }

    /** Reads the intent's parameters; runs before the layout is bound. */
    public void initParam() {
    }

    public void initData() {
    }

    public void initViewObservable() {
    }
}
