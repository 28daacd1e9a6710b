/*
 * Wraps one configured OkHttpClient. The nested Builder collects timeouts, cache directory,
 * protocol choice, DNS, monitoring and logging, and turns them into that client in build().
 * Because build reads the fields when it runs, later changes to a Builder only affect clients
 * built afterwards.
 */
package com.baijiahulian.common.networkv2;

import com.baijiahulian.common.networkv2.dns.BJDns;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * The OkHttp client of a BJNetRequestManager, with its timeouts, logging and API monitoring.
 */
public class BJNetworkClient {

    private final OkHttpClient okHttpClient;

    private BJNetworkClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public static class Builder {
        /**
         * Each timeout is in seconds and defaults to 30; OkHttp takes 0 as no timeout.
         */
        private int connectTimeoutSeconds = 30;
        private int readTimeoutSeconds = 30;
        private int writeTimeoutSeconds = 30;
        private boolean enableLog;
        private NetworkHubbleListener hubbleListener;
        /**
         * On by default, but it has no effect until a listener is given through setEnableHubble.
         */
        private boolean enableNetMonitor = true;
        private File cacheDir;
        /**
         * True keeps OkHttp's default protocol list; false restricts the client to HTTP/1.1.
         */
        private boolean enableHttp2x = true;
        private BJDns dns;

        public Builder setCacheDir(File cacheDir) {
            this.cacheDir = cacheDir;
            return this;
        }

        public Builder setEnableHttp2x(boolean enableHttp2x) {
            this.enableHttp2x = enableHttp2x;
            return this;
        }

        public Builder setDns(BJDns dns) {
            this.dns = dns;
            return this;
        }

        /**
         * False leaves the API monitoring of setEnableHubble out.
         */
        public Builder setEnableNetMonitor(boolean enableNetMonitor) {
            this.enableNetMonitor = enableNetMonitor;
            return this;
        }

        /**
         * Certificates are always checked: only false is taken.
         */
        public Builder setUnCheckCertificate(boolean unCheckCertificate) {
            if (unCheckCertificate) {
                throw new IllegalArgumentException("unchecked certificates are not supported");
            }
            return this;
        }

        public Builder setConnectTimeoutAtSeconds(int seconds) {
            connectTimeoutSeconds = seconds;
            return this;
        }

        public Builder setReadTimeoutAtSeconds(int seconds) {
            readTimeoutSeconds = seconds;
            return this;
        }

        public Builder setWriteTimeoutAtSeconds(int seconds) {
            writeTimeoutSeconds = seconds;
            return this;
        }

        public Builder setEnableLog(boolean enableLog) {
            this.enableLog = enableLog;
            return this;
        }

        /**
         * With a listener, each API call is reported to it (see NetMonitorInterceptor); null reports nothing.
         */
        public Builder setEnableHubble(NetworkHubbleListener listener) {
            this.hubbleListener = listener;
            return this;
        }

        public BJNetworkClient build() {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(connectTimeoutSeconds, TimeUnit.SECONDS)
                    .readTimeout(readTimeoutSeconds, TimeUnit.SECONDS)
                    .writeTimeout(writeTimeoutSeconds, TimeUnit.SECONDS);
            if (cacheDir != null) {
                // Responses are cached in a bj_network subfolder of the given directory, capped at
                // 10 × 1024 × 1024 = 10,485,760 bytes.
                builder.cache(new Cache(new File(cacheDir, "bj_network"), 10L * 1024 * 1024));
            }
            if (!enableHttp2x) {
                // OkHttp requires the protocol list to contain HTTP/1.1, so a list with just that
                // entry is valid and turns HTTP/2 off.
                builder.protocols(Collections.singletonList(Protocol.HTTP_1_1));
            }
            if (dns != null) {
                builder.dns(dns);
            }
            // Both conditions are needed: enableNetMonitor, true by default, adds nothing without
            // a listener, and a listener is ignored while monitoring is switched off.
            if (enableNetMonitor && hubbleListener != null) {
                // Added before the logging interceptor, and application interceptors run in the
                // order they are added, so the monitor wraps the logger and each call passes the
                // monitor first.
                builder.addInterceptor(new NetMonitorInterceptor(new NetworkHubbleManager(hubbleListener)));
            }
            if (enableLog) {
                HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
                // At BODY level the request body is also written into an in-memory Buffer for
                // logging, which is the case BJRequestBody.withProgress leaves out of progress
                // counting.
                logging.setLevel(HttpLoggingInterceptor.Level.BODY);
                builder.addInterceptor(logging);
            }
            return new BJNetworkClient(builder.build());
        }
    }
}
