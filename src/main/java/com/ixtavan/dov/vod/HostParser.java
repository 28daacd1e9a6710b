/*
 * Resolves a UrlInfo's host by trying up to four sources in a fixed order: cache (0), HTTP-based
 * DNS (1), the system resolver (2) and the URL's own address (3). Each source is gated by a flag
 * in mParser. parse(url, callback) either runs only the slot already stored on the HostInfo or
 * walks the enabled slots until one succeeds or reports pending. Asynchronous sources keep the
 * caller's callback in mListener and report back through onResult, which logs the result and
 * forwards it. Every attempt writes host, source, addresses and error into the shared
 * HostParseLog.
 */
package com.ixtavan.dov.vod;

import android.os.Handler;

import com.ixtavan.dov.vod.log.HostParseLog;

/**
 * 域名解析统筹， 组合可以使用的域名解析
 */
public class HostParser {
	/**
	 * Template of seven -1 entries; getUsedNetwork works on a clone, so this shared array is never
	 * written.
	 */
	private static final int[] DEFAULT_NETWORKS = {-1, -1, -1, -1, -1, -1, -1};
	/**
	 * Holds the caller's callback only while an HTTP or local lookup may still answer later; it is
	 * cleared when the source finishes synchronously.
	 */
	private HostCallback mListener;
	/**
	 * Enable flags indexed by source type; the constructor leaves cache and url off and turns http
	 * and local on only when their parser is non-null.
	 */
	private boolean[] mParser;
	private HostParseLog mLog;
	private Handler mHandler;

	protected HttpDomainParser mHttpParser;
	protected LocalDomainParser mLocalParser;

	HostParser(LocalDomainParser localParser, HttpDomainParser httpParser) {
		mLog = new HostParseLog();
		mParser = new boolean[4];
		mParser[0] = false;
		mLocalParser = localParser;
		if (mLocalParser != null) {
			mParser[2] = true;
		}
		mHttpParser = httpParser;
		if (mHttpParser != null) {
			mParser[1] = true;
		}
		mParser[3] = false;
	}

	// type: 0 cache, 1 http, 2 local, 3 url
	private int parse(UrlInfo url, HostCallback callback, int type) {
		// Returned unchanged for any type outside 0..3.
		int err = -9002;
		switch (type) {
			case 0:
				err = parseFromCache(url, callback);
				break;
			case 1:
				err = parseFromHttp(url, callback);
				break;
			case 2:
				err = parseFromLocal(url, callback);
				break;
			case 3:
				err = parseFromUrl(url, callback);
				break;
			default:
				;
		}
		return err;
	}

	/**
	 * Synchronous; only on success does it stamp source 0 and error 0 on the HostInfo and call the
	 * callback directly, while the final log entry records the error either way.
	 */
	private int parseFromCache(UrlInfo url, HostCallback callback) {
		CacheDomainParser parser = CacheDomainParser.getInstance();
		mLog.addLog(0, url.getHost());
		mLog.addLog(1, "cache");
		int err = parser.getAllByName(url);
		if (err == 0) {
			url.getHostInfo().setDomainParser(0);
			url.getHostInfo().setError(0);
			callback.onDemainResult(url, err);
			mLog.addLog(3, String.join(",", url.getHostInfo().getAddresses()));
		}
		mLog.addLog(4, Error.getName(err));
		return err;
	}

	/**
	 * mListener is set before the call so that a result delivered through onResult during or after
	 * the lookup reaches the caller; on an immediate success the callback is not invoked here,
	 * because the HostInfo already holds the addresses.
	 */
	private int parseFromHttp(UrlInfo url, HostCallback callback) {
		mListener = callback;
		mLog.addLog(0, url.getHost());
		mLog.addLog(1, "http");
		int err = mHttpParser.getAllByName(url, this);
		if (err == 0) {
			mListener = null;
			mLog.addLog(3, String.join(",", url.getHostInfo().getAddresses()));
			mLog.addLog(4, Error.getName(url.getHostInfo().getError()));
		}
		return err;
	}

	private int parseFromLocal(UrlInfo url, HostCallback callback) {
		mListener = callback;
		mLog.addLog(0, url.getHost());
		mLog.addLog(1, "local");
		int err = mLocalParser.getAllByName(url, this);
		if (err == 0) {
			mListener = null;
			mLog.addLog(3, String.join(",", url.getHostInfo().getAddresses()));
			mLog.addLog(4, Error.getName(url.getHostInfo().getError()));
		}
		return err;
	}

