/*
 * Carries playback events from whatever thread reports them to the main thread, where the matching
 * AudioCallback method runs. Each send method packs the audio, the callback and any extra values
 * into an Object array and posts it under a message code. It does nothing when the callback is
 * null. handleMessage unpacks the array by position according to that code.
 */
package com.callaria.superclass.base.av.audio;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

final class AudioHandler extends Handler {
    private static final int MESSAGE_FINISHED = 5;
    private static final int MESSAGE_PLAYING = 3;
    private static final int MESSAGE_PLAY_ERROR = 6;
    private static final int MESSAGE_PREPARED = 1;
    private static final int MESSAGE_PREPARE_ERROR = 2;
    private static final int MESSAGE_PREPARING = 0;
    private static final int MESSAGE_STOP = 4;

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread whichever thread sends.
     */
    AudioHandler() {
        super(Looper.getMainLooper());
    }

    private void sendMessage(int what, @NonNull Object object) {
        // Message.obtain takes a message from the shared pool instead of allocating a new one each
        // time.
        final Message message = Message.obtain();
        message.what = what;
        message.obj = object;
        sendMessage(message);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        // Every message built by this class carries an Object array with the audio at index 0, the
        // callback at index 1, then the extra values for its code.
        final Object[] params = (Object[]) msg.obj;
        final IAudio audio = (IAudio) params[0];
        final AudioCallback callback = (AudioCallback) params[1];
        switch (msg.what) {
            case MESSAGE_PREPARING:
                callback.onPreparing(audio);
                break;
            case MESSAGE_PREPARED:
                // The duration was boxed to a Long when stored in the array, so this cast unboxes
                // it.
                final long duration = (long) params[2];
                callback.onPrepared(audio, duration);
                break;
            case MESSAGE_PREPARE_ERROR:
                final Throwable throwable = (Throwable) params[2];
                callback.onPrepareError(audio, throwable);
                break;
            case MESSAGE_PLAYING:
                // Index 2 is the position in milliseconds and index 3 the fraction played, e.g.
                // 30000 of 120000 ms arrives as 30000 and 0.25.
                final Long position = (long) params[2];
                final Float progress = (float) params[3];
                callback.onPlaying(audio, position, progress);
                break;
            case MESSAGE_STOP:
                callback.onStop(audio);
                break;
            case MESSAGE_FINISHED:
                callback.onFinished(audio);
                break;
            case MESSAGE_PLAY_ERROR:
                // The code is either the what value from MediaPlayer's error listener or 1 when
                // AudioPlayer.replay fails to start.
                final Integer errorCode = (int) params[2];
                callback.onPlayError(audio, errorCode);
                break;
            // Unknown codes are ignored.
            default:
                break;
        }
    }

    void sendFinishedMessage(@NonNull IAudio audio, @Nullable AudioCallback callback) {
        // A null callback sends nothing, so no message is ever built with a null callback at index
        // 1.
        if (callback != null) {
            sendMessage(MESSAGE_FINISHED, new Object[]{audio, callback});
        }
    }

    void sendPlayErrorMessage(@NonNull IAudio audio, @Nullable AudioCallback callback,
                              int errorCode) {
        if (callback != null) {
            // The int error code is boxed into the array and unboxed again in handleMessage.
            sendMessage(MESSAGE_PLAY_ERROR, new Object[]{audio, callback, errorCode});
        }
    }

    void sendPlayingMessage(@NonNull IAudio audio, @Nullable AudioCallback callback,
                            long position, float progress) {
        if (callback != null) {
            // Position and progress are boxed here and read back at indexes 2 and 3.
            sendMessage(MESSAGE_PLAYING, new Object[]{audio, callback, position, progress});
        }
    }

    void sendPrepareErrorMessage(@NonNull IAudio audio, @Nullable AudioCallback callback,
                                 @NonNull Throwable throwable) {
        if (callback != null) {
            sendMessage(MESSAGE_PREPARE_ERROR, new Object[]{audio, callback, throwable});
        }
    }

    void sendPreparedMessage(@NonNull IAudio audio, @Nullable AudioCallback callback,
                             long duration) {
        if (callback != null) {
            sendMessage(MESSAGE_PREPARED, new Object[]{audio, callback, duration});
        }
    }

    void sendPreparingMessage(@NonNull IAudio audio, @Nullable AudioCallback callback) {
        if (callback != null) {
            sendMessage(MESSAGE_PREPARING, new Object[]{audio, callback});
        }
    }

    void sendStopMessage(@NonNull IAudio audio, @Nullable AudioCallback callback) {
        if (callback != null) {
            sendMessage(MESSAGE_STOP, new Object[]{audio, callback});
        }
    }
}
