package com.zenberix.sae;

import android.os.Handler;
import android.os.Looper;

import com.zenberix.sae.file.SignalFile;
import com.zenberix.sae.signal.Signal;
import com.zenberix.sae.signal.VodLayoutSelector;
import com.zenberix.wzzbvideoplayer.bean.PBPlayType;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Plays a recorded signal file back as if a room server sent it: start() opens the file on a
 * worker thread; then each new play position sends the signals recorded since the last one,
 * a seek sends the room's state at the new position, and the queries answer from the file.
 * Every answer reaches the listener on the main thread.
 */
class MockServer {

    private final SignalFile signalFile;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private SAEngine.OnSignalListener listener;
    private volatile boolean released;
    private int position;

    MockServer(SignalFile signalFile) {
        this.signalFile = signalFile;
    }

    void setOnSignalListener(SAEngine.OnSignalListener listener) {
        this.listener = listener;
    }

    void start() {
        new Thread(() -> {
            try {
                signalFile.open();
            } catch (Exception e) {
                SAELogger.log("signal file open failed: " + e);
                return;
            }
            if (released) {
                signalFile.close();
                return;
            }
            mainHandler.post(() -> {
                if (!released && listener != null) {
                    listener.onSignalFileOpenSuccess();
                }
            });
        }, "sae-mock-server").start();
    }

    void release() {
        released = true;
        mainHandler.removeCallbacksAndMessages(null);
        signalFile.close();
    }

    private boolean ready() {
        return !released && signalFile.isOpen();
    }

    private void send(List<? extends Signal> signals) {
        if (signals == null || signals.isEmpty()) {
            return;
        }
        mainHandler.post(() -> {
            if (!released && listener != null) {
                listener.onSignalRecv(null, signals);
            }
        });
    }

    boolean dispatchSignalsFromFile(File file, String filePostFix) {
        return signalFile.dispatchSignalsFromFile(file, filePostFix);
    }

    List<? extends Signal> getAllPseudoIframeSignals(int position, int seq) {
        return ready() ? signalFile.getPseudoIframeSignals(position, seq) : Collections.emptyList();
    }

    void requestAllMessages() {
        if (!ready()) {
            return;
        }
        List<? extends Signal> messages = signalFile.getCountMessagePosition(0, position);
        mainHandler.post(() -> {
            if (!released && listener != null) {
                listener.onSignalMsgRecv(null, messages);
            }
        });
    }

    void requestDocShapes(String docId, int page) {
        if (ready()) {
            send(signalFile.getAllShapes(docId, page, 0, position));
        }
    }

    /**
     * The state at the new position: all signals up to it with the current page's drawings.
     */
    void requestSeekTo(int newPosition) {
        position = newPosition;
        if (ready()) {
            send(signalFile.getAllSignals(0, newPosition, true));
        }
    }

    /**
     * Positions come from the player, so its speed changes nothing here.
     */
    void requestSpeedUp(float speed) {
    }

    /**
     * The signals recorded between the last position and this one (pseudo-live files hold their
     * classroom signals in the pseudo iframe list).
     */
    void requestUpdatePosition(int newPosition) {
        int last = position;
        position = newPosition;
        if (!ready() || newPosition <= last) {
            return;
        }
        List<Signal> signals = new ArrayList<>(signalFile.getAllSignals(last, newPosition, false));
        if (signalFile.getPbPlayType() == PBPlayType.PSEUDO) {
            signals.addAll(signalFile.getPseudoIframeSignals(last, newPosition));
        }
        send(signals);
    }

    void setTaOnly(boolean taOnly) {
        signalFile.setTaOnly(taOnly);
    }

    VodLayoutSelector touchVodLayoutSelector() {
        return signalFile.touchVodLayoutSelector();
    }
}
