package com.ixtavan.dov.data.report;

/**
 * 一个下载的网络日志
 */
public class NetworkLog extends KeyValueLog {
}
