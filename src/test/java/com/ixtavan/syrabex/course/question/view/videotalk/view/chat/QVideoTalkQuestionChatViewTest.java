/*
 * Feeds recognised text into QVideoTalkQuestionChatView from a background thread and checks that
 * it reaches the list. The view is attached to a Robolectric activity and the main looper is
 * idled. inputASRText is then called on a new thread that captures any Throwable. After the join,
 * the main looper is idled again to run whatever the call posted, and the test expects no failure
 * and one adapter item.
 */
package com.ixtavan.syrabex.course.question.view.videotalk.view.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/** The video talk's chat list takes recognised speech from the recogniser's own thread. */
@RunWith(RobolectricTestRunner.class)
public class QVideoTalkQuestionChatViewTest {

    @Test
    public void speechTextFromAnotherThreadReachesTheList() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QVideoTalkQuestionChatView chat = new QVideoTalkQuestionChatView(activity);
        activity.setContentView(chat);
        shadowOf(Looper.getMainLooper()).idle();

        // Carries an exception out of the worker thread, since a throw there would not fail the
        // test by itself.
        AtomicReference<Throwable> failure = new AtomicReference<>();
        Thread recogniser = new Thread(() -> {
            try {
                chat.inputASRText("你好", true);
            } catch (Throwable e) {
                failure.set(e);
            }
        });
        recogniser.start();
        // Joins before idling, so any work the call posted to the main looper is already queued.
        recogniser.join();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(failure.get());
        assertEquals(1, chat.getAdapter().getItemCount());
    }
}
