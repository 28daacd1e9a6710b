package com.baijiahulian.common.networkv2;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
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
        private int connectTimeoutSeconds = 30;
        private int readTimeoutSeconds = 30;
        private int writeTimeoutSeconds = 30;
        private boolean enableLog;
        private NetworkHubbleListener hubbleListener;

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
            if (hubbleListener != null) {
                builder.addInterceptor(new NetMonitorInterceptor(new NetworkHubbleManager(hubbleListener)));
            }
            if (enableLog) {
                HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
                logging.setLevel(HttpLoggingInterceptor.Level.BODY);
                builder.addInterceptor(logging);
            }
            return new BJNetworkClient(builder.build());
        }
    }
}
