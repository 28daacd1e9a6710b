/*
 * Adapter that exposes a HttpURLConnection through the HttpConnection interface by forwarding each
 * of the four calls unchanged to the wrapped connection.
 */
package com.callaria.superclass.common.share.manager.network;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

public class HttpConnectionImpl implements HttpConnection {

    private HttpURLConnection urlConnection;

    public HttpConnectionImpl(HttpURLConnection urlConnection) {
        this.urlConnection = urlConnection;
    }

    @Override
    public InputStream getErrorStream() throws IOException {
        // HttpURLConnection returns null here when the connection did not fail or the server sent
        // no error body.
        return urlConnection.getErrorStream();
    }

    @Override
    public Map<String, List<String>> getHeaderFields() throws IOException {
        return urlConnection.getHeaderFields();
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return urlConnection.getInputStream();
    }

    @Override
    public int getResponseCode() throws IOException {
        // HttpURLConnection connects first if needed and returns -1 when the reply is not valid
        // HTTP.
        return urlConnection.getResponseCode();
    }
}
