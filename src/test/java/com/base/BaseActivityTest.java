/*
 * Pins the order in which BaseActivity calls its hooks during setup and what it undoes on destroy.
 * TestActivity records each hook's name in calls; initParams also records the picturePath extra,
 * to show that the launch intent's extras reach it. After setup the test checks the recorded order
 * and that the presenter's view is the activity. It then destroys the activity and checks that a
 * stream composed with bindLifecycle has lost its observer and that the presenter's view is
 * cleared.
 */
package com.base;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.subjects.PublishSubject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseActivityTest {

    public static class TestPresenter extends BasePresenterImpl<BaseContract.BaseView> {
    }

    public static class TestActivity extends BaseActivity<TestPresenter> {
        final List<String> calls = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so it is in force when the layout is
            // inflated.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }

        @Override
        protected int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void initWindow(Bundle savedInstanceState) {
            calls.add("initWindow");
        }

        @Override
        protected void initStatusBar(boolean lightMode) {
            // super runs first so the base status-bar behaviour is kept, and the name is recorded
            // afterwards.
            super.initStatusBar(lightMode);
            calls.add("initStatusBar");
        }

        @Override
        protected void createPresenter() {
            // presenter is the base class's field. Assigning it here is what the later attach
            // step, and initExtra's check, depend on.
            presenter = new TestPresenter();
            calls.add("createPresenter");
        }

        @Override
        protected void initView() {
            calls.add("initView");
        }

        @Override
        protected void initParams(Bundle bundle) {
            // The bundle is the intent's extras, so with the test's intent this records
            // "initParams /a.jpg".
            calls.add("initParams " + bundle.getString("picturePath"));
        }

        @Override
        protected void restoreState(Bundle savedInstanceState) {
            calls.add("restoreState");
        }

        @Override
        protected void initExtra() {
            // the presenter is attached before initExtra
            calls.add("initExtra " + (presenter.view == this));
        }

        @Override
        protected void initData() {
            calls.add("initData");
        }

        @Override
        protected void initListener() {
            calls.add("initListener");
        }

        @Override
        protected void loadData() {
            calls.add("loadData");
        }
    }

    @Test
    public void hooksRunInOrderAndPresenterIsAttached() {
        Intent intent = new Intent().putExtra("picturePath", "/a.jpg");
        // setup() runs create through resume, so every hook has run before get() returns.
        ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class, intent).setup();
        TestActivity activity = controller.get();
        assertEquals(Arrays.asList("initWindow", "initStatusBar", "createPresenter", "initView",
                "initParams /a.jpg", "restoreState", "initExtra true", "initData", "initListener",
                "loadData"), activity.calls);
        assertSame(activity, activity.presenter.view);

        PublishSubject<String> source = PublishSubject.create();
        // The subscription is made after setup, so only bindLifecycle can end it when the activity
        // is destroyed.
        source.compose(activity.<String>bindLifecycle()).subscribe(activity.calls::add);
        // Kept in a local so the presenter can still be checked after the activity is destroyed.
        TestPresenter presenter = activity.presenter;
        controller.pause().stop().destroy();
        source.onNext("after destroy");
        // With no observers left, the subscription was disposed, not just filtered.
        assertFalse(source.hasObservers());
        assertFalse(activity.calls.contains("after destroy"));
        assertNull(presenter.view);
    }
}
