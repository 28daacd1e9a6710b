package com.callaria.superclass.common.question.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The question stem's text view, given the stem's items as the backend sends them: an image item that comes without
 * its address keeps its place ("\b") and the text around it is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class SuperImageTextViewTest {

    @Test
    public void anImageItemWithoutItsAddressKeepsTheTextAroundIt() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        SuperImageTextView stem = new SuperImageTextView(page);

        stem.setSuperText("[{\"typeEnum\":\"text\",\"content\":\"看图：\"},{\"typeEnum\":\"image\"},"
                + "{\"typeEnum\":\"text\",\"content\":\"这是什么？\"}]");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("看图：\b这是什么？", stem.getText().toString());
    }
}
