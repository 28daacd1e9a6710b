// Stand-in for the old native live player's call-state listener
// (com.ixtavan.wenzaizhibo.liveplayer.MyPhoneListener), which no registry serves: tells its
// callback when a call rings, is taken, or hangs up.
package com.ixtavan.wenzaizhibo.liveplayer;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class MyPhoneListener extends PhoneStateListener {

    public enum PHONESTATE { PHONE_STATE_RINGING, PHONE_STATE_OFFHOOK, PHONE_STATE_HANGUP }

    public interface OnPhoneStateListener {
        void onPhoneStateChanged(PHONESTATE phoneState);
    }

    private final OnPhoneStateListener listener;
    private boolean inCall;

    public MyPhoneListener(OnPhoneStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        super.onCallStateChanged(state, phoneNumber);
        if (listener == null) {
            return;
        }
        if (state == TelephonyManager.CALL_STATE_RINGING) {
            inCall = true;
            listener.onPhoneStateChanged(PHONESTATE.PHONE_STATE_RINGING);
        } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            inCall = true;
            listener.onPhoneStateChanged(PHONESTATE.PHONE_STATE_OFFHOOK);
        } else if (state == TelephonyManager.CALL_STATE_IDLE && inCall) {
            inCall = false;
            listener.onPhoneStateChanged(PHONESTATE.PHONE_STATE_HANGUP);
        }
    }
}
