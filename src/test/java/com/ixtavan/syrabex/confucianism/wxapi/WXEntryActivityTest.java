/*
 * Two cases that build WeChat callback activities with Robolectric after StartedApp.init and call
 * onResp on them directly. A granted SendAuth response must post exactly one BindWeChatEvent
 * carrying the response's code and state, flagged as a bind result, and finish the activity. A
 * successful PayResp must be rebroadcast once through LocalBroadcastManager on the pay action with
 * its error code in the "code" extra, and the activity must finish as well.
 */
package com.ixtavan.syrabex.confucianism.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.callaria.superclass.common.account.BindWeChatEvent;
import com.ixtavan.common_library.app.StartedApp;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * WeChat's callbacks into the app: WeChat starts these activities and its SDK hands them its response (the SDK
 * accepts only a launch from the WeChat app, so the response is handed over here as the SDK would).
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /**
     * Collects every BindWeChatEvent posted on the default bus while registered.
     */
    public static class Events {
        final List<BindWeChatEvent> bind = new ArrayList<>();

        @Subscribe
        public void onBind(BindWeChatEvent event) {
            bind.add(event);
        }
    }

    @Test
    public void aGrantedLoginHandsItsCodeToTheApp() {
        StartedApp.init();
        Events events = new Events();
        EventBus.getDefault().register(events);
        // The finally block unregisters even when an assertion fails, so the default bus keeps no
        // subscriber across tests.
        try {
            WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = BaseResp.ErrCode.ERR_OK;
            resp.code = "wx-code-1";
            // The state is set only to check that the event echoes it back unchanged.
            resp.state = "bind";
            entry.onResp(resp);

            // Exactly one event, so a duplicate post fails.
            assertEquals(1, events.bind.size());
            assertTrue(events.bind.get(0).isBindResult());
            assertEquals("wx-code-1", events.bind.get(0).getCode());
            assertEquals("bind", events.bind.get(0).getState());
            assertTrue(entry.isFinishing());
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void aPayResultIsForwardedToThePayScreen() {
        StartedApp.init();
        final List<Intent> received = new ArrayList<>();
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        // Registered before onResp, so a broadcast sent while handling the response is caught.
        LocalBroadcastManager.getInstance(entry).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter("com.baijiahulian.pay.wxpay"));

        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        entry.onResp(resp);
        // Runs any delivery LocalBroadcastManager posted to the main looper before the count is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        // The -1 default keeps a missing extra from passing as ERR_OK.
        assertEquals(BaseResp.ErrCode.ERR_OK, received.get(0).getIntExtra("code", -1));
        assertTrue(entry.isFinishing());
    }
}
