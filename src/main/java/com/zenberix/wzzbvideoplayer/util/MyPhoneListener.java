package com.zenberix.wzzbvideoplayer.util;

import android.telephony.PhoneStateListener;

/**
 * Passes the phone's call state (TelephonyManager.CALL_STATE_*) on to the player, which keeps its
 * position when a call comes in.
 */
public class MyPhoneListener extends android.telephony.PhoneStateListener {

    /**
     * Receives each new call state.
     */
    public interface PhoneStateListener {
        void onCallStateChanged(int phoneState);
    }

    private final PhoneStateListener listener;

    public MyPhoneListener(PhoneStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        super.onCallStateChanged(state, phoneNumber);
        if (listener != null) {
            listener.onCallStateChanged(state);
        }
    }
}
