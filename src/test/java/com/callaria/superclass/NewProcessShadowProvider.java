package com.callaria.superclass;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;

import com.callaria.superclass.common.address.logic.AddressManager;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.internal.ShadowProvider;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Robolectric keeps a sandbox's statics and its main thread for all the tests that run in it, where the app would
 * have them from a new process. Before and after each test this puts back, as a new process has them:
 * <ul>
 * <li>AnimationUtils' animation clock reading of the main thread, which a new process has none of: each test's clock
 * starts again at 100 ms, so an animation of the next test read the earlier test's later time and stood still until
 * the clock caught up with it;</li>
 * <li>AddressManager's provinces, cities and districts: an address screen asks the backend for them only while it
 * holds none, so a later test's screen listed an earlier test's areas;</li>
 * <li>EventBus' default bus without the screens (activities, fragments, views, dialogs) that earlier tests left open,
 * as no test ends them: a later test's sign-in or sign-out reached them, and they asked the later test's backend and
 * ran their answers in it.</li>
 * </ul>
 */
public class NewProcessShadowProvider implements ShadowProvider {

    @Override
    public void reset(org.robolectric.internal.ClassTracker tracker) {
        ReflectionHelpers.<ThreadLocal<?>>getStaticField(AnimationUtils.class, "sAnimationState").remove();
        for (String kept : new String[] {"provinceStates", "cityStates", "communityStates", "addressDaos"}) {
            ReflectionHelpers.<List<?>>getField(AddressManager.INSTANCE, kept).clear();
        }
        EventBus bus = EventBus.getDefault();
        Map<Object, ?> subscribers = ReflectionHelpers.getField(bus, "typesBySubscriber");
        for (Object subscriber : new ArrayList<>(subscribers.keySet())) {
            if (subscriber instanceof Activity || subscriber instanceof Fragment || subscriber instanceof View
                    || subscriber instanceof Dialog) {
                bus.unregister(subscriber);
            }
        }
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
