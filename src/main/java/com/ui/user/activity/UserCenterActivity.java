/*
 * Shows a user-center screen: the user's avatar, name, gold count, VIP badge and an optional ad
 * banner, plus five side labels that switch between five fragments stacked in one container.
 * initData creates and adds the five fragments once, then asks the presenter to load user info and
 * shows the tab held in selectedIndex. Later switches only show one fragment and hide the others,
 * so each fragment keeps its state while hidden. selectedIndex is the shared state: saved state,
 * launch extras, new intents and clicks set it, and onBackPressed reads it to pick which fragment
 * gets the back press. The loaded user data reaches the header views through showUserInfo.
 */
package com.ui.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.mier.camera.R;
import core.util.Analytics;
import app.util.image.ImageLoader;
import com.base.BaseActivity;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.mier.common.net.bean.Result;
import com.ui.main.bean.Sign;
import com.ui.user.bean.User;
import app.ui.mine.contract.MineContract;
import com.ui.user.fragment.CommunityFragment;
import com.ui.user.fragment.PictureFragment;
import com.ui.user.fragment.PrivacyProtocolFragment;
import com.ui.user.fragment.SetUpFragment;
import com.ui.user.fragment.TaskFragment;
import ui.mine.presenter.MinePresenterImpl;

import java.util.List;

/**
 * Other screens open this activity through this ARouter path; the int "item" read in restoreState,
 * initParams and onNewIntent picks the starting tab.
 */
@Route(path = "/user/UserCenterActivity")
public class UserCenterActivity extends BaseActivity<MinePresenterImpl> implements MineContract.MineView {
    /**
     * Created fresh in initData and null until then, so onBackPressed and selectTab need initData
     * to have run first.
     */
    private TaskFragment taskFragment;
    private PictureFragment pictureFragment;
    private CommunityFragment communityFragment;
    private PrivacyProtocolFragment privacyProtocolFragment;
    private SetUpFragment setUpFragment;

