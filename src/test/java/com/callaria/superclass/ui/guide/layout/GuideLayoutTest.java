/*
 * Checks that a tap on GuideLayout, the layer Guide adds to a container, replaces the first guide
 * step's view with the next one. Two Step contents with default settings are chained through
 * Guide.with(...).next(...).start(). The main looper is idled after the start and after the tap,
 * so posted view changes are applied before the layer's first child is checked.
 */
package com.callaria.superclass.ui.guide.layout;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callaria.superclass.ui.guide.Guide;
import com.callaria.superclass.ui.guide.area.IGuideClipArea;
import com.callaria.superclass.ui.guide.content.AbstractGuideContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The guide's layer over a page: what a tap on it does.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideLayoutTest {

    @Test
    public void aTapOnTheLayerMovesAPlainGuideToTheNextOne() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(page);
        page.setContentView(container);
        Step first = new Step(page);
        Step second = new Step(page);
        Guide.with(page).container(container).next(first).next(second).start();
        shadowOf(getMainLooper()).idle();
        // The layer is expected as the container's child at index 0, and the current step's view
        // as the layer's first child.
        GuideLayout layer = (GuideLayout) container.getChildAt(0);
        assertSame(first.view, layer.getChildAt(0));

        layer.performClick();
        shadowOf(getMainLooper()).idle();

        assertSame(second.view, layer.getChildAt(0));
    }

    /** A guide screen with the default settings, showing one text. */
    private static class Step extends AbstractGuideContent {
        /**
         * Created once in the constructor, so assertSame can compare it with what the layer holds.
         */
        final TextView view;

        Step(@NonNull Context context) {
            super(context);
            view = new TextView(context);
        }

        /**
         * Left empty: the test checks only what the layer itself does on a tap.
         */
        @Override
        public void processClickLayerContent() {
        }

        @NonNull
        @Override
        public View getGuideView() {
            return view;
        }

        @Nullable
        @Override
        public IGuideClipArea[] getGuideClipAreas() {
            // null: the step asks for no clip areas.
            return null;
        }
    }
}
