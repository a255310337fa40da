/*
 * Base screen that each subclass configures through its abstract hooks. onCreate applies a theme
 * overlay, sets the content, shows or hides the action bar and records a page view. Up in the
 * action bar restarts the parent screen that ParentChecker finds. The analytics session ends when
 * the task's root screen finishes.
 */
package com.mivorio.dev660614.app747749;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens: theme overrides, content, action bar, Up and analytics.
 */
public abstract class MivorioActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int overridesResId = getDetailOverridesResId();
        if (overridesResId != 0) {
            // Applied before super.onCreate so the overlay is already in the theme when the window
            // and action bar are created.
            getTheme().applyStyle(overridesResId, true);
        }
        super.onCreate(savedInstanceState);
        setContentView();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (isToolbarEnabled()) {
                actionBar.show();
                // The Up arrow appears only when the subclass reports that a parent is reachable.
                actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
            } else {
                actionBar.hide();
            }
        }

        Analytics.trackPageView(getActivityTypeForAnalytics());
    }

    @Override
    protected void onDestroy() {
        // The task's root screen is the last one to finish.
        if (isFinishing() && isTaskRoot()) {
            Analytics.endSession();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Class<?> parent = ParentChecker.findParent(this);
            if (parent != null) {
                // FLAG_ACTIVITY_CLEAR_TOP brings an existing parent instance forward and finishes
                // the screens above it, rather than stacking a new copy.
                startActivity(new Intent(this, parent).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                return true;
            }
        }
        // Any other item, or Up when no parent class resolves, falls through to the default
        // handling.
        return super.onOptionsItemSelected(item);
    }

    protected void setToolbarTitle(int titleResId) {
        setTitle(titleResId);
    }

    protected int getDetailOverridesResId() {
        // Detail screens get the unpinned, no-image overrides. A result of 0 means no overlay, and
        // onCreate skips it.
        return isDetailActivity() ? R.style.DetailOverrides_UnpinnedNoImage : 0;
    }

    protected abstract void setContentView();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean getHandleCustomWindowColor();

    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isParentReachable();

    protected abstract boolean isToolbarEnabled();

    /**
     * Finds the screen that Up leads to: the first class named by getParentClassNamesArray that
     * exists and is not the screen's own.
     */
    static final class ParentChecker {
        boolean isReachable(MivorioActivity activity, String key) {
            return findParent(activity) != null;
        }

        static Class<?> findParent(MivorioActivity activity) {
            // Names are tried in array order, and a name that does not resolve is skipped. The
            // screen's own class is also passed over, so Up never restarts the same screen.
            for (String name : activity.getParentClassNamesArray()) {
                try {
                    Class<?> parent = Class.forName(name);
                    if (parent != activity.getClass()) {
                        return parent;
                    }
                } catch (ClassNotFoundException ignored) {
                }
            }
            return null;
        }
    }
}
