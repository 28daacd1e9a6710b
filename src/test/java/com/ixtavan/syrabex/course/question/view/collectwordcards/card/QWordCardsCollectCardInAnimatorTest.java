/*
 * Checks QWordCardsCollectCardInAnimator.syncShowBreathAnime when it is called twice in a row with
 * the same hand-written continuation, each time on a fresh view. The second call starts while the
 * first slide-in is still running. After two seconds of main-looper time, the continuation must
 * have been resumed twice, each time with true, so the second call must not swallow the first
 * caller's resumption.
 */
package com.ixtavan.syrabex.course.question.view.collectwordcards.card;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.jetbrains.annotations.NotNull;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.GlobalScope;

/**
 * The word card's slide-in, waited for by two callers: the second asks while the first one's slide-in still runs.
 */
@RunWith(RobolectricTestRunner.class)
public class QWordCardsCollectCardInAnimatorTest {

    @Test
    public void aSecondSlideInStillResumesTheFirstCaller() {
        List<Object> resumed = new ArrayList<>();
        // Records each result passed to resumeWith. A successful Kotlin Result reaches Java as the
        // bare value, so a normal resume appears here as true.
        Continuation<Boolean> caller = new Continuation<Boolean>() {
            @NotNull
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(@NotNull Object result) {
                resumed.add(result);
            }
        };
        QWordCardsCollectCardInAnimator animator = new QWordCardsCollectCardInAnimator();
        animator.syncShowBreathAnime(new View(RuntimeEnvironment.getApplication()), GlobalScope.INSTANCE, caller);
        animator.syncShowBreathAnime(new View(RuntimeEnvironment.getApplication()), GlobalScope.INSTANCE, caller);
        // Advances the looper clock two seconds, running the animation posts of both calls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(List.of(true, true), resumed);
    }
}
