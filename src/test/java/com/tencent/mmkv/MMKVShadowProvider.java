package com.tencent.mmkv;

import org.robolectric.internal.ShadowProvider;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

/**
 * Robolectric runs the resetters only of the shadows that a ShadowProvider names, not of those that
 * robolectric.properties adds: this one runs ShadowMMKV's after each test, so MMKV's values last for one test.
 */
public class MMKVShadowProvider implements ShadowProvider {

    @Override
    public void reset(org.robolectric.internal.ClassTracker tracker) {
        ShadowMMKV.reset();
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
