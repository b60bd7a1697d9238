/*
 * Keeps the view from attachView until detachView sets it to null, so subclasses must check it for
 * null before use after the screen is destroyed.
 */
package com.base;

/**
 * Presenter 基类，持有当前绑定的 view
 */
public class BasePresenterImpl<V extends BaseContract.BaseView> implements BaseContract.BasePresenter<V> {

    protected V view;

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }
}
