package com.callaria.superclass.common.address.logic;

import org.robolectric.internal.ShadowProvider;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * AddressManager keeps the area list's provinces, cities and districts for the process, and an address screen asks
 * the backend for them only while it holds none: after each test this empties them, as a new process has them, so
 * the next test's screen lists its own backend's areas.
 */
public class AddressManagerShadowProvider implements ShadowProvider {

    @Override
    public void reset(org.robolectric.internal.ClassTracker tracker) {
        try {
            for (String kept : new String[] {"provinceStates", "cityStates", "communityStates", "addressDaos"}) {
                Field list = AddressManager.class.getDeclaredField(kept);
                list.setAccessible(true);
                ((List<?>) list.get(AddressManager.INSTANCE)).clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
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
