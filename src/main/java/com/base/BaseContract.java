package com.base;

import io.reactivex.ObservableTransformer;

/**
 * MVP 基础契约：View 提供生命周期绑定，Presenter 绑定/解绑 View
 */
public interface BaseContract {

    interface BaseView {
        /**
         * Disposes the chain it is composed into when the screen is destroyed.
         */
        <T> ObservableTransformer<T, T> bindLifecycle();
    }

    /**
     * attachView runs in BaseActivity.onCreate before initView, and detachView runs in onDestroy.
     */
    interface BasePresenter<V extends BaseView> {
        void attachView(V view);

        void detachView();
    }
}
