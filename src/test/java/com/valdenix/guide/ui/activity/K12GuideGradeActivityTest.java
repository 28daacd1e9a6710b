/*
 * Checks that the guide's grade screen lists the grades from the backend's subject table and
 * stores the one tapped. The screen is opened through its ARouter route from a plain caller
 * activity, and the intent it started is captured and used to build the screen. The test waits for
 * the grades, checks that no error shows and that the stage name heads its grades. It then moves
 * the clock past the click guard, taps a grade and reads the stored grade id and user subjects.
 */
package com.valdenix.guide.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.homework.ChoiceAnswers;
import com.callaria.superclass.common.account.GradeAddressManagerKt;
import com.valdenix.subject.SubjectInterestedManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;

/** The guide's grade screen, opened by its route: it lists the grades of the backend's subject table and stores the one picked. */
@RunWith(RobolectricTestRunner.class)
public class K12GuideGradeActivityTest {

    /**
     * One stage, subject 1, with grade 21 (gradeId 11, one sub-subject) and grade 22 (gradeId 12,
     * no sub-subjects).
     */
    private static final String SUBJECTS = "{\"code\":0,\"data\":{\"subjects\":[{\"subjectId\":1,\"name\":\"小学\","
            + "\"subSubjects\":[{\"subjectId\":21,\"name\":\"一年级\",\"gradeId\":11,\"sectionId\":2,"
            + "\"subSubjects\":[{\"subjectId\":211,\"name\":\"语文\"}]},"
            + "{\"subjectId\":22,\"name\":\"二年级\",\"gradeId\":12,\"sectionId\":2}]}]}}";

    @Test
    public void listsTheBackendsGradesAndStoresThePickedOne() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv("v1/user_experience/course/subject", SUBJECTS);
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            ARouter.getInstance().build("/activity/K12GuideGradeActivity").navigation(caller);
            // Runs any main-thread work that the navigation queued before the started intent is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(caller).getNextStartedActivity();
            // A null intent here would mean the route started no screen.
            assertNotNull(intent);
            K12GuideGradeActivity screen = Robolectric.buildActivity(K12GuideGradeActivity.class, intent).setup().get();
            View root = screen.getWindow().getDecorView();
            // The subject answer arrives asynchronously, so the test waits until the last grade is
            // drawn.
            assertTrue(SuperclassTestEnv.await(() -> find(root, "二年级") != null));
            // A hidden error view shows that the subject request was answered successfully.
            assertEquals(View.GONE, screen.findViewById(com.valdenix.guide.R.id.error_view).getVisibility());
            // the school stage's name heads its grades
            assertTrue(ChoiceAnswers.top(find(root, "小学")) < ChoiceAnswers.top(find(root, "一年级")));

            // past the option's click guard (a click within 600 ms of the clock's start is dropped)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            View grade = find(root, "二年级");
            // The text view itself may not take clicks, so the walk climbs to the first clickable
            // ancestor.
            while (!grade.isClickable()) {
                grade = (View) grade.getParent();
            }
            grade.performClick();
            shadowOf(Looper.getMainLooper()).idle();

            // The stored grade is the gradeId, 12, not the grade's subjectId, 22.
            assertEquals(12, GradeAddressManagerKt.getLocalGradeId());
            // The user subjects hold the grade's subjectId, 22, as a one-element list.
            assertEquals(Collections.singletonList(22), SubjectInterestedManager.getUserSubjects());
        } finally {
            env.close();
        }
    }


    /**
     * A depth-first search in child order that returns the first TextView whose text matches, or
     * null, so the test can wait on its result.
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
