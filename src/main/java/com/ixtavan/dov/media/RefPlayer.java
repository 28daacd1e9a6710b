/*
 * Abstract player base whose single AtomicInteger packs two counts into one value. createRef and
 * destroyRef move it by C_V, ref and unRef move it by 1, and each returns the updated packed
 * value. All other members are abstract player operations left to subclasses, covering sources,
 * surfaces, playback, options and info maps.
 */
package com.ixtavan.dov.media;

import android.view.Surface;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 带引用计数的播放器基类
 * createRef/destroyRef 以 C_V 为单位增减计数，ref/unRef 以 1 为单位增减计数
 */
abstract class RefPlayer {
    /**
     * C_V is 0x800000, which is 8388608 or 2^23. One createRef followed by two ref calls gives
     * 0x800002 (8388610), so value / C_V = 1 and value % C_V = 2, as long as the ref count stays
     * between 0 and C_V. The int overflows at the 256th outstanding createRef, because 256 x 2^23
     * = 2^31.
     */
    public static final int C_V = 0x800000;
    private AtomicInteger mRefCount = new AtomicInteger(0);

    public int createRef() {
        return mRefCount.addAndGet(C_V);
    }

    public int destroyRef() {
        return mRefCount.addAndGet(-C_V);
    }

    //每个作用域进来的时候都应该调用ref
    public int ref() {
        return mRefCount.incrementAndGet();
    }

    public int unRef() {
        return mRefCount.decrementAndGet();
    }

    abstract void setDataSource(String path);

    abstract void setDataSource(MediaInput pathSource);

    abstract void setDataSource(URLSource pathSource);

    abstract void setSurface(Surface surface);

    abstract void prepareAsync();

    abstract void prepare();

    abstract void start();

    abstract void stop();

    abstract void setVolume(int percent);

    abstract void pause();

    abstract void resume();

    protected abstract void suspend();

    abstract void reset();

    abstract void release();

    abstract String getSeekInfo();

    abstract String getBufferInfo();

    abstract String getCatonInfo();

    /**
     * 获取属性值
     *
     * @param option 属性ID
     * @return 属性值
     */
    abstract String getOption(int option);

    abstract int getOption(int option, int defaultValue);

    abstract long getOption(int option, long defaultValue);

    abstract float getOption(int option, float defaultValue);

    abstract void seekTo(long msec, int flags);

    abstract int setOption(int key, String value);

    abstract int setOption(int key, int value);

    abstract int setOption(int key, long value);

    abstract int setOption(int key, float value);

    abstract void addSurface(DovSurface surface);

    abstract void addSurfaces(List<DovSurface> surfaces);

    abstract void setMute(boolean mute);

    abstract Map<String, String> getPlayerInfo();

    abstract Map<String, String> getFirstFrameUseTimeInfo();

    abstract Map<String, String> getRockConfig();
}
