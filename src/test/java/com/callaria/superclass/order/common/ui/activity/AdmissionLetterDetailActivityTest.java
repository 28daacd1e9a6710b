/*
 * Checks that the admission letter screen shows the time and content from the
 * admission/letter/detail answer. The content is reshaped on the way: spaces are removed and each
 * line gets four leading tabs. The starting intent, with letter_number and counselorNumber, is
 * built by hand here instead of being routed.
 */
package com.callaria.superclass.order.common.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.order.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdmissionLetterDetailActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void showsTheLetterTheServerSends() throws Exception {
        // The content holds one space and one newline, so both rewrites in the expected text are
        // exercised.
        env = new SuperclassTestEnv("admission/letter/detail", "{\"code\":0,\"msg\":\"\",\"data\":{"
                + "\"content\":\"欢迎 加入\\n好好学习\",\"admitTimeFormat\":\"2026年12月15日\"}}");
        // Route /order/AdmissionLetterDetailActivity with GTRouterPlugin's extras; the /order group has no
        // table in the first commit, so the route's intent is built here.
        Intent intent = new Intent(env.app, AdmissionLetterDetailActivity.class)
                .putExtra("letter_number", "L-1").putExtra("counselorNumber", "C-1");
        AdmissionLetterDetailActivity letter = Robolectric.buildActivity(AdmissionLetterDetailActivity.class, intent).setup().get();

        TextView time = letter.findViewById(R.id.letterdetail_time_view);
        // The time text only matches after the answer is handled, so it is awaited. The content is
        // then read without waiting, which relies on both being set from the same answer.
        assertTrue(SuperclassTestEnv.await(() -> "2026年12月15日".equals(time.getText().toString())));
        // spaces dropped, each line indented by four tabs
        assertEquals("\t\t\t\t欢迎加入\n\t\t\t\t好好学习",
                ((TextView) letter.findViewById(R.id.letterdetail_content_view)).getText().toString());
    }
}