    /**
     * Bound in initView; initListener, selectTab and showUserInfo dereference these, so initView
     * must run before them.
     */
    private ImageView ivBack;
    private TextView tvUserName;
    private TextView tvGoldNum;
    private ImageView ivUserIcon;
    private ImageView ivAd;
    private TextView tvTask;
    private TextView tvPicture;
    private TextView tvCommunity;
    private TextView tvPrivacyProtocol;
    private TextView tvSetUp;
    private TextView tvGetGold;
    /**
     * Index of the shown tab: 0 task, 1 picture, 2 community, 3 privacy protocol, 4 setup,
     * matching the branches of selectTab and onBackPressed; any other value selects no fragment.
     */
    private int selectedIndex;

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // Without saved state the index keeps its current value, which is 0 on a fresh instance.
        if (savedInstanceState != null) {
            selectedIndex = savedInstanceState.getInt("item");
        }
    }

    @Override
    protected void initParams(Bundle bundle) {
        if (bundle != null) {
            // Bundle.getInt returns 0 when "item" is absent, so a bundle without that key opens
            // the task tab.
            selectedIndex = bundle.getInt("item");
        }
    }

    @Override
    protected void initStatusBar(boolean lightMode) {
        // The lightMode argument is ignored, and the base status bar is always set up with false.
        super.initStatusBar(false);
    }

    @Override
    protected void initListener() {
        // The back arrow and every label route to onClick below, where tvGetGold shares the tvTask
        // case.
        ivBack.setOnClickListener(this);
        tvTask.setOnClickListener(this);
        tvPicture.setOnClickListener(this);
        tvCommunity.setOnClickListener(this);
        tvPrivacyProtocol.setOnClickListener(this);
        tvSetUp.setOnClickListener(this);
        tvGetGold.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_center_activity;
    }

    @Override
    protected void initView() {
        ivBack = findViewById(R.id.ivBack);
        tvUserName = findViewById(R.id.tvUserName);
        ivUserIcon = findViewById(R.id.ivUserIcon);
        tvGoldNum = findViewById(R.id.tvGoldNum);
        tvTask = findViewById(R.id.tvTask);
        tvPicture = findViewById(R.id.tvPicture);
        tvCommunity = findViewById(R.id.tvCommunity);
        tvPrivacyProtocol = findViewById(R.id.tvPrivacyProtocol);
        tvSetUp = findViewById(R.id.tvSetUp);
        tvGetGold = findViewById(R.id.tvGetGold);
        ivAd = findViewById(R.id.ivAd);
    }

    @Override
    protected void createPresenter() {
        // Must be set before initData, which calls loadUserInfo on it.
        presenter = new MinePresenterImpl();
    }

    // Back presses are handed to the currently shown fragment
    @Override
    public void onBackPressed() {
        if (selectedIndex == 0) {
            taskFragment.onBackPressed();
        } else if (selectedIndex == 1) {
            pictureFragment.onBackPressed();
        } else if (selectedIndex == 2) {
            communityFragment.onBackPressed();
        } else if (selectedIndex == 3) {
            privacyProtocolFragment.onBackPressed();
        } else if (selectedIndex == 4) {
            setUpFragment.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvTask:
            case R.id.tvGetGold:
                // Each branch logs its analytics event before switching, so the event fires even
                // when that tab is already shown.
                Analytics.onEvent("person_task", "\u4e2a\u4eba_\u4efb\u52a1\u4e2d\u5fc3");
                selectTab(0);
                break;
            case R.id.tvPicture:
                Analytics.onEvent("person_photo", "\u4e2a\u4eba_\u6211\u7684\u76f8\u518c");
                selectTab(1);
                break;
            case R.id.tvCommunity:
                Analytics.onEvent("community_button", "\u4e2a\u4eba_\u793e\u533a");
                selectTab(2);
                break;
            case R.id.tvPrivacyProtocol:
                Analytics.onEvent("person_procotol", "\u4e2a\u4eba_\u9690\u79c1\u534f\u8bae");
                selectTab(3);
                break;
            case R.id.tvSetUp:
                Analytics.onEvent("per_set", "\u4e2a\u4eba\u4e2d\u5fc3_\u8bbe\u7f6e");
                selectTab(4);
                break;
            case R.id.ivBack:
                // The back arrow finishes the activity directly, while the system back press goes
                // to the shown fragment instead.
                finish();
                break;

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only intents that carry extras change the tab. For example, extras with item = 3 show
        // the privacy protocol tab, and extras without "item" fall back to 0, the task tab.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                selectedIndex = bundle.getInt("item");
                selectTab(selectedIndex);
            }
        }
    }

    @Override
    protected void initData() {
        taskFragment = new TaskFragment();
        pictureFragment = new PictureFragment();
        communityFragment = new CommunityFragment();
        privacyProtocolFragment = new PrivacyProtocolFragment();
        setUpFragment = new SetUpFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // After a recreation the restored tabs are removed, so only these five stay in the
        // container.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored.getId() == R.id.flContent) {
                transaction.remove(restored);
            }
        }
        // Each fragment is tagged with its class simple name, so it can be looked up by that name
        // in the fragment manager.
        transaction.add(R.id.flContent, taskFragment, TaskFragment.class.getSimpleName());
        transaction.add(R.id.flContent, pictureFragment, PictureFragment.class.getSimpleName());
        transaction.add(R.id.flContent, communityFragment, CommunityFragment.class.getSimpleName());
        transaction.add(R.id.flContent, privacyProtocolFragment, PrivacyProtocolFragment.class.getSimpleName());
        transaction.add(R.id.flContent, setUpFragment, SetUpFragment.class.getSimpleName());
        // commitAllowingStateLoss queues the transaction rather than throwing after state has been
        // saved. Pending transactions run in commit order, so these adds apply before the show and
        // hide calls from selectTab below.
        transaction.commitAllowingStateLoss();
        // Requests the user info; the header views are filled only when showUserInfo receives it.
        presenter.loadUserInfo();
        selectTab(selectedIndex);
    }

    /**
     * Highlights the chosen label with shape_user_item_bg and clears the other four backgrounds
     * with resource 0. In one transaction it shows the chosen fragment and hides the other four.
     * The index is stored first so that onBackPressed follows the switch. An index outside 0 to 4
     * is still stored, but it changes no views and commits an empty transaction.
     */
    private void selectTab(int index) {
        selectedIndex = index;

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (index == 0) {
            tvTask.setBackgroundResource(R.drawable.shape_user_item_bg);
            tvPicture.setBackgroundResource(0);
            tvCommunity.setBackgroundResource(0);
            tvPrivacyProtocol.setBackgroundResource(0);
            tvSetUp.setBackgroundResource(0);

            transaction.show(taskFragment);
            transaction.hide(pictureFragment);
            transaction.hide(communityFragment);
            transaction.hide(privacyProtocolFragment);
            transaction.hide(setUpFragment);
        } else if (index == 1) {
            tvPicture.setBackgroundResource(R.drawable.shape_user_item_bg);
            tvTask.setBackgroundResource(0);
            tvCommunity.setBackgroundResource(0);
            tvPrivacyProtocol.setBackgroundResource(0);
            tvSetUp.setBackgroundResource(0);

            // Marks the picture fragment as user-visible before the transaction shows it.
            pictureFragment.setUserVisibleHint(true);
            transaction.show(pictureFragment);
            transaction.hide(taskFragment);
            transaction.hide(communityFragment);
            transaction.hide(privacyProtocolFragment);
            transaction.hide(setUpFragment);
        } else if (index == 2) {
            tvCommunity.setBackgroundResource(R.drawable.shape_user_item_bg);
            tvTask.setBackgroundResource(0);
            tvPicture.setBackgroundResource(0);
            tvPrivacyProtocol.setBackgroundResource(0);
            tvSetUp.setBackgroundResource(0);

            communityFragment.setUserVisibleHint(true);
            transaction.show(communityFragment);
            transaction.hide(taskFragment);
            transaction.hide(pictureFragment);
            transaction.hide(privacyProtocolFragment);
            transaction.hide(setUpFragment);
        } else if (index == 3) {
            tvPrivacyProtocol.setBackgroundResource(R.drawable.shape_user_item_bg);
            tvTask.setBackgroundResource(0);
            tvPicture.setBackgroundResource(0);
            tvCommunity.setBackgroundResource(0);
            tvSetUp.setBackgroundResource(0);

            privacyProtocolFragment.setUserVisibleHint(true);
            transaction.show(privacyProtocolFragment);
            transaction.hide(taskFragment);
            transaction.hide(pictureFragment);
            transaction.hide(communityFragment);
            transaction.hide(setUpFragment);

        } else if (index == 4) {
            tvSetUp.setBackgroundResource(R.drawable.shape_user_item_bg);
            tvTask.setBackgroundResource(0);
            tvPicture.setBackgroundResource(0);
            tvCommunity.setBackgroundResource(0);
            tvPrivacyProtocol.setBackgroundResource(0);

            setUpFragment.setUserVisibleHint(true);
            transaction.show(setUpFragment);
            transaction.hide(taskFragment);
            transaction.hide(pictureFragment);
            transaction.hide(communityFragment);
            transaction.hide(privacyProtocolFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void showUserInfo(Result<User> result) {
        // A null result, a failed result or null data each leave the header as it was.
        if (result == null) {
            return;
        }
        if (result.isSuccess()) {//基础信息
            User user = result.getData();
            if (user != null) {
                ImageLoader.load(user.getAvatar(), ivUserIcon, R.mipmap.logo);
                tvUserName.setText(user.getUsername());
                // Appending an empty string turns the int into text, so gold 120 becomes "120";
                // the bare int would be read as a string resource id.
                tvGoldNum.setText(user.getGold() + "");
                // Only vip == 1 puts the badge to the right of the name. Any other value clears
                // all four compound drawables, which removes a badge left from an earlier load.
                if (user.getVip() == 1) {
                    tvUserName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.user_center_vip, 0);
                } else {
                    tvUserName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }

                List<User.AdListBean> adList = user.getAdList();
                // CollectionUtils.size counts a null list as 0, so a missing or empty ad list
                // hides the banner; only the first entry is ever shown.
                if (CollectionUtils.size(adList) > 0) {
                    User.AdListBean adItem = adList.get(0);
                    if (adItem != null) {
                        ivAd.setVisibility(View.VISIBLE);
                        ImageLoader.loadAd(adItem.getImg(), ivAd);
                        // Each call sets a new listener bound to this adItem, replacing any
                        // earlier one.
                        ivAd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A null or empty url makes the tap do nothing; otherwise the url
                                // is passed as the "url" string to the web view route.
                                if (!StringUtils.isEmpty(adItem.getUrl())) {
                                    ARouter.getInstance().build("/main/CommonHorizontalWebViewActivity")
                                            .withString("url", adItem.getUrl())
                                            .navigation();
                                }
                            }

                        });
                    } else {
                        ivAd.setVisibility(View.GONE);
                    }
                } else {
                    ivAd.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Sign, login and secondary-user results have no effect on this screen.
     */
    @Override
    public void showSignInfo(Result<Sign> data) {
    }

    @Override
    public void showLoginUser(Result<User> data) {
    }

    @Override
    public void showSecondaryUser(Result<User> data) {
    }

}
