/*
 * Checks the tutor chat history screen and its adapter. The first test has the test env answer the
 * history path with two messages, question first and answer second. It opens the activity with a
 * roomId extra, waits for the answer's text, then checks the question and the stored room id. It
 * then moves the main looper clock and clicks the header's left container, expecting the activity
 * to finish. The second test checks only the adapter's list order after an insert between two
 * added messages.
 */
package com.valdenix.course.aisearch.tutor;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callaria.superclass.SuperclassTestEnv;
import com.valdenix.course.R;
import com.valdenix.course.aisearch.api.model.AISearchModuleInfo;
import com.valdenix.course.aisearch.tutor.adapter.TutorChatAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The tutor chat's history, opened as TutorRecordCard opens route /course/ui/activity/TutorChatHistoryActivity (no
 * route table of the first commit names it) with the room: it asks the backend for the room's history and shows its
 * messages, the user's question and the tutor's answer, as chat cards; the nav bar's back closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class TutorChatHistoryActivityTest {

    @Test
    public void showsTheRoomsMessagesAndClosesOnBack() throws Exception {
        // Both messages come back in one response with hasMore false, so the screen needs a single
        // request to show them.
        SuperclassTestEnv env = new SuperclassTestEnv("ai-search-platform/api/history/message",
                "{\"code\":0,\"data\":{\"hasMore\":false,\"historyMessageList\":["
                        + "{\"cardType\":12,\"messageId\":\"m1\",\"content\":\"二次函数的顶点怎么求\"},"
                        + "{\"cardType\":11,\"messageId\":\"m2\",\"content\":\"先配方，再读出顶点坐标\"}]}}");
        // The env is closed in the finally block, so its backend is released even when an
        // assertion fails.
        try {
            Intent intent = new Intent(env.app, TutorChatHistoryActivity.class).putExtra("roomId", "room-7");
            TutorChatHistoryActivity screen =
                    Robolectric.buildActivity(TutorChatHistoryActivity.class, intent).setup().get();
            View root = screen.getWindow().getDecorView();
            // The reply arrives asynchronously, so the first check polls with await. Once the
            // answer is shown, the question from the same response is checked without waiting.
            assertTrue(SuperclassTestEnv.await(() -> shows(root, "先配方，再读出顶点坐标")));
            assertTrue(shows(root, "二次函数的顶点怎么求"));
            assertTrue(screen.roomId.equals("room-7"));

            // the nav bar ignores clicks within 600 ms of the clock's start
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The header's left container is looked up inside tutor_header_bar, because the id
            // comes from the shared UI library and could appear elsewhere in the window.
            screen.findViewById(R.id.tutor_header_bar).findViewById(com.callaria.superclass.ui.R.id.left_container)
                    .performClick();
            assertTrue(screen.isFinishing());
        } finally {
            env.close();
        }
    }

    @Test
    public void aQuestionInsertedBeforeItsAnswerKeepsItsPlace() {
        // The RecyclerView is never laid out; only the adapter's backing list is inspected.
        TutorChatAdapter adapter = new TutorChatAdapter(new RecyclerView(RuntimeEnvironment.getApplication()));
        AISearchModuleInfo first = new AISearchModuleInfo();
        AISearchModuleInfo answer = new AISearchModuleInfo();
        AISearchModuleInfo question = new AISearchModuleInfo();
        adapter.addMessage(first);
        adapter.addMessage(answer);
        // TutorChatFragment puts the user's question at its answer's index
        adapter.insertMessage(1, question);
        // assertSame checks identity, not equality. The three messages are all empty and would
        // look alike. Inserting at index 1 shifts answer from 1 to 2, giving first, question,
        // answer.
        assertSame(first, adapter.getList().get(0));
        assertSame(question, adapter.getList().get(1));
        assertSame(answer, adapter.getList().get(2));
    }

    /**
     * Searches the tree depth-first for a TextView whose text equals the given string exactly. A
     * view that is not VISIBLE, whether INVISIBLE or GONE, returns false at once, so nothing
     * beneath a hidden parent is ever matched.
     */
    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
