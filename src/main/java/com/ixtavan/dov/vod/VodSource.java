/*
 * Chooses the playback URL to give a player and decides how to recover after a playback error.
 * URLs sit in a grid indexed by resolution and position, and mCurUrl points at the current entry.
 * Each entry's HostInfo holds the domain parser index (0 to 3), an error code, the tried-HTTPS
 * flag and a parse id. getNextUrl maps an error code and status bits to a NEXT_* action through
 * getNextType, and checkRealizable adjusts that action. A getUrlFrom* step then either returns a
 * ready URL or starts a host parse and returns -8004. Parses start in parseStart and finish in
 * parseEnd or parseTimeout, which fall back through parseNextHost.
 */
package com.ixtavan.dov.vod;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.ixtavan.dov.media.PreLoad;
import com.ixtavan.dov.media.URLInfo;
import com.ixtavan.dov.media.URLSource;
import com.ixtavan.dov.vod.log.SourceLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves URLs through URLSource, takes PARSE_HOST and PARSE_HOST_TIMEOUT messages on the given
 * thread's looper as Handler.Callback, and receives parser results through onDemainResult.
 */
public class VodSource implements URLSource, Handler.Callback, HostCallback {
    /**
     * The NEXT_* codes are recovery actions. checkRealizable packs an action into the low byte of
     * an int and puts the tried-HTTPS flag at bit 8, so every code must stay within 0 to 255.
     * getNextName labels the -1 value as INIT_CURRENT.
     */
    public static final int INIT_CURRENT = -1;
    public static final int NEXT_ACCESSPOINT = 2;
    public static final int NEXT_CURRENT = 9;
    public static final int NEXT_EXIT = 5;
    public static final int NEXT_HTTP = 10;
    public static final int NEXT_HTTPS = 3;
    public static final int NEXT_HTTP_PARSE = 6; // cdn http请求解析
    public static final int NEXT_LOCALD_PARSE = 8; // 后端解析
    public static final int NEXT_RESET = 7;
    public static final int NEXT_SERVER = 1;
    public static final int NEXT_SERVICE = 0;
    public static final int NEXT_UPDATE = 4;
    public static final int NEXT_URL_PARSE = 11;
    public static final int NO_INIT = -1;

    /**
     * PARSE_HOST and PARSE_HOST_TIMEOUT are message codes dispatched by handleMessage. mState
     * takes NO_INIT, SETTINGED, REFRESHING or USER_CONFIRM, and getCurUrl answers -8004 for both
     * REFRESHING and USER_CONFIRM.
     */
    protected static final int PARSE_HOST = 1;
    protected static final int PARSE_HOST_TIMEOUT = -2;
    public static final int REFRESHING = 2; //在刷新url中
    protected static final int REFRESH_URL_TIMEOUT = -4;
    public static final int SETTINGED = 0; //设置正常，可以获取url

    public static final int USER_CONFIRM = 3; //用户确认

    static {
        // A static initializer, so this runs once when the class is initialised, before any
        // instance exists.
        PreLoad.load();
    }

    private Asyncer mAsyncer;
    /**
     * Index into mUrls[mResolution]. moveNext and resetNext advance and rewind it, and
     * setResolution puts it back to 0 when it would fall out of range.
     */
    private int mCurUrl = 0;
    private HostParser mParser;

    /**
     * Row of mUrls in use. setDataSource puts it back to 0.
     */
    private int mResolution = 0;
    /**
     * Passed to UrlRefresh.refreshUrl when an update is chosen. setDataSource sets it, and reset
     * and release clear it.
     */
    private long mKey;
    private UrlRefresh mRefresher;

    private Handler mHandler;
    private int mState = NO_INIT;
    private UrlInfo[][] mUrls;
    /**
     * Guards the rebuilding of mUrls in setDataSource and removeCurUrl, and the fallback walk in
     * parseNextHost.
     */
    private Object mLocker = new Object();
    private OnReportListener mReportListener;
    private SourceLog mLog = new SourceLog();

    private NetworkMgr mNetworkMgr;

    /**
     * Grows by one in each parseStart, so every parse gets a distinct id. parseTimeout compares
     * that id to tell whether its parse is still the current one.
     */
    private int mParsedIdn = 1;

    /**
     * Counts consecutive -8007 errors. getNextType clears it on every call and raises it only on
     * the retry branch.
     */
    private int mRetryCount = 0;

    /**
     * Copied into each UrlInfo by setDataSource, so a change applies only to the next data source.
     */
    private boolean mUseCache = false;

    /**
     * The thread must already be running. HandlerThread.getLooper returns null otherwise, and a
     * Handler cannot be built on a null looper.
     */
    protected VodSource(Asyncer asyncer, HandlerThread thread, HostParser parser, NetworkMgr networkMgr) {
        mAsyncer = asyncer;
        mParser = parser;
        mNetworkMgr = networkMgr;
        mHandler = new Handler(thread.getLooper(), this);
    }

    /**
     * An error of -9003 means a parse is still pending, so it returns -8004. On any other nonzero
     * error it walks the parser indices from the current one: below 3 it tries the next index, and
     * at 3 it moves to the next URL and tries 2. The first index hasParser accepts restarts the
     * parse with a 500 ms delay. Example: parser 0 fails, idn becomes 1, and if hasParser(1) the
     * URL is parsed again with parser 1. An index of -1 skips the loop and returns null.
     */
    private URLInfo checkHostInfo(UrlInfo curUrl, HostInfo hostInfo) {
        if (hostInfo.getError() == -9003) {
            return new URLInfo(-8004);
        }
        if (hostInfo.getError() != 0) {
            int idn = -1;
            for (int i = hostInfo.getDomainParser(); i < 4 && i >= 0; i++) {
                if (i == 3) {
                    if (moveNext() == 0) {
                        i = 2;
                        idn = i;
                    }
                } else {
                    idn = i + 1;
                }
                if (mParser.hasParser(idn)) {
                    break;
                }

            }

            if (idn >= 0) {
                // The entry is read again from mUrls because moveNext may have changed mCurUrl
                // inside the loop.
                UrlInfo info = mUrls[mResolution][mCurUrl];
                hostInfo = info.getHostInfo();
                hostInfo.reset();
                hostInfo.setDomainParser(idn);
                parseStart(info, 1, true);
                return new URLInfo(-8004);
            }
        }
        return null;
    }

