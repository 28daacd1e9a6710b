/*
 * Listens for phone call state changes, but only when READ_PHONE_STATE is granted. When a call
 * hangs up, it sends audio to the speaker if no wired, A2DP or SCO headset is on, and turns the
 * speaker off otherwise. The constructor registers the listener with the telephony service, and
 * release() later unregisters it, so the two share the telephonyManager and myPhoneListener
 * fields.
 */
package com.zenberix.livecore.wrapper.impl.xstream;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import com.ixtavan.wenzaizhibo.liveplayer.MyPhoneListener;
import com.norsaro.devicemanager.DeviceManager;

public class LPXStreamDevice {
  private AudioManager audioManager;
  private MyPhoneListener myPhoneListener = null;
  private TelephonyManager telephonyManager;

  public LPXStreamDevice(final Context context, final DeviceManager deviceManager){
    if((ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
        == PackageManager.PERMISSION_GRANTED)
        || (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
        == PackageManager.PERMISSION_GRANTED)){
      audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
      if(myPhoneListener == null){
        // After a call hangs up, route audio back to the speaker unless a headset is connected
        myPhoneListener = new MyPhoneListener((phonestate) -> {
          if (MyPhoneListener.PHONESTATE.PHONE_STATE_HANGUP == phonestate){
            // The listener can fire later; if the audio service was unavailable it does nothing
            // instead of throwing.
            if (audioManager == null){
              return;
            }
            if(!audioManager.isWiredHeadsetOn() && !audioManager.isBluetoothA2dpOn() && !audioManager.isBluetoothScoOn()){
              if(deviceManager != null){
                deviceManager.setSpeaker(true);
              }
            } else {
              if(deviceManager != null){
                deviceManager.setSpeaker(false);
              }
            }
          }
        });
        telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        // A null telephony service leaves the listener unregistered, and release() then skips the
        // unregister step.
        if (telephonyManager != null){
          telephonyManager.listen(myPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
      }
    }
  }

  public void release(){
      if(telephonyManager != null && myPhoneListener != null){
          // Listening with LISTEN_NONE for the same listener object stops all callbacks; without
          // it the lambda keeps deviceManager reachable.
          telephonyManager.listen(myPhoneListener, PhoneStateListener.LISTEN_NONE);
      }
  }
}
