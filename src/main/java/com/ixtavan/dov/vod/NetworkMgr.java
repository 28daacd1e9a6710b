/*
 * Base network manager and factory; create always returns a NetworkMgrM. This base reports a
 * single network of type 2, has no log, and resolves with the default system resolver, writing
 * network type -1, the addresses and the error onto the HostInfo.
 */
package com.ixtavan.dov.vod;

import android.content.Context;
import android.util.Log;

import com.ixtavan.dov.vod.log.NetworkLog;

import java.net.InetAddress;

/**
 * 网络管理者
 */
class NetworkMgr {
	NetworkMgr(Context context) {
	}

	static final NetworkMgr create(Context context) {
		Log.d("dovplayer", "create NetworkMgr");
		return new NetworkMgrM(context);
	}
	
	private InetAddress[] getAllByName(String host) {
		InetAddress[] address = null;
		try {
			address = InetAddress.getAllByName(host);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return address;
	}

	public NetworkLog getNetworkLog() {
		return null;
	}

	/**
	 * Writes into the caller's array, which needs at least one slot.
	 */
	public int getNetworks(int[] networks) {
		networks[0] = 2;
		return 1;
	}

	int getNetworksCount() {
		return 1;
	}


	public boolean isMoreAccessPoint() {
		return false;
	}

	public void release() {
	}

	/**
	 * A failed lookup (null) and an empty result both store and return -9002; otherwise every
	 * address is copied and error 0 is stored.
	 */
	protected int getAllByName(UrlInfo url) throws Exception {
		HostInfo host = url.getHostInfo();
		InetAddress[] address = getAllByName(url.getHost());
		host.setNetworkType(-1);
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