	/**
	 * Takes the address from the URL itself via setUrlIp, stamps source 3 and error 0, calls back
	 * at once and always returns 0.
	 */
	private int parseFromUrl(UrlInfo url, HostCallback callback) {
		int err = 0;
		HostInfo host = url.getHostInfo();
		host.setDomainParser(3);
		url.setUrlIp();
		host.setError(0);
		callback.onDemainResult(url, err);
		mLog.addLog(0, url.getHost());
		mLog.addLog(1, "url");
		mLog.addLog(3, String.join(",", url.getHostInfo().getAddresses()));
		mLog.addLog(4, Error.getName(url.getHostInfo().getError()));
		return err;
	}

	public void cancel(UrlInfo url) {
	}

	public HostParseLog getLog() {
		return mLog;
	}

	/**
	 * Counts only the parsers that exist, ignoring the enable flags, so the result is 0, 1 or 2.
	 */
	public int getParserCount() {
		int count = 0;
		if (mHttpParser != null) {
			count++;
		}
		if (mLocalParser != null) {
			count++;
		}
		return count;
	}

	/**
	 * Example: with both parsers present this returns {-1,-1,2,-1,-1,-1,6}, where the indexes
	 * match the network types 2 and 6 that the local and HTTP parsers write.
	 */
	public int[] getUsedNetwork() {
		int[] networks = DEFAULT_NETWORKS.clone();
		if (mHttpParser != null) {
			networks[6] = 6;
		}
		if (mLocalParser != null) {
			networks[2] = 2;
		}
		return networks;
	}

	public boolean hasHttpDomain() {
		return mHttpParser != null;
	}

	public boolean hasParser(int parser) {
		if (parser >= 0 && parser < mParser.length) {
			return mParser[parser];
		}
		return false;
	}

	/**
	 * Called from a parser's worker or callback thread; parserType is not read. With a pending
	 * listener the error is forwarded; without one, err is stored on the HostInfo unless it
	 * already holds -8005. A NullPointerException, for example from a missing HostInfo, is printed
	 * and swallowed.
	 */
	public void onResult(int parserType, UrlInfo url, int err) {
		try {
			if (url.getHostInfo().getAddresses() != null && url.getHostInfo().getAddresses().length > 0) {
				mLog.addLog(3, String.join(",", url.getHostInfo().getAddresses()));
			}
			mLog.addLog(4, Error.getName(url.getHostInfo().getError()));
			HostCallback listener = mListener;
			if (listener != null) {
				listener.onDemainResult(url, err);
			} else {
				if (url.getHostInfo().getError() != -8005) {
					url.getHostInfo().setError(err);
				}
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Trace with flags {false,true,true,false} and domainParser -1: slot 0 is skipped, slot 1 is
	 * tried, and if it returns -9002, slot 2 starts its thread and -9003 is returned. With
	 * domainParser pinned to 2 but flag 2 off, the result is -8001. A pinned slot returns its own
	 * error whatever it is, and -9002 comes back when every enabled slot fails.
	 */
	int parse(UrlInfo url, HostCallback callback) {
		int index = url.getHostInfo().getDomainParser();
		for (int i = 0; i < mParser.length; i++) {
			if (index == -1) {
				if (!mParser[i]) {
					continue;
				}
			} else {
				if (index != i) {
					continue;
				}
				if (!mParser[i]) {
					return -8001;
				}
			}

			int err = parse(url, callback, i);
			if (err == 0 || err == -9003) {
				return err;
			}
			if (index != -1) {
				return err;
			}
		}
		return -9002;
	}

	/**
	 * The local parser's release joins its thread, so this can block. Afterwards the parsers and
	 * mLog are null, and the object must not be used for parsing again.
	 */
	public void release() {
		mListener = null;
		if (mLocalParser != null) {
			mLocalParser.release();
			mLocalParser = null;
		}
		if (mHttpParser != null) {
			mHttpParser.release();
			mHttpParser = null;
		}
		mLog.release();
		mLog = null;
	}

	/**
	 * Enables slot 1 whatever value is passed.
	 */
	public void setHttpParser(HttpDomainParser httpParser) {
		mHttpParser = httpParser;
		mParser[1] = true;
	}

	/**
	 * Out-of-range indexes are ignored, matching hasParser, which returns false for them.
	 */
	public void setParser(int parser, boolean value) {
		if (parser >= 0 && parser < mParser.length) {
			mParser[parser] = value;
		}
	}
}
