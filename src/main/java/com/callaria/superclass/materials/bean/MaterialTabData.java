/*
 * Maps material file-type codes to tab labels and supplies the fixed tab order; its nested codes
 * equal those in bean.FileType.
 */
package com.callaria.superclass.materials.bean;

import java.util.ArrayList;
import java.util.List;

public class MaterialTabData {

    public static class Type {
        static final String ALL = "全部";
        static final String VIDEO = "视频";
        static final String PIC = "图片";
        static final String AUDIO = "音频";
        static final String FILE = "文档";
    }

    public static class FileType {
        public static final int ALL = 0;
        static final int VIDEO = 100;
        static final int AUDIO = 110;
        static final int PDF = 120;
        static final int PIC = 200;
    }

    /**
     * Unmatched codes fall back to the ALL label; for example 120 returns Type.FILE, while 1, the
     * DIR code in bean.FileType, returns Type.ALL.
     */
    public static String getNameByFileType(int fileType) {
        if (fileType == FileType.AUDIO) {
            return Type.AUDIO;
        } else if (fileType == FileType.PDF) {
            return Type.FILE;
        } else if (fileType == FileType.VIDEO) {
            return Type.VIDEO;
        } else if (fileType == FileType.PIC) {
            return Type.PIC;
        }
        return Type.ALL;
    }

    public int entityType;


    private static List<Integer> tabs;

    public int getEntityType() {
        return entityType;
    }

    public void setEntityType(int entityType) {
        this.entityType = entityType;
    }

    /**
     * Built on the first call and then shared: every caller gets the same list in the order ALL,
     * PDF, VIDEO, PIC, AUDIO, so adding to or reordering it affects all callers.
     */
    public static List<Integer> getTabs() {
        if (tabs == null) {
            tabs = new ArrayList<>();
            tabs.add(FileType.ALL);
            tabs.add(FileType.PDF);
            tabs.add(FileType.VIDEO);
            tabs.add(FileType.PIC);
            tabs.add(FileType.AUDIO);
        }
        return tabs;
    }
}
