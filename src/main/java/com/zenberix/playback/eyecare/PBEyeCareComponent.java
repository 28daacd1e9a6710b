/*
 * Responds to each eye-care state change in one pass. It broadcasts the new state to other
 * components, then shows or hides the tinted overlay. It reports a click statistic tagged on or
 * off, and stores the flag in shared preferences under the IS_EYE_CARE key.
 */
package com.zenberix.playback.eyecare;

import android.content.Context;
import android.view.View;

import com.valravia.android.zenberix_basesdk.util.BlueFilterUtil;
import com.valravia.android.zenberix_basesdk.util.SharedPreferencesUtil;
import com.zenberix.playback.ui.component.eyecare.EyeCareComponent;
import com.zenberix.playback.util.PBActionStatistics;
import com.zenberix.playback.util.PBConstants;
import com.zenberix.wzzbvideoplayer.event.BundlePool;

import java.util.HashMap;

public class PBEyeCareComponent extends EyeCareComponent {

    public PBEyeCareComponent(Context context) {
        super(context);
    }

    @Override
    protected void onEyeCareStateChange(boolean enableEyeCare, boolean isClick) {
        // The boolean is wrapped in a pooled bundle and sent as event -50001 before any local
        // change.
        notifyComponentEvent(-50001, BundlePool.obtain(enableEyeCare));
        HashMap<String, String> customParams = new HashMap<>();
        customParams.put("event_id", "50460574");
        if (enableEyeCare) {
            customParams.put("status", "on");
            pbFlEyeCare.setVisibility(View.VISIBLE);
            // The tint is applied only when enabling; disabling just hides the overlay and leaves
            // the color as set.
            pbFlEyeCare.setBackgroundColor(BlueFilterUtil.getColor(30));

        } else {
            customParams.put("status", "off");
            pbFlEyeCare.setVisibility(View.GONE);
        }
        // The same event id goes into the params map and is also passed as a separate argument.
        PBActionStatistics.getInstance().onClickReportParams(getContext(), customParams, "50460574");
        SharedPreferencesUtil.getInstance().putData(
                getContext(),
                PBConstants.SPKey.IS_EYE_CARE.getSpKey(),
                enableEyeCare);
    }
}
