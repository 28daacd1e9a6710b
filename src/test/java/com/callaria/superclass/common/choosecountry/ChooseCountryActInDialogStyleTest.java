/*
 * Checks the dialog-styled country picker. Started with POP_STYLE, it lists the served countries,
 * posts the picked one as a SelectedAreaCodeEvent, leaves the result code unset and finishes. The
 * test class itself subscribes to the bus and records each posted code. Stop unregisters it and
 * closes the environment.
 */
package com.callaria.superclass.common.choosecountry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.common.R;
import com.callaria.superclass.common.address.event.SelectedAreaCodeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChooseCountryActInDialogStyleTest {

    private SuperclassTestEnv env;
    /**
     * Codes from every SelectedAreaCodeEvent received while this test object is registered.
     */
    private final List<String> picked = new ArrayList<>();

    @Subscribe
    public void onPick(SelectedAreaCodeEvent event) {
        picked.add(event.getSelectedItem().code);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
        env.close();
    }

    @Test
    public void thePopUpPickerPostsThePickedCountry() throws Exception {
        env = new SuperclassTestEnv("user/area/countryOrRegion", ChooseCountryActivityTest.COUNTRIES);
        // Registered before the screen exists so no posted pick is missed.
        EventBus.getDefault().register(this);
        // what popIn's route /common/ChooseCountryActivityInDialog starts
        Activity screen = Robolectric.buildActivity(ChooseCountryActInDialogStyle.class,
                new android.content.Intent(env.app, ChooseCountryActInDialogStyle.class)
                        .putExtra(ChooseCountryActivity.POP_STYLE, true)).setup().get();

        ListView list = ((com.callaria.superclass.common.choosecountry.widget.CourseTalbeStickyListHeadersListView)
                screen.findViewById(R.id.account_choose_country_listview)).getWrappedList();
        // The adapter appears only once the countries arrive, so both its presence and its two
        // rows are awaited; the rows are reached through the sticky-header view's wrapped list.
        assertTrue(SuperclassTestEnv.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
        // Position 0 is the first row, the +86 entry from the hot group.
        list.performItemClick(null, 0, 0);

        assertEquals(List.of("+86"), picked);
        // The code stays 0, RESULT_CANCELED, because in this style the pick travels by event, not
        // by activity result.
        assertEquals(0, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }
}
