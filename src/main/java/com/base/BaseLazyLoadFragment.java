package com.base;

/**
 * A fragment shown and hidden in one container (the tabs of UserCenterActivity): while hidden it
 * counts as not visible, so onLazyLoad runs when its tab is first shown.
 */
public abstract class BaseLazyLoadFragment extends BaseFragment {

    @Override
    protected boolean isVisibleToUser() {
        return super.isVisibleToUser() && !isHidden();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing or hiding a fragment does not resume or pause it, so visibility is rechecked
        // here.
        updateVisibility();
    }
}
