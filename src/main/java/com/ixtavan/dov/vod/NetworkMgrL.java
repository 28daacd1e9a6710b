/*
 * Network manager for API 21. It holds a ConnectivityManager, a nine-slot Network table indexed by
 * type, a network count and the active type. At construction it registers itself as a
 * default-network-active listener, though onNetworkActive does nothing. Resolution goes through
 * the system resolver and tags the HostInfo with the active type.
 */
package com.ixtavan.dov.vod;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import androidx.annotation.RequiresApi;

import java.net.InetAddress;

@RequiresApi(api = 21)
class NetworkMgrL extends NetworkMgr implements ConnectivityManager.OnNetworkActiveListener{
    protected Network[] mNetWork;
    protected ConnectivityManager mConnMgr;
    protected int mCount;
    protected int mActivedType;

    NetworkMgrL(Context context) {
        super(context);
        // Nine slots, so the active type used as an index must be 0 to 8.
        mNetWork = new Network[9];
        mCount = 0;
        mActivedType = -1;
        // "connectivity" is the platform's connectivity service name.
        mConnMgr = (ConnectivityManager) context.getSystemService("connectivity");
        mConnMgr.addDefaultNetworkActiveListener(this);
    }

    protected InetAddress[] getAllByName(String host, Network network) {
        InetAddress[] address = null;
        try {
            address = InetAddress.getAllByName(host);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return address;
    }

    @Override
    public boolean isMoreAccessPoint() {
        // True only when more than one network has been counted.
        return mCount > 1;
    }

    @Override
    public void onNetworkActive() {
    }

    @Override
    protected int getAllByName(UrlInfo url) throws Exception {
        HostInfo host = url.getHostInfo();
        InetAddress[] address = getAllByName(url.getHost(), mNetWork[mActivedType]);
        host.setNetworkType(mActivedType);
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
