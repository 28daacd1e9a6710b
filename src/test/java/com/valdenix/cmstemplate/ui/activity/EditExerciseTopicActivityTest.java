/*
 * Drives the exercise-topic editor through a card that is built on a bare AppCompatActivity.
 * card() binds a module parsed with Moshi. open() touches the card's edit view, takes the Intent
 * that the page started and builds the editor from it, then waits for the editor to settle. Each
 * test first builds a SuperclassTestEnv with pairs of backend paths and answers, and sets a
 * session id. Its finally block clears that id and closes the env, so the next test starts signed
 * out. The save test checks both the request that was sent and the followed-topic repository kept
 * for the card.
 */
package com.valdenix.cmstemplate.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.base.session.SignInUser;
import com.squareup.moshi.Moshi;
import com.valdenix.cmstemplate.R;
import com.valdenix.cmstemplate.api.model.ExerciseTopicTemplateData;
import com.valdenix.cmstemplate.data.CMSPageInfo;
import com.valdenix.cmstemplate.data.CMSSubject;
import com.valdenix.cmstemplate.data.FollowedExerciseTopicRepoManager;
import com.valdenix.cmstemplate.ui.view.ExerciseTopicTemplateView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

/**
 * The exercise topics' editor, opened as the CMS page's exercise-topic card opens it (its edit button, signed in): the
 * topics come from the backend; one picked and saved is sent to the backend and the card then follows what the backend
 * answers. An empty answer shows the retry state.
 */
@RunWith(RobolectricTestRunner.class)
public class EditExerciseTopicActivityTest {

    /**
     * Topic configuration answer with one category holding one topic, id 70. The save request and
     * the repository are later checked against that id.
     */
    private static final String TOPICS = "{\"code\":0,\"data\":{\"tikuCategoryConfigList\":[{\"categoryId\":\"7\","
            + "\"categoryName\":\"数学\",\"tikuCategoryInfoList\":[{\"tikuCategoryId\":\"70\",\"tikuCategoryName\":\"高数题库\"}]}]}}";

    /**
     * The card must already be its page's content view, because the started Intent is read from
     * the shadow of the page returned by card.getContext(). The edit view is asserted seen before
     * it is touched.
     */
    private static EditExerciseTopicActivity open(ExerciseTopicTemplateView card) throws Exception {
        AppCompatActivity page = (AppCompatActivity) card.getContext();
        View edit = card.findViewById(R.id.tv_exercise_topic_edit);
        assertTrue(SuperclassTestEnv.await(() -> SuperclassTestEnv.seen(edit)));
        SuperclassTestEnv.touch(edit);
        Intent intent = shadowOf(page).getNextStartedActivity();
        EditExerciseTopicActivity editor = Robolectric.buildActivity(EditExerciseTopicActivity.class, intent).setup().get();
        // Waits until the state view is hidden or the list has rows. The result is not asserted,
        // so the retry-state test still gets its editor and checks the state view itself.
        SuperclassTestEnv.await(() -> editor.findViewById(R.id.cms_ui_state_view).getVisibility() != View.VISIBLE
                || ((RecyclerView) editor.findViewById(R.id.cms_rv_exercise_topic)).getAdapter().getItemCount() > 0);
        return editor;
    }

