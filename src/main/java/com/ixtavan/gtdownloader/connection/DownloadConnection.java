package com.ixtavan.gtdownloader.connection;

import java.io.IOException;
import java.io.InputStream;

/**
 * One HTTP request of a download: headers are added first, then execute() sends it; the response
 * is read through the other methods; release() frees the connection.
 */
public interface DownloadConnection {

    void addHeader(String name, String value);

    /**
     * Sends the request and returns the HTTP status code.
     */
    int execute() throws IOException;

    InputStream getInputStream() throws IOException;

    /**
     * The length of the response body, -1 when the server did not say.
     */
    long getContentLength();

    String getResponseHeaderField(String name);

    void release();

    /**
     * Makes the connection of a download URL.
     */
    interface Factory {
        DownloadConnection create(String url) throws IOException;
    }
}