    private boolean checkMDSUrl() {
        return mUrls[mResolution][mCurUrl].getPath().contains("mds://");
    }

    /**
     * Turns a proposed action type1 into one this URL can perform. type2 is the fallback, or -1 if
     * there is none. The rules run in order, so each rule sees the result of the ones before it.
     */
    private int checkRealizable(int type1, int type2, int error, int tryedHttps) {
        UrlInfo curUrl = mUrls[mResolution][mCurUrl];

        // Picking HTTPS marks it as tried in the returned flag.
        if (type1 == NEXT_HTTPS) {
            tryedHttps = 1;
        }

        if (type1 == NEXT_ACCESSPOINT) {
            // With no network manager, or just one network, switching access point is replaced by
            // moving to the next server.
            if (mNetworkMgr == null || mNetworkMgr.getNetworksCount() == 1) {
                type1 = NEXT_SERVER;
            }
        }

        // When the host was resolved by parser 0, NEXT_SERVER becomes local parsing. The HTTPS
        // flag is then taken from the host info instead of the caller's value.
        if (type1 == NEXT_SERVER && curUrl.getHostInfo().getDomainParser() == 0) {
            type1 = NEXT_LOCALD_PARSE;
            tryedHttps = curUrl.getHostInfo().tryedHttps() ? 1 : 0;
        }

        // When the host has no further server, the fallback is used, or the next service if there
        // is no fallback.
        if (type1 == NEXT_SERVER && !curUrl.getHostInfo().canNext()) {
            if (type2 != -1) {
                type1 = type2;
            } else {
                type1 = NEXT_SERVICE;
            }
        }

        // HTTP-domain parsing becomes URL parsing when no HTTP domain parser exists, or when
        // parser 1 is already the one in use.
        if (type1 == NEXT_HTTP_PARSE) {
            if (!mParser.hasHttpDomain()) {
                type1 = NEXT_URL_PARSE;
            } else if (curUrl.getHostInfo().getDomainParser() == 1) {
                type1 = NEXT_URL_PARSE;
            }
        }

        // URL parsing needs a URL IP and is not repeated when parser 3 already ran. In either case
        // the fallback, or the next service, is used.
        if (type1 == NEXT_URL_PARSE) {
            if (!curUrl.hasUrlIp()) {
                if (type2 != -1) {
                    type1 = type2;
                } else {
                    type1 = NEXT_SERVICE;
                }
            }

            if (curUrl.getHostInfo().getDomainParser() == 3) {

                if (type2 != -1) {
                    type1 = type2;
                } else {
                    type1 = NEXT_SERVICE;
                }
            }
        }

        // At the last URL a timeout still moves to the next service, where moveNext wraps to index 0
        // and resets every host. Any other error ends with NEXT_EXIT.
        if (type1 == NEXT_SERVICE && mCurUrl == mUrls[mResolution].length - 1) {
            if (error != -8005) {
                type1 = NEXT_EXIT;
            }
        }

        // Shift binds tighter than OR. Example: NEXT_HTTPS (3) with a flag of 1 gives 3 | 256 =
        // 259, and getNextUrl splits it back with >> 8 and & 0xFF.
        return type1 | tryedHttps << 8;
    }

    /**
     * Writes the action into next[0] and an optional fallback into next[1], which stays -1 if
     * unset. The return value is 0. The local named error holds the domain parser index. When both
     * status bits are set, a URL update is chosen. Otherwise the cached parse for the host is
     * dropped, HTTPS is tried if it has not been yet, and after that the parser index picks local
     * parse, next server with a parse fallback, or next service.
     */
    private int getNextTypeFromHttp403(UrlInfo curUrl, long authorized, long forbid, int[] next) {
        int error = curUrl.getHostInfo().getDomainParser();
        if (authorized != 0 && forbid != 0) {
            Logger.i("<DovSource,getNextTypeFromHttp403,644>update 403 url:" + mUrls[mResolution][mCurUrl].getUrl(false,
                    false));
            next[0] = NEXT_UPDATE;
        } else {
            CacheDomainParser.getInstance().remove(curUrl.getHost());
            if (!curUrl.isHttps() && !curUrl.getHostInfo().tryedHttps()) {
                Logger.i("<DovSource,getNextTypeFromHttp403,627>fake 403 url:" + mUrls[mResolution][mCurUrl].getUrl(
                        false, false));
                next[0] = NEXT_HTTPS;
            } else if (error == 0) {
                next[0] = NEXT_LOCALD_PARSE;
            } else if (error == 2) {
                Logger.i("<DovSource,getNextTypeFromHttp403,632>server 403 url:" + mUrls[mResolution][mCurUrl].getUrl(
                        false, false));
                next[0] = NEXT_SERVER;
                next[1] = NEXT_HTTP_PARSE;
            } else if (error == 1) {
                next[0] = NEXT_SERVER;
                next[1] = NEXT_URL_PARSE;
            } else if (error == 3) {
                next[0] = NEXT_SERVER;
            } else {
                next[0] = NEXT_SERVICE;
            }
        }
        return 0;
    }

