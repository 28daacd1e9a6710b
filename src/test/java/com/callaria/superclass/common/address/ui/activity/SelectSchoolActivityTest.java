/*
 * Checks the school picker, one screen reused for each address level, which learns its level
 * through AddressGlobalData and a type extra. One test starts at the school level with a district
 * already picked, picks a school and finds it on the user profile. The other starts at the
 * province level from a select_school link, walks province, city and district to the school list,
 * and checks the district sent. Each test builds its own environment with the served school names,
 * and stop resets the shared select type and closes it.
 */
package com.callaria.superclass.common.address.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.common.R;
import com.callaria.superclass.common.account.UserProfileManager;
import com.callaria.superclass.common.address.AddressGlobalData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectSchoolActivityTest {

    /**
     * Two school names; the screen appends its own other-school entry after them.
     */
    private static final String SCHOOLS = "{\"code\":0,\"msg\":\"\",\"data\":{\"schoolNameList\":[\"实验小学\",\"第一中学\"]}}";

    private SuperclassTestEnv env;

    @After
    public void stop() {
        // Both tests write the select type on the AddressGlobalData singleton, so it is reset to 0
        // for whatever runs next.
        AddressGlobalData.getInstance().setCurrentSelectType(0);
        env.close();
    }

    @Test
    public void theDistrictsSchoolsAreListedAndThePickedOneIsKeptOnTheProfile() throws Exception {
        env = new SuperclassTestEnv("v1/user/schools", SCHOOLS);
        // the address levels already picked: the school level comes next
        AddressGlobalData.getInstance().setSelectedProvince("北京");
        AddressGlobalData.getInstance().setSelectedCity("北京");
        AddressGlobalData.getInstance().setSelectedDistrict("海淀区");
        AddressGlobalData.getInstance().setCurrentSelectType(SelectSchoolActivity.SELECT_TYPE_SCHOOL);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Routed the way the app routes to this screen, with type 3 in the extras; the intent it
        // starts is then built into the screen.
        ARouter.getInstance().build("/common/SelectSchoolActivity").withInt("type", 3).navigation(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();

        SelectSchoolActivity screen = Robolectric.buildActivity(SelectSchoolActivity.class, intent).setup().get();

        // the district's two schools, then the list's own "other school" entry
        ListView list = screen.findViewById(R.id.selectschoolfragment_listview);
        // Only data rows are counted, with header and footer views subtracted, so 3 means the two
        // schools plus the extra entry.
        assertTrue(SuperclassTestEnv.await(() -> list.getAdapter().getCount() - list.getHeaderViewsCount()
                - list.getFooterViewsCount() == 3));
        // ListView positions include headers, so the third data row sits at header count plus 2.
        assertEquals("其它学校", list.getAdapter().getItem(list.getHeaderViewsCount() + 2));
        // Header count plus 1 is the second data row, 第一中学; clicking it stores that school on the
        // profile and closes the screen.
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 1);

        assertEquals("第一中学", UserProfileManager.getInstance().getUserProfile().school);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theSelectSchoolLinkLeadsFromTheDistrictPickedToItsSchools() throws Exception {
        env = new SuperclassTestEnv("v1/user/schools", SCHOOLS);
        AddressGlobalData.getInstance().setCurrentSelectType(SelectSchoolActivity.SELECT_TYPE_PROVINCE);
        // a select_school link for the school (type 2)
        Intent next = env.openDeepLink("action_type=select_school&type=2");

        // the province, its city and the city's district (area.json's), each picked on its own list
        for (int level = 0; level < 3; level++) {
            // Each level's screen is built from the intent the previous level started, and its
            // first data row is clicked; a null intent fails with the level's index.
            SelectSchoolActivity screen = Robolectric.buildActivity(SelectSchoolActivity.class, next).setup().get();
            ListView list = screen.findViewById(R.id.selectschoolfragment_listview);
            list.performItemClick(null, list.getHeaderViewsCount(), 0);
            next = shadowOf(screen).getNextStartedActivity();
            assertNotNull("nothing opened at level " + level, next);
        }
        SelectSchoolActivity schools = Robolectric.buildActivity(SelectSchoolActivity.class, next).setup().get();
        ListView list = schools.findViewById(R.id.selectschoolfragment_listview);
        assertTrue(SuperclassTestEnv.await(() -> "实验小学".equals(list.getAdapter().getItem(list.getHeaderViewsCount()))));
        // The schools request must carry 东城区, the district reached by the first-row clicks, so the
        // district picked is the one sent.
        assertTrue(env.backend.requests().stream().anyMatch(r -> r.startsWith("/v1/user/schools") && r.contains("东城区")));
    }
}
