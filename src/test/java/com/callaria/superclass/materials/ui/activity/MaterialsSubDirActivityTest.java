/*
 * Checks a material folder screen built with the extras a material list passes when it opens a
 * folder. It lists the folder's stubbed entries. When the image entry is tapped, it starts the
 * detail screen with that entry's URL. Row reading and the timed tap come from
 * CourseMaterialsActivityTest.
 */
package com.callaria.superclass.materials.ui.activity;

import static com.callaria.superclass.materials.ui.activity.CourseMaterialsActivityTest.rowName;
import static com.callaria.superclass.materials.ui.activity.CourseMaterialsActivityTest.rows;
import static com.callaria.superclass.materials.ui.activity.CourseMaterialsActivityTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.study.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MaterialsSubDirActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        SignInUser.getInstance().setSessionId(null);
        env.close();
    }

    @Test
    public void showsTheFoldersFilesAndOpensAPicture() throws Exception {
        env = new SuperclassTestEnv("pan/listDir", "{\"code\":0,\"msg\":\"\",\"data\":{\"pager\":{\"pageNum\":1,\"hasMore\":false},"
                + "\"dirList\":[{\"entityNumber\":\"I1\",\"entityType\":200,\"name\":\"板书.png\",\"url\":\"https://cdn.test/i1.png\",\"rootNumber\":\"R9\"}]}}");
        // Set before the screen is built, so the session is in place for the folder's listing
        // request.
        SignInUser.getInstance().setSessionId("SID1");

        // what a material list gives for a folder it opens
        Intent intent = new Intent().putExtra("name", "第一单元").putExtra("rootNum", "R9")
                .putExtra("parentNumber", "D1").putExtra("entityType", 1);
        MaterialsSubDirActivity folder = Robolectric.buildActivity(MaterialsSubDirActivity.class, intent).setup().get();

        ListView list = folder.findViewById(R.id.subdir_list);
        // Waits for the listDir answer, whose one entry is an image of type 200 with its own URL.
        assertTrue(SuperclassTestEnv.await(() -> rows(list).getCount() == 1));
        assertEquals("板书.png", rowName(list, 0));

        // tapRow sleeps past the list's tap window first, so this click is not dropped.
        tapRow(list, 0);
        Intent picture = shadowOf(folder).getNextStartedActivity();
        assertEquals(MaterialsDetailActivity.class.getName(), picture.getComponent().getClassName());
        // The detail intent carries the entry's URL from the listing unchanged.
        assertEquals("https://cdn.test/i1.png", picture.getStringExtra("url"));
    }
}