    /**
     * The theme is set before setup() because AppCompat views need an AppCompat theme by the time
     * the window and content are created.
     */
    private static ExerciseTopicTemplateView card() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        AppCompatActivity page = controller.setup().get();
        // The subject id 7 is the same as the categoryId in TOPICS.
        ExerciseTopicTemplateView card = new ExerciseTopicTemplateView(page,
                new CMSPageInfo(5, Collections.singletonList(new CMSSubject(7, "数学", 0)), Collections.emptyMap()));
        // the card's module from the CMS page: up to three topics followed, none yet
        card.bind(new Moshi.Builder().build().adapter(ExerciseTopicTemplateData.class).fromJson(
                "{\"moduleCode\":\"exercise_topic\",\"moduleConfig\":{\"title\":\"题库\",\"positionV2Config\":{\"initNum\":0,\"maxNum\":3}},"
                        + "\"moduleData\":{\"userTikuList\":[]}}"));
        // Making the card the page's content lets open() reach the page through card.getContext()
        // and read the Intent started from it.
        page.setContentView(card);
        return card;
    }

    @Test
    public void aTopicPickedIsSavedAndTheCardFollowsIt() throws Exception {
        // Three answers keyed by path: the topic list, a successful save, and the followed list,
        // which now holds topic 70.
        SuperclassTestEnv env = new SuperclassTestEnv("mic-wrong/exercise/tk/component/getTikuConfig", TOPICS,
                "mic-wrong/exercise/tk/component/saveUserTiku", "{\"code\":0,\"data\":{\"result\":true}}",
                "mic-wrong/exercise/tk/component/getUserTiku",
                "{\"code\":0,\"data\":{\"userTikuList\":[{\"tikuCategoryId\":\"70\",\"tikuCategoryName\":\"高数题库\"}]}}");
        SignInUser.getInstance().setSessionId("SID-topics");
        try {
            ExerciseTopicTemplateView card = card();
            EditExerciseTopicActivity editor = open(card);
            // The last request so far must be the topic-list load, so opening the editor triggered
            // it and nothing came after it.
            assertTrue(env.backend.requests().get(env.backend.requests().size() - 1).startsWith("/mic-wrong/exercise/tk/component/getTikuConfig"));
            // find returns the topic's text view inside a row. Climbing parents until one holds
            // cms_action_handler reaches that row's handler. The loop has no stop at the root, so
            // it relies on the row having that view.
            View topic = find(editor.findViewById(R.id.cms_rv_exercise_topic), "高数题库");
            while (topic.findViewById(R.id.cms_action_handler) == null) {
                topic = (View) topic.getParent();
            }
            topic.findViewById(R.id.cms_action_handler).performClick();

            // Save is pressed only after the topic has been picked, so the request should list
            // that one topic.
            editor.findViewById(R.id.cms_tv_save).performClick();
            // The editor finishing is taken as the end of the save flow before the request log is
            // searched.
            assertTrue(SuperclassTestEnv.await(editor::isFinishing));
            // The save body must list exactly topic 70, as a JSON array of strings.
            assertTrue(env.backend.requests().stream().anyMatch(r -> r.startsWith("/mic-wrong/exercise/tk/component/saveUserTiku")
                    && r.contains("\"tikuCategoryList\":[\"70\"]")));
            // The repository is keyed by the card's hashCode, so this must be the same card
            // instance that card() built and the editor was opened from.
            assertEquals("70", FollowedExerciseTopicRepoManager.INSTANCE.getRepoForView(card.hashCode())
                    .getFollowedExerciseTopics().get(0).getTikuCategoryId());
        } finally {
            // These run even when an assertion fails, so the session and backend do not carry into
            // the other test.
            SignInUser.getInstance().setSessionId(null);
            env.close();
        }
    }

    @Test
    public void emptyAnswerShowsTheRetryState() throws Exception {
        // An empty tikuCategoryConfigList is the only answer this env gives.
        SuperclassTestEnv env = new SuperclassTestEnv("mic-wrong/exercise/tk/component/getTikuConfig",
                "{\"code\":0,\"data\":{\"tikuCategoryConfigList\":[]}}");
        SignInUser.getInstance().setSessionId("SID-topics");
        try {
            EditExerciseTopicActivity editor = open(card());
            // With no categories the state view stays shown and the content group is hidden.
            assertEquals(View.VISIBLE, editor.findViewById(R.id.cms_ui_state_view).getVisibility());
            assertEquals(View.GONE, editor.findViewById(R.id.cms_group_content).getVisibility());
        } finally {
            SignInUser.getInstance().setSessionId(null);
            env.close();
        }
    }

    /**
     * Depth-first search in child order that returns the first TextView whose text equals the
     * given string, or null when none matches. contentEquals compares against any CharSequence, so
     * spanned text matches too.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