    /**
     * Follows the same ladder as the 403 case, without the update branch. HTTPS is tried only when
     * the authorized bit is clear.
     */
    private int getNextTypeFromHttp404(UrlInfo curUrl, long authorized, int[] next) {
        CacheDomainParser.getInstance().remove(curUrl.getHost());
        if (authorized == 0 && !curUrl.isHttps() && !curUrl.getHostInfo().tryedHttps()) {
            Logger.i("<DovSource,getNextTypeFromHttp404,653>fake 404 url:" + mUrls[mResolution][mCurUrl].getUrl(false,
                    false));
            next[0] = NEXT_HTTPS;
        } else if (curUrl.getHostInfo().getDomainParser() == 0) {
            next[0] = NEXT_LOCALD_PARSE;
        } else if (curUrl.getHostInfo().getDomainParser() == 2) {
            Logger.i("<DovSource,getNextTypeFromHttp404,658>server 404 url:" + mUrls[mResolution][mCurUrl].getUrl(
                    false, false));
            next[0] = NEXT_SERVER;
            next[1] = NEXT_HTTP_PARSE;
        } else if (curUrl.getHostInfo().getDomainParser() == 1) {
            next[0] = NEXT_SERVER;
            next[1] = NEXT_URL_PARSE;
        } else if (curUrl.getHostInfo().getDomainParser() == 3) {
            next[0] = NEXT_SERVER;
        } else {
            next[0] = NEXT_SERVICE;
        }
        return 0;
    }

    /**
     * Used for errors -8006, -8008 and -8009. It drops the cached parse and follows the 403 ladder
     * without looking at the status bits.
     */
    private int getNextTypeFromReset(UrlInfo curUrl, int[] next) {
        CacheDomainParser.getInstance().remove(curUrl.getHost());
        if (!curUrl.isHttps() && !curUrl.getHostInfo().tryedHttps()) {
            next[0] = NEXT_HTTPS;
        } else if (curUrl.getHostInfo().getDomainParser() == 0) {
            next[0] = NEXT_LOCALD_PARSE;
        } else if (curUrl.getHostInfo().getDomainParser() == 2) {
            next[0] = NEXT_SERVER;
            next[1] = NEXT_HTTP_PARSE;
        } else if (curUrl.getHostInfo().getDomainParser() == 1) {
            next[0] = NEXT_SERVER;
            next[1] = NEXT_URL_PARSE;
        } else if (curUrl.getHostInfo().getDomainParser() == 3) {
            next[0] = NEXT_SERVER;
        } else {
            next[0] = NEXT_SERVICE;
        }
        return 0;
    }

    /**
     * Reuses the current host result with the tried-HTTPS flag cleared, and asks getUrl for an
     * HTTP-only URL. No parse starts, so a URL comes back only if the host error is 0.
     */
    private URLInfo getUrlFromCurrentHttp(int tryedHttps) {
        UrlInfo curUrl = mUrls[mResolution][mCurUrl];
        HostInfo local = curUrl.getHostInfo();
        local.setTryedHttps(false);
        local.setFrom(1);
        return getUrl(curUrl, local, true);
    }

    /**
     * Reuses the current host result, with the HTTPS flag taken from the packed action and
     * httpOnly left false.
     */
    private URLInfo getUrlFromCurrentHttps(int tryedHttps) {
        UrlInfo curUrl = mUrls[mResolution][mCurUrl];
        HostInfo local = curUrl.getHostInfo();
        local.setTryedHttps(tryedHttps != 0);
        local.setFrom(1);
        return getUrl(curUrl, local, false);
    }

    /**
     * Restarts the current URL's parse with parser 1 and no delay. The outcome arrives later
     * through parseEnd, so -8004 is returned at once.
     */
    private URLInfo getUrlFromHttpDomainParser(int tryedHttps) {
        UrlInfo curUrl = mUrls[mResolution][mCurUrl];
        HostInfo local = curUrl.getHostInfo();
        local.reset();
        local.setTryedHttps(tryedHttps != 0);
        local.setDomainParser(1);
        parseStart(curUrl, 1, false);
        return new URLInfo(-8004);
    }

    /**
     * Same as the HTTP-domain step, but restarts with parser 2.
     */
    private URLInfo getUrlFromLocalParser(int tryedHttps) {
        UrlInfo curUrl = mUrls[mResolution][mCurUrl];
        HostInfo local = curUrl.getHostInfo();
        local.reset();
        local.setTryedHttps(tryedHttps != 0);
        local.setDomainParser(2);
        parseStart(curUrl, 1, false);
        return new URLInfo(-8004);
    }

    /**
     * Steps the host info to its next server and records NEXT_SERVER (1) as the origin. getUrl
     * then builds the URL from the same UrlInfo.
     */
    private URLInfo getUrlFromNextServer(int tryedHttps) {
        UrlInfo curUrl = mUrls[mResolution][mCurUrl];
        HostInfo local = curUrl.getHostInfo();
        local.setTryedHttps(tryedHttps != 0);
        local.next();
        local.setFrom(NEXT_SERVER);
        return getUrl(curUrl, local, false);
    }

    /**
     * moveNext returns nonzero only when there are no URLs, and at the last URL it wraps to index
     * 0. An IP URL is served directly. Any other URL starts a parse and returns -8004.
     */
    private URLInfo getUrlFromNextService(int tryedHttps) {
        if (moveNext() != 0) {
            return new URLInfo(-8011);
        }
        UrlInfo curUrl = mUrls[mResolution][mCurUrl];
        HostInfo local = curUrl.getHostInfo();
        local.reset();
        local.setTryedHttps(tryedHttps != 0);
        if (curUrl.isIP()) {
            return getUrl(curUrl, local, false);
        }
        parseStart(curUrl, 1, false);
        return new URLInfo(-8004);
    }

