/*
 * Wraps a report status int together with an optional ReportVersionVo holding a URL and a list of
 * tag strings. Either nested value is null when absent.
 */
package com.callaria.superclass.coursesectionlist.bean.ams;

import java.util.List;

public class LessonReportVo {
    private int reportStatus;
    private ReportVersionVo reportVersionVO;

    public int getReportStatus() {
        return reportStatus;
    }

    public ReportVersionVo getReportVersionVO() {
        return reportVersionVO;
    }

    public static class ReportVersionVo {
        private List<String> reportTagList;
        private String reportUrl;

        public List<String> getReportTagList() {
            return reportTagList;
        }

        public String getReportUrl() {
            return reportUrl;
        }
    }
}
