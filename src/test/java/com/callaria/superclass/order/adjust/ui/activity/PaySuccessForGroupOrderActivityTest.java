/*
 * Covers the screen shown after a group order is paid, both while the group forms (status 1, two
 * seats left) and once it is complete (status 2). Every test goes through open, which serves the
 * group answer under test plus a fixed share answer. It then launches the screen as its caller
 * does. The share test taps invite through share and checks the sheet's choices fit on screen. It
 * then cancels the sheet, reopens it in poster view and closes that.
 */
package com.callaria.superclass.order.adjust.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.order.R;
import com.callaria.superclass.order.adjust.ui.activity.view.dialog.ShareCourseDialog;
import com.callaria.superclass.order.pay.network.bean.PaySuccessData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PaySuccessForGroupOrderActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    /**
     * Each test must call this first, since it builds the env that stop closes.
     */
    private PaySuccessForGroupOrderActivity open(String groupAnswer) throws Exception {
        // The share answer is always the same card, with no code and data wrapper and snake_case
        // keys; the poster checks read its teacher name and title back.
        env = new SuperclassTestEnv("course/groupon/", groupAnswer, "course/groupon/share", "{\"course_type\":2,"
                + "\"card_share_url\":\"https://example.com/g/G-1\",\"title\":\"数学思维课\",\"subject_full_name\":\"数学\","
                + "\"introduction\":\"3月1日开课\",\"lecture_desc\":\"12\",\"orig_price\":199,"
                + "\"teacher_info_vo\":{\"teacher_name\":\"王老师\",\"subject_desc\":\"数学主讲\",\"tag_list\":[\"清华\"]},"
                + "\"group_info\":{\"group_count\":3,\"group_price\":\"99\"}}");
        // As CourseStateCheckManager opens it once a group order is paid.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty PaySuccessData is passed; G-1 matches the group_number in every served group
        // answer.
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
        // One joined user plus left 2 gives three children: the row is drawn for the whole group,
        // empty seats included.
        assertTrue(SuperclassTestEnv.await(() -> members.getChildCount() == 3));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.group_order_progressing).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.group_order_success).getVisibility());
        assertEquals(screen.getString(R.string.invite_immediate),
                ((TextView) screen.findViewById(R.id.invite_or_check_course)).getText().toString());
        // The seats-left tip is a Spanned, so its colouring can be checked.
        Spanned tips = (Spanned) ((TextView) screen.findViewById(R.id.need_member_count_tips)).getText();
        ForegroundColorSpan colour = tips.getSpans(0, tips.length(), ForegroundColorSpan.class)[0];
        // The first coloured span must cover exactly the seats-left number, "2" from left.
        assertEquals("2", tips.subSequence(tips.getSpanStart(colour), tips.getSpanEnd(colour)).toString());
    }

    @Test
    public void aCompleteGroupShowsSuccessAndOffersTheCourse() throws Exception {
        // No end_time_in_second is served for the complete group.
        PaySuccessForGroupOrderActivity screen = open("{\"group_status\":2,\"left\":0,\"group_number\":\"G-1\","
                + "\"joined_user\":[{\"nick_name\":\"a\"},{\"nick_name\":\"b\"}]}");
        TextView button = screen.findViewById(R.id.invite_or_check_course);
        // The button's text changes only once the group answer is applied, so waiting on it also
        // waits for the load.
        assertTrue(SuperclassTestEnv.await(() -> screen.getString(R.string.check_course).equals(button.getText().toString())));
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.group_order_success).getVisibility());
        // Two joined users with left 0 give two children, with no empty seats added.
        assertEquals(2, ((LinearLayout) screen.findViewById(R.id.group_order_member_list)).getChildCount());
    }

    @Test
    public void invitingOpensTheShareSheetWhoseCancelClosesItAndWhosePosterShowsTheCourse() throws Exception {
        PaySuccessForGroupOrderActivity screen = open("{\"group_status\":1,\"left\":2,\"end_time_in_second\":3600,"
                + "\"group_number\":\"G-1\",\"joined_user\":[{\"nick_name\":\"小明\",\"avarator_url\":\"\"}]}");
        TextView invite = screen.findViewById(R.id.invite_or_check_course);
        assertTrue(SuperclassTestEnv.await(() -> screen.getString(R.string.invite_immediate).equals(invite.getText().toString())));
        // share returns the newly shown sheet after checking its data was requested.
        ShareCourseDialog sheet = share(invite);
        // These are the choices on the sheet's first view; each must be seen with a size and end
        // within the screen.
        assertReachable(sheet, R.id.share_weixin_icon, R.id.share_weixin_text, R.id.share_pyq_icon, R.id.share_pyq_text,
                R.id.share_poster_icon, R.id.share_poster_text, R.id.share_cancel);
        // The poster stays hidden until its choice is tapped.
        assertFalse(sheet.findViewById(R.id.share_poster).isShown());
        SuperclassTestEnv.touch(sheet.findViewById(R.id.share_cancel));
        // Cancel must dismiss the sheet at once, without a wait.
        assertFalse(sheet.isShowing());

        // A second sheet is opened because cancel dismissed the first; share waits for a dialog
        // other than the latest one, so it finds the new sheet.
        sheet = share(invite);
        SuperclassTestEnv.touch(sheet.findViewById(R.id.share_poster_text));
        // Tapping the poster label reveals the poster, filled from the share answer.
        assertTrue(SuperclassTestEnv.seen(sheet.findViewById(R.id.share_poster)));
        assertEquals("王老师", ((TextView) sheet.findViewById(R.id.teacher_name)).getText().toString());
        assertTrue(((TextView) sheet.findViewById(R.id.course_title)).getText().toString().contains("数学思维课"));
        // The QR image must be set; its content is not checked.
        assertNotNull(((ImageView) sheet.findViewById(R.id.qr_code)).getDrawable());
        // In poster view the poster choice's label turns to save-poster.
        assertEquals(screen.getString(R.string.save_poster),
                ((TextView) sheet.findViewById(R.id.share_poster_text)).getText().toString());
        // The poster view is checked for a smaller set, with dialog_close in place of
        // share_cancel.
        assertReachable(sheet, R.id.share_weixin_icon, R.id.share_pyq_icon, R.id.share_poster_text, R.id.dialog_close);
        SuperclassTestEnv.touch(sheet.findViewById(R.id.dialog_close));
        assertFalse(sheet.isShowing());
    }

    /** Taps the invite as a user does; the sheet opens with the share data the backend answers. */
    private ShareCourseDialog share(View invite) throws Exception {
        // Captured before the tap so the wait below can tell a newly shown dialog from one left by
        // an earlier share.
        Object before = ShadowDialog.getLatestDialog();
        SuperclassTestEnv.touch(invite);
        // All three must hold together: a new dialog, of the share type, and showing.
        assertTrue(SuperclassTestEnv.await(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog() instanceof ShareCourseDialog && ShadowDialog.getLatestDialog().isShowing()));
        // The sheet's content comes from the share request, so it must have been sent by the time
        // the sheet shows.
        assertTrue(env.backend.requests().stream().anyMatch(r -> r.startsWith("/course/groupon/share")));
        return (ShareCourseDialog) ShadowDialog.getLatestDialog();
    }

    /** Each view is seen with a size and ends within the screen. */
    private static void assertReachable(ShareCourseDialog sheet, int... ids) {
        // The display height is the bound: with a 1794-pixel screen, a view at y 1700 with height
        // 120 ends at 1820 and fails.
        int screenHeight = sheet.getContext().getResources().getDisplayMetrics().heightPixels;
        for (int id : ids) {
            View choice = sheet.findViewById(id);
            int[] at = new int[2];
            // getLocationOnScreen fills at[1] with the view's top on screen.
            choice.getLocationOnScreen(at);
            // The resource entry name is the failure message, naming the choice that failed.
            assertTrue(sheet.getContext().getResources().getResourceEntryName(id), SuperclassTestEnv.seen(choice)
                    && at[1] + choice.getHeight() <= screenHeight);
        }
    }
}
