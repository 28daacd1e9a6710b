/*
 * Shows a buffering overlay and, if buffering lasts five seconds, also reveals a prompt to switch
 * to 720P. startBuffering hides the prompt views, clears any pending check and posts a delayed
 * message to a main-looper handler. stopBuffering hides the overlay and cancels that message, so
 * the prompt appears only when buffering runs without a break for 5000 ms. When the message fires,
 * the handler reaches handleDelayCheck through a weak reference, which shows the prompt and
 * reports its appearance. Tapping the switch text asks the engine's player to change definition
 * and reports the switch.
 */
package com.zenberix.playback.buffering;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenberix.pbvm.ZenbeRixPlayBackEngine;
import com.zenberix.playback.statistic.PBReportInfo;
import com.zenberix.playback.statistic.PBTrackerKt;
import com.zenberix.playback.ui.R;
import com.zenberix.playback.ui.component.buffering.BaseBufferingComponent;
import com.zenberix.wzzbvideoplayer.ZenbeRixVideoPlayer;
import com.zenberix.wzzbvideoplayer.constant.VideoDefinition;

import java.lang.ref.WeakReference;

public class PBBufferingComponent extends BaseBufferingComponent {

    /**
     * Message code for the delayed check; the handler ignores messages with any other what value.
     */
    protected static final int MSG_DELAY_CHECK = 1090;
    private TextView switchDefinitionTV;

    private View switchTipTV;

    /**
     * A static handler holding only a weak reference, so a queued delayed message does not keep
     * the component strongly reachable.
     */
    private final Handler delayCheckHandler = new DelayCheckHandler(this);

    private static class DelayCheckHandler extends Handler {
        WeakReference<PBBufferingComponent> bufferingComponentRef;

        public DelayCheckHandler(PBBufferingComponent component) {
            // Bound to the main looper, so handleDelayCheck changes views on the UI thread.
            super(Looper.getMainLooper());
            bufferingComponentRef = new WeakReference<>(component);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // If the component has been collected, the message is dropped.
            if (bufferingComponentRef != null && bufferingComponentRef.get() != null && msg.what == MSG_DELAY_CHECK) {
                bufferingComponentRef.get().handleDelayCheck();
            }
        }
    }


    public PBBufferingComponent(Context context) {
        super(context);
    }

    /**
     * Relies on onInitView having assigned both views before the first delayed message fires.
     */
    private void handleDelayCheck() {
        switchDefinitionTV.setVisibility(View.VISIBLE);
        switchTipTV.setVisibility(View.VISIBLE);
        PBTrackerKt.reportPB(PBReportInfo.DefinitionBufferAppear);
    }


    @SuppressLint("InflateParams")
    @Override
    protected View onCreateComponentView(Context context) {
        // Inflated without a parent, so the layout root's layout params are not applied; the lint
        // warning for that is suppressed above.
        return LayoutInflater.from(context).inflate(R.layout.wzzb_gt_component_buffering, null);
    }

    @Override
    protected void onInitView() {
        switchDefinitionTV = (TextView) findViewById(R.id.switch_definition_tv);
        switchTipTV = findViewById(R.id.switch_tip_tv);
        switchDefinitionTV.setOnClickListener(v -> switchDefinition());
    }


    @Override
    protected void startBuffering() {
        getView().setVisibility(View.VISIBLE);
        switchDefinitionTV.setVisibility(View.GONE);
        switchTipTV.setVisibility(View.GONE);
        // Removing first makes a repeated startBuffering restart the countdown instead of queueing
        // two checks: calls at 0 s and 3 s give one prompt at 8 s.
        delayCheckHandler.removeMessages(MSG_DELAY_CHECK);
        delayCheckHandler.sendEmptyMessageDelayed(MSG_DELAY_CHECK, 5000);
    }

    @Override
    protected void stopBuffering() {
        getView().setVisibility(View.GONE);
        // Cancels the pending check so the prompt cannot appear after buffering has ended.
        delayCheckHandler.removeMessages(MSG_DELAY_CHECK);
    }

    private void switchDefinition() {
        ZenbeRixVideoPlayer player = ZenbeRixPlayBackEngine.getInstance().getPlayer();
        // With no player, nothing is switched and no event is reported.
        if (player == null) return;
        player.changeDefinition(VideoDefinition._720P);
        PBTrackerKt.reportPB(PBReportInfo.DefinitionBufferSwitch);
    }
}