    /**
     * Picks the first network id from the parser that is non-negative and not yet used by this
     * host. Example: networks {-1, 0, 1} with 0 already used gives 1. If none is left, it returns
     * -8011.
     */
    private URLInfo getUrlFromNextworkParse(int tryedHttps) {
        UrlInfo curUrl = mUrls[mResolution][mCurUrl];
        int[] networks = mParser.getUsedNetwork();
        HostInfo hostInfo = curUrl.getHostInfo();
        hostInfo.setTryedHttps(tryedHttps != 0);

        // first network that has not been used yet
        int net = -1;
        for (int i : networks) {
            if (i >= 0 && !hostInfo.isUsedNetwork(i)) {
                net = i;
                break;
            }
        }

        if (net == -1) {
            return new URLInfo(-8011);
        }

        hostInfo.reset();
        hostInfo.setNetworkType(net);
        parseStart(curUrl, 1, false);
        return new URLInfo(-8004);
    }

    // 刷新URL
    private URLInfo getUrlFromUpdate(int tryedHttps) {
        // Sets REFRESHING before calling the refresher, so getCurUrl answers -8004 while the
        // refresh is under way. On success it rewinds to the first URL and keeps REFRESHING. On
        // failure, or with no refresher, it restores the old state and returns -8001.
        UrlInfo curUrl = mUrls[mResolution][mCurUrl];
        Logger.i("<DovSource,getUrlFromUpdate,413>");
        int oldState = mState;
        mState = REFRESHING;
        if (mRefresher != null && mRefresher.refreshUrl(mKey) == 0) {
            mCurUrl = 0;
            return new URLInfo(-8004);
        }
        mState = oldState;
        return new URLInfo(-8001);
    }

    /**
     * Restarts the current URL's parse with parser 3 and returns -8004.
     */
    private URLInfo getUrlFromUrlParse(int tryedHttps) {
        Logger.i("<VodSource,getUrlFromUrlParse,433>use url ip");
        UrlInfo curUrl = mUrls[mResolution][mCurUrl];
        HostInfo hostInfo = curUrl.getHostInfo();
        hostInfo.reset();
        hostInfo.setTryedHttps(tryedHttps != 0);
        hostInfo.setDomainParser(3);
        parseStart(curUrl, 1, false);
        return new URLInfo(-8004);
    }

    /**
     * Builds a row one shorter that leaves out mCurUrl. Example: length 3 with mCurUrl 1 keeps
     * entries 0 and 2. mCurUrl is left unchanged, so it then points at the entry that followed.
     */
    private void removeCurUrl() {
        synchronized (mLocker) {
            UrlInfo[] infos = new UrlInfo[mUrls[mResolution].length - 1];
            for (int i = 0; i < infos.length; i++) {
                if (i < mCurUrl) {
                    infos[i] = mUrls[mResolution][i];
                } else {
                    infos[i] = mUrls[mResolution][i + 1];
                }
            }

            mUrls[mResolution] = infos;
        }
    }

    /**
     * Returns -1 when the current row is missing or empty. Otherwise it resets every host in the
     * row, goes back to index 0, and tells the parser whether parser 3 is possible for that first
     * URL.
     */
    private int resetNext() {
        if (mUrls == null || mUrls[mResolution] == null || mUrls[mResolution].length <= 0) {
            return -1;
        }
        for (UrlInfo i : mUrls[mResolution]) {
            i.getHostInfo().reset();
        }
        mCurUrl = 0;
        mParser.setParser(3, this.mUrls[mResolution][0].hasUrlIp());
        return 0;
    }

    /**
     * Checks state first, then null data. checkHostInfo may restart a failed parse before getUrl
     * is tried. The first call on an empty log records the INIT_CURRENT label. Results -8004 and
     * -8003 return without a log entry; any other result logs its error name, and a 0 result also
     * logs the host and URL.
     */
    @Override
    public URLInfo getCurUrl() {
        if (mState == REFRESHING) {
            return new URLInfo(-8004);
        }
        if (mState == NO_INIT) {
            return new URLInfo(-8001);
        }

        if (mState == USER_CONFIRM) {
            return new URLInfo(-8004);
        }

        if (mUrls == null || mUrls[mResolution] == null || mUrls[mResolution][mCurUrl] == null) {
            return new URLInfo(-8011);
        }

        UrlInfo urlInfo = mUrls[mResolution][mCurUrl];
        HostInfo hostInfo = urlInfo.getHostInfo();
        URLInfo ret = checkHostInfo(urlInfo, hostInfo);
        if (ret == null) {
            ret = getUrl(urlInfo, hostInfo, false);
        }
        if (mLog.isEmpty()) {
            mLog.addLog(0, getNextName(-1));
        }
        if (ret.getCode() != -8004 && ret.getCode() != -8003) {
            mLog.addLog(1, Error.getName(ret.getCode()));
        } else {
            return ret;
        }

        if (ret.getCode() == 0) {
            mLog.addLog(2, "host:" + ret.getHost() + ",url:" + ret.getUrl());
        }
        return ret;
    }

    /**
     * Holds ';'-joined records of parse attempts, added by parseEnd and parseTimeout. New records
     * stop once the length reaches 2000, but the last record added may take it past that. reset
     * does not clear it.
     */
    private StringBuffer mHostList = new StringBuffer();

    public String getHostList() {
        return mHostList.toString();
    }

    private boolean mRecordHost = true;

    /**
     * Copies the parser and network logs into the SourceLog before returning it. After release it
     * returns null.
     */
    public SourceLog getLog() {
        if (mLog != null && mParser != null) {
            mLog.setHostParse(mParser.getLog());
        }

        if (mLog != null && mNetworkMgr != null) {
            mLog.setNetwork(mNetworkMgr.getNetworkLog());
        }
        return mLog;
    }

