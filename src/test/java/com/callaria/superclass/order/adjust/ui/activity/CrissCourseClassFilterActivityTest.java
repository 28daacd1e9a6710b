/*
 * Starts the joint-order class filter as the class-change screen would, with one offer served
 * under number A-7 and an empty class list. Tapping row 1 must finish the screen at once with
 * RESULT_OK and return that offer's number through the screen's own result helper.
 */
package com.callaria.superclass.order.adjust.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.order.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CrissCourseClassFilterActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void choosingAnOfferReturnsItsActivityNumber() throws Exception {
        // Only the activity list is served; no later request is answered, so the pick must not
        // depend on one.
        env = new SuperclassTestEnv("transfer/activity/list", "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":["
                + "{\"activity\":{\"name\":\"暑期联报\",\"number\":\"A-7\"},\"clazzList\":[]}]}}");
        // As ExChangedCourseActivity opens it for a joint (criss) order.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CrissCourseClassFilterActivity.start(caller, "PAY-1", 6);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull(intent);
        CrissCourseClassFilterActivity screen = Robolectric.buildActivity(CrissCourseClassFilterActivity.class, intent).setup().get();

        ListView list = screen.findViewById(R.id.list_view_result);
        // Two rows are needed because position 1 is tapped, though only one activity is served.
        assertTrue(SuperclassTestEnv.await(() -> list.getCount() > 1));
        list.performItemClick(null, 1, 1);
        // Finishing is checked straight after the tap, without await, so the screen must finish
        // synchronously on the click.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // A-7 is the activity's number inside the offer, not a class id.
        assertEquals("A-7", CrissCourseClassFilterActivity.getSelectedActivityNumber(shadowOf(screen).getResultIntent()));
    }
}
