// Stand-in for the unserved xyz.mxlei mvvmx library: only the members this app calls.
package xyz.mxlei.mvvmx.base;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle3.LifecycleProvider;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import xyz.mxlei.mvvmx.bus.event.SingleLiveEvent;

/**
 * View model of a BaseActivity or BaseFragment: it follows the screen's lifecycle (onCreate ...
 * onDestroy), asks the screen for dialogs and navigation through UI events, and disposes its
 * subscriptions when cleared.
 */
public class BaseViewModel<M extends BaseModel> extends AndroidViewModel implements LifecycleEventObserver {
    static final String CLASS = "CLASS";
    static final String BUNDLE = "BUNDLE";
    static final String REQUEST_CODE = "REQUEST_CODE";

    private final CompositeDisposable disposables = new CompositeDisposable();
    private final UIChangeLiveData uc = new UIChangeLiveData();
    private WeakReference<LifecycleProvider<?>> lifecycle;

    public BaseViewModel(Application application) {
        super(application);
    }

    protected void addSubscribe(Disposable disposable) {
        if (disposable != null) {
            disposables.add(disposable);
        }
    }

    void injectLifecycleProvider(LifecycleProvider<?> provider) {
        lifecycle = new WeakReference<>(provider);
    }

    public LifecycleProvider<?> getLifecycleProvider() {
        return lifecycle == null ? null : lifecycle.get();
    }

    UIChangeLiveData getUC() {
        return uc;
    }

    public void showDialog() {
        showDialog(null);
    }

    public void showDialog(String title) {
        send(uc.showDialogEvent, title);
    }

    public void dismissDialog() {
        send(uc.dismissDialogEvent, null);
    }

    public void startActivity(Class<?> clz) {
        startActivityForResult(clz, -1, null);
    }

    /** A requestCode of -1 starts without waiting for a result. */
    public void startActivityForResult(Class<?> clz, int requestCode, Bundle bundle) {
        Map<String, Object> params = new HashMap<>();
        params.put(CLASS, clz);
        params.put(REQUEST_CODE, requestCode);
        params.put(BUNDLE, bundle);
        send(uc.startActivityEvent, params);
    }

    public void finish() {
        send(uc.finishEvent, null);
    }

    /** Asks for each permission in turn; the observer gets one result per permission, then completes. */
    public void requestPermission(FragmentActivity activity, Observer<Permission> observer, String... permissions) {
        new RxPermissions(activity).requestEach(permissions).subscribe(observer);
    }

    /** Subscribes to bus events; called once the screen has set up its views. */
    public void registerRxBus() {
    }

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        switch (event) {
            case ON_CREATE:
                onCreate();
                break;
            case ON_RESUME:
                onResume();
                break;
            case ON_STOP:
                onStop();
                break;
            case ON_DESTROY:
                onDestroy();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        disposables.clear();
    }

    private static <T> void send(MutableLiveData<T> event, T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            event.setValue(value);
        } else {
            event.postValue(value);
        }
    }

    static final class UIChangeLiveData {
        final SingleLiveEvent<String> showDialogEvent = new SingleLiveEvent<>();
        final SingleLiveEvent<Void> dismissDialogEvent = new SingleLiveEvent<>();
        final SingleLiveEvent<Map<String, Object>> startActivityEvent = new SingleLiveEvent<>();
        final SingleLiveEvent<Void> finishEvent = new SingleLiveEvent<>();
    }
}
