/*
 * Serializes player operations on a single HandlerThread by turning each option code into a
 * Message and dispatching it to the matching VodVideo method, or to its VodSource for host
 * parsing. Posting never blocks the caller, and delayed variants let timed steps run when due.
 * release drops queued work and detaches the video, after which handleMessage ignores anything
 * that still arrives.
 */
package com.ixtavan.dov.vod;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

/**
 * 在 {@link VodVideo} 的工作线程上依次执行播放器操作。option 即消息的 what：
 * 0 创建播放器，2 prepare，3 start，4 pause，5 resume，6 reset，7 stop，8 setSurface，9 setDisplay，
 * 10 域名解析完成，11 MediaDataSource，12 release，13/14 添加多视图 surface，-3 域名解析失败；
 * 1 与 -2（域名解析与解析超时）交给 {@link VodSource} 处理
 */
class Asyncer extends Handler {
    /**
     * volatile so the null written by release is seen on the looper thread.
     */
    private volatile VodVideo mVideo;

    Asyncer(VodVideo video, HandlerThread thread) {
        super(thread.getLooper());
        mVideo = video;
    }

    void postOption(int option) {
        sendMessage(obtainMessage(option));
    }

    void postOption(int option, Object obj) {
        sendMessage(obtainMessage(option, obj));
    }

    void postOption(int option, Object obj, long delayMs) {
        sendMessageDelayed(obtainMessage(option, obj), delayMs);
    }

    /**
     * Behaves exactly like the three-argument postOption.
     */
    void sendOption(int option, Object obj, long delayMs) {
        sendMessageDelayed(obtainMessage(option, obj), delayMs);
    }

    /**
     * 移除尚未执行的两种 option
     */
    void clearOption(int option1, int option2) {
        removeMessages(option1);
        removeMessages(option2);
    }

    /**
     * 丢弃尚未执行的 option，之后收到的消息不再执行
     */
    void release() {
        // Passing null removes every pending message and callback of this handler, not just
        // selected options.
        removeCallbacksAndMessages(null);
        mVideo = null;
    }

    @Override
    public void handleMessage(Message msg) {
        // Read once into a local so a concurrent release cannot clear it partway through dispatch.
        VodVideo video = mVideo;
        if (video == null) {
            return;
        }
        switch (msg.what) {
            case 0:
                video.createPlayer(msg);
                break;
            case VodSource.PARSE_HOST:
            case VodSource.PARSE_HOST_TIMEOUT:
                // Host parsing messages go to the current source and are dropped when there is
                // none.
                VodSource source = video.mVodSource;
                if (source != null) {
                    source.handleMessage(msg);
                }
                break;
            case 2:
                video.preparePlayer(msg);
                break;
            case 3:
                video.startPlayer(msg);
                break;
            case 4:
                video.pausePlayer(msg);
                break;
            case 5:
                video.resumePlayer(msg);
                break;
            case 6:
                video.resetPlayer(msg);
                break;
            case 7:
                video.stopPlayer(msg);
                break;
            case 8:
                video.surfacePlayer(msg);
                break;
            case 9:
                video.displayPlayer(msg);
                break;
            case VodSource.NEXT_HTTP:
                video.parsedHost(msg);
                break;
            case 11:
                video.setDataSource(msg);
                break;
            case 12:
                video.releasePlayer(msg);
                break;
            case 13:
                video.dovSurfacesPlayer(msg);
                break;
            case 14:
                video.dovSurfacePlayer(msg);
                break;
            // A -3 without a UrlInfo payload is rebuilt carrying the source's current URL, or
            // null, so parseHostError receives a message with the URL; the new message is passed
            // straight in, not queued.
            case -3:
                if (msg.obj instanceof UrlInfo) {
                    video.parseHostError(msg);
                } else {
                    video.parseHostError(obtainMessage(-3, video.mVodSource == null ? null : video.mVodSource.getUrl()));
                }
                break;
            default:
                break;
        }
    }
}
