/*
 * Pairs an empty OtherLoginView with a presenter typed to it, adding nothing beyond BaseContract.
 */
package ui.start.contract;

import com.base.BaseContract;

/**
 * 其他号码登录MVP View & Presenter
 */
public interface OtherLoginContract {

    interface OtherLoginView extends BaseContract.BaseView {

    }

    interface OtherLoginPresenter extends BaseContract.BasePresenter<OtherLoginView> {

    }

}
