/*
 * Network manager for API 23 and later. It keeps a snapshot of the device's networks indexed by
 * NetworkUtils type and records which type is active. checkNetworkType builds this snapshot at
 * construction and rebuilds it whenever the NWCCallback reports changed capabilities, appending
 * the active type's name with a timestamp to NetworkLog each time. getAllByName(url) resolves on
 * the active network or on the network already recorded on the HostInfo. It then writes the
 * network type, an access-point handle for a non-active network, the addresses and the error.
 */
package com.ixtavan.dov.vod;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import androidx.annotation.RequiresApi;

import com.ixtavan.dov.vod.log.NetworkInfo;
import com.ixtavan.dov.vod.log.NetworkLog;

import java.net.InetAddress;
import java.util.Arrays;

@RequiresApi(api = 23)
class NetworkMgrM extends NetworkMgr implements ConnectivityManager.OnNetworkActiveListener, NWCCallback.OnNetworkChangedListener{
    protected Network[] mNetWork;
    protected ConnectivityManager mConnMgr;
    protected int mCount;
    protected int mActived;
    protected NWCCallback mNtCallback;
    private NetworkLog mLog;

    NetworkMgrM(Context context) {
        super(context);
        // Types from NetworkUtils.getNetworkType index this array directly, so they must stay
        // below 9.
        mNetWork = new Network[9];
        mActived = -1;
        mNtCallback = new NWCCallback();
        mNtCallback.setOnNetworkChangedListener(this);
        mLog = new NetworkLog();
        mConnMgr = (ConnectivityManager) context.getSystemService("connectivity");
        checkNetworkType();
    }

    @Override
    public void OnNetworkChanged() {
        checkNetworkType();
    }

    void checkNetworkType() {
        int type;
        Network activeNetwork;
        // Cleared first so networks that have disappeared do not survive a rebuild.
        mCount = 0;
        mActived = -1;
        Arrays.fill(mNetWork, null);
        Network[] networks = mConnMgr.getAllNetworks();
        activeNetwork = mConnMgr.getActiveNetwork();
        for (Network nt : networks) {
            type = NetworkUtils.getNetworkType(mConnMgr, nt);
            if (type >= 0) {
                // Every network with a type of 0 or more is counted, but two networks of the same
                // type share one slot, so mCount can exceed the number of filled slots and the
                // later network wins.
                mCount++;
                mNetWork[type] = nt;
                if (nt.equals(activeNetwork)) {
                    mActived = type;
                }
            }
        }
        // If no listed network equals the active one, mActived stays -1, and the name for -1 is
        // what gets logged.
        NetworkInfo netLog = new NetworkInfo(NetworkUtils.getNetworkTypeName(mActived), System.currentTimeMillis());
        mLog.append(netLog);
    }

    protected InetAddress[] getAllByName(String host, int type) {
        InetAddress[] address = null;
        try {
            // The active network resolves through Network.getAllByName bound to it; any other type
            // goes through NetworkUtils with the callback.
            if (type == mActived) {
                address = mNetWork[type].getAllByName(host);
            } else {
                address = NetworkUtils.getAllByName(mConnMgr, mNtCallback, host);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return address;
    }

    @Override
    public NetworkLog getNetworkLog() {
        return mLog;
    }

    @Override
    public int getNetworks(int[] networks) {
        int count = 0;
        // Example: slots 1 and 6 filled gives networks[0]=1 and networks[1]=6 and returns 2; the
        // caller's array must have room for every filled slot.
        for (int i = 0; i < 9; i++) {
            if (mNetWork[i] != null) {
                networks[count++] = i;
            }
        }
        return count;
    }

    @Override
    int getNetworksCount() {
        return mCount;
    }


    @Override
    public boolean isMoreAccessPoint() {
        return mCount > 1;
    }

    @Override
    public void onNetworkActive() {
    }

    @Override
    public void release() {
        // The listener is detached so later capability callbacks no longer reach this object;
        // mNetWork keeps its last snapshot.
        mConnMgr = null;
        mLog.release();
        mLog = null;
        mNtCallback.setOnNetworkChangedListener(null);
        mNtCallback = null;
    }

    @Override
    public int getAllByName(UrlInfo url) throws Exception {
        HostInfo host = url.getHostInfo();
        InetAddress[] address = null;

        // Trace: the HostInfo has type -1 and the active type is 1, so the host resolves on
        // network 1 and type 1 is recorded. If that returns null, the loop finds slot 1 and
        // retries once. If the HostInfo already holds 6 and slot 6 is filled but not active, the
        // host resolves there and the handle is stored. With no active network and type -1,
        // nothing matches and -9002 results.
        if (host.getNetworkType() == -1) {
            if (mActived >= 0) {
                address = getAllByName(url.getHost(), mActived);
                host.setNetworkType(mActived);
            }
        }
        if (address == null) {
            for (int i = 0; i < mNetWork.length; i++) {
                if (mNetWork[i] != null && host.getNetworkType() == i) {
                    address = getAllByName(url.getHost(), i);
                    if (address != null) {
                        host.setNetworkType(i);
                        if (i != mActived) {
                            host.setAccessPoint(mNetWork[i].getNetworkHandle());
                        }
                    }
                    // Stops at the first slot matching the recorded type, whether or not addresses
                    // came back.
                    break;
                }
            }
        }

        if (address != null) {
            int len = address.length;
            if (len == 0) {
                host.setError(-9002);
                return -9002;
            }
            String[] addresses = host.getAddresses(len);
            for (int i = 0; i < len; i++) {
                addresses[i] = address[i].getHostAddress();
            }
            host.setError(0);
            return 0;
        }
        host.setError(-9002);
        return -9002;
    }
}
