package com.callaria.superclass.common.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The lead sources kept in the "NAME_SOURCE" prefs: the fake source made for a course's source and sku, and the
 * source that getSource reports from them.
 */
@RunWith(RobolectricTestRunner.class)
public class SourceUtilsTest {

    @Test
    public void aFakeSourceJustMadeIsTheSourceReported() {
        Application app = RuntimeEnvironment.getApplication();
        String fakeSource = SourceUtils.INSTANCE.getFakeSource(app, "s1", "k9");

        assertEquals(fakeSource, SourceUtils.INSTANCE.getSource(app));
    }
}
