/*
 * Checks the text badges that TabTextBadgeManager puts over a tab, all set before any layout pass
 * has run. One TabLayout holds a single tab tagged MessageFragment and is shared by two managers,
 * each drawing into its own overlay. After the main looper is drained, two shows in a row must
 * leave one badge holding the later text, and a show followed by a hide must leave a badge that is
 * GONE.
 */
package com.valdenix.tab.logic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.tabs.TabLayout;
import com.valdenix.tab.R;
import com.valdenix.tab.data.TabEntity;
import com.valdenix.tab.data.TabFlag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The text badges over the bottom tabs' icons, in their overlay (as TabBar2 shows and hides them). */
@RunWith(RobolectricTestRunner.class)
public class TabTextBadgeManagerTest {

    @Test
    public void tipsShownAndHiddenBeforeTheTabIsLaidOutLeaveOneBadgeInTheLastState() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
        // Material's TabLayout checks for an AppCompat theme when it is created, so the theme goes
        // on the activity before setup and before the TabLayout exists.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        Activity activity = controller.setup().get();
        TabLayout tabs = new TabLayout(activity);
        TabEntity entity = new TabEntity();
        entity.setTabFlag(TabFlag.MessageFragment);
        // The tab's TabEntity carries the same flag that showNewTip and hideTip are given below.
        tabs.addTab(tabs.newTab().setTag(entity).setCustomView(R.layout.tab_item_view));
        ConstraintLayout shown = new ConstraintLayout(activity);
        ConstraintLayout hidden = new ConstraintLayout(activity);
        FrameLayout root = new FrameLayout(activity);
        root.addView(tabs);
        root.addView(shown);
        root.addView(hidden);
        activity.setContentView(root);

        // This manager gets two tips for the same flag in a row, "3" and then a second text.
        TabTextBadgeManager badges = new TabTextBadgeManager(shown, tabs);
        badges.showNewTip(TabFlag.MessageFragment, "3", false);
        badges.showNewTip(TabFlag.MessageFragment, "新", false);
        // A second manager with its own overlay, so the hide case is checked apart from the double
        // show.
        TabTextBadgeManager hiddenBadges = new TabTextBadgeManager(hidden, tabs);
        hiddenBadges.showNewTip(TabFlag.MessageFragment, "3", false);
        hiddenBadges.hideTip(TabFlag.MessageFragment);
        // Draining the main looper runs whatever the managers queued while the tab had no layout;
        // every assertion reads the state left after that.
        shadowOf(Looper.getMainLooper()).idle();

        // Two shows for one flag leave a single child, and it holds the second text.
        assertEquals(1, shown.getChildCount());
        assertEquals("新", ((TextView) shown.getChildAt(0)).getText().toString());
        // After a hide the badge view stays in its overlay, with its visibility set to GONE.
        assertEquals(View.GONE, hidden.getChildAt(0).getVisibility());
    }
}
