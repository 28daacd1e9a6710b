/*
 * Read-only study report: its fields have getters only. isNewReport is true only when
 * report_version equals "2", so a null, "1" or any other version reads as old.
 */
package com.callaria.superclass.courser.common.network.bean;

import java.io.Serializable;

public class StudyReport implements Serializable {
    /**
     * 老版学情报告
     */
    private static final String REPORT_VERSION_OLD = "1";
    /**
     * 新版学情报告
     */
    private static final String REPORT_VERSION_NEW = "2";

    private int report_status;
    private String report_status_desc;
    private String report_url;
    private String report_version;

    public int getReportStatus() {
        return report_status;
    }

    public String getReportStatusDesc() {
        return report_status_desc;
    }

    public String getReportUrl() {
        return report_url;
    }

    public boolean isNewReport() {
        return REPORT_VERSION_NEW.equals(report_version);
    }

}
