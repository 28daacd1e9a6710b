/*
 * Checks that the open-class section hides its load-more button once the home answers a load-more
 * request with no further pages. It fills a section with eight courses, taps the button and then
 * posts the home's reply on the default EventBus. The button's visibility is read last, after both
 * the tap and the reply.
 */
package com.valdenix.course.ui.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.valdenix.course.ModuleCodeEnum;
import com.valdenix.course.R;
import com.valdenix.course.event.HomeViewChangeNetEvent;
import com.valdenix.coursedata.api.model.Course;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The open-class section on a screen, its load-more answered by the home's reply. */
@RunWith(RobolectricTestRunner.class)
public class PublicClazzSectionViewTest {

    @Test
    public void aLoadMoreReplyWithNoFurtherPagesHidesTheLoadMoreButton() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        PublicClazzSectionView section = new PublicClazzSectionView(screen);
        // Sets the section as the activity's content so it sits in a live window, the way it does
        // inside the home screen.
        screen.setContentView(section);
        List<Course> courses = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            courses.add(new Course());
        }
        // Eight empty courses with the flag set to true give the section a state in which it has a
        // load-more button to tap.
        section.setData(courses, true);
        View loadMore = section.findViewById(R.id.load_more_class);

        // a tap past the button's 600 ms throttle
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        loadMore.performClick();
        // The reply names the open-class section by its module code, so this section is the one
        // that takes it; its flags are the no-further-pages answer that the test name describes.
        EventBus.getDefault().post(new HomeViewChangeNetEvent(ModuleCodeEnum.SECTION_CODE_OPEN_CLAZZ.getModuleCode(), "", true, false));

        assertEquals(View.GONE, loadMore.getVisibility());
    }
}
