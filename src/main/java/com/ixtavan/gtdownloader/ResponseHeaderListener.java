package com.ixtavan.gtdownloader;

/**
 * Told the response headers of the download it targets (see {@link ResponseHeaderMonitor}).
 */
public interface ResponseHeaderListener extends IBaseResponseHeader {

    /**
     * @param downloadId the download whose response arrived
     * @param innerState the headers of that response that listeners read
     */
    void onResponseHeader(long downloadId, ResponseHeaderInnerState innerState);

    /**
     * The response headers of one download, as its runner received them.
     */
    class ResponseHeaderInnerState {
        private final String headerContentDisposition;

        public ResponseHeaderInnerState(String headerContentDisposition) {
            this.headerContentDisposition = headerContentDisposition;
        }

        /**
         * @return the Content-Disposition header, or null when the response has none
         */
        public String getHeaderContentDisposition() {
            return headerContentDisposition;
        }
    }
}
