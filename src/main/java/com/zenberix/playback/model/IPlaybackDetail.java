/*
 * Interface whose default createEngine builds a new DefaultPlaybackDetailEngine on each call;
 * implementers may override it and may return null.
 */
package com.zenberix.playback.model;

import androidx.annotation.Nullable;

import com.zenberix.playback.logic.DefaultPlaybackDetailEngine;
import com.zenberix.playback.logic.IPlaybackDetailEngine;

/**
 * 提供创建回放业务逻辑类实例的方法{@link #createEngine()}，
 * 默认返回 DefaultPlaybackDetailEngine，实现类可重写此方法。
 */
public interface IPlaybackDetail {

    @Nullable
    default IPlaybackDetailEngine createEngine() {
        return new DefaultPlaybackDetailEngine();
    }
}
