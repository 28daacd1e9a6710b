/*
 * Resolves a host with the platform resolver on a new thread for each request. getAllByName(url,
 * callback) marks the HostInfo as source 2 and pending, stores the url and callback, starts a
 * thread running run() and returns -9003 at once. run() calls InetAddress.getAllByName, writes the
 * textual addresses into the HostInfo, sets type 20 and network type 2 on success, and reports
 * through HostParser.onResult. release waits for the latest thread to finish.
 */
package com.ixtavan.dov.vod;

import java.net.InetAddress;
import java.util.regex.Pattern;

/**
 * Android系统的域名解析
 */
public class LocalDomainParser implements Runnable {
	private Thread mThread;
	private UrlInfo mUrlInfo;
	private HostParser mCallback;

	{
		mThread = null;
		mUrlInfo = null;
		mCallback = null;
	}
	
	/**
	 * 检测IP是否合法
	 * @param ip 被检测的ip字符串
	 * @return IP合法返回ture, 否则返回false
	 */
	public static final boolean checkIPHost(String ip) {
		if (ip.length() < 7 || ip.length() > 15) {
			return ip.charAt(0) == '[' && ip.charAt(ip.length() - 1) == ']';
		}
		final String REGX_IP = "^\\[?([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}\\]?$";
		Pattern p = Pattern.compile(REGX_IP);
		return p.matcher(ip).find();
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

	public void release() {
		if (mThread != null) {
			try {
				// join blocks until the running lookup finishes, so release can take as long as
				// the resolver does.
				mThread.join();
				mThread = null;
			} catch (InterruptedException e) {
				Logger.i("<LocalDomainParser,release,84>LocalDomainParser thread release error, " + e.getMessage());
			}
		}
		mCallback = null;
		mUrlInfo = null;
	}

	@Override
	public void run() {
		try {
			int err = getAllByName();
			if (err == 0) {
				HostInfo host = mUrlInfo.getHostInfo();
				host.setType(20);
			}
			mCallback.onResult(2, mUrlInfo, err);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private int getAllByName() {
		HostInfo host = mUrlInfo.getHostInfo();
		InetAddress[] address = getAllByName(mUrlInfo.getHost());
		if (address == null) {
			Logger.i("<LocalDomainParser,getAllByName,21>network error.address is null");
			return -9002;
		}
		int len = address.length;
		if (len == 0) {
			Logger.i("<LocalDomainParser,getAllByName,26>network error.address len is 0.");
			return -9002;
		}
		// An entry that is neither IPv6 nor accepted IPv4 leaves its slot as getAddresses(len)
		// returned it.
		String[] addresses = host.getAddresses(len);
		for (int i = 0; i < len; i++) {
			if (UrlInfo.isIPv6(address[i].getHostAddress())) {
				addresses[i] = "[" + address[i].getHostAddress() + "]";
			} else if (checkIPHost(address[i].getHostAddress())) {
				addresses[i] = address[i].getHostAddress();
			}
		}
		Logger.i("<LocalDomainParser,getAllByName,33>ok error.address len is" + len);
		host.setNetworkType(2);
		return 0;
	}
	
	protected int getAllByName(UrlInfo url, HostParser callback) {
		HostInfo host = url.getHostInfo();
		host.setDomainParser(2);
		host.setError(-9003);
		mUrlInfo = url;
		mCallback = callback;
		// A new thread per call; the earlier thread reference is replaced, so release joins only
		// the most recent one.
		mThread = new Thread(this);
		mThread.start();
		return -9003;
	}

}
