/*
 * Tests the teacher comment screen under Robolectric. A helper signs in with a session id, opens
 * an overall comment on lecture 12 through the navigation utility from a bare activity, and builds
 * the screen from the intent that call recorded. One test fills in text and score, publishes
 * against a stubbed success response, and checks the finish, the toast and the query sent. The
 * other checks that the publish button follows whether the text is blank. Teardown clears the
 * session so later tests start signed out.
 */
package com.callaria.superclass.homework.oldexercisev1.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.common.utils.ViewUtility;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TeacherPublishCommentActivityTest {

    /**
     * Assigned inside each test because each test stubs different responses; teardown closes it,
     * so every test must set it.
     */
    private SuperclassTestEnv env;

    @After
    public void stop() {
        // The session lives in a singleton, so without this reset it would carry into later tests
        // in the same process.
        SignInUser.getInstance().setSessionId(null);
        env.close();
    }

    private TeacherPublishCommentActivity openTotalComment() {
        SignInUser.getInstance().setSessionId("SID1");
        Activity lecture = Robolectric.buildActivity(Activity.class).setup().get();
        // a teacher's overall comment on lecture 12
        ViewUtility.navigateToTeacherPublishComment(lecture, PublishCommentFragment.TYPE_TOTAL_COMMENT, 12);
        // Building from the recorded intent passes the extras the navigation helper put (comment
        // type and lecture 12), just as the app would.
        return Robolectric.buildActivity(TeacherPublishCommentActivity.class,
                shadowOf(lecture).getNextStartedActivity()).setup().get();
    }

    /**
     * Returns null when no toast was shown; otherwise it reads the toast's tip text view, so it
     * only works for toasts that use that custom layout.
     */
    private static String lastToast() {
        return ShadowToast.getLatestToast() == null ? null : ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(com.callaria.superclass.ui.R.id.toast_tip_text)).getText().toString();
    }

    @Test
    public void publishesTheCommentWithItsScore() throws Exception {
        env = new SuperclassTestEnv("lecture/comment", "{\"code\":0,\"msg\":\"\",\"data\":{}}");
        TeacherPublishCommentActivity comment = openTotalComment();

        ((EditText) comment.findViewById(R.id.publish_content_input)).setText("步骤清楚，注意计算");
        ((EditText) comment.findViewById(R.id.publish_comment_score)).setText("95");
        // Publishing goes through the stubbed backend asynchronously, so the finish is polled, not
        // checked at once.
        comment.findViewById(R.id.header_publish_btn).performClick();

        assertTrue(SuperclassTestEnv.await(comment::isFinishing));
        assertEquals("评论成功", lastToast());
        // Takes the first recorded request on the comment path, or an empty string when none,
        // which makes the next assertion fail with an empty message.
        String request = env.backend.requests().stream().filter(r -> r.startsWith("/lecture/comment")).findFirst().orElse("");
        // The lecture id 12 given at navigation must come back as user_lecture_id.
        assertTrue(request, request.contains("comment_text=步骤清楚，注意计算") && request.contains("score=95")
                && request.contains("user_lecture_id=12"));
    }

    @Test
    public void aBlankCommentCannotBePublished() throws Exception {
        env = new SuperclassTestEnv();
        TeacherPublishCommentActivity comment = openTotalComment();

        ((EditText) comment.findViewById(R.id.publish_content_input)).setText("   ");

        // Three spaces count as blank, so publish stays disabled; a single character enables it.
        assertFalse(comment.findViewById(R.id.header_publish_btn).isEnabled());
        ((EditText) comment.findViewById(R.id.publish_content_input)).setText("好");
        assertTrue(comment.findViewById(R.id.header_publish_btn).isEnabled());
    }
}
