package com.callaria.superclass.order.adjust.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.order.R;
import com.callaria.superclass.order.pay.network.bean.PaySuccessData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaySuccessForGroupOrderActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    private PaySuccessForGroupOrderActivity open(String groupAnswer) throws Exception {
        env = new SuperclassTestEnv("course/groupon/", groupAnswer);
        // As CourseStateCheckManager opens it once a group order is paid.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PaySuccessForGroupOrderActivity.navigateToPaySuccessForGroupOrder(caller, new PaySuccessData(), "G-1");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull(intent);
        return Robolectric.buildActivity(PaySuccessForGroupOrderActivity.class, intent).setup().get();
    }

    @Test
    public void aFormingGroupShowsItsMembersAndEmptySeatsAndAsksToInvite() throws Exception {
        PaySuccessForGroupOrderActivity screen = open("{\"group_status\":1,\"left\":2,\"end_time_in_second\":3600,"
                + "\"group_number\":\"G-1\",\"joined_user\":[{\"nick_name\":\"小明\",\"avarator_url\":\"\"}]}");
        LinearLayout members = screen.findViewById(R.id.group_order_member_list);
        assertTrue(SuperclassTestEnv.await(() -> members.getChildCount() == 3));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.group_order_progressing).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.group_order_success).getVisibility());
        assertEquals(screen.getString(R.string.invite_immediate),
                ((TextView) screen.findViewById(R.id.invite_or_check_course)).getText().toString());
        Spanned tips = (Spanned) ((TextView) screen.findViewById(R.id.need_member_count_tips)).getText();
        ForegroundColorSpan colour = tips.getSpans(0, tips.length(), ForegroundColorSpan.class)[0];
        assertEquals("2", tips.subSequence(tips.getSpanStart(colour), tips.getSpanEnd(colour)).toString());
    }

    @Test
    public void aCompleteGroupShowsSuccessAndOffersTheCourse() throws Exception {
        PaySuccessForGroupOrderActivity screen = open("{\"group_status\":2,\"left\":0,\"group_number\":\"G-1\","
                + "\"joined_user\":[{\"nick_name\":\"a\"},{\"nick_name\":\"b\"}]}");
        TextView button = screen.findViewById(R.id.invite_or_check_course);
        assertTrue(SuperclassTestEnv.await(() -> button.getVisibility() == View.VISIBLE));
        assertEquals(screen.getString(R.string.check_course), button.getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.group_order_success).getVisibility());
        assertEquals(2, ((LinearLayout) screen.findViewById(R.id.group_order_member_list)).getChildCount());
    }
}