    /**
     * Bit 0 of status is forbid and bit 1 is authorized; status 3 sets both. mRetryCount is
     * cleared first, so only an unbroken run of -8007 errors adds up. Three -8007 errors in a row
     * give NEXT_CURRENT with counts 1, 2 and 3, and the fourth gives NEXT_SERVER.
     */
    int getNextType(int error, long status) {
        int[] next = new int[]{-1, -1};

        long forbid = status & 0x01;
        long authorized = (status >> 1) & 0x01;

        UrlInfo curUrl = mUrls[mResolution][mCurUrl];
        int retryCount = mRetryCount;
        mRetryCount = 0;
        switch (error) {
            case -825242872: // HTTP 401
                // If the authorized bit is clear, HTTPS is tried. Otherwise the source exits.
                if (authorized == 0) {
                    Logger.i("<DovSource,getNextType,518>fake 401 url:" + mUrls[mResolution][mCurUrl].getUrl(false,
                            false));
                    next[0] = NEXT_HTTPS;
                    break;
                } else {
                    Logger.i("<DovSource,getNextType,521>401 error:" + mUrls[mResolution][mCurUrl].getUrl(false,
                            false));
                    next[0] = NEXT_EXIT;
                    break;
                }

            case -858797304:
            case -808465656: // HTTP 403

                getNextTypeFromHttp403(curUrl, authorized, forbid, next);
                // The 403, 404 and reset branches pass the host's own tried-HTTPS flag. The
                // branches that break out of the switch pass 0 instead.
                return checkRealizable(next[0], next[1], error, curUrl.getHostInfo().tryedHttps() ? 1 : 0);

            case -875574520: // HTTP 404
                getNextTypeFromHttp404(curUrl, authorized, next);
                return checkRealizable(next[0], next[1], error, curUrl.getHostInfo().tryedHttps() ? 1 : 0);

            case -1482175992:
            case -1482175736: // HTTP 服务器异常
                Logger.i("<DovSource,getNextType,548>server http error url:" + mUrls[mResolution][mCurUrl].getUrl(false,
                        false));
                next[0] = NEXT_SERVICE;
                break;

            case -8005:
                Logger.i("<DovSource,getNextType,557>server http error timeout:" + mUrls[mResolution][mCurUrl].getUrl
                        (false, false));
                // Error -8005, which parseTimeout also stores on a timed-out parse, moves to the
                // next server.
                next[0] = NEXT_SERVER;
                break;
            case -909194488:
                next[0] = NEXT_EXIT;
                break;
            case -8009:
            case -8008:
            case -8006:

                getNextTypeFromReset(curUrl, next);
                return checkRealizable(next[0], next[1], error, curUrl.getHostInfo().tryedHttps() ? 1 : 0);
            case -8007:

                Logger.i("<DovSource,getNextType,562>network error:" + mUrls[mResolution][mCurUrl].getUrl(false,
                        false));

                if (retryCount < 3) {
                    next[0] = NEXT_CURRENT;
                    mRetryCount = retryCount + 1;
                } else {
                    next[0] = NEXT_SERVER;
                }
                break;

            case -8010:
                // If HTTPS was already tried, it falls back to plain HTTP on the current host.
                // Otherwise it moves to the next service.
                if (curUrl.getHostInfo().tryedHttps()) {
                    next[0] = NEXT_HTTP;
                } else {
                    next[0] = NEXT_SERVICE;
                }
                break;
            default:
                Logger.i("<DovSource,getNextType,572>change next server:" + mUrls[mResolution][mCurUrl].getUrl(false,
                        false));
                next[0] = NEXT_SERVER;
                break;
        }

        return checkRealizable(next[0], next[1], error, 0);
    }

    /**
     * Returns -8011 when there is no current entry. Otherwise it unpacks the action and flag, logs
     * the action name, and dispatches. NEXT_CURRENT returns -8012 without changing anything,
     * NEXT_RESET behaves like NEXT_SERVER, and NEXT_EXIT or any unmatched action gives -8011.
     */
    @Override
    public URLInfo getNextUrl(int error, long status) {
        if (mUrls == null || mUrls[mResolution] == null || mUrls[mResolution][mCurUrl] == null) {
            return new URLInfo(-8011);
        }

        int next = getNextType(error, status);
        int tryedHttps = next >> 8;
        next = next & 0xFF;
        Logger.i("<DovSource,getNextUrl,322> nexttype is : " + next);
        mLog.addLog(0, getNextName(next));
        switch (next) {
            case NEXT_HTTP:
                return getUrlFromCurrentHttp(tryedHttps);

            case NEXT_HTTPS:
                return getUrlFromCurrentHttps(tryedHttps);

            case NEXT_LOCALD_PARSE:
                return getUrlFromLocalParser(tryedHttps);

            case NEXT_URL_PARSE:
                return getUrlFromUrlParse(tryedHttps);

            case NEXT_HTTP_PARSE:
                return getUrlFromHttpDomainParser(tryedHttps);

            case NEXT_ACCESSPOINT:
                return getUrlFromNextworkParse(tryedHttps);

            case NEXT_SERVER:
                return getUrlFromNextServer(tryedHttps);

            case NEXT_SERVICE:
                return getUrlFromNextService(tryedHttps);

            case NEXT_UPDATE:
                return getUrlFromUpdate(tryedHttps);

            case NEXT_RESET:
                return getUrlFromNextServer(tryedHttps);

            case NEXT_CURRENT:
                return new URLInfo(-8012);
        }

        return new URLInfo(-8011);
    }

