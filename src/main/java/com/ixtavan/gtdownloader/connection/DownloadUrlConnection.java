package com.ixtavan.gtdownloader.connection;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The default connection: java.net.HttpURLConnection, following redirects.
 */
public class DownloadUrlConnection implements DownloadConnection {
    private static final int CONNECT_TIMEOUT_MILLIS = 15_000;
    private static final int READ_TIMEOUT_MILLIS = 30_000;

    private final HttpURLConnection connection;

    public DownloadUrlConnection(String url) throws IOException {
        connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(CONNECT_TIMEOUT_MILLIS);
        connection.setReadTimeout(READ_TIMEOUT_MILLIS);
        connection.setInstanceFollowRedirects(true);
    }

    @Override
    public void addHeader(String name, String value) {
        connection.addRequestProperty(name, value);
    }

    @Override
    public int execute() throws IOException {
        connection.connect();
        return connection.getResponseCode();
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return connection.getInputStream();
    }

    @Override
    public long getContentLength() {
        return connection.getContentLengthLong();
    }

    @Override
    public String getResponseHeaderField(String name) {
        return connection.getHeaderField(name);
    }

    @Override
    public void release() {
        connection.disconnect();
    }

    public static class Factory implements DownloadConnection.Factory {
        @Override
        public DownloadConnection create(String url) throws IOException {
            return new DownloadUrlConnection(url);
        }
    }
}
