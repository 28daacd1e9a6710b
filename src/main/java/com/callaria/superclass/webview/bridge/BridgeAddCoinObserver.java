/*
 * Reacts to an "addCoins" message from the page by logging it and posting a LivePkGainCoinEvent on
 * the default EventBus. It then asks the hosting activity's FlavourTopViewModel to refresh the
 * coin count.
 */
package com.callaria.superclass.webview.bridge;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.valravia.android.zenberix_basesdk.viewmodel.FlavourTopViewModel;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.gtlog.LiveLog;
import com.callaria.superclass.livegroup.LivePkGainCoinEvent;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class BridgeAddCoinObserver extends BaseTypeBridgeObserver {

    private static final String TYPE = "addCoins";
    /**
     * Held weakly so the observer does not keep the context alive; it may already be cleared when
     * a message arrives.
     */
    private WeakReference<Context> contextWeak;

    public BridgeAddCoinObserver(Context context) {
        contextWeak = new WeakReference<>(context);
    }

    @Override
    public String getType() {
        return TYPE;
    }

    @Override
    public void onNotifyJsMessage(String method, String data) {
        MyLogger.d("method:" + method + "，data:" + data);
        LiveLog.record("BridgeAddCoinObserver", "发送刷新学币事件：method:" + method + "，data:" + data);
        EventBus.getDefault().post(new LivePkGainCoinEvent());
        // The view model refresh runs only while the context is alive and is a FragmentActivity;
        // otherwise only the event is posted.
        if (contextWeak != null && contextWeak.get() instanceof FragmentActivity) {
            ViewModelProviders.of(((FragmentActivity) contextWeak.get()))
                    .get(FlavourTopViewModel.class)
                    .updateCoin();
        }
    }

}
