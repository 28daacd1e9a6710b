/*
 * Carries a lecture's report status code, label, version string and URL, which are exposed only
 * through getters with no setters.
 */
package com.callaria.superclass.offline.bean;

import java.io.Serializable;

public class StudyReport implements Serializable {
    private static final String REPORT_VERSION_OLD = "1";
    private static final String REPORT_VERSION_NEW = "2";

    /**
     * 报告状态
     * 0: 未生成 10: 待查看 20: 去查看
     */
    private int report_status;

    // 报告状态描述
    private String report_status_desc;

    // 报告版本
    private String report_version;

    // 报告url
    private String report_url;

    public int getReportStatus() {
        return report_status;
    }

    public String getReportStatusDesc() {
        return report_status_desc;
    }

    public String getReportUrl() {
        return report_url;
    }

    /**
     * True only for version "2"; a null version or "1" gives false.
     */
    public boolean isNewReport() {
        return REPORT_VERSION_NEW.equals(report_version);
    }
}
