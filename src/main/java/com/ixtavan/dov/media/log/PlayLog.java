/*
 * Gathers the playback report of one play handle. It records wall-clock stamps for load, open,
 * prepare, start, render and end; parsed numbers such as format, rate, duration and positions;
 * codec names; and bounded histories of read speeds, seeks, buffering and errors. addLog
 * dispatches each code to one of these, and getLogContent writes them as one JSON object that ends
 * with the ContainerLog children. PlayerLog uses the most recently created log of type "play" for
 * its nativeplayer section.
 */
package com.ixtavan.dov.media.log;

import java.util.LinkedList;

class PlayLog extends ContainerLog {

    private static final int MAX_BUFFERING_INFO = 4;
    private static final int MAX_SEEK_INFO = 2;
    private static final int MAX_ERROR_NUM = 4;

    private static final int MAX_CHILD_NUM = 8;

    /**
     * Stamped with System.currentTimeMillis when the event arrives; 0 means it never did, and a
     * repeat overwrites the earlier time.
     */
    private long mPlayStartTime = 0;
    private long mVideoRenderTime = 0;
    private long mAudioRenderTime = 0;
    private long mReadEndTime = 0;
    private long mPrepareTime = 0;
    private long mLoadStartTime = 0;
    private long mOpenedContextTime = 0;

    // REPORT
    private int mFormat = 0;
    /**
     * Parsed with Double.parseDouble, so a "1.5" report is stored and printed as 1.5.
     */
    private double mRate = 0.0f;
    private String mMediaVideoId = "";
    private String mAudioCodec = "";
    private String mVideoCodec = "";
    private String mComplete = "";
    private long mPlayPosition = 0;
    private long mDuration = 0;
    private String mCurrentPos = "";
    private long mStartPosition = 0;

    /**
     * Raw read-speed strings in arrival order, capped in addLog.
     */
    private LinkedList<String> mSpeed = new LinkedList<String>();

    /**
     * Bounded sub-logs whose size limits come from the constants above; each one renders its own
     * JSON.
     */
    private ErrorLog mError = new ErrorLog(MAX_ERROR_NUM);
    private SeekLog mSeek = new SeekLog(MAX_SEEK_INFO);

    private BufferingLog mBuffering = new BufferingLog(MAX_BUFFERING_INFO);

    protected PlayLog(String type, long handle) {
        super(type, handle, MAX_CHILD_NUM);
    }

    /**
     * Numeric codes parse content with Integer, Long or Double, so text that does not parse, or
     * null, throws out of this method and leaves the field as it was. Codes without a case are
     * ignored.
     */
    public void addLog(int code, String content) {
        switch (code) {
            case PlayerLogFactory.FFP_REPORT_MVID:
                mMediaVideoId = content;
                break;
            case PlayerLogFactory.FFP_REPORT_OPENED_CONTEXT:
                mOpenedContextTime = System.currentTimeMillis();
                break;
            case PlayerLogFactory.FFP_REPORT_PREPARE:
                mPrepareTime = System.currentTimeMillis();
                break;
            case PlayerLogFactory.FFP_REPORT_LOAD_START:
                mLoadStartTime = System.currentTimeMillis();
                break;
            case PlayerLogFactory.FFP_REPORT_FORMAT:
                mFormat = Integer.parseInt(content);
                break;
            case PlayerLogFactory.FFP_REPORT_DURATION:
                mDuration = Long.parseLong(content);
                break;
            case PlayerLogFactory.FFP_REPORT_POSITION:
                mPlayPosition = Long.parseLong(content);
                break;
            case PlayerLogFactory.FFP_REPORT_SEEK_COMPLETE:
            case PlayerLogFactory.FFP_REPORT_SEEK_FAIL:
                mSeek.addLog(code, content);
                break;
            case PlayerLogFactory.FFP_REPORT_ACODEC:
                mAudioCodec = content;
                break;
            case PlayerLogFactory.FFP_REPORT_VCODEC:
                mVideoCodec = content;
                break;
            case PlayerLogFactory.FFP_REPORT_START_PLAY:
                mPlayStartTime = System.currentTimeMillis();
                break;
            case PlayerLogFactory.FFP_REPORT_VIDEO_RENDER_START:
                mVideoRenderTime = System.currentTimeMillis();
                break;
            case PlayerLogFactory.FFP_REPORT_AUDIO_RENDER_START:
                mAudioRenderTime = System.currentTimeMillis();
                break;
            case PlayerLogFactory.FFP_REPORT_PLAY_END:
                mReadEndTime = System.currentTimeMillis();
                break;
            case PlayerLogFactory.FFP_REPORT_COMPLETE:
                mComplete = content;
                break;
            case PlayerLogFactory.FFP_REPORT_ERRORINFO:
            case PlayerLogFactory.FFP_REPORT_ERRORCODE:
            case PlayerLogFactory.FFP_REPORT_FATAL:
            case PlayerLogFactory.FFP_REPORT_TRACE:
            case PlayerLogFactory.FFP_REPORT_TRACEND:
                mError.addLog(code, content);
                break;
            case PlayerLogFactory.FFP_REPORT_CURRENT_POSITION:
                mCurrentPos = content;
                break;
            case PlayerLogFactory.FFP_REPORT_BUFFERING_START:
            case PlayerLogFactory.FFP_REPORT_BUFFERING_END:
                mBuffering.addLog(code, content);
                break;
            case PlayerLogFactory.FFP_REPORT_PLAYBACK_RATE:
                mRate = Double.parseDouble(content);
                break;
            case PlayerLogFactory.FFP_REPORT_START_POSITION:
                mStartPosition = Long.parseLong(content);
                break;
            // The oldest entry is dropped only once size passes 60, so the list settles at 61
            // entries: at 61 one entry is removed and one is added.
            case PlayerLogFactory.FFP_REPORT_READ_SPEED:
                if (mSpeed.size() > 60) {
                    mSpeed.remove(0);
                }
                mSpeed.add(content);
                break;
        }
    }

