/*
 * A RefPlayer that forwards every call to an FFNPlayer created in its constructor and returns that
 * player's results unchanged. Most methods are package-private, so only this package drives the
 * player directly. release frees the native player and then clears the reference, so any call
 * after release throws NullPointerException.
 */
package com.ixtavan.dov.media;

import android.content.Context;
import android.view.Surface;

import java.util.List;
import java.util.Map;

class IPPlayer extends RefPlayer {

    /**
     * Without gray params, the native player is created with a null map.
     */
    IPPlayer(Context context, OnPlayInfoListener listener) {
        mPlayer = new FFNPlayer(context, listener);
    }

    /**
     * grayParams goes to FFNPlayer, which keeps it and clears it on release.
     */
    IPPlayer(Context context, OnPlayInfoListener listener, Map<String, String> grayParams) {
        mPlayer = new FFNPlayer(context, listener, grayParams);
    }

    void addSurface(DovSurface dovSurface) {
        mPlayer.addSurface(dovSurface);
    }

    void addSurfaces(List<DovSurface> surfaceInfo) {
        mPlayer.addSurfaces(surfaceInfo);
    }

    String getBufferInfo() {
        return mPlayer.getBufferInfo();
    }

    String getCatonInfo() {
        return mPlayer.getCatonInfo();
    }

    Map<String, String> getFirstFrameUseTimeInfo() {
        return mPlayer.getFirstFrameUseTimeInfo();
    }

    float getOption(int option, float value) {
        return mPlayer.getOption(option, value);
    }

    int getOption(int option, int value) {
        return mPlayer.getOption(option, value);
    }

    long getOption(int option, long value) {
        return mPlayer.getOption(option, value);
    }

    String getOption(int option) {
        return mPlayer.getOption(option);
    }

    Map<String, String> getPlayerInfo() {
        return mPlayer.getPlayerInfo();
    }

    Map<String, String> getRockConfig() {
        return mPlayer.getRockConfig();
    }

    String getSeekInfo() {
        return mPlayer.getSeekInfo();
    }

    void pause() {
        mPlayer.pause();
    }

    void prepare() {
        mPlayer.prepare();
    }

    void prepareAsync() {
        mPlayer.prepareAsync();
    }

    /**
     * FFNPlayer.release must run before the reference is dropped, because once it is dropped
     * nothing can reach the native handle.
     */
    void release() {
        mPlayer.release();
        mPlayer = null;
    }

    void reset() {
        mPlayer.reset();
    }

    void resume() {
        mPlayer.resume();
    }

    void seekTo(long offsetMs, int type) {
        mPlayer.seekTo(offsetMs, type);
    }

    void setDataSource(MediaInput input) {
        mPlayer.setDataSource(input);
    }

    void setDataSource(String path) {
        mPlayer.setDataSource(path);
    }

    void setDataSource(URLSource source) {
        mPlayer.setDataSource(source);
    }

    void setMute(boolean isMute) {
        mPlayer.setMute(isMute);
    }

    int setOption(int option, float value) {
        return mPlayer.setOption(option, value);
    }

    int setOption(int option, int value) {
        return mPlayer.setOption(option, value);
    }

    int setOption(int option, long value) {
        return mPlayer.setOption(option, value);
    }

    int setOption(int option, String value) {
        return mPlayer.setOption(option, value);
    }

    void setSurface(Surface surface) {
        mPlayer.setSurface(surface);
    }

    void setVolume(int volume) {
        mPlayer.setVolume(volume);
    }

    void start() {
        mPlayer.start();
    }

    void stop() {
        mPlayer.stop();
    }

    /**
     * Unlike the other methods this one is protected, so subclasses outside the package can
     * override it.
     */
    protected void suspend() {
        mPlayer.suspend();
    }

    /**
     * Set only by the constructors and nulled by release.
     */
    FFNPlayer mPlayer;
}
