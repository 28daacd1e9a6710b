package com.ixtavan.dov.data.report;

/**
 * 一个下载的DNS日志
 */
public class DNSLog extends KeyValueLog {
}