    /**
     * Keys are written in a fixed order. String fields such as pft, cp, mvid and the codec names
     * go between quotes without escaping, and numbers go bare.
     */
    public void getLogContent(StringBuilder content) {
        content.append("{");
        getHandleLog(content);
        content.append(",\"lst\":");
        content.append(mLoadStartTime);
        content.append(",\"oct\":");
        content.append(mOpenedContextTime);
        content.append(",\"ppt\":");
        content.append(mPrepareTime);
        content.append(",\"pst\":");
        content.append(mPlayStartTime);
        content.append(",\"pet\":");
        content.append(mReadEndTime);
        content.append(",\"pft\":\"");
        content.append(mComplete);
        content.append("\"");
        content.append(",\"ft\":");
        content.append(mFormat);
        content.append(",\"rate\":");
        content.append(mRate);
        content.append(",\"drn\":");
        content.append(mDuration);
        content.append(",\"cp\":\"");
        content.append(mCurrentPos);
        content.append("\"");
        content.append(",\"mvid\":\"");
        content.append(mMediaVideoId);
        content.append("\"");
        content.append(",\"sp\":");
        content.append(mStartPosition);
        content.append(",\"pp\":");
        content.append(mPlayPosition);
        // st holds a codec array with one video object and one audio object, each pairing a
        // first-render time with a codec name.
        content.append(",\"st\":{\"codec\":[");
        content.append("{\"v\":{\"frt\":");
        content.append(mVideoRenderTime);
        content.append(",\"c\":\"");
        content.append(mVideoCodec);
        content.append("\"}}");
        content.append(",{\"a\":{\"frt\":");
        content.append(mAudioRenderTime);
        content.append(",\"c\":\"");
        content.append(mAudioCodec);
        content.append("\"}}");
        content.append("]}");
        content.append(",\"speed\":");
        // LinkedList.toString writes the entries as [a, b] with no quotes, so each raw speed
        // string lands in the output as it is.
        content.append(mSpeed.toString());
        content.append(",\"seeks\":");
        mSeek.getLogContent(content);
        content.append(",\"buffering\":");
        mBuffering.getLogContent(content);
        content.append(",\"err\":");
        mError.getLogContent(content);
        content.append(",\"childs\":");
        super.getLogContent(content);
        content.append("}");
    }

    /**
     * After this the three sub-logs are null, so addLog with a seek, buffering or error code, or
     * getLogContent, must not follow.
     */
    @Override
    public void release() {
        super.release();
        mError.release();
        mError = null;
        mSeek.release();
        mSeek = null;
        mBuffering.release();
        mBuffering = null;
    }

    /**
     * Returned by PlayerLogFactory.create for the type "play"; PlayerLog.createLog also records
     * the handle of such a log as its play handle.
     */
    public static class PlayLogCreator implements LogCreator {
        public String mType = "play";

        public String type() {
            return mType;
        }

        public HandleLog create(String type, long handle) {
            return new PlayLog(type, handle);
        }
    }

}
