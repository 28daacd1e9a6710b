/*
 * One page of course search results with its pager, plus helpers that merge later pages into this
 * instance. addMore appends incoming classes and skips any already held, judged by identity or by
 * an equal clazz_id.
 */
package com.callaria.superclass.order.pay.network.bean;

import com.callaria.superclass.network.model.ContractBase;

import java.util.List;

public class SearchCourseData extends ContractBase {

    public Pager pager;
    public List<ClazzData> courses;

    public void clear() {
        if (this.courses != null)
            this.courses.clear();
    }

    public int getCurrentSize() {
        return this.courses == null ? 0 : this.courses.size();
    }

    /**
     * Returns the total the server reported, not the size of courses; 0 when no pager was parsed.
     */
    public int getTotalCount() {
        return this.pager == null ? 0 : this.pager.count;
    }

    public void addMore(SearchCourseData data) {
        if (data == null) return;

        // A null or empty list is replaced by the incoming one as it is, with no duplicate check,
        // and both objects then share that list.
        if (this.courses == null || this.courses.size() == 0) {
            this.courses = data.courses;
        } else if (data.courses != null) {
            // Each incoming item is checked against the growing list, so repeats inside one page
            // are dropped too; the scan is linear, so merging n items into m costs about n times m
            // comparisons.
            for (ClazzData clazzData : data.courses) {
                //跳过重复数据
                if (this.containsClazz(clazzData)) continue;
                this.courses.add(clazzData);
            }
        }
    }

    public List<ClazzData> getClazzList() {
        return this.courses;
    }

    private boolean containsClazz(ClazzData clazzData) {
        for (ClazzData item : this.courses) {
            if (item == clazzData) return true;
            // Distinct objects match only when both are non-null and share a non-null clazz_id;
            // items with null ids are all kept.
            if (item != null && clazzData != null && clazzData.clazz_id != null
                    && clazzData.clazz_id.equals(item.clazz_id)) return true;
        }
        return false;
    }

    public static class ClazzData {
        public String clazz_id;
        public String title;
        public String title_grade;
        public int left_count;
        public int course_type;
        public String introduction;
        public String lecture_desc;
        public TeacherInfo assistant;
        public String price;
        public int enrolled_count;
        public String orig_price;
        public String season;
        public String subject_name;
        public int grade;
        public List<TeacherInfo> teacher_list;
    }

    public static class TeacherInfo {
        public String name;
        public String avatar_url;
    }

    public static class Pager {
        public int count;
        public int pageNum;
        public int pageSize;
    }
}
