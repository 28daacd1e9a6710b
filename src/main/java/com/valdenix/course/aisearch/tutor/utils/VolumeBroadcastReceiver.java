/*
 * Reports the media (STREAM_MUSIC) volume and its maximum to one listener whenever the system
 * broadcasts a volume change. registerReceiver must be called first, because it keeps the context
 * and fetches the AudioManager that every read depends on. unregisterReceiver undoes this and also
 * drops the listener, so after a later registration the listener has to be set again. The
 * registered flag stops registration or unregistration from running twice.
 */
package com.valdenix.course.aisearch.tutor.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

public class VolumeBroadcastReceiver extends BroadcastReceiver {

    private AudioManager audioManager;
    private OnVolumeChangeListener volumeChangeListener;
    private Context registeredContext;

    /**
     * Pushes the current values on demand, for example to show the level right after registering;
     * it depends on the audioManager set by registerReceiver.
     */
    public void checkVolume() {
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (volumeChangeListener != null) {
            volumeChangeListener.onVolumeChange(volume, maxVolume);
        }
    }


    /**
     * Returns 0 before registration or after unregistering, while audioManager is null;
     * getMaxVolume behaves the same way.
     */
    public int getCurrentVolume() {
        if (audioManager != null) {
            return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        return 0;
    }

    public int getMaxVolume() {
        if (audioManager != null) {
            return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }
        return 0;
    }

    private boolean registered = false;

    public boolean isRegistered() {
        return registered;
    }

    public interface OnVolumeChangeListener {
        void onVolumeChange(int currentVolume, int maxVolume);
    }

    public void setOnVolumeChangeListener(OnVolumeChangeListener listener) {
        this.volumeChangeListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action string is matched literally, and other actions are ignored.
        if (intent.getAction() != null && intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) {
            // Broadcasts that arrive with no listener or no AudioManager are dropped.
            if (audioManager != null && volumeChangeListener != null) {
                int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

                volumeChangeListener.onVolumeChange(volume, maxVolume);
            }
        }
    }

    public void registerReceiver(Context context) {
        // A null context, or a second call while registered, is ignored, so the first context
        // stays in use.
        if (context != null && !registered) {
            registeredContext = context;
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.media.VOLUME_CHANGED_ACTION");
            context.registerReceiver(this, filter);
            registered = true;
        }
    }

    public void unregisterReceiver() {
        if (registeredContext != null && registered) {
            // Android raises IllegalArgumentException when the receiver is not registered with
            // that context; the exception is logged and the state is still reset in finally.
            try {
                registeredContext.unregisterReceiver(this);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } finally {
                // The reset runs even if unregistering failed, and it clears the listener too.
                registered = false;
                registeredContext = null;
                audioManager = null;
                volumeChangeListener = null;
            }
        }
    }
}
