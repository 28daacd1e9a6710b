/*
 * Resolves a host through HTTP-based DNS and reports the addresses to a HostParser.
 * getAllByName(url, callback) marks the HostInfo as source 1 and pending, then picks a provider by
 * a substring of the host ("dtx", "dws", "dal") when that provider supports it. Each provider
 * answers asynchronously into onDomainAddress. Otherwise the generic DomainParser is used:
 * directly if it is synchronous, or by blocking in wait() until onDomainAddress or signal wakes
 * the thread. mCode, mResult, mUrlInfo and mListener hold a single lookup's state, shared between
 * the calling thread and the callback thread.
 */
package com.ixtavan.dov.vod;

import android.content.Context;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 基于http协议的解析， 有两种情况
 * 1. mParser的解析同步的，则getAllByName()为同步;
 * 2. mParser异步的，则getAllByName()为同步;
 */
public class HttpDomainParser implements DomainParser.DomainCallback {
    private DomainParser mParser;
    private UrlInfo mUrlInfo;
    /**
     * Wait state: -1 while a result is awaited, 0 once onDomainAddress has stored one, -2 after
     * signal.
     */
    private AtomicInteger mCode;
    private HostParser mListener;
    private String[] mResult;
    /**
     * Source subtype copied onto the HostInfo on success: 10 for the generic parser, 11, 12 and 13
     * for the three providers.
     */
    private int mType;

    private TxHttpDomainParser mTxParser;
	private WsHttpDomainParser mWsParser;
	private ALHttpDomainParser mAlParser;

	protected HttpDomainParser(Context context, DomainParser parser, Map<String, String> dnsServers) {
        mParser = parser;
        mCode = new AtomicInteger();

        mTxParser = new TxHttpDomainParser(context);
		mWsParser = new WsHttpDomainParser(context);
		mAlParser = new ALHttpDomainParser(context, dnsServers);

		mType = 10;
    }

    private int getResult(UrlInfo url, String []address) {
        if (address == null || address.length == 0) {
            Logger.i("<HttpDomainParser,getAllByName,55>ok error.address len is 0 or is null");
            return -9002;
        }
        int err = 0;
        
        HostInfo host = url.getHostInfo();
        host.setNetworkType(6);

        int length = address.length;
        int validLen = 0;
        String[] ips = new String[length];
        for (int i = 0; i < length; i++) {
            if (UrlInfo.checkIPHost(address[i])) {
                ips[validLen++] = address[i];
            }
        }

        if (validLen == 0) {
            Logger.i("all ip is error, " + Arrays.toString(address));
            return -9002;
        } else if (validLen != length) {
            String[] validIps = new String[validLen];
            for (int i = 0; i < validLen; i++) {
                validIps[i] = ips[i];
            }
            host.setAddresses(validIps);
        } else {
            host.setAddresses(ips);
        }

        Logger.i("<HttpDomainParser,getAllByName,65>ok error.address len is " + length);
        return err;
    }

    public int getAllByName(UrlInfo url, HostParser callback) {
        if (mParser == null) {
            return -8001;
        }

        String host = url.getHost();
        if (host == null) {
            return -9002;
        }
        // Reset before dispatch so a stale 0 or -2 from an earlier lookup cannot end a new wait.
        mCode.set(-1);
        mListener = callback;
        
        HostInfo ht = url.getHostInfo();
        ht.setDomainParser(1);
        ht.setNetworkType(6);
        // The HostInfo reads as pending until the final error is written below or the async result
        // arrives.
        ht.setError(-9003);
        
        mUrlInfo = url;
        int err;

        // Checked in this order, so a host containing both "dtx" and "dws" goes to the first
        // provider.
        if (host.contains("dtx") && mTxParser.isSupport()) {
        	mType = 11;
			err = mTxParser.getHostByNameAsync(host, this);
		} else if (host.contains("dws") && mWsParser.isSupport()) {
		    mType = 12;
			err = mWsParser.getHostByNameAsync(host, this);
		} else if (host.contains("dal") && mAlParser.isSupport()) {
            mType = 13;
            err = mAlParser.getHostByNameAsync(host, this);
        } else {
			// On an asynchronous DomainParser this call blocks the current thread until an answer
			// or signal.
			err = getAllByName(url);
		}

        // -9003: still in process, the result comes later through onDomainAddress
        if (err != -9003) {
            ht.setError(err);
        }
        return err;
    }

    @Override
    public void onDomainAddress(String host, String[] address) {
        mResult = address;
        mCode.set(0);
        synchronized (this) {
            notifyAll();
        }
        if (mListener != null) {
            try {
                int err = getResult(mUrlInfo, mResult);
                if (err == 0) {
                    mUrlInfo.getHostInfo().setType(mType);
                }
                mListener.onResult(1, mUrlInfo, err);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * With mParser null, both getAllByName overloads return -8001 from now on.
     */
    public void release() {
        mListener = null;
        mUrlInfo = null;
        mParser = null;
        
        if (mTxParser != null) {
        	mTxParser.release();
        	mTxParser = null;
		}
        if (mWsParser != null) {
            mWsParser = null;
        }
        if (mAlParser != null) {
            mAlParser.release();
            mAlParser = null;
        }
    }

    /**
     * Ends a blocking wait without an answer; mResult was reset to null before the wait, so unless
     * a result arrived, getResult returns -9002.
     */
    public void signal() {
        mCode.set(-2);
        synchronized (this) {
            notifyAll();
        }
    }

    public boolean supportSynchronized() {
        return mParser.supportSynchronized();
    }

    /**
     * Synchronous path: returns only after addresses are in hand or the wait ends, then filters
     * them with getResult.
     */
    public int getAllByName(UrlInfo url) {
        if (mParser == null) {
            return -8001;
        }
        
        String[] address;
        if (mParser.supportSynchronized()) {
            address = mParser.getAllByName(url.getHost());
        } else {
            mCode.set(-1);
            mResult = null;
            int err = mParser.getAllByName(url.getHost(), this);
            try {
                synchronized (this) {
                    // Only a started lookup (0) calls back; any other code means no answer comes.
                    while (err == 0 && mCode.intValue() == -1) {
                        // Looping guards against spurious wakeups, because only a change of mCode
                        // away from -1 ends the wait.
                        wait();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            address = mResult;
        }

        return getResult(url, address);
    }
}
