/*
 * Opens MessageMiddleActivity with the intent a push deep link starts, built by push from an
 * action type and id. Two tests give the env a canned teacher/wxChat answer and wait for the
 * FollowWeChatDialog the teacher_info action shows. One checks the card's work-time text and the
 * order of its buttons; the other closes the card and checks that back then finishes the screen. A
 * third test sends an action type the screen does not handle and expects a CommonDialog that
 * cannot be cancelled.
 */
package com.callaria.superclass.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.common.followwechat.FollowWeChatDialog;
import com.callaria.superclass.ui.dialog.CommonDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MessageMiddleActivityTest {

    /**
     * Assigned in each test and closed by stop.
     */
    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    /** What DeepLinkActionConfig's route /message_middle/MessageMiddleActivity starts (the route's group table can't join yet). */
    private Intent push(String type, String id) {
        // NEW_TASK and CLEAR_TOP are added as the route starts the screen; action_type and
        // action_id decide what the screen does.
        return new Intent(env.app, MessageMiddleActivity.class).putExtra("action_type", type).putExtra("action_id", id)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Test
    public void aTeacherPushShowsTheTeachersWeChatCard() throws Exception {
        // The env takes request paths and JSON answers in pairs; here the wxChat request is
        // answered with a followWeChatDTO whose workTimeDesc the card shows.
        env = new SuperclassTestEnv("v1/teacher/wxChat", "{\"code\":0,\"msg\":\"\",\"data\":{\"followWeChatDTO\":"
                + "{\"wxQRType\":1,\"weChatName\":\"teacher_li\",\"workTimeDesc\":\"9:00-21:00\"}}}");
        Robolectric.buildActivity(MessageMiddleActivity.class, push("teacher_info", "T100")).setup();

        // The card appears only after the wxChat answer arrives, so the test polls the latest
        // dialog rather than reading it right after setup.
        assertTrue(SuperclassTestEnv.await(() -> ShadowDialog.getLatestDialog() instanceof FollowWeChatDialog));
        Dialog card = ShadowDialog.getLatestDialog();
        // The card's views come from the wechat package's R class, not this module's.
        assertEquals("9:00-21:00", ((TextView) card.findViewById(com.callaria.superclass.wechat.R.id.tv_teacher_work_time)).getText().toString());
        // the close button heads the card, above its copy button
        assertTrue(card.findViewById(com.callaria.superclass.wechat.R.id.iv_close).getBottom()
                <= card.findViewById(com.callaria.superclass.wechat.R.id.bt_confirm).getTop());
    }

    @Test
    public void backAfterTheTeachersCardLeavesThePushScreen() throws Exception {
        env = new SuperclassTestEnv("v1/teacher/wxChat", "{\"code\":0,\"msg\":\"\",\"data\":{\"followWeChatDTO\":"
                + "{\"wxQRType\":1,\"weChatName\":\"teacher_li\",\"workTimeDesc\":\"9:00-21:00\"}}}");
        MessageMiddleActivity screen = Robolectric.buildActivity(MessageMiddleActivity.class, push("teacher_info", "T100")).setup().get();
        assertTrue(SuperclassTestEnv.await(() -> ShadowDialog.getLatestDialog() instanceof FollowWeChatDialog));
        Dialog card = ShadowDialog.getLatestDialog();

        // The card must be gone before back is pressed, so the back press reaches the screen and
        // not the dialog.
        SuperclassTestEnv.touch(card.findViewById(com.callaria.superclass.wechat.R.id.iv_close));
        assertFalse(card.isShowing());

        screen.onBackPressed();

        // With the card closed, one back press is enough to finish the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anUnknownPushAsksForAnUpdateAndCantBeDismissedOtherwise() throws Exception {
        env = new SuperclassTestEnv();
        // "live_room" stands for an action type the screen does not handle.
        Robolectric.buildActivity(MessageMiddleActivity.class, push("live_room", "1")).setup();

        // Read right after setup without waiting, since the update dialog needs no network answer.
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue("dialog: " + update, update instanceof CommonDialog && update.isShowing());
        // Not cancelable means back and outside taps cannot dismiss it, so only its own buttons
        // close it.
        assertFalse(org.robolectric.Shadows.shadowOf(update).isCancelable());
    }
}
