package lib.module.share.contract;

import app.ui.mine.contract.MineContract;

/**
 * 分享页MVP View: the same user callbacks as the mine screen
 */
public interface ShareContract {

    interface ShareView extends MineContract.MineView {
    }
}
