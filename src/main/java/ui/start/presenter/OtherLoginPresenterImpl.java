package ui.start.presenter;

import ui.start.contract.OtherLoginContract;
import com.base.BasePresenterImpl;

/**
 * 其他号码登录
 */

public class OtherLoginPresenterImpl extends BasePresenterImpl<OtherLoginContract.OtherLoginView> implements OtherLoginContract.OtherLoginPresenter {


}
