/*
 * Checks that InteractLivePlayer reports a prepare that never completes. A dynamic-proxy listener
 * records the error code of each onInteractPlayerError call. The player is given a stream url with
 * no engine behind it, and 16 seconds of main-looper time are run. Exactly one error, with code
 * -12306, must have been reported.
 */
package com.ixtavan.syrabex.course.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixtavan.app_resource.player.data.ErrorInfo;
import com.ixtavan.syrabex.course.ui.living.listener.LiveCourseLiveActionListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The live room's interact player, given a stream url whose prepare never finishes (no player engine behind it).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveAliPlayerTest {

    @Test
    public void aPrepareThatNeverFinishesIsReportedAsTimedOut() {
        List<Integer> errors = new ArrayList<>();
        InteractLivePlayer player = new InteractLivePlayer();
        // The proxy implements the whole listener interface, so only onInteractPlayerError needs
        // handling; every other callback is ignored. Its second argument is read as the ErrorInfo.
        player.setLiveActionListener((LiveCourseLiveActionListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{LiveCourseLiveActionListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onInteractPlayerError")) {
                        errors.add(((ErrorInfo) args[1]).getErrorCode());
                    }
                    return null;
                }));
        player.setVideoResource("vid", "https://live.test/interact.m3u8", true, -1);
        // idleFor advances Robolectric's clock and runs main-looper posts due within 16 s, without
        // waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertEquals(List.of(-12306), errors);
        player.onDestroy();
    }
}
