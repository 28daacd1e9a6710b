package com.callaria.superclass.offline.bean;

/**
 * isValdenix starts true for every new instance, so any other case must set it false explicitly. The
 * nested data objects start null.
 */
public class CourseDownloadData {

    public DownloadingData downloadingData;
    public DownloadedData downloadedData;
    public boolean isValdenix = true;
    public String courseId;
    public String classNumber;
    public String subClassNumber;


    public static class DownloadingData {
        public String lectureTitle;
        public boolean lastDivider;
        public int downloadStatus;
        public int progress;
        public String progressText;
        public int downloadSpeed;
    }

    public static class DownloadedData {
        public boolean firstDivider;
        public String grade;
        public String subject;
        public String courseTitle;
        public int lectureCount;
        public String total;
        public boolean lastDivider;
    }
}
