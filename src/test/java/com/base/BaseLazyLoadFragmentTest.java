/*
 * Checks BaseLazyLoadFragment's lazy loading with two fragments in one container. onLazyLoad must
 * run once, the first time a fragment is visible, and onInvisible must run when a visible fragment
 * is hidden.
 */
package com.base;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseLazyLoadFragmentTest {

    public static class CountingFragment extends BaseLazyLoadFragment {
        int loads;
        int invisible;

        @Override
        protected int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void initViews() {
        }

        @Override
        protected void onLazyLoad() {
            loads++;
        }

        @Override
        protected void onInvisible() {
            invisible++;
        }
    }

    @Test
    public void loadsOnceWhenFirstShown() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        FragmentManager manager = activity.getSupportFragmentManager();
        CountingFragment shown = new CountingFragment();
        CountingFragment hidden = new CountingFragment();
        // like UserCenterActivity's tabs: all added to one container, one shown
        manager.beginTransaction().add(android.R.id.content, shown)
                .add(android.R.id.content, hidden).hide(hidden).commitNow();
        assertEquals(1, shown.loads);
        assertEquals(0, hidden.loads);

        // Swapping twice shows each fragment once more. shown's second showing must not load
        // again, while hidden's first showing loads it once.
        manager.beginTransaction().hide(shown).show(hidden).commitNow();
        manager.beginTransaction().hide(hidden).show(shown).commitNow();
        assertEquals(1, shown.loads);
        assertEquals(1, shown.invisible);
        assertEquals(1, hidden.loads);
    }
}
