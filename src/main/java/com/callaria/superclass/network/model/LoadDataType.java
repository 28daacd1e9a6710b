/*
 * The three kinds of load that the completed and error events report.
 */
package com.callaria.superclass.network.model;

/**
 * 表示当前刷新的数据类型
 *
 */
public enum LoadDataType {
    LoadFromCache,
    Refresh,
    LoadMore;
}
