/*
 * Robolectric tests of PaySuccessActivity, each opened through navigateToPaySuccess with canned
 * answers for the success order, course and QR-code paths. They check the teacher's WeChat tip and
 * its button, the renewal success dialog with its share tip, and that the renewal share hands a
 * drawn bitmap to WeChat. The WeChat target is a private static field of Sharer that one test
 * replaces through reflection. The two fields record that swap so stop can put the earlier value
 * back before closing the env. Private page fields are read through reflection too.
 */
package com.callaria.superclass.order.pay.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.common.renewal.dialog.RenewalSuccessDialog;
import com.callaria.superclass.common.share.manager.Sharer;
import com.callaria.superclass.common.share.manager.platform.Platform;
import com.callaria.superclass.common.share.manager.platform.model.ShareImageObject;
import com.callaria.superclass.common.share.manager.platform.model.ShareMessage;
import com.callaria.superclass.order.R;
import com.callaria.superclass.ui.view.BaseErrorView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PaySuccessActivityTest {

    private SuperclassTestEnv env;
    /**
     * Set just before the static Sharer field is replaced, so stop restores it only after the test
     * that changed it.
     */
    private boolean weChatSwapped;
    /**
     * Sharer's static weChatPlatform as it was before the swap; stop writes it back so later tests
     * see the original platform.
     */
    private Object weChatBefore;

    @After
    public void stop() throws ReflectiveOperationException {
        if (weChatSwapped) {
            // The instance argument is null because the field is static.
            weChatPlatform().set(null, weChatBefore);
        }
        env.close();
    }

    @Test
    public void aPaidOrderShowsTheTeachersWeChatToAdd() throws Exception {
        // the order and course answers are flat (their fields at the top); the QR answer is wrapped
        env = new SuperclassTestEnv("pay/v2/success/order", "{\"order_id\":\"T-1\",\"course_id\":\"K-1\",\"counselor_name\":\"张老师\"}",
                "pay/v2/success/course", "{\"order_id\":\"T-1\"}",
                "pay/v2/success/courseQRCode", "{\"code\":0,\"msg\":\"\",\"data\":{\"finalStatus\":1,\"isShow\":true,"
                        + "\"followWxTip\":{\"tip_paragraph\":\"添加老师领取学习资料\",\"wx_name\":\"teacher01\",\"wx_qr_type\":1}}}");
        // as the pay page opens it once the payment is confirmed
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PaySuccessActivity.navigateToPaySuccess(caller, "K-1", "T-1", false, "支付页");
        PaySuccessActivity screen = Robolectric.buildActivity(PaySuccessActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();

        TextView tips = screen.findViewById(R.id.paysuccess_tv_public_tips);
        // The tip comes from followWxTip.tip_paragraph, which arrives only after the QR-code
        // answer. The test therefore polls the text rather than reading it once.
        assertTrue(SuperclassTestEnv.await(() -> "添加老师领取学习资料".equals(tips.getText().toString())));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.paysuccessactivity_follow_wx_container).getVisibility());
        assertEquals("添加老师", ((TextView) screen.findViewById(R.id.followdialog_copy_wechat_view)).getText().toString());
        // The wx_name "teacher01" is expected after the prefix in the code's text view.
        assertEquals("微信号：teacher01", ((TextView) screen.findViewById(R.id.paysuccess_teacher_wechat_code)).getText().toString());
        // The QR-code request must carry both ids given to navigateToPaySuccess: order T-1 and
        // course K-1.
        assertTrue(env.backend.requests().stream().anyMatch(r -> r.startsWith("/pay/v2/success/courseQRCode ")
                && r.contains("order_id=T-1") && r.contains("course_id=K-1")));
        // 完成, at the page's end, closes it
        TextView finish = screen.findViewById(R.id.tv_finish);
        // The finish button sits at the page's end. Scrolling the scroll view to the button's top
        // edge brings it into view before seen and touch are checked.
        screen.findViewById(R.id.scrollview).scrollTo(0, finish.getTop());
        assertTrue(SuperclassTestEnv.seen(finish));
        SuperclassTestEnv.touch(finish);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theTeachersButtonOfAMiniProgramWithoutAQrImageHandsOverToWeChat() throws Exception {
        // the QR answer names a mini program; its teacher's tip has no QR image
        env = new SuperclassTestEnv("pay/v2/success/order", "{\"order_id\":\"T-4\",\"course_id\":\"K-4\",\"counselor_name\":\"张老师\"}",
                "pay/v2/success/course", "{\"order_id\":\"T-4\"}",
                "pay/v2/success/courseQRCode", "{\"code\":0,\"msg\":\"\",\"data\":{\"finalStatus\":1,\"isShow\":true,"
                        + "\"appId\":\"gh_mini\",\"path\":\"pages/teacher\",\"source\":\"paid\","
                        + "\"followWxTip\":{\"tip_paragraph\":\"添加老师领取学习资料\",\"wx_name\":\"teacher01\",\"wx_qr_type\":1}}}");
        // signed in: the mini program's link carries the user
        SignInUser.getInstance().setSessionId("s4");
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            PaySuccessActivity.navigateToPaySuccess(caller, "K-4", "T-4", false, "支付页");
            PaySuccessActivity screen = Robolectric.buildActivity(PaySuccessActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
            TextView tips = screen.findViewById(R.id.paysuccess_tv_public_tips);
            assertTrue(SuperclassTestEnv.await(() -> "添加老师领取学习资料".equals(tips.getText().toString())));

            // 添加老师 opens the mini program: WeChat is not on this phone, a toast tells so; the page stays
            ShadowToast.reset();
            // Advances the main looper's clock by one second, running any delayed work the page
            // queued, before the button is tapped.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            screen.findViewById(R.id.followdialog_copy_wechat_view).performClick();
            assertTrue(SuperclassTestEnv.await(() -> ShadowToast.getLatestToast() != null));
            assertFalse(screen.isFinishing());
        } finally {
            SignInUser.getInstance().setSessionId(null);
        }
    }

    @Test
    public void aPaidRenewalOpensItsSuccessDialogWithTheShareTip() throws Exception {
        // a renewal's order (activity type 8) that is not yet at status 8: the page opens the renewal success dialog
        env = new SuperclassTestEnv("pay/v2/success/order", "{\"order_id\":\"T-2\",\"course_id\":\"K-2\",\"activity_type\":8,\"order_status\":1}",
                "pay/v2/success/course", "{\"order_id\":\"T-2\"}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PaySuccessActivity.navigateToPaySuccess(caller, "K-2", "T-2", false, "支付页");
        PaySuccessActivity screen = Robolectric.buildActivity(PaySuccessActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();

        // The dialog opens only after the order answer is handled, hence the poll on the latest
        // dialog's type.
        assertTrue(SuperclassTestEnv.await(() -> ShadowDialog.getLatestDialog() instanceof RenewalSuccessDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // the tip the dialog colours from its first characters shows its words
        TextView tip = dialog.findViewById(com.callaria.superclass.common.R.id.tv_enroll_share_tip);
        assertTrue(tip.isShown());
        // The expected words are the share tip string resource, read through env.app.
        assertEquals(env.app.getString(com.callaria.superclass.common.R.string.renewal_balance_share_tip), tip.getText().toString());
        // behind the dialog the order's course, then its teacher's QR code are asked for; no QR answer: the error view ends it
        assertTrue(SuperclassTestEnv.await(() -> ReflectionHelpers.getField(screen, "errorType") == BaseErrorView.ErrorType.Error));
    }

    @Test
    public void aPaidRenewalsForwardHandsItsDrawnShareCardToWeChat() throws Exception {
        env = new SuperclassTestEnv("pay/v2/success/order", "{\"order_id\":\"T-3\",\"course_id\":\"K-3\",\"activity_type\":8,\"order_status\":1}",
                "pay/v2/success/course", "{\"order_id\":\"T-3\"}",
                "renewal/share", "{\"code\":0,\"msg\":\"\",\"data\":{\"date\":1700000000,\"url\":\"https://example.org/renewal?id=1\","
                        + "\"userInfo\":{\"name\":\"小明\",\"grade\":\"三年级\"},\"renewalVo\":{\"renewalPriceInfo\":{\"discount\":12950},"
                        + "\"clazzList\":[{\"title\":\"数学思维\",\"season\":\"秋季\",\"subjectName\":\"数学\",\"price\":19900}]}}}");
        // WeChat's side of the share: what the page hands it
        List<ShareMessage> shared = new ArrayList<>();
        // The original value is saved and the flag set before the field is replaced, so stop can
        // restore it even if a later step throws.
        weChatBefore = weChatPlatform().get(null);
        weChatSwapped = true;
        // The method reference is cast to Platform, so Platform has one abstract method. Each
        // share the page makes is appended to shared instead of reaching WeChat.
        weChatPlatform().set(null, (Platform) shared::add);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PaySuccessActivity.navigateToPaySuccess(caller, "K-3", "T-3", false, "支付页");
        PaySuccessActivity screen = Robolectric.buildActivity(PaySuccessActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();

        assertTrue(SuperclassTestEnv.await(() -> ShadowDialog.getLatestDialog() instanceof RenewalSuccessDialog));
        // the forward shares the card the renewal's share answer builds: it has come
        assertTrue(SuperclassTestEnv.await(() -> shareCard(screen) != null));
        Dialog dialog = ShadowDialog.getLatestDialog();
        SuperclassTestEnv.touch(dialog.findViewById(com.callaria.superclass.common.R.id.bt_share));

        // One tap gives exactly one share, and its share object must be a ShareImageObject with a
        // non-empty bitmap.
        assertEquals(1, shared.size());
        Bitmap card = ((ShareImageObject) shared.get(0).getShareObject()).bitmap;
        assertTrue(card.getWidth() > 0 && card.getHeight() > 0);
        // the card is drawn with what the answer filled in
        View drawn = shareCard(screen);
        // The shared bitmap is as wide as the drawn card view, tying the image to that view.
        assertEquals(card.getWidth(), drawn.getWidth());
        assertEquals("小明", ((TextView) drawn.findViewById(R.id.name)).getText().toString());
        // The discount 12950 is in hundredths, 129.50; the expected text shows it as "¥129", its
        // whole part.
        assertEquals("¥129", ((TextView) drawn.findViewById(R.id.advance_view)).getText().toString());
        View course = ((ViewGroup) drawn.findViewById(R.id.course_container)).getChildAt(0);
        // The first course row, from clazzList, must have been laid out with a non-zero size.
        assertTrue(course.getWidth() > 0 && course.getHeight() > 0);
        // behind the dialog the order's course, then its teacher's QR code are asked for; no QR answer: the error view ends it
        assertTrue(SuperclassTestEnv.await(() -> ReflectionHelpers.getField(screen, "errorType") == BaseErrorView.ErrorType.Error));
    }

    /**
     * Looks up Sharer's private static weChatPlatform field and makes it accessible; callers pass
     * null as the instance.
     */
    private static Field weChatPlatform() throws NoSuchFieldException {
        Field platform = Sharer.class.getDeclaredField("weChatPlatform");
        platform.setAccessible(true);
        return platform;
    }

    /**
     * Reads the page's private container field. Checked reflection errors are rethrown as
     * IllegalStateException, so the helper can sit inside the await lambda without handling
     * checked exceptions.
     */
    private static View shareCard(PaySuccessActivity screen) {
        try {
            Field container = PaySuccessActivity.class.getDeclaredField("container");
            container.setAccessible(true);
            return (View) container.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
