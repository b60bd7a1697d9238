/*
 * Base screen for the app's activities. It drives setup through overridable hooks and holds the
 * presenter between attachView and detachView. It also keeps every Rx chain composed with
 * bindLifecycle in one CompositeDisposable, which onDestroy clears. A reusable loading dialog and
 * a toast helper complete it.
 */
package com.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Activity 基类：onCreate 依次调用 initWindow、initStatusBar、createPresenter（并 attachView）、
 * initView、initParams、restoreState、initExtra、initData、initListener、loadData；
 * initParams 中已 finish 的页面不再执行其后的步骤。
 */
public abstract class BaseActivity<P extends BaseContract.BasePresenter> extends AppCompatActivity
        implements View.OnClickListener, BaseContract.BaseView {

    protected P presenter;
    /**
     * Collects the subscriptions of chains composed with bindLifecycle; once onDestroy has
     * disposed it, any later add is disposed at once.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Created on the first showLoading(true) and reused after that, so repeated calls show one
     * dialog.
     */
    private Dialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow(savedInstanceState);
        setContentView(getLayoutId());
        initStatusBar(true);
        // Subclasses that leave createPresenter empty keep presenter null, and the attach and
        // detach steps are skipped.
        createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        initView();
        // getExtras() is null when the intent carries no extras, so overrides must handle a null
        // bundle.
        initParams(getIntent().getExtras());
        // a screen that finished itself in initParams is not set up further
        if (isFinishing()) {
            return;
        }
        restoreState(savedInstanceState);
        initExtra();
        // CameraActivity's listeners use a dialog created in its initData
        initData();
        initListener();
        loadData();
    }

    @Override
    protected void onDestroy() {
        // Bound chains are disposed before the presenter is detached.
        disposables.dispose();
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    protected void initWindow(Bundle savedInstanceState) {
    }

    /**
     * true: dark icons on a light status bar; false: light icons.
     */
    protected void initStatusBar(boolean lightMode) {
        BarUtils.setStatusBarLightMode(this, lightMode);
    }

    protected void createPresenter() {
    }

    protected void initView() {
    }

    /**
     * The intent's extras, or null.
     */
    protected void initParams(Bundle bundle) {
    }

    protected void restoreState(Bundle savedInstanceState) {
    }

    protected void initExtra() {
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    protected void loadData() {
    }

    protected void showLoading(boolean show) {
        if (show) {
            if (loadingDialog == null) {
                loadingDialog = new Dialog(this);
                loadingDialog.setContentView(new ProgressBar(this));
            }
            loadingDialog.show();
        } else if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    protected void showToast(String message) {
        ToastUtils.showShort(message);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // The disposable is added when the chain is subscribed, not when it is built.
        return upstream -> upstream.doOnSubscribe(disposables::add);
    }
}
