/*
 * A course with its list of classes, counted by total_count, plus price, subject and grade
 * details. addMore merges a later page into this instance and skips classes already present,
 * judged by identity or by an equal course_id.
 */
package com.callaria.superclass.order.pay.network.bean;

import com.callaria.superclass.network.model.ContractBase;

import java.util.List;

public class SubCourseData extends ContractBase {

    public int total_count;
    public int grade;
    public int spike_price_status;
    public String course_title;
    public int subject;
    public String price;
    public String orig_price;
    public String lecture_desc;
    public String subject_name;
    public String grade_name;
    public List<ClazzData> clazz_list;
    public boolean is_free;

    public void clear() {
        if (this.clazz_list != null)
            this.clazz_list.clear();
    }

    public int getCurrentSize() {
        return this.clazz_list == null ? 0 : this.clazz_list.size();
    }

    /**
     * Read from total_count rather than from the list, so clear and addMore do not change it.
     */
    public int getTotalCount() {
        return this.total_count;
    }

    public void addMore(SubCourseData data) {
        if (data == null) return;

        // A null or empty list is replaced by the incoming one directly, so that page is not
        // checked for duplicates, and both objects share the list afterwards.
        if (this.clazz_list == null || this.clazz_list.size() == 0) {
            this.clazz_list = data.clazz_list;
        } else if (data.clazz_list != null) {
            // Items are checked against the list as it grows, so repeats inside one incoming page
            // are skipped as well.
            for (ClazzData clazzData : data.clazz_list) {
                //跳过重复数据
                if (containsClazz(clazzData)) continue;
                this.clazz_list.add(clazzData);
            }
        }
    }

    private boolean containsClazz(ClazzData clazzData) {
        for (ClazzData item : this.clazz_list) {
            if (item == clazzData) return true;
            // The null check is on the held item's course_id; equals returns false for a null
            // argument, so an incoming item with a null course_id matches nothing but itself.
            if (item != null && clazzData != null && item.course_id != null
                    && item.course_id.equals(clazzData.course_id)) return true;
        }
        return false;
    }

    public List<ClazzData> getClazzList() {
        return this.clazz_list;
    }

    public static class ClazzData {
        public String course_id;
        public String title;
        public int left_count;
        public int course_type;
        public String introduction;
        public String cover_url;
        public String lecture_desc;
        public TeacherInfo assistant;
        public int enrolled_count;
        public String season;
        public String course_date;
        public String course_time;
        public int subject;
        public int grade;
        public List<TeacherInfo> teacher_list;
        public boolean has_sub_list;
    }

    public static class TeacherInfo {
        public String name;
        public String avatar_url;
    }
}
