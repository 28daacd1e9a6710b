package com.zenberix.playback.service;

/**
 * What the gesture layer needs from the controller to seek by sliding: the seek bar's range and
 * position, moving it, and telling it a gesture drives it.
 */
public interface IControllerControl {

    void seekProgress(int currentPos);

    int getCurProgress();

    int getSeekMax();

    void setChangeProgressByGesture(boolean isChangeProgressByGesture);
}
