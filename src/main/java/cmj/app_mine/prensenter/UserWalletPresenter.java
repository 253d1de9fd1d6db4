/*
 * Wallet presenter that makes no requests: bindPresenter simply asks the view to draw itself, and
 * onDetach drops the view reference.
 */
package cmj.app_mine.prensenter;

import cmj.app_mine.contract.UserWalletContract;

/**
 * 我的钱包:无数据请求
 */
public class UserWalletPresenter implements UserWalletContract.Presenter {
    private UserWalletContract.View mView;

    public UserWalletPresenter(UserWalletContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    @Override
    public void bindPresenter() {
        mView.updateView();
    }

    @Override
    public void onDetach() {
        if (mView != null) {
            mView = null;
        }
    }
}
