/*
 * Checks that playAnimWithoutSystemScaleValueSync, a Kotlin suspend function called from Java with
 * a hand-made continuation, resumes that continuation exactly once per play, each time with true,
 * including for a second play on the same view. The view gets a tiny composition with no layers
 * and a window marked visible, and SuperclassTestEnv.await polls until the recorded results
 * arrive.
 */
package com.ixtavan.common_library.ext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.callaria.superclass.SuperclassTestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * The view extensions: a Lottie animation played and waited for tells each wait its end once.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewExtTest {

    /**
     * A composition with no layers running from frame 0 to frame 10 at 30 fps, about a third of a
     * second, so each play ends quickly.
     */
    private static final String ANIMATION = "{\"v\":\"5.5.0\",\"fr\":30,\"ip\":0,\"op\":10,\"w\":10,\"h\":10,\"layers\":[]}";

    @Test
    public void aSecondWaitedPlayEndsEachWaitOnce() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        LottieAnimationView view = new LottieAnimationView(screen);
        screen.setContentView(view);
        // the window shown, as the device shows it (Robolectric leaves it gone): Lottie plays only then
        screen.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        view.setComposition(LottieCompositionFactory.fromJsonStringSync(ANIMATION, null).getValue());
        List<Object> ends = new ArrayList<>();
        // Each resume appends its raw result, so a duplicate resume would show up as an extra
        // entry in ends.
        Continuation<Boolean> waiting = new Continuation<Boolean>() {
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object result) {
                ends.add(result);
            }
        };

        // From Java, the suspend function takes its continuation as the final argument.
        ViewExtKt.playAnimWithoutSystemScaleValueSync(view, waiting);
        assertTrue(SuperclassTestEnv.await(() -> ends.size() == 1));
        ViewExtKt.playAnimWithoutSystemScaleValueSync(view, waiting);
        // The second play has to have stopped animating as well as resumed its wait.
        assertTrue(SuperclassTestEnv.await(() -> ends.size() == 2 && !view.isAnimating()));
        // Both waits ended with true, one entry per play.
        assertEquals(Arrays.asList(true, true), ends);
    }
}
