/*
 * Holds the host resolution state of one URL. A resolver fills the address list, and the index
 * lets callers step to the next IP while canNext reports whether one remains. Methods touching the
 * list, index or network mask are synchronized; the plain status fields use unsynchronized getters
 * and setters. reset clears one attempt's result but keeps error, origin, used networks and parse
 * index, and copyResult hands out another record's addresses without sharing the array.
 */
package com.ixtavan.dov.vod;

/**
 * 一个播放地址的域名解析状态：解析出的IP列表与当前使用的IP、解析器（0 缓存，1 http，2 本地，3 url中的IP，-1 未指定）、
 * 错误码（0 可用，-9003 解析中，-8005 超时等）、使用的网络与接入点，以及 https/http 解析的尝试标记
 */
public class HostInfo {
    private String[] mAddresses;
    /**
     * Index of the IP in use; set back to 0 whenever the list is replaced.
     */
    private int mCurrent;
    private int mError = -1;
    private int mDomainParser = -1;
    private int mFrom;
    private int mType;
    private int mParsedIdn = -1;
    private int mNetworkType = -1;
    /**
     * Bit n is set once network type n has been recorded; reset leaves it, so it spans attempts.
     */
    private int mUsedNetworks;
    private long mAccessPoint;
    private boolean mTryedHttps;
    private boolean mTryedHttpParse;

    /**
     * 清除上一次解析的结果，准备下一次解析。错误码、来源、已用过的网络和解析序号保留
     */
    public synchronized void reset() {
        mAddresses = null;
        mCurrent = 0;
        mDomainParser = -1;
        // mType returns to 0, its not-recorded value, while parser and network return to -1.
        mType = 0;
        mNetworkType = -1;
        mAccessPoint = 0;
        mTryedHttps = false;
        mTryedHttpParse = false;
    }

    public synchronized String[] getAddresses() {
        return mAddresses;
    }

    /**
     * 分配长度为 len 的地址数组作为新的解析结果，由调用者填入
     */
    public synchronized String[] getAddresses(int len) {
        // The new list has len null slots, and getAddress returns null for a slot not yet filled.
        mAddresses = new String[len];
        mCurrent = 0;
        return mAddresses;
    }

    public synchronized void setAddresses(String[] addresses) {
        mAddresses = addresses;
        mCurrent = 0;
    }

    /**
     * @return 当前使用的IP，没有解析结果时返回 null
     */
    public synchronized String getAddress() {
        // Covers a missing list and an empty one, since with length 0 index 0 is already past the
        // end.
        if (mAddresses == null || mCurrent >= mAddresses.length) {
            return null;
        }
        return mAddresses[mCurrent];
    }

    /**
     * 把当前使用的IP追加到 sb
     */
    public synchronized void getCurAddress(StringBuilder sb) {
        String address = getAddress();
        if (address != null) {
            sb.append(address);
        }
    }

    /**
     * @return 是否还有下一个IP可换
     */
    public synchronized boolean canNext() {
        // With 3 addresses, indexes 0 and 1 can advance and index 2 cannot; a null or empty list
        // gives false.
        return mAddresses != null && mCurrent < mAddresses.length - 1;
    }

    /**
     * 换到下一个IP
     */
    public synchronized void next() {
        // At the last IP the call does nothing, and canNext tells beforehand whether it will move.
        if (canNext()) {
            mCurrent++;
        }
    }

    public int getError() {
        return mError;
    }

    public void setError(int error) {
        mError = error;
    }

    public int getDomainParser() {
        return mDomainParser;
    }

    public void setDomainParser(int parser) {
        mDomainParser = parser;
    }

    public int getFrom() {
        return mFrom;
    }

    public void setFrom(int from) {
        mFrom = from;
    }

    /**
     * @return 解析结果的来源（如 20 系统解析，11/12/13 各 HTTPDNS 服务），0 表示未记录
     */
    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public int getParsedIdn() {
        return mParsedIdn;
    }

    public void setParsedIdn(int idn) {
        mParsedIdn = idn;
    }

    public int getNetworkType() {
        return mNetworkType;
    }

    /**
     * 记录使用的网络，非负的网络同时记为已用过
     */
    public synchronized void setNetworkType(int type) {
        mNetworkType = type;
        // Only types 0 to 31 fit the int mask: type 3 sets bit 3 (value 8), while -1 or 32 and
        // above become current without being marked used.
        if (type >= 0 && type < 32) {
            mUsedNetworks |= 1 << type;
        }
    }

    public synchronized boolean isUsedNetwork(int type) {
        // Types outside 0 to 31 always report false.
        return type >= 0 && type < 32 && (mUsedNetworks & (1 << type)) != 0;
    }

    public long getAccessPoint() {
        return mAccessPoint;
    }

    public void setAccessPoint(long accessPoint) {
        mAccessPoint = accessPoint;
    }

    public boolean tryedHttps() {
        return mTryedHttps;
    }

    public void setTryedHttps(boolean tryed) {
        mTryedHttps = tryed;
    }

    public boolean hasTriedHttpParse() {
        return mTryedHttpParse;
    }

    public void setTryedHttpParse(boolean tryed) {
        mTryedHttpParse = tryed;
    }

    /**
     * 复制另一个 HostInfo 的解析结果（IP列表、网络、来源）
     */
    public synchronized void copyResult(HostInfo other) {
        String[] addresses = other.getAddresses();
        // The list is cloned so the two records change independently; the network type is assigned
        // directly, so unlike setNetworkType it does not mark that network used, and error,
        // parser, origin and flags stay as they were.
        mAddresses = addresses == null ? null : addresses.clone();
        mCurrent = 0;
        mNetworkType = other.getNetworkType();
        mType = other.getType();
        mAccessPoint = other.getAccessPoint();
    }
}
