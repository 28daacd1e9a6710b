/*
 * Tests the report screen reached through its route. The backend's page list for
 * "support/user/valdenix/show/page" fills the phone and mail rows, and tapping the phone value
 * starts a dial intent. Each test builds its own SuperclassTestEnv with a canned answer and
 * navigates with ARouter, so the intent lands as the application's next started activity. It then
 * builds ReportActivity from that intent.
 */
package com.callaria.superclass.user;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    /**
     * Each test sets this with its own backend answer; stop closes it after every test.
     */
    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void showsTheReportPhoneAndMailTheServerGives() throws Exception {
        // Three entries are given; the assertions take the entries titled 举报电话 and 举报邮箱 with their
        // subtitles for the two rows.
        env = new SuperclassTestEnv("support/user/valdenix/show/page", "{\"code\":0,\"msg\":\"\",\"data\":{\"pageList\":["
                + "{\"title\":\"关于我们\",\"subTitle\":\"\"},"
                + "{\"title\":\"举报电话\",\"subTitle\":\"400-000-0000\"},"
                + "{\"title\":\"举报邮箱\",\"subTitle\":\"report@example.org\"}]}}");
        // the route "/user/ReportActivity": no extras
        ARouter.getInstance().build("/user/ReportActivity").navigation(env.app);
        // The navigation only records the intent; building the activity from it runs the screen as
        // the route would start it.
        ReportActivity screen = Robolectric.buildActivity(ReportActivity.class, shadowOf(env.app).getNextStartedActivity()).setup().get();

        View phone = screen.findViewById(R.id.about_activity_item_report_telephone);
        View mail = screen.findViewById(R.id.about_activity_item_report_email);
        // the rows are filled once the answer is there (the error view hides then)
        assertTrue(SuperclassTestEnv.await(() -> screen.findViewById(R.id.about_activity_error_view).getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, phone.getVisibility());
        assertEquals(View.VISIBLE, mail.getVisibility());
        // the rows stand under the page's header
        shadowOf(Looper.getMainLooper()).idle();
        // Math.min picks the higher of the two rows, so this proves both rows start at or below
        // the header's bottom edge.
        assertTrue(Math.min(phone.getTop(), mail.getTop()) >= screen.findViewById(R.id.mywealth_headbar).getBottom());
        assertEquals("举报电话", ((TextView) phone.findViewById(R.id.setting_left_text)).getText().toString());
        assertTrue(((TextView) phone.findViewById(R.id.setting_right_text)).getText().toString().contains("400-000-0000"));
        assertEquals("举报邮箱", ((TextView) mail.findViewById(R.id.setting_left_text)).getText().toString());
        assertTrue(((TextView) mail.findViewById(R.id.setting_right_text)).getText().toString().contains("report@example.org"));
        // both rows are answered by tapping their value, no arrow beside it
        assertEquals(View.GONE, phone.findViewById(R.id.setting_right_icon).getVisibility());
        assertEquals(View.GONE, mail.findViewById(R.id.setting_right_icon).getVisibility());
    }

    @Test
    public void dialsTheReportPhoneWhenItsValueIsTapped() throws Exception {
        // Only the phone entry is given here, so this test depends on the phone row alone.
        env = new SuperclassTestEnv("support/user/valdenix/show/page", "{\"code\":0,\"msg\":\"\",\"data\":{\"pageList\":["
                + "{\"title\":\"关于我们\",\"subTitle\":\"\"},"
                + "{\"title\":\"举报电话\",\"subTitle\":\"400-000-0000\"}]}}");
        ARouter.getInstance().build("/user/ReportActivity").navigation(env.app);
        ReportActivity screen = Robolectric.buildActivity(ReportActivity.class, shadowOf(env.app).getNextStartedActivity()).setup().get();

        View phone = screen.findViewById(R.id.about_activity_item_report_telephone);
        // the row stands in the layout before the answer comes: wait for the number the answer shows in it
        assertTrue(SuperclassTestEnv.await(() -> phone.getVisibility() == View.VISIBLE
                && "400-000-0000".contentEquals(((TextView) phone.findViewById(R.id.setting_right_text)).getText())));
        // the subtitle holds the number alone: tapping it dials that number
        phone.findViewById(R.id.setting_right_text).performClick();
        Intent dial = shadowOf(env.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The shown "400-000-0000" is dialed as "tel:4000000000", so the hyphens are dropped and
        // only the digits reach the dial URI.
        assertEquals("tel:4000000000", dial.getDataString());
    }
}
