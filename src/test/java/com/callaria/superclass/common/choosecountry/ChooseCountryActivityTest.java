/*
 * Checks the full-screen country picker. It lists the served countries and keeps its letter bar at
 * the list's right edge. On a pick it returns RESULT_OK with the chosen code under COUNTRY_CODE,
 * then finishes.
 */
package com.callaria.superclass.common.choosecountry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.common.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChooseCountryActivityTest {

    /**
     * A hot group holding +86 and an M group holding +60, one country each, so the list shows two
     * rows; the dialog-style test reuses this data.
     */
    static final String COUNTRIES = "{\"code\":0,\"msg\":\"\",\"data\":{\"hot\":[{\"text\":\"中国大陆\",\"code\":\"+86\","
            + "\"value\":\"CN\",\"nameTag\":\"热门\"}],\"M\":[{\"text\":\"马来西亚\",\"code\":\"+60\",\"value\":\"MY\",\"nameTag\":\"M\"}]}}";

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void listsTheServersCountriesAndReturnsThePickedCode() throws Exception {
        env = new SuperclassTestEnv("user/area/countryOrRegion", COUNTRIES);
        // what startChooseCountryActivity's route /common/ChooseCountryActivity starts (for a result)
        Activity screen = Robolectric.buildActivity(ChooseCountryActivity.class,
                new Intent(env.app, ChooseCountryActivity.class)).setup().get();

        ListView list = ((com.callaria.superclass.common.choosecountry.widget.CourseTalbeStickyListHeadersListView)
                screen.findViewById(R.id.account_choose_country_listview)).getWrappedList();
        // Both rows come after the request completes, so the adapter is awaited before it is
        // counted.
        assertTrue(SuperclassTestEnv.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
        // the letter bar stands at the list's right edge, beside its rows (not under the list)
        View listView = screen.findViewById(R.id.account_choose_country_listview);
        View letters = screen.findViewById(R.id.account_choose_country_new_quickView);
        assertEquals(listView.getRight(), letters.getRight());
        assertTrue(letters.getTop() < listView.getBottom());
        // Position 1 is the second country, +60, which the result intent must carry back.
        list.performItemClick(null, 1, 1);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("+60", shadowOf(screen).getResultIntent().getStringExtra(ChooseCountryActivity.COUNTRY_CODE));
        assertTrue(screen.isFinishing());
    }
}
