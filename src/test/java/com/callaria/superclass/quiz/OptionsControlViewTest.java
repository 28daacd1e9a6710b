/*
 * Checks that OptionsControlView follows an adapter given while the card is already attached. A
 * first adapter is set, the card is placed on a page, and a second adapter replaces the first; a
 * change notified by the second adapter must then reach the card. The Questions adapter returns no
 * options and lets the test toggle hasDown, which the card shows through the visibility of
 * option_controller_down.
 */
package com.callaria.superclass.quiz;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.callaria.superclass.live.R;
import com.callaria.superclass.live.model.QuizDetail;
import com.callaria.superclass.live.model.QuizOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer card under a quiz: it follows the adapter that it is given.
 */
@RunWith(RobolectricTestRunner.class)
public class OptionsControlViewTest {

    @Test
    public void anAdapterGivenWhileShownRefreshesTheCardWhenItsDataChanges() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        OptionsControlView card = new OptionsControlView(page);
        // The first adapter is set before the card is attached and the second one after, so the
        // test covers a swap on an attached card.
        card.setAdapter(new Questions());
        page.setContentView(card);
        Questions next = new Questions();
        card.setAdapter(next);
        // Idling the main looper runs the work posted by the swap. With hasNext still false, the
        // down control is GONE.
        shadowOf(getMainLooper()).idle();
        View down = card.findViewById(R.id.option_controller_down);
        assertEquals(View.GONE, down.getVisibility());

        // Setting hasNext alone changes nothing. Only after notifyDataSetChanged must the card ask
        // the new adapter's hasDown again and show the control.
        next.hasNext = true;
        next.notifyDataSetChanged();
        shadowOf(getMainLooper()).idle();

        assertEquals(View.VISIBLE, down.getVisibility());
        // the card leaves the page without trouble
        ((ViewGroup) card.getParent()).removeView(card);
    }

    /** One page of a quiz that has no options; whether a next page follows is set by the test. */
    private static class Questions extends IOptionsAdapter {
        /**
         * Returned by hasDown for every position, and false until the test sets it.
         */
        boolean hasNext;

        @Override
        public QuizDetail getQuizDetail(int viewPosition) {
            // Returns null for every position, so the card has no quiz detail to draw from.
            return null;
        }

        @Override
        public List<QuizOptions> getOptions(int viewPosition) {
            return new ArrayList<>();
        }

        @Override
        public boolean hasDown(int viewPosition) {
            return hasNext;
        }

        @Override
        public boolean hasUp(int viewPosition) {
            return false;
        }

        @Override
        public boolean isSubmitted() {
            return false;
        }

        @Override
        public boolean canSubmit() {
            return false;
        }

        @Override
        public QuizDetail.OptionType getOptionType(int viewPosition) {
            return QuizDetail.OptionType.SINGLE;
        }
    }
}
