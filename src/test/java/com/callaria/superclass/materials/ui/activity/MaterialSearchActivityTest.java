/*
 * Checks the materials search screen. A typed keyword and a tap on the search button show five
 * type tabs and a list with the single stubbed match. It reuses the row helpers from
 * CourseMaterialsActivityTest, and the session id set here is cleared after the test.
 */
package com.callaria.superclass.materials.ui.activity;

import static com.callaria.superclass.materials.ui.activity.CourseMaterialsActivityTest.rowName;
import static com.callaria.superclass.materials.ui.activity.CourseMaterialsActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.widget.CustomSlidingTabLayout;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MaterialSearchActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        SignInUser.getInstance().setSessionId(null);
        env.close();
    }

    @Test
    public void searchesTheCoursesMaterialsAndShowsWhatIsFound() throws Exception {
        // the other tabs (one file type each) have nothing
        env = new SuperclassTestEnv("pan/listForType", "{\"code\":0,\"msg\":\"\",\"data\":{\"dirList\":[]}}", "pan/listDir", "{\"code\":0,\"msg\":\"\",\"data\":{\"pager\":{\"pageNum\":1,\"hasMore\":false},"
                + "\"dirList\":[{\"entityNumber\":\"P1\",\"entityType\":120,\"name\":\"分数讲义.pdf\",\"url\":\"https://cdn.test/p1.pdf\"}]}}");
        // Set before the screen is built, so the session is in place for the search's requests.
        SignInUser.getInstance().setSessionId("SID1");
        // a finger on the screen (touch mode): a field that lets go of its focus keeps none
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // what the course materials' search icon gives
        Intent intent = new Intent(env.app, MaterialSearchActivity.class).putExtra("rootNum", "R9");
        MaterialSearchActivity search = Robolectric.buildActivity(MaterialSearchActivity.class, intent).setup().get();

        ((EditText) search.findViewById(R.id.material_edittext_view)).setText("分数");
        Thread.sleep(900); // one search in 800 ms
        // The click comes only after the wait, so the search's time window accepts it. A click
        // sooner would not start a search, and the list would never fill.
        search.findViewById(R.id.material_search_view).performClick();

        CustomSlidingTabLayout tabs = search.findViewById(R.id.tab_layout);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        // Five tabs are expected. The stub answers listForType with an empty list for the per-type
        // tabs and answers listDir with the one match.
        assertEquals(5, tabs.getTabCount());
        // The list is looked up again on each poll and may be null until then, since it belongs to
        // the results page that appears after the search.
        assertTrue(SuperclassTestEnv.await(() -> search.findViewById(R.id.materials_list) != null
                && rows(search.findViewById(R.id.materials_list)).getCount() == 1));
        ListView list = search.findViewById(R.id.materials_list);
        // The row name is read through the shared helper, which builds the row from the unwrapped
        // adapter.
        assertEquals("分数讲义.pdf", rowName(list, 0));
    }
}
