package com.callaria.superclass.homework.oldexercisev1.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.viewpager.widget.ViewPager;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.common.utils.ViewUtility;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MyHomeworkActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void opensTheLecturesExercisesOnePageEachAtTheTappedOne() throws Exception {
        env = new SuperclassTestEnv();
        Activity lecture = Robolectric.buildActivity(Activity.class).setup().get();
        // what an exercise of the lecture's exercises page does when tapped
        ViewUtility.navigateToMyHomework(lecture, 1, "1", 0, new ArrayList<>(Arrays.asList(1, 2)), "LEC-3");
        MyHomeworkActivity homework = Robolectric.buildActivity(MyHomeworkActivity.class,
                shadowOf(lecture).getNextStartedActivity()).setup().get();

        ViewPager pages = homework.findViewById(R.id.myassignmentactivity_viewpager);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(0, pages.getCurrentItem());
        // each page asks for its own exercise
        assertTrue(SuperclassTestEnv.await(() -> env.backend.requests().stream()
                .anyMatch(r -> r.startsWith("/lecture/exercise/detail") && r.contains("eid=1,"))));
        assertTrue(env.backend.requests().stream().anyMatch(r -> r.startsWith("/lecture/exercise/detail") && r.contains("eid=2,")));
    }
}
