/*
 * WXPayEntryActivity receives WeChat's pay callbacks. Launched without a WeChat intent, it
 * finishes during setup. When given a response through onResp, it rebroadcasts the response
 * locally under WxPay.ACTION_WX_RESULT with code and msg extras for the pay screen.
 */
package com.baijiahulian.pay.sdk.third.wx.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.baijiahulian.pay.sdk.third.wx.WxPay;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    @Test
    public void aLaunchNotFromWeChatIsClosedAtOnce() {
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        assertTrue(entry.isFinishing());
    }

    @Test
    public void aCancelledPayResponseIsForwardedToThePayScreen() {
        final List<Intent> received = new ArrayList<>();
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        // The receiver is registered after setup but before onResp, so it catches only the
        // forwarded response.
        LocalBroadcastManager.getInstance(entry).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter(WxPay.ACTION_WX_RESULT));

        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.errStr = "cancelled";
        // Called directly, the way the WeChat SDK would call it after a payment.
        entry.onResp(resp);
        // LocalBroadcastManager's sendBroadcast delivers through a main-looper handler, so nothing
        // arrives until the looper is drained.
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one broadcast, carrying the response's error code and error string unchanged.
        assertEquals(1, received.size());
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, received.get(0).getIntExtra("code", 0));
        assertEquals("cancelled", received.get(0).getStringExtra("msg"));
    }
}
