/*
 * Opens the error-book exercise list through its ARouter route for one course. It checks what the
 * list builds from two backend calls, the wrong-question ids and their details. It then checks the
 * header and redo controls and follows the redo tip dialog to ExtendExerciseActivity.
 * hasLessonLine walks the whole window's view tree, because the lesson line's id is found both
 * over the list and in the rows.
 */
package com.callaria.superclass.homework.errorbook.ui;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.homework.ChoiceAnswers;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.ui.ExtendExerciseActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ErrorBookExerciseListActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void listsTheCoursesWrongQuestionsUnderTheirLesson() throws Exception {
        // Both detail entries share lesson index 3 and one lesson name, so they fall under one
        // lesson line.
        env = new SuperclassTestEnv(
                "mic-wrong/v2/listIds", "{\"code\":0,\"msg\":\"\",\"data\":[\"W1\",\"W2\"]}",
                "mic-wrong/v2/listQuestionDetail", "{\"code\":0,\"msg\":\"\",\"data\":["
                        + "{\"status\":30,\"homeworkQuestionType\":4,\"lessonName\":\"分数的加法\",\"lessonSortIdx\":3},"
                        + "{\"status\":30,\"homeworkQuestionType\":4,\"lessonName\":\"分数的加法\",\"lessonSortIdx\":3}]}");
        // what the error book's type page sends to /homework/ErrorBookExerciseListActivity
        ARouter.getInstance().build("/homework/ErrorBookExerciseListActivity").withString("course_number", "K-12").withString("course_name", "五年级数学")
                .withString("lecture_id", "").withBoolean("is_from_html", false).navigation(env.app);
        // Navigating with the application as context records the intent on the application's
        // shadow, and the page is built from it.
        Intent intent = shadowOf(env.app).getNextStartedActivity();
        ErrorBookExerciseListActivity page = Robolectric.buildActivity(ErrorBookExerciseListActivity.class, intent).setup().get();

        // the lesson line over the list (the rows carry a line of the same id)
        View root = page.getWindow().getDecorView();
        // The expected text joins lessonSortIdx 3 with the lessonName from the detail answer.
        // Polling is needed because the list fills in asynchronously.
        assertTrue(SuperclassTestEnv.await(() -> hasLessonLine(root, "第 3 讲：分数的加法")));
        // Each of the two backend paths must appear among the recorded requests.
        assertTrue(env.backend.requests().stream().anyMatch(r -> r.startsWith("/mic-wrong/v2/listIds")));
        assertTrue(env.backend.requests().stream().anyMatch(r -> r.startsWith("/mic-wrong/v2/listQuestionDetail")));
        // the header's download button (the PDF guide points at it) and 再练一次, not the PDF bar
        assertTrue(ChoiceAnswers.onScreen(root.findViewById(R.id.headbar_right_btn)));
        assertTrue(ChoiceAnswers.onScreen(root.findViewById(R.id.errorbookexerciselist_do_again_view)));
        // isShown is false when the view or any ancestor is not visible, so this also covers a
        // hidden parent.
        assertFalse(root.findViewById(R.id.pdf_bottom_view).isShown());

        // the first 再练一次 shows the tip; its 再练一遍 has a size to tap and starts the redo
        root.findViewById(R.id.errorbookexerciselist_do_again_view).performClick();
        // getLatestDialog returns the most recently created dialog, here the tip opened by the
        // click.
        Dialog tip = ShadowDialog.getLatestDialog();
        View restart = tip.findViewById(R.id.restart_view);
        // Width and height stay 0 until the dialog is laid out, so the size check polls; 200 by 36
        // is the least the test accepts as tappable.
        assertTrue(SuperclassTestEnv.await(() -> tip.isShowing() && restart.getWidth() >= 200 && restart.getHeight() >= 36));
        restart.performClick();
        // The redo's intent is recorded on the application's shadow and must name
        // ExtendExerciseActivity.
        assertEquals(ExtendExerciseActivity.class.getName(), shadowOf(env.app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Depth-first search that matches id, type and exact text together and recurses into every
     * ViewGroup child. It returns false only after the whole subtree has been searched.
     */
    private static boolean hasLessonLine(View view, String text) {
        if (view.getId() == R.id.exerciseitemview_class_title_view && view instanceof TextView
                && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasLessonLine(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
