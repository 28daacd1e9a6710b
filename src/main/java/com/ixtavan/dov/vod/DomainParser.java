package com.ixtavan.dov.vod;

/**
 * 应用提供的 HTTP 域名解析器（经 {@link VodVideo#setHttpDomainParser} 设置），由 {@link HttpDomainParser} 调用
 */
public interface DomainParser {
    /**
     * @return true 时使用同步的 {@link #getAllByName(String)}，否则使用带回调的异步接口
     */
    boolean supportSynchronized();

    /**
     * 同步解析
     * @return 解析出的IP地址，失败时返回 null 或空数组
     */
    String[] getAllByName(String host);

    /**
     * 异步解析，结果通过 {@link DomainCallback#onDomainAddress(String, String[])} 返回
     * @return 0 已发起（或已回调），其他值表示无法解析
     */
    int getAllByName(String host, DomainCallback callback);

    interface DomainCallback {
        void onDomainAddress(String host, String[] address);
    }
}
