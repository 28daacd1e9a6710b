/*
 * Wraps an EvaluatorListener so that each callback, including onStatusChanged, runs on a given
 * Executor instead of the calling thread. Each method captures its arguments in a Runnable and
 * hands it to executor.execute, so the caller only queues work and returns. Delivery order is
 * whatever the executor gives: a single-threaded executor keeps call order, but a pool may not.
 * Neither field is checked for null.
 */
package com.ixtavan.lib.speech.listener;

import com.ixtavan.lib.speech.SpeechError;
import com.ixtavan.lib.speech.SpeechStatus;
import com.ixtavan.lib.speech.response.EvaluatorResult;

import java.util.concurrent.Executor;

/**
 * Forwards every callback to the source listener on the given executor.
 */
public class InternalEvalListener implements EvaluatorListener {

    private EvaluatorListener sourceListener;
    private Executor executor;

    public InternalEvalListener(EvaluatorListener listener, Executor executor) {
        this.sourceListener = listener;
        this.executor = executor;
    }

    @Override
    public void onBeginOfSpeech(final String requestId) {
        // The requestId is captured as a final local, so the Runnable sees the value from the time
        // of the call.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                sourceListener.onBeginOfSpeech(requestId);
            }
        });
    }

    @Override
    public void onVolumeChanged(final int volume, final byte[] data) {
        // The byte array reference is handed over as is, so the receiver reads whatever the array
        // holds when the Runnable runs.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                sourceListener.onVolumeChanged(volume, data);
            }
        });
    }

    @Override
    public void onEndOfSpeech() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                sourceListener.onEndOfSpeech();
            }
        });
    }

    @Override
    public void onResult(final EvaluatorResult evaluatorResult, final boolean isLast) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                sourceListener.onResult(evaluatorResult, isLast);
            }
        });
    }

    @Override
    public void onError(final SpeechError speechError) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                sourceListener.onError(speechError);
            }
        });
    }

    @Override
    public void onStatusChanged(final SpeechStatus status) {
        // Overriding the interface's empty default makes status updates forwarded too; the source
        // listener receives them only if it implements onStatusChanged.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                sourceListener.onStatusChanged(status);
            }
        });
    }
}
