/*
 * Drives the intentions page against a backend that serves one category with two subjects. Each
 * test starts signed out with no kept subjects and opens the page with fromGuide false. The first
 * test taps the category, then a subject, then save, and reads the list SubjectInterestedManager
 * kept. The second presses back with nothing picked and reads the latest toast's text through the
 * text helper.
 */
package com.valdenix.guide.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.base.session.SignInUser;
import com.valdenix.subject.R;
import com.valdenix.subject.SubjectInterestedManager;
import com.valdenix.subject.bean.Subject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

/**
 * The "your intentions" page, opened by the intent its route /guide/intention gives (the guide group's table can't
 * join: it names LearnGuideActivity, which the tree lacks). It lists the backend's categories; a category opens its
 * subjects, a picked subject (one without exam areas) joins the intentions, and saving keeps them as the user's
 * subjects and closes. It won't be left with no intention at all.
 */
@RunWith(RobolectricTestRunner.class)
public class IntentionActivityTest {

    /**
     * One category, 11, with subjects 1101 and 1102: the category list has one row, and the
     * subject list has two rows in this order.
     */
    private static final String CATEGORIES = "{\"code\":0,\"msg\":\"\",\"data\":{\"subjects\":["
            + "{\"subjectId\":11,\"name\":\"学历提升\",\"subSubjects\":["
            + "{\"subjectId\":1101,\"name\":\"会计\"},{\"subjectId\":1102,\"name\":\"法学\"}]}]}}";

    private static IntentionActivity open(SuperclassTestEnv env) {
        // Clearing the session and emptying the kept subjects means each test starts with no
        // intention, which is the state the back-press test relies on.
        SignInUser.getInstance().setSessionId(null);
        SubjectInterestedManager.INSTANCE.updateLocal(Collections.emptyList());
        return Robolectric.buildActivity(IntentionActivity.class,
                new Intent(env.app, IntentionActivity.class).putExtra("fromGuide", false)).setup().get();
    }

    @Test
    public void aPickedSubjectIsSavedAsTheUsersIntention() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv("jingshua/intention/getAllCategoryAndExamAreaInfo", CATEGORIES);
        try {
            IntentionActivity screen = open(env);
            RecyclerView categories = screen.findViewById(R.id.category);
            // Waits for both the adapter count and the laid-out children, because the click below
            // goes to child 0, which exists only after layout.
            assertTrue(SuperclassTestEnv.await(() -> categories.getAdapter().getItemCount() == 1 && categories.getChildCount() == 1));
            categories.getChildAt(0).performClick();
            RecyclerView subjects = screen.findViewById(R.id.subject);
            assertTrue(SuperclassTestEnv.await(() -> subjects.getChildCount() == 2));
            // Child 1 is subject 1102, second in the JSON order.
            assertEquals("法学", ((TextView) subjects.getChildAt(1)).getText().toString());

            subjects.getChildAt(1).performClick();
            RecyclerView intentions = screen.findViewById(R.id.intention_recycler);
            // The picked subject, which has no exam areas, goes straight into the intention list.
            assertEquals(1, intentions.getAdapter().getItemCount());
            // the subjects close with their panel, so the pick can't be tapped again without its category
            assertFalse(subjects.isShown());

            screen.findViewById(R.id.save).performClick();
            assertTrue(SuperclassTestEnv.await(screen::isFinishing));
            // The saved intentions are read from the manager's LiveData value after the screen
            // finishes.
            List<Subject> kept = SubjectInterestedManager.INSTANCE.getInterested().getValue();
            assertEquals(1, kept.size());
            assertEquals(1102L, kept.get(0).getSubjectId());
            // Unboxing the getter's value selects assertEquals(long, long), so 11L is compared by
            // value.
            assertEquals(11L, (long) kept.get(0).getFirstLevelSubjectId());
        } finally {
            env.close();
        }
    }

    @Test
    public void itWontBeLeftWithoutAnIntention() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv("jingshua/intention/getAllCategoryAndExamAreaInfo", CATEGORIES);
        try {
            IntentionActivity screen = open(env);
            // Back is pressed with no intention picked, which is the case the page refuses.
            screen.findViewById(R.id.back).performClick();
            // Runs the work that the back press posted, including the toast.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(screen.isFinishing());
            // The toast's view is searched for its first non-empty text, because the message may
            // sit inside a layout.
            assertEquals(screen.getString(R.string.intention_select_toast), text(ShadowToast.getLatestToast().getView()));
        } finally {
            env.close();
        }
    }

    /**
     * Returns a TextView's own text, even when empty, if it is the view passed in. Inside groups
     * it searches depth-first and skips empty texts. It returns null when no text is found.
     */
    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String found = text(((ViewGroup) view).getChildAt(i));
                if (found != null && !found.isEmpty()) {
                    return found;
                }
            }
        }
        return null;
    }
}