    /**
     * NEXT_RESET, NEXT_URL_PARSE and unknown values map to "NONAME".
     */
    public String getNextName(int next) {
        switch (next) {
            case NEXT_HTTP:
                return "NEXT_HTTP";
            case NEXT_HTTPS:
                return "NEXT_HTTPS";
            case NEXT_LOCALD_PARSE:
                return "NEXT_LOCALD_PARSE";
            case NEXT_HTTP_PARSE:
                return "NEXT_HTTP_PAESE";
            case NEXT_ACCESSPOINT:
                return "NEXT_ACCESSPOINT";
            case NEXT_SERVER:
                return "NEXT_SERVER";
            case NEXT_SERVICE:
                return "NEXT_SERVICE";
            case NEXT_UPDATE:
                return "NEXT_UPDATE";
            case NEXT_EXIT:
                return "NEXT_EXIT";
            case NEXT_CURRENT:
                return "NEXT_CURRENT";
            case INIT_CURRENT:
                return "INIT_CURRENT";
            default:
                return "NONAME";
        }
    }

    public int getState() {
        return mState;
    }

    /**
     * Returns null before setDataSource and after reset or release.
     */
    public UrlInfo getUrl() {
        if (mUrls == null) {
            return null;
        }
        return mUrls[mResolution][mCurUrl];
    }

    /**
     * Every branch returns false. REFRESH_URL_TIMEOUT and unknown codes do nothing.
     */
    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case PARSE_HOST:
                parseHost(message);
                return false;

            case REFRESH_URL_TIMEOUT:
                return false;

