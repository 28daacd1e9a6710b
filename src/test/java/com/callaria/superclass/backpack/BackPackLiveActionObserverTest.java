package com.callaria.superclass.backpack;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.base.session.SignInUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Collections;

/** The classroom's backpack observer, as the live room hands it the student's camera changes. */
@RunWith(RobolectricTestRunner.class)
public class BackPackLiveActionObserverTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        SignInUser.getInstance().setUserId(null);
        env.close();
    }

    /** The camera stays open five minutes of lesson L-7, then is closed: the lesson's camera time keeps those minutes. */
    @Test
    public void theMinutesTheCameraWasOpenAreKeptWhenItCloses() throws Exception {
        env = new SuperclassTestEnv();
        SignInUser.getInstance().setUserId("U-1");
        FragmentActivity room = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BackPackLiveActionObserver observer = new BackPackLiveActionObserver(room, "L-7", 90L, Collections.emptyMap());

        observer.onCameraChange(true);
        ShadowSystemClock.advanceBy(Duration.ofMinutes(5));
        observer.onCameraChange(false);

        assertEquals(Duration.ofMinutes(5).toMillis(),
                env.app.getSharedPreferences("camera_timer", Context.MODE_PRIVATE).getLong("camera_timer_L-7_U-1", 0));
    }
}
