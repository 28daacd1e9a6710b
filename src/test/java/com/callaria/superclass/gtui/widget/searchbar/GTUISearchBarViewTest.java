/*
 * Builds the search bar from an attribute set holding only the hint colour attribute, as a layout
 * would, and checks that its text field's hint takes that colour.
 */
package com.callaria.superclass.gtui.widget.searchbar;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.callaria.superclass.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The search bar as a layout declares it: the colours that the layout gives it reach its parts.
 */
@RunWith(RobolectricTestRunner.class)
public class GTUISearchBarViewTest {

    @Test
    public void thePlaceholderColourThatTheLayoutSetsColoursTheHint() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // The attribute id is looked up by name in the app's package at runtime; `getIdentifier`
        // returns 0 when no such attribute exists.
        int placeholderColor = page.getResources().getIdentifier("gtui_textarea_hint_text_color", "attr", page.getPackageName());
        // A single attribute referencing the brand colour resource, like a layout writing it in
        // XML.
        AttributeSet layout = Robolectric.buildAttributeSet()
                .addAttribute(placeholderColor, "@color/gtui_color_brand_500")
                .build();

        // The two-argument constructor is the one layout inflation calls.
        GTUISearchBarView bar = new GTUISearchBarView(page, layout);

        EditText input = bar.findViewById(R.id.editText);
        // Compares the resolved colour values, not the resource ids.
        assertEquals(ContextCompat.getColor(page, R.color.gtui_color_brand_500), input.getCurrentHintTextColor());
    }
}
