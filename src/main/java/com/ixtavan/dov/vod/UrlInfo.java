/*
 * Splits a URL once, at construction, into scheme, user info, host, port and the rest (path, query
 * and fragment). getUrl rebuilds it on demand with a chosen scheme and, optionally, a resolved IP
 * in place of the host. Only http and https URLs are split; any other URL keeps only its scheme
 * and getUrl returns it unchanged. The owned HostInfo holds the resolution state. Resolvers fill
 * it, or setUrlIp fills it from an IP carried in the query string. getUrl reads its current
 * address and whether https was tried.
 */
package com.ixtavan.dov.vod;

import java.util.Locale;

/**
 * 一个播放地址：拆分出协议、主机、端口和其余部分，带有该主机的解析状态 {@link HostInfo}。
 * 网络地址（http/https）需要解析主机，本地文件与IP地址不需要。
 */
public class UrlInfo {
    private final String mPath;
    private String mScheme;
    private String mUserInfo;
    private String mHost;
    private int mPort = -1;
    /**
     * This starts empty, so a URL that is not split, or has nothing after the authority, adds
     * nothing in getUrl.
     */
    private String mRest = "";
    private boolean mNetFile;
    private boolean mIP;
    /** 地址查询参数中带的IP，没有时为 null */
    private String mUrlIp;
    private boolean mUseCache;
    private long mStartParseTime;
    private final HostInfo mHostInfo = new HostInfo();

    public UrlInfo(String url) {
        mPath = url == null ? "" : url;
        parse(mPath);
    }

    private void parse(String url) {
        int schemeEnd = url.indexOf("://");
        // When there is no "://", or it sits at index 0 as in "://x", the scheme stays null and
        // the URL is treated as a local file.
        if (schemeEnd <= 0) {
            return;
        }
        mScheme = url.substring(0, schemeEnd).toLowerCase(Locale.ENGLISH);
        mNetFile = "http".equals(mScheme) || "https".equals(mScheme);
        if (!mNetFile) {
            return;
        }

        int start = schemeEnd + 3;
        int end = url.length();
        for (int i = start; i < url.length(); i++) {
            char c = url.charAt(i);
            if (c == '/' || c == '?' || c == '#') {
                end = i;
                break;
            }
        }
        String authority = url.substring(start, end);
        mRest = url.substring(end);

        // lastIndexOf is used so that an '@' inside the user info, as in "u@x:p@host", still
        // leaves "host" as the authority.
        int at = authority.lastIndexOf('@');
        if (at >= 0) {
            mUserInfo = authority.substring(0, at);
            authority = authority.substring(at + 1);
        }

        String host = authority;
        // A bracketed IPv6 host keeps its brackets in mHost, and a port is read only when ':'
        // directly follows ']'. For example, "[::1]:80" gives the host "[::1]" and the port 80.
        if (authority.startsWith("[")) {
            int close = authority.indexOf(']');
            if (close > 0) {
                host = authority.substring(0, close + 1);
                if (close + 1 < authority.length() && authority.charAt(close + 1) == ':') {
                    mPort = parsePort(authority.substring(close + 2));
                }
            }
        } else {
            // An unbracketed authority uses its last ':' as the port separator. A non-numeric or
            // empty port, as in "a.com:" or "a.com:x", becomes -1.
            int colon = authority.lastIndexOf(':');
            if (colon >= 0) {
                host = authority.substring(0, colon);
                mPort = parsePort(authority.substring(colon + 1));
            }
        }
        mHost = host;
        mIP = host.length() > 0 && checkIPHost(host);
        mUrlIp = findQueryIp(mRest);
    }

