/*
 * Covers the course share card opened through ShareCourseCardActivity.launch; the caller's started
 * intent is built into the real card activity. The first test answers the course detail call with
 * a canned response and waits for the title to appear. The second sets the signed-in user's name
 * and waits for the card to show it. It then puts the name back both in memory and in preferences.
 */
package com.callaria.superclass.common.share;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.share.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ShareCourseCardActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void theCardShowsTheCourseTheServerDescribes() throws Exception {
        // a flat answer: FlatResultObserver reads the course from the top level
        env = new SuperclassTestEnv("course/v7/detail", "{\"code\":0,\"msg\":\"\",\"title\":\"三年级数学提高班\","
                + "\"card_time_desc\":\"3月1日开课\",\"card_share_url\":\"https://example.com/c/42\"}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // as MenuShareDialog does
        ShareCourseCardActivity.launch(caller, "42");
        Intent intent = shadowOf(caller).getNextStartedActivity();

        ShareCourseCardActivity card = Robolectric.buildActivity(ShareCourseCardActivity.class, intent).setup().get();

        TextView title = card.findViewById(R.id.sharecourseactivity_title_view);
        // The title is filled only after the detail answer arrives, so await polls the condition
        // rather than asserting at once. The current text serves as the failure message.
        assertTrue(title.getText().toString(), SuperclassTestEnv.await(() -> title.getText().toString().equals("三年级数学提高班")));
    }

    @Test
    public void theGrouponCardShowsTheNameTheUserSet() throws Exception {
        env = new SuperclassTestEnv("course/v7/detail", "{\"code\":0,\"msg\":\"\",\"title\":\"三年级数学提高班\",\"price\":199,"
                + "\"activity_info\":{\"activity_discount_type\":1,\"activity_price\":9900}}");
        SignInUser user = SignInUser.getInstance();
        // put back afterwards: the name in memory and the one stored
        Object nameBefore = ReflectionHelpers.getField(user, "userName");
        // The user's preferences field is read by reflection and may be null. The stored name is
        // read, and later restored, only when the field is present.
        SharedPreferences prefs = ReflectionHelpers.getField(user, "mSharedPreferences");
        String storedBefore = prefs == null ? null : prefs.getString("USER_NAME", null);
        try {
            // as LoginHelper does with the profile's name after a sign-in
            user.setUserName("小明");
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            ShareCourseCardActivity.launch(caller, "42", 1, "https://example.com/c/42");
            Intent intent = shadowOf(caller).getNextStartedActivity();

            ShareCourseCardActivity card = Robolectric.buildActivity(ShareCourseCardActivity.class, intent).setup().get();

            TextView name = card.findViewById(R.id.card_name_view);
            assertTrue(name.getText().toString(), SuperclassTestEnv.await(() -> name.getText().toString().equals("小明")));
        } finally {
            // Restoring in finally keeps the singleton's name from leaking into later tests, even
            // when the assertion fails.
            ReflectionHelpers.setField(user, "userName", nameBefore);
            if (prefs != null) {
                // Putting a null string removes the key, which matches the case where no name was
                // stored before. commit writes at once, so the value is back before the next test.
                prefs.edit().putString("USER_NAME", storedBefore).commit();
            }
        }
    }
}
