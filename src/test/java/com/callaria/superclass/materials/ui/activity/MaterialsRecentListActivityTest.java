/*
 * Checks the recently used materials screen. It lists what the stubbed recent-file request gives,
 * opens a folder when a row is tapped, and shows its no-data view when a refresh returns nothing.
 * A refresh is driven by posting an UpdateProgressEvent on the default event bus after the
 * backend's stored answer is swapped. The screen must therefore still be alive and registered when
 * the event is posted. Rows are read through CourseMaterialsActivityTest's helpers, and the
 * session id is cleared after each test.
 */
package com.callaria.superclass.materials.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.materials.event.UpdateProgressEvent;
import com.callaria.superclass.study.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MaterialsRecentListActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        SignInUser.getInstance().setSessionId(null);
        env.close();
    }

    @Test
    public void showsTheRecentFilesAndOpensAFolder() throws Exception {
        env = new SuperclassTestEnv("pan/recentFile/list", "{\"code\":0,\"msg\":\"\",\"data\":{\"pager\":{\"pageNum\":1,\"hasMore\":false},"
                + "\"panList\":[{\"entityNumber\":\"D2\",\"entityType\":1,\"name\":\"期中复习\",\"fileCount\":3}]}}");
        SignInUser.getInstance().setSessionId("SID1");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The helper only starts the screen, passing the root number R9 and a course name. The
        // test then builds the screen from the queued intent.
        MaterialsRecentListActivity.navigateToMaterialsRecentList(caller, "R9", "三年级数学");
        MaterialsRecentListActivity recent = Robolectric.buildActivity(MaterialsRecentListActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        ListView list = recent.findViewById(R.id.recent_list);
        assertTrue(SuperclassTestEnv.await(() -> CourseMaterialsActivityTest.rows(list).getCount() == 1));
        // The row view is built from the unwrapped adapter rather than found on screen, and its
        // folder name field is read.
        TextView name = CourseMaterialsActivityTest.rows(list).getView(0, null, list).findViewById(R.id.tv_folder_name);
        assertEquals("期中复习", name.getText().toString());

        // No row view is passed. The position adds the header count, while the id is the data
        // position 0.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent folder = shadowOf(recent).getNextStartedActivity();
        assertEquals(MaterialsSubDirActivity.class.getName(), folder.getComponent().getClassName());
        assertEquals("D2", folder.getStringExtra("parentNumber"));
        // R9, given to navigateToMaterialsRecentList, is carried on to the folder screen.
        assertEquals("R9", folder.getStringExtra("rootNum"));
    }

    @Test
    public void showsNoDataWhenARefreshFindsNoFilesLeft() throws Exception {
        env = new SuperclassTestEnv("pan/recentFile/list", "{\"code\":0,\"msg\":\"\",\"data\":{\"pager\":{\"pageNum\":1,\"hasMore\":false},"
                + "\"panList\":[{\"entityNumber\":\"D2\",\"entityType\":1,\"name\":\"期中复习\",\"fileCount\":3}]}}");
        SignInUser.getInstance().setSessionId("SID1");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MaterialsRecentListActivity.navigateToMaterialsRecentList(caller, "R9", "三年级数学");
        // The controller is kept so the screen can be destroyed at the end of the test.
        ActivityController<MaterialsRecentListActivity> screen = Robolectric.buildActivity(MaterialsRecentListActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        MaterialsRecentListActivity recent = screen.get();
        ListView list = recent.findViewById(R.id.recent_list);
        View noData = recent.findViewById(R.id.error_view);
        assertTrue(SuperclassTestEnv.await(() -> CourseMaterialsActivityTest.rows(list).getCount() == 1));
        // Hidden while there is a row, so the later visible check shows that the change came from
        // the refresh.
        assertEquals(View.GONE, noData.getVisibility());

        // the folder went away; a download's progress refreshes the list
        env.backend.store("/pan/recentFile/list", "{\"code\":0,\"msg\":\"\",\"data\":{\"pager\":{\"pageNum\":1,\"hasMore\":false},\"panList\":[]}}");
        // Posted after the empty answer is stored for the same path, so the refresh it triggers
        // fetches an empty panList.
        EventBus.getDefault().post(new UpdateProgressEvent());

        assertTrue(SuperclassTestEnv.await(() -> noData.getVisibility() == View.VISIBLE));
        // Shows that the adapter no longer holds the old row, not just that the list is covered by
        // the no-data view.
        assertEquals(0, CourseMaterialsActivityTest.rows(list).getCount());
        // off the event bus again
        screen.destroy();
    }
}
