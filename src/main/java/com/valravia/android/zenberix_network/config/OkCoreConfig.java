/*
 * Settings object built through its nested Builder; the constructor copies the builder values and
 * prepares an OkHttpClient.Builder that OkCore later extends with its own interceptor and DNS.
 * That builder always gets 60-second timeouts, HTTP/1.1 only and a log interceptor set to print
 * level NONE, plus a disk cache when a path and a positive size are both given. A client is built
 * from it right away and exposed by getClient.
 */
package com.valravia.android.zenberix_network.config;

import com.valravia.android.zenberix_network.interceptor.HttpLogInterceptor;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

public class OkCoreConfig {


    private long timeOut = 10 * 1000;
    private int sussCode;
    private File cachePath;
    private int cacheSize;

    private OkHttpClient.Builder okBuilder;
    private OkHttpClient okHttpClient;

    private String[] monitorHosts;

    public String[] getMonitorHosts() {
        return monitorHosts;
    }

    public int getSuccessCode(){
        return sussCode;
    }

    /**
     * cacheSize is an int byte count, so the cache limit stays below 2 GiB.
     */
    private Cache createCache(){
        return new Cache(cachePath, cacheSize);
    }

    /**
     * Returns the live builder rather than a copy; OkCore adds its interceptor and DNS to it
     * before building its own client.
     */
    public OkHttpClient.Builder getOkBuilder() {
        return okBuilder;
    }


    private OkCoreConfig(Builder builder){
        this.timeOut = builder.timeOut;
        this.sussCode = builder.sussCode;
        this.cachePath = builder.cachePath;
        this.cacheSize = builder.cacheSize;

        this.monitorHosts = builder.hosts;

        HttpLogInterceptor logInterceptor = new HttpLogInterceptor();

        logInterceptor.setPrintLevel(HttpLogInterceptor.Level.NONE);
        logInterceptor.setColorLevel(Level.INFO);

        okBuilder = new OkHttpClient.Builder();
        okBuilder.readTimeout(60, TimeUnit.SECONDS)                   //全局的读取超时时间
                .writeTimeout(60, TimeUnit.SECONDS)                  //全局的写入超时时间
                .connectTimeout(60, TimeUnit.SECONDS)                //全局的连接超时时间
                .retryOnConnectionFailure(true)                      //是否自动重连
                .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                .addInterceptor(logInterceptor);

        // Both must hold: a cachePath with cacheSize 0, for example, leaves the client without a
        // cache.
        if (cachePath != null && cacheSize > 0) {
            okBuilder.cache(createCache());
        }

        // Built before OkCore changes okBuilder, so this client has only the log interceptor and
        // the default DNS.
        okHttpClient = okBuilder.build();


    }

    public OkHttpClient getClient(){
        return okHttpClient;
    }


    /**
     * Unset fields keep Java defaults: sussCode 0, no cache path, cacheSize 0 and null hosts.
     */
    public static class Builder {

        private long timeOut;
        private int sussCode;
        private File cachePath;
        private int cacheSize;
        private String[] hosts;

        public Builder setTimeOut(long time) {

            timeOut = time;
            return this;
        }

        public Builder setSussCode(int code) {

            sussCode = code;
            return this;
        }

        public Builder setCachePath(File data) {

            cachePath = data;
            return this;
        }

        public Builder setCacheSize(int size) {

            cacheSize = size;
            return this;
        }

        public Builder setMonitorHosts(String[] data){
            hosts = data;

            return this;
        }

        /**
         * Each call creates a new OkCoreConfig with its own OkHttpClient.Builder and client.
         */
        public OkCoreConfig Build(){

            return new OkCoreConfig(this);
        }
    }
}
