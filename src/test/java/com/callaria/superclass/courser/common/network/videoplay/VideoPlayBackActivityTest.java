/*
 * Checks that opening a course's trial lesson starts the playback page and hands the trial URL to
 * the media player. A media-info provider on Robolectric's shadow player records each data source
 * the player is given and reports a 60000 ms clip with no preparation delay, so preparation can
 * complete.
 */
package com.callaria.superclass.courser.common.network.videoplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.courser.common.network.bean.ClassCourseDetailData;
import com.callaria.superclass.courser.class_detail.util.ClassCourseHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayBackActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void theTrialLessonIsHandedToThePlayer() throws Exception {
        env = new SuperclassTestEnv();
        List<DataSource> handed = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            handed.add(source);
            return new ShadowMediaPlayer.MediaInfo(60000, 0);
        });
        ClassCourseDetailData course = new ClassCourseDetailData();
        course.title = "春季数学";
        course.try_listen = "https://example.org/v/trial.mp4";
        // the course detail's trial lesson button
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The helper starts the playback activity from caller; that started intent builds the
        // page, so its extras are exactly those the helper sets.
        new ClassCourseHelper().goToTryLesson(caller, course, "C1");

        VideoPlayBackActivity page = Robolectric.buildActivity(VideoPlayBackActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();

        assertTrue(SuperclassTestEnv.await(() -> !handed.isEmpty()));
        // DataSource.toDataSource makes the same key the shadow player uses for a URL, so equality
        // shows the page passed try_listen as given.
        assertEquals(DataSource.toDataSource("https://example.org/v/trial.mp4"), handed.get(0));
        assertFalse(page.isFinishing());
    }
}