    private static int parsePort(String port) {
        try {
            return Integer.parseInt(port);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * 在查询参数中找第一个值为IP地址的参数
     */
    private static String findQueryIp(String rest) {
        int query = rest.indexOf('?');
        if (query < 0) {
            return null;
        }
        int fragment = rest.indexOf('#', query);
        String params = fragment < 0 ? rest.substring(query + 1) : rest.substring(query + 1, fragment);
        for (String param : params.split("&")) {
            int eq = param.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String value = param.substring(eq + 1);
            // The first parameter whose value passes checkIPHost is returned. Parameters without
            // '=' or with an empty value are skipped.
            if (value.length() > 0 && checkIPHost(value)) {
                return value;
            }
        }
        return null;
    }

    /**
     * @return 是否为IPv4地址（可带方括号）或IPv6地址
     */
    public static boolean checkIPHost(String host) {
        if (host == null || host.isEmpty()) {
            return false;
        }
        return LocalDomainParser.checkIPHost(host) || isIPv6(host);
    }

    /**
     * @return 是否为IPv6地址（可带方括号）
     */
    public static boolean isIPv6(String address) {
        if (address == null) {
            return false;
        }
        String ip = address;
        if (ip.startsWith("[") && ip.endsWith("]")) {
            ip = ip.substring(1, ip.length() - 1);
        }
        // A zone suffix such as "%wlan0" is cut off before the shape check.
        int percent = ip.indexOf('%');
        if (percent >= 0) {
            ip = ip.substring(0, percent);
        }
        if (ip.length() < 2 || ip.indexOf(':') < 0) {
            return false;
        }
        // Only hex digits, dots and colons are accepted, with 2 to 7 colons. For example,
        // "fe80::1" has 3 colons and passes, while "1:2" has only one and fails.
        int colons = 0;
        for (int i = 0; i < ip.length(); i++) {
            char c = ip.charAt(i);
            if (c == ':') {
                colons++;
            } else if (!(Character.digit(c, 16) >= 0 || c == '.')) {
                return false;
            }
        }
        return colons >= 2 && colons <= 7;
    }

    public String getPath() {
        return mPath;
    }

    public String getHost() {
        return mHost;
    }

    public HostInfo getHostInfo() {
        return mHostInfo;
    }

    public boolean isNetFile() {
        return mNetFile;
    }

    public boolean isHttps() {
        return "https".equals(mScheme);
    }

    public boolean isIP() {
        return mIP;
    }

    public boolean hasUrlIp() {
        return mUrlIp != null;
    }

    /**
     * 把地址查询参数中带的IP作为解析结果
     */
    public void setUrlIp() {
        if (mUrlIp == null) {
            return;
        }
        String ip = mUrlIp;
        // An IPv6 value is stored bracketed, ready to stand as a URL host. getUrl then leaves it
        // as it is, because it already starts with '['.
        if (isIPv6(ip) && !ip.startsWith("[")) {
            ip = "[" + ip + "]";
        }
        mHostInfo.setAddresses(new String[]{ip});
    }

    public void setUseCache(boolean useCache) {
        mUseCache = useCache;
    }

    public boolean isUseCache() {
        return mUseCache;
    }

    public long getStartParseTime() {
        return mStartParseTime;
    }

    public void setStartParseTime(long time) {
        mStartParseTime = time;
    }

    /**
     * @param useAddress 为 true 时主机换成解析出的当前IP（有解析结果时）
     * @param httpOnly   为 true 时使用 http 协议；否则尝试过 https 时使用 https，其余保持原协议
     * @return 播放地址，本地文件原样返回
     */
    public String getUrl(boolean useAddress, boolean httpOnly) {
        if (!mNetFile || mHost == null) {
            return mPath;
        }
        String scheme = mScheme;
        // httpOnly takes precedence. Only when it is false does a tried https switch the scheme to
        // https; otherwise the parsed scheme is kept.
        if (httpOnly) {
            scheme = "http";
        } else if (mHostInfo.tryedHttps()) {
            scheme = "https";
        }

        String host = mHost;
        // A host that is already an IP literal is never replaced, and when HostInfo has no address
        // yet the original host name is kept.
        if (useAddress && !mIP) {
            String address = mHostInfo.getAddress();
            if (address != null && address.length() > 0) {
                host = (isIPv6(address) && !address.startsWith("[")) ? "[" + address + "]" : address;
            }
        }

        StringBuilder sb = new StringBuilder(mPath.length() + 16);
        sb.append(scheme).append("://");
        if (mUserInfo != null) {
            sb.append(mUserInfo).append('@');
        }
        sb.append(host);
        if (mPort >= 0) {
            sb.append(':').append(mPort);
        }
        sb.append(mRest);
        return sb.toString();
    }

    @Override
    public String toString() {
        return mPath;
    }
}
