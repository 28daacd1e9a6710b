package com.ixtavan.dov.vod;

/**
 * 播放地址过期（403 鉴权失败）时由应用刷新地址。刷新后的地址由应用重新 setDataSource 设置
 */
public interface UrlRefresh {
    /**
     * @param key setDataSource 时传入的 key
     * @return 0 表示已开始刷新，其他值表示无法刷新
     */
    int refreshUrl(long key);
}
