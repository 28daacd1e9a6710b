/*
 * Wraps a MockServer built over a SignalFile and forwards caller requests to it. prepare creates
 * the SignalFile, creates the server, attaches innerListener to it and starts it. Every other
 * request method does nothing while no server exists, that is before prepare or after destroy or
 * clear, and the getters then return null or false. Server callbacks pass through innerListener to
 * whichever listener is set when the callback happens, so setOnSignalListener may be called before
 * or after prepare.
 */
package com.zenberix.sae;

import androidx.annotation.Nullable;

import com.zenberix.sae.file.SignalFile;
import com.zenberix.sae.signal.Signal;
import com.zenberix.sae.signal.VodLayoutSelector;
import com.zenberix.wzzbvideoplayer.bean.PBPlayType;

import java.io.File;
import java.util.List;

/**
 * 信令文件读取数据模拟生成器
 */
public class SAEngine {
    private MockServer mMockServer;

    public void clear(){

        destroy();
    }

    /**
     * Releases the server and drops the reference, so later requests are ignored until prepare
     * runs again; a second call finds null and does nothing.
     */
    public void destroy() {
        if (mMockServer != null) mMockServer.release();
        mMockServer = null;
    }

    public boolean dispatchSignalsFromFile(File file, String filePostFix) {
        return mMockServer != null && mMockServer.dispatchSignalsFromFile(file, filePostFix);
    }

    public List<? extends Signal> getAllPseudoIframeSignals(int postion ,int seq){
        return mMockServer == null ? null : mMockServer.getAllPseudoIframeSignals(postion, seq);
    }

    public void prepare(File toFile, int groupId, String appGroupId,PBPlayType pbPlayType) {
        SignalFile signalFile = new SignalFile(toFile, groupId, appGroupId,pbPlayType);
        mMockServer = new MockServer(signalFile);
        mMockServer.setOnSignalListener(innerListener);
        mMockServer.start();
    }

    /**
     * Defaults the play type to PLAYBACK, which makes SignalFile also feed its playback-only
     * selectors.
     */
    public void prepare(File toFile, int groupId, String appGroupId) {
        prepare(toFile, groupId, appGroupId,PBPlayType.PLAYBACK);
    }

    public void queryCurrentMessages() {
        if (mMockServer == null) return;
        mMockServer.requestAllMessages();
    }

    public void queryShapes(String docId, int page) {
        if (mMockServer == null) return;
        mMockServer.requestDocShapes(docId, page);
    }

    public void seekTo(int postion) {
        if (mMockServer == null) return;
        mMockServer.requestSeekTo(postion);
    }

    private OnSignalListener mSignalListener;

    public void setOnSignalListener(OnSignalListener listener) {
        mSignalListener = listener;
    }

    public void setTaOnly(boolean taOnly) {
        if (mMockServer == null) return;
        mMockServer.setTaOnly(taOnly);
    }

    public void speedUp(float speed) {
        if (mMockServer == null) return;
        mMockServer.requestSpeedUp(speed);
    }

    public void updatePosition(int postion) {
        if (mMockServer == null) return;
        mMockServer.requestUpdatePosition(postion);
    }

    /**
     * Relays server callbacks to mSignalListener, always passing this engine rather than the
     * engine argument it receives. Each callback is dropped when no listener is set, so the size
     * log in onSignalRecv only appears when someone will receive the signals.
     */
    private OnSignalListener innerListener = new OnSignalListener() {

        @Override
        public void onSignalMsgRecv(SAEngine engine, List<? extends Signal> mMessages) {
            if (mSignalListener == null) return;
            mSignalListener.onSignalMsgRecv(SAEngine.this, mMessages);
        }

        @Override
        public void onSignalRecv(SAEngine engine, List<? extends Signal> signals) {
            if (mSignalListener == null) return;
            SAELogger.log("------------------will response size:(" + signals.size() + ")----------------------");
            mSignalListener.onSignalRecv(SAEngine.this, signals);
        }

        @Override
        public void onSignalFileOpenSuccess() {
            if (mSignalListener != null)
                mSignalListener.onSignalFileOpenSuccess();
        }


    };

    @Nullable
    public VodLayoutSelector touchVodLayoutSelector() {
        return mMockServer == null?null:mMockServer.touchVodLayoutSelector();
    }

    public interface OnSignalListener {

        void onSignalMsgRecv(SAEngine engine, List<? extends Signal> mMessages);

        void onSignalRecv(SAEngine engine, List<? extends Signal> signals);

        default void onSignalFileOpenSuccess() {
        }


    }

}
