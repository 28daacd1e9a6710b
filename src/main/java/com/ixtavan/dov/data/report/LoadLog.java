package com.ixtavan.dov.data.report;

/**
 * 一个下载的加载日志
 */
public class LoadLog extends KeyValueLog {
}
