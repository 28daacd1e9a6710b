package com.callaria.superclass;

import com.callaria.superclass.account.AccountUtils;
import com.callaria.superclass.base.utils.SingleClickUtils;
import com.callaria.superclass.ui.utils.SafeClickUtil;

import org.robolectric.internal.ShadowProvider;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

/**
 * The app's double-tap guards keep the last tap's time process-wide, and one JVM runs many tests: after each test
 * this clears them (SingleClickUtils, AccountUtils, SafeClickUtil, the views' isFastDoubleClick), so no tap of an earlier
 * test counts.
 */
public class TapGuardShadowProvider implements ShadowProvider {

    @Override
    public void reset(org.robolectric.internal.ClassTracker tracker) {
        try {
            clear(SingleClickUtils.class, "lastClickTime");
            clear(AccountUtils.class, "lastClickTime");
            clear(Class.forName("com.ixtavan.common_library.ext.ViewExtKt"), "mLastClickTime");
            Field safeClicks = SafeClickUtil.class.getDeclaredField("lastClickTimes");
            safeClicks.setAccessible(true);
            ((Map<?, ?>) safeClicks.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void clear(Class<?> guard, String name) throws ReflectiveOperationException {
        Field lastClick = guard.getDeclaredField(name);
        lastClick.setAccessible(true);
        lastClick.set(null, 0L);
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
