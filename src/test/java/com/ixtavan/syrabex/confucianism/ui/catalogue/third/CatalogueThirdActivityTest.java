package com.ixtavan.syrabex.confucianism.ui.catalogue.third;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.ixtavan.syrabex.confucianism.R;
import com.ixtavan.syrabex.confucianism.ui.ParentsPrepareActivityTest;
import com.ixtavan.syrabex.confucianism.ui.catalogue.second.dto.CatalogueSecondCourseTableCardDto;
import com.ixtavan.user.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.LocalBackend;

/**
 * A course table's lessons, opened by the intent its route /ui/CatalogueThirdActivity gives (the group's table can't
 * join yet) with the catalogue's course table card: the table's name; "all" and "unfinished" tabs, opened on the
 * unfinished one when the backend counts any.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogueThirdActivityTest {

    @Test
    public void opensOnTheUnfinishedLessons() throws Exception {
        LocalBackend backend = SignedIn.backend(RuntimeEnvironment.getApplication());
        SignedIn.user(RuntimeEnvironment.getApplication(), "13800000172");
        backend.store("/api/feihua/v1/course/tabForList", "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"firstMonth\":1,\"firstNotFinishMonth\":2,\"notFinishCount\":3}}");
        CatalogueSecondCourseTableCardDto table = new CatalogueSecondCourseTableCardDto();
        table.setCTableId(5);
        table.setCTableShowName("国学经典");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CatalogueThirdActivity.class)
                .putExtra("catalogue_second_course_table_dto", table);
        CatalogueThirdActivity screen = Robolectric.buildActivity(CatalogueThirdActivity.class, intent).setup().get();
        assertEquals("国学经典", ((TextView) screen.getMyActionbar().getTitleView()).getText().toString());
        ViewPager2 tabs = screen.findViewById(R.id.viewpager);
        ParentsPrepareActivityTest.await(() -> tabs.getAdapter() != null && tabs.getCurrentItem() == 1);
        assertEquals(2, tabs.getAdapter().getItemCount());
    }
}
