/*
 * Checks the exam-area picker: it is started with the areas and the already chosen ids, and it
 * hands the tapped area back as its result. The info holds one group, "华北", with areas 11 and 12,
 * plus a separate list with area 90. Id 12 is passed as already chosen. The test checks that the
 * group title sits above its areas, that tapping the chosen area keeps the screen open, and that
 * tapping another area finishes the screen with that area. find and clickable walk the view tree
 * to reach an area by its text.
 */
package com.valdenix.guide.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.homework.ChoiceAnswers;
import com.valdenix.subject.bean.ExamArea;
import com.valdenix.subject.bean.ExamAreaGroup;
import com.valdenix.subject.bean.ExamAreaInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * The exam-area picker, opened as IntentionActivity opens it (ExamAreaActivity.lunch: the subject's exam areas from
 * the backend's subject answer, and the areas already chosen): picking an area hands it back; an area already
 * chosen is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamAreaActivityTest {

    @Test
    public void handsBackThePickedAreaAndRefusesOneAlreadyChosen() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv();
        try {
            ExamAreaInfo info = new ExamAreaInfo(
                    Collections.singletonList(new ExamAreaGroup("华北", Arrays.asList(new ExamArea(11L, "北京"), new ExamArea(12L, "天津")))),
                    Collections.singletonList(new ExamArea(90L, "全国")));
            Intent intent = new Intent(env.app, ExamAreaActivity.class)
                    .putExtra(ExamAreaActivity.BUNDLE_DATA, info)
                    .putExtra(ExamAreaActivity.BUNDLE_LIST, new ArrayList<>(Collections.singletonList(12L)));
            ExamAreaActivity screen = Robolectric.buildActivity(ExamAreaActivity.class, intent).setup().get();
            View root = screen.getWindow().getDecorView();
            // Runs the queued main-thread work, so the lists are built before any text is looked
            // up.
            shadowOf(Looper.getMainLooper()).idle();
            // a group's title heads its areas
            assertTrue(ChoiceAnswers.top(find(root, "华北")) < ChoiceAnswers.top(find(root, "北京")));

            clickable(find(root, "天津")).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // A refused pick leaves the screen open.
            assertFalse(screen.isFinishing());

            clickable(find(root, "北京")).performClick();
            ShadowActivity shadow = shadowOf(screen);
            // The result and the finishing state are read straight after the click with no idle,
            // so the picker sets its result and finishes within the click itself.
            assertTrue(screen.isFinishing());
            assertEquals(Activity.RESULT_OK, shadow.getResultCode());
            ExamArea picked = shadow.getResultIntent().getParcelableExtra(ExamAreaActivity.BUNDLE_DATA);
            // The handed-back area, read from the parcelable extra, equals one built with id 11
            // and name "北京".
            assertEquals(new ExamArea(11L, "北京"), picked);
        } finally {
            env.close();
        }
    }

    /**
     * Climbs from a text view to its nearest clickable ancestor, because the tap listener may sit
     * on a row rather than on the text. If no view up the chain is clickable, the walk reaches a
     * parent that is not a View and the cast throws.
     */
    private static View clickable(View view) {
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        return view;
    }


    /**
     * Searches depth-first, parent before children and children in index order, and returns the
     * first TextView whose text matches, or null. contentEquals compares the characters, so a
     * styled CharSequence still matches plain text.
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
