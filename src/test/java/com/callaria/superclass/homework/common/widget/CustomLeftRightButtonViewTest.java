/*
 * Builds the two-button view from an attribute set that colours only the ok button's text. It then
 * checks that the ok button takes that colour while the cancel button stays black, so each button
 * reads only its own colour attribute.
 */
package com.callaria.superclass.homework.common.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.AttributeSet;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.callaria.superclass.homework.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The cancel and ok buttons as a layout declares them: each button's colour comes from its own attribute.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomLeftRightButtonViewTest {

    @Test
    public void aColourGivenToTheOkButtonLeavesTheCancelButtonBlack() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // The attribute id is looked up by name in the app's own package at runtime; getIdentifier
        // returns 0 if no attr resource of that name exists.
        int okButtonTextColor = page.getResources().getIdentifier("okButtonTextColor", "attr", page.getPackageName());
        AttributeSet layout = Robolectric.buildAttributeSet()
                .addAttribute(okButtonTextColor, "@color/white")
                .build();

        // The (Context, AttributeSet) constructor is the one layout inflation calls, so the view
        // reads the attribute just as it would from XML.
        CustomLeftRightButtonView buttons = new CustomLeftRightButtonView(page, layout);

        assertEquals(ContextCompat.getColor(page, R.color.white),
                ((Button) buttons.findViewById(R.id.btn_adjust)).getCurrentTextColor());
        // With no colour attribute of its own, the cancel button is expected to fall back to
        // black.
        assertEquals(ContextCompat.getColor(page, R.color.black),
                ((Button) buttons.findViewById(R.id.btn_not_adjust)).getCurrentTextColor());
    }
}