            case PARSE_HOST_TIMEOUT:
                parseTimeout(message);
                return false;
        }
        return false;
    }

    /**
     * True when the current resolution holds at least two URLs.
     */
    public boolean isMore() {
        if (mUrls == null || mUrls[mResolution] == null || mUrls[mResolution].length <= 1) {
            return false;
        }
        return true;
    }

    /**
     * At or past the last index, or with no URLs, it wraps through resetNext. Example: length 3
     * with mCurUrl 2 goes back to 0. Otherwise the outgoing host's parser index is set to -1,
     * which makes checkHostInfo skip its fallback loop for that entry, and the parser is told
     * whether parser 3 is possible for the new URL.
     */
    public int moveNext() {
        if (mUrls == null || mUrls[mResolution] == null || mCurUrl >= mUrls[mResolution].length - 1) {
            return resetNext();
        }

        mUrls[mResolution][mCurUrl].getHostInfo().setDomainParser(-1);
        mCurUrl++;

        mParser.setParser(3, mUrls[mResolution][mCurUrl].hasUrlIp());
        return 0;
    }

    @Override
    public void onDemainResult(UrlInfo info, int code) {
        parseEnd(info, code);
    }

    /**
     * Ignored after reset or release. An error of -8005 stored by parseTimeout is kept, so a
     * result that arrives late cannot revive a parse that timed out. Clearing the parse id makes
     * any pending timeout for this parse fail its id check.
     */
    protected void parseEnd(UrlInfo urlInfo, int code) {
        if (mState == NO_INIT) {
            return;
        }

        if (mRecordHost && urlInfo != null) {
            Map params = new HashMap();
            long now = System.currentTimeMillis();
            params.put("cdn", String.valueOf(urlInfo.getHost()));
            if (urlInfo.getHostInfo() != null) {
                params.put("domain", String.valueOf(urlInfo.getHostInfo().getDomainParser()));
            }
            params.put("code", String.valueOf(code));
            // Example: a parse started at 1000 ms and finished at 1350 ms records a duration of
            // 350.
            params.put("duration", String.valueOf(now - urlInfo.getStartParseTime()));
            if (mHostList.length() < 2000) {
                if (mHostList.length() == 0) {
                    mHostList.append(params.toString());
                } else {
                    mHostList.append(";").append(params.toString());
                }
            }

        }

        int old = urlInfo.getHostInfo().getError();
        if (old != -8005) {
            urlInfo.getHostInfo().setError(code);
        }
        urlInfo.getHostInfo().setParsedIdn(-1);

        mAsyncer.clearOption(PARSE_HOST, PARSE_HOST_TIMEOUT);

        // On success, a result from a parser other than 0 is cached per host, and NEXT_HTTP is
        // posted unless the parse had already timed out.
        if (code == 0) {
            Logger.i("<DovSource,parseEnd,229>parse ok play url, " + urlInfo.getUrl(false, false));
            if (urlInfo.getHostInfo().getDomainParser() != 0) {
                CacheDomainParser.getInstance().append(urlInfo.getHost(), urlInfo.getHostInfo());
            }

            if (old != -8005) {
                mAsyncer.postOption(NEXT_HTTP);
            }
        } else if (old == -8005) {
            Logger.i("<DovSource,parseEnd,240>parse ok play url error, " + urlInfo.getUrl(false, false));
        } else {
            Logger.i("<DovSource,parseEnd,243>parse ok play url error, " + urlInfo.getUrl(false, false));
            // A nonzero origin means the parse came from a getNextUrl step. Only parses that began
            // in setDataSource, with origin 0, go on through parseNextHost, and -3 is posted when
            // it runs out of options.
            if (urlInfo.getHostInfo().getFrom() != 0) {
                return;
            }
            if (!parseNextHost(urlInfo)) {
                mAsyncer.postOption(-3, urlInfo);
            }
            return;
        }
    }

    /**
     * Runs for PARSE_HOST messages. A return of 0 ends here. -9003 means the result will come
     * later, so a timeout is scheduled for 2000 ms carrying the current parse id. Any other code
     * is handled as an immediate failure, unless the host was already marked -8005.
     */
    protected void parseHost(Message message) {
        if (mParser == null || mAsyncer == null) {
            return;
        }
        UrlInfo urlInfo = (UrlInfo) message.obj;
        Logger.i("<DovSource,parseHost,165>parse play url:" + urlInfo.getUrl(false, false));
        urlInfo.setStartParseTime(System.currentTimeMillis());
        int ret = mParser.parse(urlInfo, this);
        int old;
        if (ret == 0) {
            return;
        }
        if (ret == -9003) {
            Logger.i("<DovSource,parseHost,169>parse play url is callback");
            mAsyncer.sendOption(PARSE_HOST_TIMEOUT, new ParsedHostInfo(urlInfo, urlInfo.getHostInfo().getParsedIdn()),
                    2000);
        } else {
            old = urlInfo.getHostInfo().getError();
            if (old != -8005) {
                urlInfo.getHostInfo().setError(ret);
                if (urlInfo.getHostInfo().getFrom() != 0) {
                    return;
                }

                if (!parseNextHost(urlInfo)) {
                    Logger.i("<DovSource,pif()arseHost,183>parse play url error:" + ret);
                    mAsyncer.postOption(-3, urlInfo);
                }
            }
        }
    }

    /**
     * Fallback order: parser 2 to 1 when an HTTP domain parser exists, parser 1 to 3 when the URL
     * has an IP, and parser 1 to 2. The tried-HTTP-parse flag stops parsers 1 and 2 from handing
     * off to each other more than once. After that it moves to the next URL with parser 2, and it
     * keeps the origin so the chain continues.
     */
    protected boolean parseNextHost(UrlInfo urlinfo) {
        synchronized (mLocker) {
            if (urlinfo.getHostInfo().getDomainParser() == 2
                    && mParser.hasHttpDomain() && !urlinfo.getHostInfo().hasTriedHttpParse()) {
                //尝试从http进行解析
                Logger.i("<DovSource,parseEnd,193>parse to next play url, " + urlinfo.getUrl(false, false));

                urlinfo.getHostInfo().reset();
                urlinfo.getHostInfo().setDomainParser(1);
                urlinfo.getHostInfo().setTryedHttpParse(true);
                parseStart(urlinfo, urlinfo.getHostInfo().getFrom(), false);
                return true;
            } else if (urlinfo.getHostInfo().getDomainParser() == 1
                    && urlinfo.hasUrlIp()) {
                // 使用url IP
                Logger.i("<DovSource,parseNextHost,200>use url ip, " + urlinfo.getUrl(false, false));
                urlinfo.getHostInfo().reset();
                urlinfo.getHostInfo().setDomainParser(3);
                parseStart(urlinfo, urlinfo.getHostInfo().getFrom(), false);
                return true;
            } else if (urlinfo.getHostInfo().getDomainParser() == 1
                    && !urlinfo.getHostInfo().hasTriedHttpParse()) {
                //尝试从local进行解析
                Logger.i("<DovSource,parseNextHost>switch from HTTP domain parser to LOCAL, " + urlinfo.getUrl(false,
                        false));

                urlinfo.getHostInfo().reset();
                urlinfo.getHostInfo().setDomainParser(2);
                urlinfo.getHostInfo().setTryedHttpParse(true);
                parseStart(urlinfo, urlinfo.getHostInfo().getFrom(), false);
                return true;
            }
            // 尝试下一个locald解析
            urlinfo.getHostInfo().setTryedHttpParse(false);
            // At the last URL it returns false instead of letting moveNext wrap back to the first.
            if (mUrls == null || mUrls[mResolution] == null ||
                    mUrls[mResolution].length == 0 ||
                    mCurUrl >= mUrls[mResolution].length - 1) {
                return false;
            }
            // The check above excludes the last index, so this advances by one and does not reset.
            moveNext();
            UrlInfo url = mUrls[mResolution][mCurUrl];
            url.getHostInfo().setDomainParser(2);
            Logger.i("<DovSource,parseEnd,212>parse to next play url, " + url.getUrl(false, false));
            parseStart(url, url.getHostInfo().getFrom(), false);
            return true;
        }
    }

    /**
     * Marks the host -9003, which checkHostInfo and parseTimeout read as a pending parse. It then
     * gives the parse a new id, stores the origin and posts PARSE_HOST, after 500 ms when delay is
     * true.
     */
    protected void parseStart(UrlInfo url, int from, boolean delay) {
        if (mAsyncer == null) {
            return;
        }
        Logger.i("<DovSource,parseStart,150>will start to parse url:" + url.getUrl(false, false) + ", delay: " + delay);
        HostInfo info = url.getHostInfo();
        info.setError(-9003);
        info.setParsedIdn(mParsedIdn++);
        info.setFrom(from);
        if (delay) {
            mAsyncer.postOption(PARSE_HOST, url, 500);
        } else {
            mAsyncer.postOption(PARSE_HOST, url);
        }
    }

    /**
     * A timeout counts only if the current URL still carries this parse's id and the host is still
     * -9003. Example: timeout id 5 after parseEnd set the id to -1 is ignored. Otherwise the
     * parser is cancelled and -8005 is stored, which parseEnd then keeps.
     */
    protected void parseTimeout(Message message) {
        ParsedHostInfo info = (ParsedHostInfo) message.obj;
        if (info == null) {
            return;
        }

        UrlInfo urlinfo = info.mUrlInfo;

        if (mRecordHost && urlinfo != null) {
            Map params = new HashMap();
            long now = System.currentTimeMillis();
            int code = urlinfo.getHostInfo().getError();
            params.put("cdn", String.valueOf(urlinfo.getHost()));
            if (urlinfo.getHostInfo() != null) {
                params.put("domain", String.valueOf(urlinfo.getHostInfo().getDomainParser()));
            }
            params.put("code", String.valueOf(code));
            params.put("duration", String.valueOf(now - urlinfo.getStartParseTime()));
            if (mHostList.length() < 2000) {
                if (mHostList.length() == 0) {
                    mHostList.append(params.toString());
                } else {
                    mHostList.append(";").append(params.toString());
                }
            }
        }


        if (mUrls == null || mUrls[mResolution] == null || mCurUrl < 0 || mCurUrl >= mUrls[mResolution].length) {
            return;
        }
        if (mUrls[mResolution][mCurUrl].getHostInfo().getParsedIdn() != info.mParsedIndex) {
            return;
        }

        if (urlinfo.getHostInfo().getError() != -9003) {
            return;
        }
        Logger.i("<DovSource,parseTimeout,269>parse play url timeout." + urlinfo.getUrl(false, false));
        mParser.cancel(urlinfo);
        urlinfo.getHostInfo().setError(-8005);
        if (urlinfo.getHostInfo().getFrom() != 0) {
            return;
        }
        // As in parseEnd, only parses that began in setDataSource continue the fallback chain.
        if (!parseNextHost(urlinfo)) {
            mAsyncer.postOption(-3);
        }
    }

    /**
     * Drops every collaborator, pending message and the log. After this, setDataSource cannot
     * reach SETTINGED because mParser is null, and getLog returns null.
     */
    public void release() {
        Logger.i("DovSource release " + this);
        mState = NO_INIT;
        mUrls = null;
        mCurUrl = 0;
        mResolution = 0;
        mUrlTime = 0;
        mLoopCount = 0;
        mKey = 0;
        mReportListener = null;
        mAsyncer = null;
        mParser = null;
        mNetworkMgr = null;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mLog != null) {
            mLog.release();
            mLog = null;
        }
    }

    /**
     * Clears the URLs and state but keeps the parser, Asyncer, handler, listener and log, so
     * setDataSource can be called again.
     */
    public void reset() {
        Logger.i("DovSource reset " + this);
        mState = NO_INIT;
        mUrls = null;
        mCurUrl = 0;
        mResolution = 0;
        mUrlTime = 0;
        mLoopCount = 0;
        mKey = 0;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

    }

    /**
     * Ignored when urls is null, empty, or has an empty first row. Example: rows of 3 and 1 URL
     * give mUrls[0] with length 3 and mUrls[1] with length 1. Local files and IP hosts get error
     * 0, so getUrl can serve them without a parse.
     */
    public void setDataSource(long key, String[][] urls) {
        if (urls == null || urls.length == 0 || urls[0].length == 0) {
            return;
        }
        Logger.i("<DovSource,setDataSource,49>set play url");
        int length = urls.length;
        synchronized (mLocker) {
            mCurUrl = 0;
            mResolution = 0;
            mKey = key;
            mUrlTime = System.currentTimeMillis();

            mUrls = new UrlInfo[length][];
            for (int i = 0; i < length; i++) {
                mUrls[i] = new UrlInfo[urls[i].length];
                for (int j = 0; j < urls[i].length; j++) {
                    mUrls[i][j] = new UrlInfo(urls[i][j]);
                    if (!mUrls[i][j].isNetFile() || mUrls[i][j].isIP()) {
                        mUrls[i][j].getHostInfo().setError(0);
                    }
                    Logger.i("<DovSource,setDataSource,65>set play url:" + urls[i][j]);
                    mUrls[i][j].setUseCache(mUseCache);
                }
            }
        }

        // Only the first URL is parsed here, with origin NEXT_SERVICE (0), which lets later
        // failures of this parse run through parseNextHost. Without a parser the state stays
        // NO_INIT.
        if (mParser != null) {
            UrlInfo url = mUrls[mResolution][mCurUrl];
            mParser.setParser(3, url.hasUrlIp());
            if (url.isNetFile() && !url.isIP()) {
                parseStart(mUrls[mResolution][mCurUrl], NEXT_SERVICE, false);
            }
            mState = SETTINGED;
        }
    }

    public void setOnReportListener(OnReportListener listener) {
        mReportListener = listener;
    }

    public void setRefresh(UrlRefresh refresh) {
        mRefresher = refresh;
    }

    /**
     * An index at or beyond the row count is ignored, but only once URLs exist. mCurUrl is kept if
     * it fits the new row. Example: a row of 1 URL with mCurUrl 2 resets it to 0.
     */
    public void setResolution(int higth) {
        if (mUrls != null && higth >= mUrls.length) {
            return;
        }
        mResolution = higth;
        if (mUrls != null && mCurUrl >= mUrls[higth].length) {
            mCurUrl = 0;
        }
    }

    public void setUseCache(boolean useCache) {
        mUseCache = useCache;
    }

    public void stopRecordHost() {
        mRecordHost = false;
    }

    /**
     * Set to the time of setDataSource and cleared by reset and release.
     */
    private long mUrlTime = 0;

    private int mLoopCount = 0;

    /**
     * Builds a URL only when the host error is 0. It attaches the access point and reports type 1
     * with the host type to the listener. Any other error returns -8011.
     */
    private URLInfo getUrl(UrlInfo urlInfo, HostInfo hostInfo, boolean httpOnly) {
        if (hostInfo.getError() == 0) {
            URLInfo info = new URLInfo(0);
            info.setHost(urlInfo.getHost());
            info.setUrl(urlInfo.getUrl(true, httpOnly));
            info.setNetPoint(hostInfo.getAccessPoint());
            Logger.i("<DovSource,getUrl,448>get play url:" + info.getUrl());
            if (mReportListener != null) {
                mReportListener.onReport(1, urlInfo.getHostInfo().getType());
            }
            return info;
        }
        Logger.i("<DovSource,getUrl,451>error host:" + urlInfo.getUrl(false, false));
        return new URLInfo(-8011);
    }

    /**
     * getUrl calls onReport(1, hostType) for each URL it hands out.
     */
    public interface OnReportListener {

        public void onReport(int type, int pass);
    }

    /**
     * Pairs a URL with the parse id it had when its timeout was scheduled, so parseTimeout can
     * tell whether a newer parse has replaced it.
     */
    public static final class ParsedHostInfo {
        protected UrlInfo mUrlInfo;

        protected int mParsedIndex;

        public ParsedHostInfo(UrlInfo info, int parsedindex) {
            mUrlInfo = info;
            mParsedIndex = parsedindex;
        }
    }
}
