package com.zenberix.wzzbvideoplayer.bean;

import java.util.Objects;

/**
 * Where playback of one video stopped: the video's key, the position and the duration (seconds).
 * Two records are equal when their keys are, so a list can be searched by key.
 */
public class BreakPointMemoryModel {
    public String key;
    public int pos;
    public int duration;

    public BreakPointMemoryModel(String key, int pos, int duration) {
        this.key = key;
        this.pos = pos;
        this.duration = duration;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BreakPointMemoryModel)) {
            return false;
        }
        return Objects.equals(key, ((BreakPointMemoryModel) o).key);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(key);
    }

    @Override
    public String toString() {
        return "{key=" + key + ", pos=" + pos + ", duration=" + duration + "}";
    }
}
