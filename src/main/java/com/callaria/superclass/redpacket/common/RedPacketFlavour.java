/*
 * Shows and removes the red packet overlay in live content. onEnter stamps the arrival time and
 * closes any current packet along with the "iframe_operation_redEnvelopeBest" flavour. It then
 * builds a RedPacketView, loads it into the Android content view and reports the elapsed time.
 * onExit removes the view through the weakly held context, and update does nothing. mRedPacketView
 * is cleared either by onExit or by the view's own remove callback.
 */
package com.callaria.superclass.redpacket.common;

import android.content.Context;

import androidx.annotation.Nullable;

import com.valravia.android.zenberix_basesdk.util.TimeStampManager;
import com.callaria.superclass.gtlog.LiveLog;
import com.callaria.superclass.hubble.LiveReportHelper;
import com.callaria.superclass.live.iframe.BaseLiveFlavour;
import com.callaria.superclass.live.iframe.ILiveFlavourProxy;
import com.callaria.superclass.live.model.LiveFlavourHolder;
import com.callaria.superclass.live.view.BaseInContentViewView;
import com.callaria.superclass.liveutils.InContentViewUtils;

import java.lang.ref.WeakReference;

public class RedPacketFlavour extends BaseLiveFlavour {

    private final static String TAG = "RedPacketFlavour";
    /**
     * Held weakly so the flavour does not keep the context reachable. If the reference has been
     * cleared, onExit cannot detach the view.
     */
    @Nullable
    private WeakReference<Context> mWeakContext;
    @Nullable
    private RedPacketView mRedPacketView;

    public RedPacketFlavour(ILiveFlavourProxy ILiveFlavourProxy) {
        super(ILiveFlavourProxy);
    }

    @Override
    public void onEnter(Context context, LiveFlavourHolder holder) {
        if (holder != null) {
            LiveLog.record("RedPacket", "红包 收到打开红包信令" + holder.toString());
            // Saved under "red_packet_time" plus the packet id before any early return. The report
            // below reads the offset from this stamp.
            TimeStampManager.getInstance().saveTimeByTag("red_packet_time", holder.getRedPacketId());
        }
        // Runs even when context or holder is null, so any earlier packet view is removed first.
        // This leaves at most one view owned by this flavour.
        onExit();
        BaseLiveFlavour flavourBrowser = mLiveFlavourService.getLiveFlavour("iframe_operation_redEnvelopeBest");
        if (flavourBrowser != null) {
            flavourBrowser.onExit();
        }
        if (context == null) {
            return;
        }
        if (holder == null) {
            return;
        }
        mWeakContext = new WeakReference<>(context);
        String redId = holder.getRedPacketId();
        mRedPacketView = new RedPacketView.Builder(context).setRedPacketId(redId).setLiveFlavourHolder(holder).build();
        mRedPacketView.setCallback(new BaseInContentViewView.Callback() {
            @Override
            public void onRemoveFromContentView() {
                // Clears the field when the view leaves content by itself, so a later onExit
                // returns true without trying to remove it.
                mRedPacketView = null;
            }
        });
        mRedPacketView.setPBRedenvelopeOpenListener(new RedPacketView.PlaybackRedEnvelopeOpenListener() {
            @Override
            public void onOpen(String redEnvelopeId) {
                // Passes the opened envelope id on to the flavour service.
                mLiveFlavourService.notifyOpenedRedEnvelope(redEnvelopeId);
            }
        });
        InContentViewUtils.loadToAndroidContent(context, mRedPacketView);
        LiveLog.record("RedPacket", "红包 展示红包");
        // The offset is measured from the stamp saved at the start of onEnter and reported with
        // the action "open" and the value "1".
        LiveReportHelper.reportRedPacketTime(context, holder, TimeStampManager.getInstance().getTimeMillisOffsetByTag("red_packet_time", holder.getRedPacketId()), redId, "open", "1");
    }

    @Override
    public boolean onExit() {
        LiveLog.record("RedPacket", "红包 收到关闭红包信令");
        // Returns true when no view is showing, and false after tearing down a view that was
        // shown.
        if (mRedPacketView == null) {
            return true;
        }
        if (mWeakContext != null) {
            Context context = mWeakContext.get();
            if (context != null) {
                InContentViewUtils.removeFromContent(context, mRedPacketView);
                LiveLog.record("RedPacket", "红包 结束红包");
            }
        }
        // Cleared even when the context was gone and the view could not be removed from content.
        mRedPacketView = null;
        return false;
    }


    @Override
    public void update(LiveFlavourHolder holder) {

    }
}
