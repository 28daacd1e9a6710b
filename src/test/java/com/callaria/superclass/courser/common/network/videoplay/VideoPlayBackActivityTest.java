package com.callaria.superclass.courser.common.network.videoplay;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayBackActivityTest {

    @Test
    public void withoutALessonTheScreenCloses() {
        // Android skips onStart/onResume of an activity that finishes in onCreate: only create it.
        VideoPlayBackActivity page = Robolectric.buildActivity(VideoPlayBackActivity.class).create().get();
        assertTrue(page.isFinishing());
    }
}
