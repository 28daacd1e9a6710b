package com.valdenix.course.schoolinspector.inspectoragain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.callaria.superclass.SuperclassTestEnv;
import com.valdenix.course.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The school inspector's "explore again" chat, opened as the school_explore_again deep link opens route
 * /course/ui/activity/InspectorAgainActivity (the route's intent, built here): it asks the AI about the news item it was
 * given (its id and text) and shows the streamed answer, its frames joined into one card.
 */
@RunWith(RobolectricTestRunner.class)
public class InspectorAgainActivityTest {

    @Test
    public void asksAboutTheNewsAndShowsTheStreamedAnswer() throws Exception {
        String frame = "{\"code\":0,\"msg\":\"\",\"data\":{\"cardType\":21,\"questionId\":\"q1\",\"finish\":%s,"
                + "\"moduleData\":\"{\\\"content\\\":\\\"%s\\\"}\"}}";
        SuperclassTestEnv env = new SuperclassTestEnv("ai-search-platform/api/chat/stream", "{\"frames\":["
                + String.format(frame, "false", "实验中学今年") + "," + String.format(frame, "true", "新开了科创班") + "]}",
                // the poster's image upload, so that its moment is posted
                "v1/storage/upload", "{\"code\":0,\"data\":{\"url\":\"https://img.example/poster-n7.png\"}}");
        try {
            Intent intent = new Intent(env.app, InspectorAgainActivity.class).putExtra("contentId", "n7")
                    .putExtra("content", "实验中学开设科创班").putExtra("day", "15").putExtra("month", "12")
                    .putExtra("week", "二");
            InspectorAgainActivity screen = Robolectric.buildActivity(InspectorAgainActivity.class, intent).setup().get();

            View root = screen.getWindow().getDecorView();
            assertTrue(SuperclassTestEnv.await(() -> shows(root, "实验中学今年新开了科创班")));
            // the finished answer is also written into the poster that is drawn into an image: the page shows it once
            assertTrue(SuperclassTestEnv.await(() -> count(root, "实验中学今年新开了科创班", false) == 2));
            assertEquals(1, count(root, "实验中学今年新开了科创班", true));
            assertTrue(env.backend.requests().stream().anyMatch(r -> r.startsWith("/ai-search-platform/api/chat/stream")
                    && r.contains("\"sendType\":5") && r.contains("\"contentId\":\"n7\"")
                    && r.contains("\"content\":\"实验中学开设科创班\"")));

            // a question of four lines, as the input sheet writes it back: its zoom-in is seen, and a touch opens
            // the large input with the words
            String question = "科创班\n招多少人\n怎么报名\n要考试吗";
            View input = root.findViewById(R.id.input_view);
            ((TextView) input.findViewById(R.id.tv_chat_text)).setText(question);
            View zoomIn = input.findViewById(R.id.chat_zoom_in);
            assertTrue(SuperclassTestEnv.await(() -> SuperclassTestEnv.seen(zoomIn)));
            SuperclassTestEnv.touch(zoomIn);
            Fragment page = screen.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof InspectorAgainFragment).findFirst().get();
            assertTrue(SuperclassTestEnv.await(() ->
                    page.getChildFragmentManager().findFragmentByTag("ChatMessageInputZoomInDialog") != null));
            DialogFragment zoomed = (DialogFragment) page.getChildFragmentManager().findFragmentByTag("ChatMessageInputZoomInDialog");
            assertEquals(question, ((TextView) zoomed.requireView().findViewById(R.id.chat_edit)).getText().toString());
            // the poster's end: drawn, saved and uploaded, it is posted as the news's moment
            assertTrue(SuperclassTestEnv.await(() -> env.backend.requests().stream()
                    .anyMatch(r -> r.startsWith("/linglong-api/eduInfo/rediscovery/moment/upsert") && r.contains("poster-n7.png"))));
        } finally {
            env.close();
        }
    }

    /** The backend refuses the question (a frame with a non-zero code): its message is shown, no answer card. */
    @Test
    public void aRefusedQuestionShowsTheServersMessage() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv("ai-search-platform/api/chat/stream",
                "{\"frames\":[{\"code\":1001,\"msg\":\"今日提问次数已用完\"}]}");
        try {
            Intent intent = new Intent(env.app, InspectorAgainActivity.class).putExtra("contentId", "n8")
                    .putExtra("content", "新学期招生简章");
            Robolectric.buildActivity(InspectorAgainActivity.class, intent).setup();

            assertTrue(SuperclassTestEnv.await(() -> ShadowToast.getLatestToast() != null));
            assertEquals("今日提问次数已用完", ((TextView) ShadowToast.getLatestToast().getView()
                    .findViewById(com.callaria.superclass.ui.R.id.toast_tip_text)).getText().toString());
        } finally {
            env.close();
        }
    }

    private static int count(View view, String text, boolean shownOnly) {
        int n = view instanceof TextView && ((TextView) view).getText().toString().contains(text)
                && (!shownOnly || view.isShown()) ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            n += count(((ViewGroup) view).getChildAt(i), text, shownOnly);
        }
        return n;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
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
