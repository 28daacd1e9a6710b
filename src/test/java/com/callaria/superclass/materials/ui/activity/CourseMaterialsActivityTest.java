/*
 * Checks the course materials screen. With a stubbed backend and a signed-in session, it lists the
 * root folder's entries and opens a folder screen when a row is tapped. Its static helpers read
 * rows past any list header or footer, read a row's name, and tap a row after the list's tap
 * window has passed. The other material screen tests reuse these helpers.
 */
package com.callaria.superclass.materials.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.study.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CourseMaterialsActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        SignInUser.getInstance().setSessionId(null);
        env.close();
    }

    /** The list's own rows (without the list's header and footer). */
    static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // A ListView with headers or footers wraps its adapter. Unwrapping gives positions that
        // count only the data rows, so row 0 is the first entry.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    static String rowName(ListView list, int position) {
        // Builds a fresh row view from the adapter, with no recycled view, and reads its name
        // field, so it works for rows that are not on screen.
        return ((TextView) rows(list).getView(position, null, list).findViewById(R.id.material_name)).getText().toString();
    }

    static void tapRow(ListView list, int position) throws InterruptedException {
        Thread.sleep(900); // the lists take one tap in 800 ms
        // The click position adds the header count because ListView positions include headers. The
        // id passed is the data position.
        list.performItemClick(rows(list).getView(position, null, list), position + list.getHeaderViewsCount(), position);
    }

    @Test
    public void showsTheCoursesMaterialsAndOpensAFolder() throws Exception {
        // the other tabs (one file type each) have nothing
        env = new SuperclassTestEnv("pan/listForType", "{\"code\":0,\"msg\":\"\",\"data\":{\"dirList\":[]}}", "pan/listDir", "{\"code\":0,\"msg\":\"\",\"data\":{\"pager\":{\"pageNum\":1,\"hasMore\":false},"
                + "\"dirList\":[{\"entityNumber\":\"D1\",\"entityType\":1,\"name\":\"第一单元\",\"fileCount\":2},"
                + "{\"entityNumber\":\"P1\",\"entityType\":120,\"name\":\"讲义.pdf\",\"url\":\"https://cdn.test/p1.pdf\",\"fileSize\":\"1.2M\"}]}}");
        // Set before the screen is built, so the session is in place for the screen's first
        // listing requests.
        SignInUser.getInstance().setSessionId("SID1");

        // what its route /library/CourseMaterialsActivity gives: the class's number
        CourseMaterialsActivity materials = Robolectric.buildActivity(CourseMaterialsActivity.class,
                new Intent().putExtra("rootNum", "R9")).setup().get();

        ListView list = materials.findViewById(R.id.materials_list);
        // The listing answer arrives asynchronously, so the test waits until both entries, a
        // folder and a PDF, are in the adapter.
        assertTrue(SuperclassTestEnv.await(() -> rows(list).getCount() == 2));
        assertEquals("第一单元", rowName(list, 0));
        assertEquals("讲义.pdf", rowName(list, 1));

        tapRow(list, 0);
        Intent folder = shadowOf(materials).getNextStartedActivity();
        assertEquals(MaterialsSubDirActivity.class.getName(), folder.getComponent().getClassName());
        // The folder's entityNumber D1 becomes parentNumber. The root number R9 from the launching
        // intent is passed on unchanged.
        assertEquals("D1", folder.getStringExtra("parentNumber"));
        assertEquals("R9", folder.getStringExtra("rootNum"));
        assertTrue(env.backend.requests().stream().anyMatch(r -> r.startsWith("/pan/listDir")));
    }
}
