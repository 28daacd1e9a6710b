/*
 * Checks that the old exercise submit screen posts typed text as an EventBus event and counts it
 * on its done button. The test registers a collecting subscriber on the default bus and starts the
 * screen through the navigation utility. It moves the pager from the photo page to the text page,
 * sends one text, and inspects the single event posted. Clicking done then finishes the screen
 * with RESULT_CANCELED. Teardown unregisters the subscriber so later tests collect nothing.
 */
package com.callaria.superclass.homework.oldexercisev2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.common.utils.ViewUtility;
import com.callaria.superclass.router.event.ExerciseSubmitDataEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExerciseSubmitActivityTest {

    private SuperclassTestEnv env;
    /**
     * JUnit creates a new test instance per test, so the list starts empty each time.
     */
    private final Sent sent = new Sent();

    /**
     * The subscriber method is public and annotated, as EventBus needs in order to find and call
     * it.
     */
    public static class Sent {
        final List<ExerciseSubmitDataEvent> events = new ArrayList<>();

        @Subscribe
        public void on(ExerciseSubmitDataEvent event) {
            // The list is read right after the click, so the test relies on the event being
            // delivered before performClick returns.
            events.add(event);
        }
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(sent);
        env.close();
    }

    @Test
    public void handsEachTypedAnswerToTheExerciseAndClosesOnDone() throws Exception {
        env = new SuperclassTestEnv();
        EventBus.getDefault().register(sent);
        Activity exercise = Robolectric.buildActivity(Activity.class).setup().get();
        ViewUtility.navigateToExerciseSubmit(exercise);
        ExerciseSubmitActivity submit = Robolectric.buildActivity(ExerciseSubmitActivity.class,
                shadowOf(exercise).getNextStartedActivity()).setup().get();

        // it opens at the photo page; the text page is the last one
        ViewPager pager = submit.findViewById(R.id.exercisesubmit_viewpager);
        assertEquals(1, pager.getCurrentItem());
        // Switches page without animation; idling the main looper runs the pending page work
        // before the text page's views are used.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) submit.findViewById(R.id.exercisetext_edittextview)).setText("3/4 大于 2/3");
        submit.findViewById(R.id.exercisetext_next_view).performClick();
        assertEquals(1, sent.events.size());
        // The text page's event carries type 3 and exactly the typed string.
        assertEquals(3, sent.events.get(0).type);
        assertEquals("3/4 大于 2/3", sent.events.get(0).text);
        TextView done = submit.findViewById(R.id.exercisetext_confirm);
        // The done label shows the count of answers handed over, here one.
        assertEquals("完成(1)", done.getText().toString());

        done.performClick();
        assertTrue(submit.isFinishing());
        // Finishing through done sets no OK result, so the caller sees RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(submit).getResultCode());
    }
}
