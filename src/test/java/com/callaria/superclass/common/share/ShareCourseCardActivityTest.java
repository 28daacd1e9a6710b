package com.callaria.superclass.common.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.share.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareCourseCardActivityTest {

    private SuperclassTestEnv env;

    @After
    public void tearDown() {
        env.close();
    }

    private ShareCourseCardActivity open(Intent intent, int viewId) throws Exception {
        ShareCourseCardActivity page = Robolectric.buildActivity(ShareCourseCardActivity.class, intent).setup().get();
        TextView filled = page.findViewById(viewId);
        SuperclassTestEnv.await(() -> filled.getText().length() > 0);
        return page;
    }

    @Test
    public void aClassCourseCardShowsItsSeckillPrice() throws Exception {
        env = new SuperclassTestEnv("course/v7/detail", "{\"title\":\"数学思维课\",\"card_course_type\":2,"
                + "\"price\":99,\"orig_price\":199,\"spike_price_status\":1,\"teacher_name\":\"王老师\","
                + "\"card_time_desc\":\"周六 10:00\",\"card_share_url\":\"https://example.com/c/C1\"}");
        // As the share menu opens it: only the course id.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ShareCourseCardActivity.launch(caller, "C1");

        ShareCourseCardActivity page = open(shadowOf(caller).getNextStartedActivity(), R.id.sharecourseactivity_title_view);

        assertEquals("数学思维课", ((TextView) page.findViewById(R.id.sharecourseactivity_title_view)).getText().toString());
        assertEquals("班课", ((TextView) page.findViewById(R.id.sharecourseactivity_course_type_view)).getText().toString());
        assertEquals("王老师", ((TextView) page.findViewById(R.id.sharecourseactivity_teacher_name)).getText().toString());
        assertEquals("¥ 99", ((TextView) page.findViewById(R.id.sharecourseactivity_classcourse_seckill_price)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.sharecourseactivity_seckill_tag).getVisibility());
        assertEquals(" 199 ", ((TextView) page.findViewById(R.id.sharecourseactivity_classcourse_orignal_price)).getText().toString());
    }

    @Test
    public void aGrouponCardShowsTheActivityPriceInYuan() throws Exception {
        env = new SuperclassTestEnv("course/v7/detail", "{\"title\":\"英语拼团课\",\"price\":199,"
                + "\"activity_info\":{\"activity_discount_type\":1,\"activity_price\":9950}}");
        // As the share event handler opens it: id, type and the share page.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ShareCourseCardActivity.launch(caller, "C2", 2, "https://example.com/g/C2");

        ShareCourseCardActivity page = open(shadowOf(caller).getNextStartedActivity(), R.id.card_course_title_view);

        assertEquals(View.VISIBLE, page.findViewById(R.id.sharecoursecardactivity_groupon_scrollview).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.sharecoursecardactivity_custom_scrollview).getVisibility());
        assertEquals("199", ((TextView) page.findViewById(R.id.card_original_price_view)).getText().toString());
        assertEquals("99.5", ((TextView) page.findViewById(R.id.card_real_price_view)).getText().toString());
    }
}
