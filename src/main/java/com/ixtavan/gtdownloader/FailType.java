/*
 * Failure categories for download reports, each with a short lowercase code from value();
 * trimDatabase passes TYPE_DB's "db" to onResultReport.
 */
package com.ixtavan.gtdownloader;

/**
 * 下载失败的失败类型枚举
 */
public enum FailType {
    /**
     * 网络失败
     */
    TYPE_NETWORK("network"),

    /**
     * 文件异常
     */
    TYPE_FILE("file"),

    /**
     * 数据库异常
     */
    TYPE_DB("db"),

    /**
     * 未分类，加载图片或其它异常
     */
    TYPE_OTHER("other"),

    /**
     * 无异常，但流程被打断
     */
    TYPE_NONE("none");
    private final String value;

    FailType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
