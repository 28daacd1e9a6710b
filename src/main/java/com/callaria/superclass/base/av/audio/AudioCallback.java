package com.callaria.superclass.base.av.audio;

import androidx.annotation.NonNull;

/**
 * What AudioPlayer reports to its registered callbacks (delivered on the main thread by AudioHandler).
 */
public interface AudioCallback {
    void onPreparing(@NonNull IAudio audio);

    void onPrepared(@NonNull IAudio audio, @NonNull Long totalDuration);

    void onPrepareError(@NonNull IAudio audio, @NonNull Throwable e);

    void onPlaying(@NonNull IAudio audio, @NonNull Long currentTime, @NonNull Float progress);

    void onStop(@NonNull IAudio audio);

    void onFinished(@NonNull IAudio audio);

    void onPlayError(@NonNull IAudio audio, int errorCode);
}
