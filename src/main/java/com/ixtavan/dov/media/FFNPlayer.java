/*
 * Java face of a native player. The constructor calls _create and keeps the returned handle, and
 * each public method passes that handle to a matching native call. The static block loads the
 * native libraries before any instance exists. Events come back through onPlayInfo and onWriteLog,
 * which relay them to the listener while one is set. Info getters hand the native side a fresh
 * HashMap to fill and return it.
 */
package com.ixtavan.dov.media;

import android.content.Context;
import android.view.Surface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class FFNPlayer {
    /**
     * Handle returned by _create; every native call takes it as its first argument.
     */
    private long mNatvieObject;
    private OnPlayInfoListener mOnPlayInfoListener;
    private static String TAG = "dovplayer";
    private Map<String, String> mGrayParams;

    static {
        // Runs once when the class initializes, so the libraries are loaded before _create can be
        // called.
        load();
    }

    /**
     * Loads the base library before its plugin library. LibraryLoader catches load failures, so a
     * missing library shows up later as an UnsatisfiedLinkError on the first native call, not
     * here.
     */
    public static final void load() {
        LibraryLoader.load(TAG);
        LibraryLoader.load(TAG + "_plugin24");
    }

    public FFNPlayer(Context context, OnPlayInfoListener listener) {
        mOnPlayInfoListener = listener;
        mNatvieObject = _create(context, null);
    }

    /**
     * The map is kept by reference, not copied, so release empties the caller's own map.
     */
    public FFNPlayer(Context context, OnPlayInfoListener listener, Map<String, String> grayParams) {
        mGrayParams = grayParams;
        mOnPlayInfoListener = listener;
        mNatvieObject = _create(context, grayParams);
    }

    /**
     * Drops events when no listener is set, which is always the case after release.
     */
    private void onPlayInfo(int id, int arg, long offsetMs, String obj) {
        if (mOnPlayInfoListener != null)
            mOnPlayInfoListener.onPlayInfo(id, arg, offsetMs, obj);
    }

    private void onWriteLog(int level, String info) {
        if (mOnPlayInfoListener != null)
            mOnPlayInfoListener.onWriteLog(level, info);
    }

    public void addSurface(DovSurface dovSurface) {
        _addSurface(mNatvieObject, dovSurface);
    }

    public void addSurfaces(List<DovSurface> surfaceInfo) {
        _addSurfaces(mNatvieObject, surfaceInfo);
    }

    public String getBufferInfo() {
        return _getBufferInfo(mNatvieObject);
    }

    public String getCatonInfo() {
        return _getCatonInfo(mNatvieObject);
    }

    public Map<String, String> getFirstFrameUseTimeInfo() {
        HashMap<String, String> info = new HashMap<String, String>();
        // A new map is made on each call, so results never accumulate across calls; it comes back
        // empty if the native side adds no entries.
        _getFirstFrameUseTimeInfo(mNatvieObject, info);
        return info;
    }

    /**
     * The value argument is passed to the native side as the default for that option.
     */
    public float getOption(int option, float value) {
        return _getOption(mNatvieObject, option, value);
    }

    public int getOption(int option, int value) {
        return _getOption(mNatvieObject, option, value);
    }

    public long getOption(int option, long value) {
        return _getOption(mNatvieObject, option, value);
    }

    public String getOption(int option) {
        return _getOption(mNatvieObject, option);
    }

    public Map<String, String> getPlayerInfo() {
        HashMap<String, String> info = new HashMap<String, String>();
        _getPlayerInfo(mNatvieObject, info);
        return info;
    }

    public Map<String, String> getRockConfig() {
        HashMap<String, String> config = new HashMap<String, String>();
        _getRockConfig(mNatvieObject, config);
        return config;
    }

    public String getSeekInfo() {
        return _getSeekInfo(mNatvieObject);
    }

    public void pause() {
        _pause(mNatvieObject);
    }

    public void prepare() {
        _prepare(mNatvieObject);
    }

    /**
     * Goes through the same _prepare as prepare.
     */
    public void prepareAsync() {
        _prepare(mNatvieObject);
    }

    /**
     * The native player is released first; the listener is then cleared so later callbacks reach
     * nobody.
     */
    public void release() {
        _release(mNatvieObject);
        mOnPlayInfoListener = null;
        if (mGrayParams != null)
            mGrayParams.clear();
    }

    public void reset() {
        _reset(mNatvieObject);
    }

    public void resume() {
        _resume(mNatvieObject);
    }

    public void seekTo(long offsetMs, int type) {
        _seekTo(mNatvieObject, offsetMs, type);
    }

    public void setDataSource(MediaInput input) {
        _setDataSource(mNatvieObject, input);
    }

    public void setDataSource(String path) {
        _setDataSource(mNatvieObject, path);
    }

    public void setDataSource(URLSource source) {
        _setDataSource(mNatvieObject, source);
    }

    public void setMute(boolean isMute) {
        // The native side takes the flag as an int: 1 for mute, 0 for sound.
        _setMute(mNatvieObject, isMute ? 1 : 0);
    }

    public int setOption(int option, float value) {
        return _setOption(mNatvieObject, option, value);
    }

    public int setOption(int option, int value) {
        return _setOption(mNatvieObject, option, value);
    }

    public int setOption(int option, long value) {
        return _setOption(mNatvieObject, option, value);
    }

    public int setOption(int option, String value) {
        return _setOption(mNatvieObject, option, value);
    }

    public void setSurface(Surface surface) {
        _setSurface(mNatvieObject, surface);
    }

    public void setVolume(int volume) {
        _setVolume(mNatvieObject, volume);
    }

    public void start() {
        _start(mNatvieObject);
    }

    public void stop() {
        _stop(mNatvieObject);
    }

    public void suspend() {
        _suspend(mNatvieObject);
    }

    /**
     * Each native method takes the handle from _create as obj; where present, the int type selects
     * which option is read or written.
     */
    private native void _addSurface(long obj, DovSurface surfaceInfo);

    private native void _addSurfaces(long obj, List<DovSurface> surfacesInfo);

    private native long _create(Context context, Map<String, String> grayParams);

    private native String _getBufferInfo(long obj);

    private native String _getCatonInfo(long obj);

    private native void _getFirstFrameUseTimeInfo(long obj, HashMap<String, String> info);

    private native float _getOption(long obj, int type, float def);

    private native int _getOption(long obj, int type, int def);

    private native long _getOption(long obj, int type, long def);

    private native String _getOption(long obj, int type);

    private native void _getPlayerInfo(long obj, HashMap<String, String> info);

    private native void _getRockConfig(long obj, HashMap<String, String> infs);

    private native String _getSeekInfo(long obj);

    private native void _pause(long obj);

    private native void _prepare(long obj);

    private native void _release(long obj);

    private native void _reset(long obj);

    private native void _resume(long obj);

    private native void _seekTo(long obj, long offsetMs, int type);

    private native void _setDataSource(long obj, MediaInput input);

    private native void _setDataSource(long obj, String path);

    private native void _setDataSource(long obj, URLSource source);

    private native void _setMute(long obj, int isMute);

    private native int _setOption(long obj, int type, float value);

    private native int _setOption(long obj, int type, int value);

    private native int _setOption(long obj, int type, long value);

    private native int _setOption(long obj, int type, String value);

    private native void _setSurface(long obj, Surface surface);

    private native void _setVolume(long obj, int volume);

    private native void _start(long obj);

    private native void _stop(long obj);

    private native void _suspend(long obj);
}
