/*
 * Shows the sheet with a jump callback that counts its calls, then checks the title's text, its
 * place above the detail list and the OK label. It then touches OK and expects exactly one jump
 * and the sheet no longer added.
 */
package com.callaria.superclass.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.wechat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

/**
 * The enrolment's sheet before WeChat (groups 1 and 2 of the jump test): its title heads the perks, and OK, counting
 * down, goes on at once: the sheet closes and the caller's jump runs, before the countdown would.
 */
@RunWith(RobolectricTestRunner.class)
public class JumpWechatCountdownDialogV2FragmentTest {

    @Test
    public void okGoesOnAtOnce() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        JumpWechatCountdownDialogV2Fragment sheet = new JumpWechatCountdownDialogV2Fragment();
        AtomicInteger jumps = new AtomicInteger();
        // Returns Unit.INSTANCE because the callback is a Kotlin function returning Unit. A count
        // of 1 right after the touch shows the jump ran synchronously, not after a countdown.
        sheet.setOnCountdownFinishedCallback(() -> {
            jumps.incrementAndGet();
            return Unit.INSTANCE;
        });
        sheet.setPageSource(1);
        sheet.show(host.getSupportFragmentManager(), "JumpWechatCountdownDialogFragment");
        // show only schedules a fragment transaction. Idling the main looper commits it, so
        // requireView and the layout checks below see a laid-out view.
        shadowOf(Looper.getMainLooper()).idle();

        View root = sheet.requireView();
        TextView title = child((ViewGroup) root, R.id.title_tv); // the perks' rows hold title_tv too
        assertEquals("课程报名成功", title.getText().toString());
        assertTrue(title.getBottom() <= root.findViewById(R.id.detail_list).getTop());
        TextView ok = root.findViewById(R.id.ok_tv);
        assertTrue(SuperclassTestEnv.seen(ok));
        assertTrue(ok.getText().toString(), ok.getText().toString().startsWith("去添加"));

        SuperclassTestEnv.touch(ok);
        assertEquals(1, jumps.get());
        assertFalse(sheet.isAdded());
    }

    /**
     * Looks only at direct children, so the same id nested deeper is skipped. The first match is
     * returned, and no match fails the test with the id in the message.
     */
    private static <T extends View> T child(ViewGroup parent, int id) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i).getId() == id) {
                return (T) parent.getChildAt(i);
            }
        }
        throw new AssertionError("no child " + id);
    }
}
