package com.callaria.network.helpers.abnormal;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches the app going to the background and back (the process lifecycle). Coming back to the
 * foreground leaves the abnormal state, and every registered listener is told.
 */
public class AbnormalMonitor implements DefaultLifecycleObserver {
    private static volatile AbnormalMonitor instance;

    private final CopyOnWriteArrayList<IAbnormalListener> listeners = new CopyOnWriteArrayList<>();
    private boolean inBackground = false;

    private AbnormalMonitor() {
        new Handler(Looper.getMainLooper()).post(() ->
                ProcessLifecycleOwner.get().getLifecycle().addObserver(this));
    }

    public static AbnormalMonitor getInstance() {
        if (instance == null) {
            synchronized (AbnormalMonitor.class) {
                if (instance == null) {
                    instance = new AbnormalMonitor();
                }
            }
        }
        return instance;
    }

    public void registerListener(IAbnormalListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterListener(IAbnormalListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        if (inBackground) {
            inBackground = false;
            for (IAbnormalListener listener : listeners) {
                listener.leaveAbnormalState();
            }
        }
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        inBackground = true;
    }
}
