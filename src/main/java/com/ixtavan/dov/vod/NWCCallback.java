/*
 * Tracks network availability from ConnectivityManager callbacks. mState starts at -1 (nothing
 * reported), becomes 1 on onAvailable and 0 on onLost, and the last available Network is kept
 * until it is lost. Capability changes are forwarded to an optional listener, which NetworkMgrM
 * uses to rebuild its network table.
 */
package com.ixtavan.dov.vod;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import androidx.annotation.RequiresApi;

/**
 * 网络状态回调
 */
@RequiresApi(api = 21)
public class NWCCallback extends ConnectivityManager.NetworkCallback{
    private OnNetworkChangedListener mOnNetworkChangedListener;
    private Network mNetwork;
    private int mState = -1;

    public boolean available() {
        return mState == 1;
    }

    public Network getNetwork() {
        return mNetwork;
    }
    @Override
    public void onAvailable(Network network) {
        mNetwork = network;
        mState = 1;
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        // Read into a local so a concurrent setOnNetworkChangedListener(null) cannot clear it
        // between the null check and the call.
        OnNetworkChangedListener listener = mOnNetworkChangedListener;
        if (listener != null) {
            listener.OnNetworkChanged();
        }
    }

    @Override
    public void onLost(Network network) {
        mNetwork = null;
        mState = 0;
    }
    public void setOnNetworkChangedListener(OnNetworkChangedListener listener) {
        this.mOnNetworkChangedListener = listener;
    }
    public boolean stateChanged() {
        return mState != -1;
    }

    public interface OnNetworkChangedListener {
        void OnNetworkChanged();
    }
}
