package com.zenberix.livecore.utils;

import java.net.URI;

/**
 * The parts of a URL: its protocol, its host and the rest (path, query and fragment, as written).
 */
public class LPBJUrl {
    private final String protocol;
    private final String host;
    private final int port;
    private final String path;

    private LPBJUrl(String protocol, String host, int port, String path) {
        this.protocol = protocol;
        this.host = host;
        this.port = port;
        this.path = path;
    }

    /**
     * Throws IndexOutOfBoundsException when url is no absolute URL with a host.
     */
    public static LPBJUrl parse(String url) {
        LPBJUrl parsed = parsePath(url);
        if (parsed == null) {
            throw new IndexOutOfBoundsException("not a URL with a host: " + url);
        }
        return parsed;
    }

    /**
     * The parts of url; null when it is no absolute URL with a host.
     */
    public static LPBJUrl parsePath(String url) {
        if (url == null) {
            return null;
        }
        URI uri;
        try {
            uri = URI.create(url.trim());
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (uri.getScheme() == null || uri.getHost() == null) {
            return null;
        }
        StringBuilder rest = new StringBuilder(uri.getRawPath() == null ? "" : uri.getRawPath());
        if (uri.getRawQuery() != null) {
            rest.append('?').append(uri.getRawQuery());
        }
        if (uri.getRawFragment() != null) {
            rest.append('#').append(uri.getRawFragment());
        }
        return new LPBJUrl(uri.getScheme(), uri.getHost(), uri.getPort(), rest.toString());
    }

    public String getProtocol() {
        return protocol;
    }

    public String getHost() {
        return host;
    }

    /**
     * -1 when the URL names no port.
     */
    public int getPort() {
        return port;
    }

    public String getPath() {
        return path;
    }
}
