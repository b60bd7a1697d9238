/*
 * Base fragment that inflates its layout, runs its setup hooks, and tracks whether the user can
 * see it. It counts as visible only while resumed with a true user-visible hint. Each onResume,
 * onPause and hint change recomputes that state and fires hooks only on a change. The loaded flag
 * limits the first-visible hooks to one call per fragment instance.
 */
package com.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Fragment 基类：视图建好后依次调用 initViews、readArguments、restoreState、initWidgets、
 * setListeners、initData；第一次对用户可见时调用 onFirstVisible 和 onLazyLoad（各一次），
 * 不再可见时调用 onInvisible。
 */
public abstract class BaseFragment extends Fragment {

    protected View rootView;
    /**
     * A plain "暂无数据" view, handed to list adapters as their empty view.
     */
    protected View emptyView;
    /**
     * Last state computed by updateVisibility; it starts false, so the first visible state always
     * counts as a change.
     */
    private boolean visible;
    /**
     * Not reset when the view is recreated, so onLazyLoad does not run again after the view is
     * rebuilt.
     */
    private boolean loaded;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        // A new TextView is built with each view, so adapters must be given the current emptyView
        // again.
        TextView emptyText = new TextView(getContext());
        emptyText.setText("暂无数据");
        emptyText.setGravity(Gravity.CENTER);
        emptyView = emptyText;
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        readArguments(getArguments());
        restoreState(savedInstanceState);
        initWidgets();
        setListeners();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        updateVisibility();
    }

    /**
     * Pagers created with FragmentPagerAdapter(fm) mark the pages off screen with a false hint.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisibility();
    }

    /**
     * Subclasses can narrow this condition; BaseLazyLoadFragment also requires the fragment not to
     * be hidden.
     */
    protected boolean isVisibleToUser() {
        return isResumed() && getUserVisibleHint();
    }

    /**
     * Example in a pager: the page resumes with a false hint (not visible, no call). The hint
     * turns true (visible, first time: onFirstVisible then onLazyLoad). The page pauses
     * (onInvisible). It resumes again (visible, but loaded is true, so no hook runs).
     */
    protected void updateVisibility() {
        boolean nowVisible = isVisibleToUser();
        if (nowVisible == visible) {
            return;
        }
        visible = nowVisible;
        if (!visible) {
            onInvisible();
        } else if (!loaded) {
            loaded = true;
            onFirstVisible();
            onLazyLoad();
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected void readArguments(Bundle bundle) {
    }

    protected void restoreState(@Nullable Bundle savedInstanceState) {
    }

    protected void initWidgets() {
    }

    protected void setListeners() {
    }

    protected void initData() {
    }

    protected void onFirstVisible() {
    }

    protected void onLazyLoad() {
    }

    protected void onInvisible() {
    }

    public void onBackPressed() {
    }
}
