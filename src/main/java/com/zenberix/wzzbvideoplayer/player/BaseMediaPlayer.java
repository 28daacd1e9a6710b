/*
 * Shared base for IPlayer implementations that keeps the registered listeners and the last known
 * status and buffer percentage. The public setters only store listeners. Subclasses report through
 * the protected final submit, update and notify helpers, which record state first and then forward
 * to the matching listener; if that listener was never set, they do nothing. Unless a subclass
 * overrides them, the info getters return empty strings and the config and gray-parameter getters
 * return null.
 */
package com.zenberix.wzzbvideoplayer.player;

import android.os.Bundle;

import com.ixtavan.dov.vod.DomainParser;
import com.ixtavan.dov.vod.UrlRefresh;
import com.zenberix.wzzbvideoplayer.event.OnErrorEventListener;
import com.zenberix.wzzbvideoplayer.event.OnPlayerEventListener;
import com.zenberix.wzzbvideoplayer.listeners.OnBufferedUpdateListener;
import com.zenberix.wzzbvideoplayer.listeners.OnLogReportListener;
import com.zenberix.wzzbvideoplayer.listeners.OnPlayerErrorReportListener;
import com.zenberix.wzzbvideoplayer.listeners.OnPlayerStatusChangeListener;
import com.zenberix.wzzbvideoplayer.log.BJLog;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseMediaPlayer implements IPlayer {

    /**
     * Starts idle and changes only through updateStatus, so getPlayerState reflects the last
     * status a subclass reported.
     */
    private PlayerStatus status = PlayerStatus.STATE_IDLE;
    private int mBufferPercentage;
    private OnLogReportListener onPlayerReportListener;
    private OnErrorEventListener mOnErrorEventListener;
    private OnPlayerEventListener mOnPlayerEventListener;
    private OnPlayerStatusChangeListener onPlayerStatusChangeListener;
    private OnPlayerErrorReportListener onPlayerErrorReportListener;
    private OnBufferedUpdateListener onBufferingUpdateListener;

    protected DomainParser domainParser;
    protected UrlRefresh urlRefresher;
    /**
     * Stored by setStreamingTimestamp for subclasses to read; nothing in this base class acts on
     * it.
     */
    protected boolean isSupportServerTimestamp = false;

    /**
     * Each setter keeps a single listener, so a later call replaces the earlier one, and passing
     * null turns that callback off.
     */
    @Override
    public void setOnPlayerEventListener(OnPlayerEventListener listener) {
        this.mOnPlayerEventListener = listener;
    }

    @Override
    public void setOnPlayerReportListener(OnLogReportListener onPlayerReportListener) {
        this.onPlayerReportListener = onPlayerReportListener;
    }

    @Override
    public void setOnErrorEventListener(OnErrorEventListener listener) {
        this.mOnErrorEventListener = listener;
    }

    @Override
    public PlayerStatus getPlayerState() {
        return status;
    }

    @Override
    public int getBufferedPercentage() {
        return mBufferPercentage;
    }

    @Override
    public void setStreamingTimestamp(boolean supportServerTimestamp) {
        isSupportServerTimestamp = supportServerTimestamp;
    }

    @Override
    public void setDomainParser(DomainParser parser) {
        domainParser = parser;
    }

    @Override
    public void setUrlRefresher(UrlRefresh refresher) {
        this.urlRefresher = refresher;
    }

    @Override
    public void setOnPlayerErrorReportListener(OnPlayerErrorReportListener listener) {
        onPlayerErrorReportListener = listener;
    }

    @Override
    public String getUrlInfo() {
        return "";
    }

    @Override
    public String getCatonInfo() {
        return "";
    }

    @Override
    public String getSeekInfo() {
        return "";
    }

    @Override
    public String getReportBufferInfo() {
        return "";
    }

    @Override
    public void setOnPlayerStatusChangeListener(OnPlayerStatusChangeListener listener) {
        onPlayerStatusChangeListener = listener;
    }

    @Override
    public Map<String, String> getRockConfig() {
        // Callers get null, not an empty map, unless a subclass overrides this.
        return null;
    }

    public void setOnBufferingUpdateListener(OnBufferedUpdateListener onBufferingUpdateListener) {
        this.onBufferingUpdateListener = onBufferingUpdateListener;
    }

    @Override
    public Map<String, String> getGrayParams() {
        return null;
    }

    /**
     * The map is discarded, so getGrayParams here still returns null afterwards.
     */
    @Override
    public void setGrayParams(Map<String, String> params) {
        // 空实现
    }

    /**
     * 提交错误
     *
     * @param errorCode 错误码
     * @param errorBundle 错误参数
     */
    protected final void submitErrorEvent(int errorCode, Bundle errorBundle) {
        if (mOnErrorEventListener != null) {
            mOnErrorEventListener.onErrorEvent(errorCode, errorBundle);
        }
    }

    /**
     * 播放状态变化时更新播放状态
     *
     * @param status 播放状态
     */
    protected final void updateStatus(PlayerStatus status) {
        // The status is stored before the listener runs, so a listener that calls getPlayerState
        // sees the new status.
        this.status = status;
        if (onPlayerStatusChangeListener != null) {
            onPlayerStatusChangeListener.onStatusChange(status);
        }
    }

    protected final void notifyPlayerErrorReport(HashMap<String, String> preload, HashMap<String, String> timeout,
                                                 HashMap<String, String> abandoned) {
        if (onPlayerErrorReportListener != null) {
            onPlayerErrorReportListener.onPlayerErrorReport(preload, timeout, abandoned);
        }
    }

    /**
     * 提交缓冲进度
     *
     * @param percent 百分比
     */
    protected final void submitBufferingUpdate(int percent) {
        // The percentage is cached even when no listener is set, so getBufferedPercentage still
        // answers. The value is passed through unchecked.
        mBufferPercentage = percent;
        if (onBufferingUpdateListener != null) {
            onBufferingUpdateListener.onBufferedPercentageChange(percent);
        }
    }

    protected final void submitPlayerEvent(int id, Bundle bundle) {
        if (mOnPlayerEventListener != null) {
            mOnPlayerEventListener.onPlayerEvent(id, bundle);
        }
    }

    /**
     * LOG 输出控制
     *
     * @param msg 日志入口
     */
    protected final void outputLog(String msg) {
        // The message always goes to the local log and is forwarded to the report listener only
        // when one is set.
        BJLog.d(msg);
        if (onPlayerReportListener != null) {
            onPlayerReportListener.onReport(msg);
        }
    }

    @Override
    public void destroy() {
        // Drops only the log report listener; the event, error, status and buffering listeners
        // stay attached.
        if (onPlayerReportListener != null) {
            onPlayerReportListener = null;
        }
    }
}
