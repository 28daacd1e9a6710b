package com.ixtavan.dov.vod;

import android.content.Context;

/**
 * 主机名含 "dtx" 的 CDN 所用的 HTTPDNS 解析。该服务的客户端不在本构建中，
 * 因此 {@link #isSupport()} 为 false，{@link HttpDomainParser} 改用应用提供的 {@link DomainParser}
 */
class TxHttpDomainParser {

    TxHttpDomainParser(Context context) {
    }

    boolean isSupport() {
        return false;
    }

    /**
     * @return -9003 表示结果将经 callback 返回；不支持时返回 -8001
     */
    int getHostByNameAsync(String host, DomainParser.DomainCallback callback) {
        return -8001;
    }

    void release() {
    }
}
