/*
 * Eagerly created singleton that holds the current grade list and can build the default one.
 * getGradeData generates thirteen entries locally. getInitGradeListData wraps them in a new
 * GradeListData. The setter stores a list fetched elsewhere, and the getter returns it.
 */
package com.callaria.superclass.user;

import com.callaria.superclass.common.account.GradeListData;

import java.util.ArrayList;
import java.util.List;

public class GlobalData {
    private static final GlobalData sInstance = new GlobalData();

    /**
     * This field stays null until setGradeListData is called, and getGradeListData returns it
     * unchanged.
     */
    private GradeListData gradeListData;

    public static GlobalData getInstance() {
        return sInstance;
    }

    public List<GradeListData.GradeData> getGradeData() {
        List<GradeListData.GradeData> gradeData = new ArrayList<>();

        // The loop runs for i from 0 to 12. When i is 0, no case matches, so the first entry keeps
        // GradeData's default title and grade. Values 1 to 6 are primary grades, 7 to 9 are junior
        // middle years and 10 to 12 are senior years. For example, i = 8 gives the title 初二 with
        // grade 8.
        for (int i = 0; i < 13; i++) {
            GradeListData.GradeData grade = new GradeListData.GradeData();

            switch (i) {
                case 1:
                    grade.title = "一年级";
                    grade.grade = i;
                    break;
                case 2:
                    grade.title = "二年级";
                    grade.grade = i;
                    break;
                case 3:
                    grade.title = "三年级";
                    grade.grade = i;
                    break;
                case 4:
                    grade.title = "四年级";
                    grade.grade = i;
                    break;
                case 5:
                    grade.title = "五年级";
                    grade.grade = i;
                    break;
                case 6:
                    grade.title = "六年级";
                    grade.grade = i;
                    break;
                case 7:
                    grade.title = "初一";
                    grade.grade = i;
                    break;
                case 8:
                    grade.title = "初二";
                    grade.grade = i;
                    break;
                case 9:
                    grade.title = "初三";
                    grade.grade = i;
                    break;
                case 10:
                    grade.title = "高一";
                    grade.grade = i;
                    break;
                case 11:
                    grade.title = "高二";
                    grade.grade = i;
                    break;
                case 12:
                    grade.title = "高三";
                    grade.grade = i;
                    break;
            }

            // Every entry, including the unmatched one at index 0, is added, so the list always
            // has 13 items and position equals grade for 1 to 12.
            gradeData.add(grade);
        }

        return gradeData;
    }


    public GradeListData getGradeListData() {
        return gradeListData;
    }

    /**
     * 获取初始化年级数据
     */
    public GradeListData getInitGradeListData() {
        // Each call builds a fresh list, so callers may modify the result without affecting
        // GlobalData.
        GradeListData data = new GradeListData();
        data.gradeList = getGradeData();
        return data;
    }

    public void setGradeListData(GradeListData gradeListData) {
        this.gradeListData = gradeListData;
    }

}
