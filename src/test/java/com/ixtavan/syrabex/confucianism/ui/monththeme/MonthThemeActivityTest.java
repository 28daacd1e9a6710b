package com.ixtavan.syrabex.confucianism.ui.monththeme;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.ixtavan.syrabex.confucianism.R;
import com.ixtavan.syrabex.confucianism.ui.home.fragment.study.dto.CoursePageInfo;
import com.ixtavan.user.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The month themes, opened by the intent its route /ui/MonthThemeActivity gives (the group's table can't join yet) with
 * the study page's course page (StudyFragmentHeaderV2): its title and the themes' list, handed that page.
 */
@RunWith(RobolectricTestRunner.class)
public class MonthThemeActivityTest {

    @Test
    public void showsTheThemesOfTheStudyPage() throws Exception {
        SignedIn.user(RuntimeEnvironment.getApplication(), "13800000171");
        CoursePageInfo page = new CoursePageInfo();
        page.setCTableId(7);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MonthThemeActivity.class)
                .putExtra("activity_month_theme_course_page_info", (java.io.Serializable) page);
        MonthThemeActivity screen = Robolectric.buildActivity(MonthThemeActivity.class, intent).setup().get();
        assertEquals("切换月主题", ((TextView) screen.getMyActionbar().getTitleView()).getText().toString());
        MonthThemeFragment themes = (MonthThemeFragment) screen.getSupportFragmentManager().findFragmentById(R.id.month_theme_frame);
        assertEquals(7, themes.getMCoursePageInfo().getCTableId());
    }
}
