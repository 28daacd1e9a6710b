/*
 * Walks a whole class change. The preview first names only the original class K-1, and the course
 * picker must open the class filter with the order and class extras. The filter's result K-2 is
 * delivered through receiveResult, after the backend's preview has been swapped for one that also
 * names a target. The screen must then hide the picker, keep the submit button whole on screen and
 * take a reason from a dialog. On submit it must post the transfer action and open the prepare
 * screen for K-2.
 */
package com.callaria.superclass.order.adjust.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.order.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ExChangedCourseActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void theClassPickedInTheFilterAndAReasonSubmitTheChange() throws Exception {
        env = new SuperclassTestEnv("transfer/preview", "{\"code\":0,\"msg\":\"\",\"data\":{\"originClazz\":"
                + "{\"courseId\":\"K-1\",\"title\":\"数学思维\",\"teacherName\":\"李老师\"}}}");
        // As the order detail opens it for a class change (order type 0, transfer type 1).
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // PAY-1 reappears as payNumber in the action request checked at the end.
        ExChangedCourseActivity.start(caller, "O-1", "PAY-1", 0, 1, 2);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull(intent);
        ExChangedCourseActivity screen = Robolectric.buildActivity(ExChangedCourseActivity.class, intent).setup().get();
        // The condition never turns true and the result is ignored, so this only gives the preview
        // time to load before the picker is clicked; the filter's class extra comes from that
        // preview.
        SuperclassTestEnv.await(() -> false);

        screen.findViewById(R.id.changed_course_course_select).performClick();
        Intent filter = shadowOf(screen).getNextStartedActivity();
        assertNotNull(filter);
        assertEquals(CourseClassFilterActivity.class.getName(), filter.getComponent().getClassName());
        assertEquals("O-1", filter.getStringExtra("EXTRA_ORDER_NUMBER"));
        // The class extra carries the preview's courseId K-1.
        assertEquals("K-1", filter.getStringExtra("EXTRA_CLASS_NUMBER"));

        // the filter's pick comes back; the preview now names the target; a reason is chosen and the change submitted
        env.backend.store("/transfer/preview", "{\"code\":0,\"msg\":\"\",\"data\":{\"originClazz\":{\"courseId\":\"K-1\","
                + "\"title\":\"数学思维\"},\"targetClazz\":{\"courseId\":\"K-2\",\"title\":\"数学思维（周六班）\"}}}");
        // Both answers are stored before the result arrives: receiving it makes the screen ask for
        // the preview again, and the action is posted later on submit.
        env.backend.store("/transfer/action", "{\"code\":0,\"msg\":\"\",\"data\":{}}");
        // The extra key EXTRA_CLASS_SELECTED is the one the screen reads for the filter's pick.
        shadowOf(screen).receiveResult(filter, Activity.RESULT_OK, new Intent().putExtra("EXTRA_CLASS_SELECTED", "K-2"));
        // The picker is hidden once the reloaded preview names a target class.
        assertTrue(SuperclassTestEnv.await(() -> !screen.findViewById(R.id.changed_course_course_select).isShown()));
        // with both classes shown the submit button still stands whole at the bottom of the screen
        View button = screen.findViewById(R.id.changed_course_btn);
        Rect submit = new Rect();
        Rect content = new Rect();
        assertTrue(button.getGlobalVisibleRect(submit));
        screen.findViewById(android.R.id.content).getGlobalVisibleRect(content);
        // Both conditions together mean the visible rect spans the button's full height and ends
        // at the content view's bottom, so the taller two-class layout neither clips it nor pushes
        // it down.
        assertTrue(submit.height() == button.getHeight() && submit.bottom == content.bottom);
        screen.findViewById(R.id.changed_course_reason_select).performClick();
        // The reason is looked up from the first entry of the screen's own array, so the check
        // holds whatever that resource says.
        String reason = screen.getResources().getStringArray(R.array.changed_course_reasons)[0];
        ArrayList<View> options = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(options, reason, View.FIND_VIEWS_WITH_TEXT);
        // Matching by text finds the reason's row in the dialog without depending on its view ids.
        options.get(0).performClick();
        // With a reason chosen the submit button must be enabled.
        assertTrue(screen.findViewById(R.id.changed_course_btn).isEnabled());
        screen.findViewById(R.id.changed_course_btn).performClick();

        // The action request runs in the background, so the prepare screen's start is waited for.
        assertTrue(SuperclassTestEnv.await(() -> shadowOf(screen).peekNextStartedActivity() != null));
        Intent prepare = shadowOf(screen).getNextStartedActivity();
        assertEquals(TransferPrepareActivity.class.getName(), prepare.getComponent().getClassName());
        assertEquals("K-2", prepare.getStringExtra("EXTRA_CLASS_NUMBER"));
        // Recorded requests begin with the path and a space, so the prefix matches only this path;
        // orElse gives an empty string when nothing was sent, which fails the checks below.
        String sent = env.backend.requests().stream().filter(r -> r.startsWith("/transfer/action ")).findFirst().orElse("");
        // sent is the failure message, so a missing field prints the whole recorded request.
        assertTrue(sent, sent.contains("orderNumber=O-1") && sent.contains("clazzNumber=K-2") && sent.contains("payNumber=PAY-1"));
    }
}
