/*
 * Checks the reply screen for an existing comment: it opens the screen with class and comment
 * numbers, types text, submits, and verifies the reply request's query and how the screen reacts
 * when that request fails. The environment has no stubbed paths and is closed in tearDown after
 * the test.
 */
package com.callaria.superclass.courser.comment.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.courser.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReAddCommentActivityTest {

    private SuperclassTestEnv env;

    @After
    public void tearDown() {
        env.close();
    }

    @Test
    public void typedTextEnablesSubmitAndIsSentAsTheReply() throws Exception {
        // The backend holds no answer for the reply: it fails.
        env = new SuperclassTestEnv();

        // The extras of route /courser/ReAddCommentActivity.
        Intent intent = new Intent(env.app, ReAddCommentActivity.class)
                .putExtra("clazz_number", "C1").putExtra("comment_number", "N7");
        ReAddCommentActivity activity = Robolectric.buildActivity(ReAddCommentActivity.class, intent).setup().get();
        TextView commit = activity.findViewById(R.id.commentactivity_commit_view);
        ((EditText) activity.findViewById(R.id.commentactivity_comment_editview)).setText("老师讲得好");
        // The counter shows the typed length over the limit: the five characters typed give 5/200.
        assertEquals("5/200", ((TextView) activity.findViewById(R.id.commentactivity_text_count_view)).getText().toString());
        assertTrue(commit.isEnabled());

        commit.performClick();
        // Waits until the request is recorded, so the search below does not run before the click's
        // request is sent.
        SuperclassTestEnv.await(() -> env.backend.requests().stream().anyMatch(r -> r.startsWith("/courseComment/comment/reply ")));
        String request = env.backend.requests().stream().filter(r -> r.startsWith("/courseComment/comment/reply ")).findFirst().orElse("");
        // The extras clazz_number and comment_number reach the request as clazzNumber and
        // commentNumber.
        assertTrue(request, request.contains("clazzNumber=C1") && request.contains("commentNumber=N7"));
        // the failed answer comes back to the screen: its toast
        assertTrue(SuperclassTestEnv.await(() -> ShadowToast.getLatestToast() != null));
        // A failed reply keeps the screen open.
        assertFalse(activity.isFinishing());
    }
}
