package com.callaria.superclass;

import android.view.animation.AnimationUtils;

import org.robolectric.internal.ShadowProvider;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

/**
 * AnimationUtils keeps the animation clock's last reading per thread, and Robolectric keeps one main thread for the
 * tests of a sandbox while each test's clock starts again at 100 ms: an animation started in a frame of the next test
 * reads the earlier test's later time and stands still until the clock has caught up with it. Before and after each
 * test this drops the main thread's reading, as a new process's main thread has none.
 */
public class AnimationClockShadowProvider implements ShadowProvider {

    @Override
    public void reset(org.robolectric.internal.ClassTracker tracker) {
        ReflectionHelpers.<ThreadLocal<?>>getStaticField(AnimationUtils.class, "sAnimationState").remove();
    }

    @Override
    public String[] getProvidedPackageNames() {
        return new String[0];
    }

    @Override
    public Collection<Map.Entry<String, String>> getShadows() {
        return Collections.emptyList();
    }
}
