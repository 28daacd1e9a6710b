/*
 * Keeps one process-wide subscription to network connectivity changes and passes each change to
 * every registered listener. The first netWatch call starts the stream on the main thread, and so
 * does the first call after the stream has been disposed; later calls only add listeners. Each
 * emitted Connectivity first updates the last-seen type and state, then listeners are notified.
 * release disposes the stream and drops all listeners, so the next netWatch starts over.
 */
package com.zenberix.playback.util;

import android.content.Context;
import android.net.NetworkInfo;

import com.valravia.android.zenberix_basesdk.util.RxUtils;
import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity;
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork;
import com.zenberix.wzzbvideoplayer.log.BJLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashSet;

/**
 * 网络监测工具类
 */
public class NetWatchUtil {

    private NetWatchUtil() {
    }

    public interface NetWatchListener {
        void onNetChange(int type, NetworkInfo.State state);
    }

    public static final class NetWatchHolder {
        public static NetWatchUtil instance = new NetWatchUtil();
    }

    /**
     * Set semantics mean a listener registered twice is still called once per change.
     */
    private HashSet<NetWatchListener> netWatchListeners = new HashSet<>();


    public static NetWatchUtil getInstance() {
        return NetWatchHolder.instance;
    }

    private int netType;
    private NetworkInfo.State netState;
    private Disposable disposableOfNetStatusChange;

    public void netWatch(Context context, NetWatchListener listener) {
        if (null == listener) return;
        netWatchListeners.add(listener);
        // Repeat registrations share one subscription instead of each opening a new connectivity
        // stream.
        if (disposableOfNetStatusChange == null || disposableOfNetStatusChange.isDisposed()) {
            // The application context is used so the long-lived subscription does not keep a
            // caller's Activity alive.
            disposableOfNetStatusChange = ReactiveNetwork.observeNetworkConnectivity(context.getApplicationContext())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((Connectivity connectivity) -> {
                        if (connectivity != null) {
                            netType = connectivity.type();
                            netState = connectivity.state();
                            BJLog.e(String.valueOf(netType));
                            BJLog.e(String.valueOf(netState));
                            for (final NetWatchListener next : netWatchListeners) {
                                next.onNetChange(netType, netState);
                            }
                        }
                    }, Throwable::printStackTrace);
        }
    }

    public void release() {
        RxUtils.unSubscribe(disposableOfNetStatusChange);
        netWatchListeners.clear();
    }
}
