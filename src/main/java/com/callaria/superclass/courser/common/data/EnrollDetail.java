/*
 * Serializable holder for an enrollment-detail response. It wraps a list of per-course entries,
 * and each entry exposes a read-only class id, subscription title, course type and bought and free
 * flags.
 */
package com.callaria.superclass.courser.common.data;

import java.io.Serializable;
import java.util.List;

public class EnrollDetail implements Serializable{

    /**
     * No setter or constructor fills this field, so it is set only by deserialization; getList
     * returns null until then.
     */
    private List<CourseEnrollDetail> courseEnrollDetailList;

    public List<CourseEnrollDetail> getList(){
        return courseEnrollDetailList;
    }

    public static class CourseEnrollDetail implements Serializable{
        private boolean isBought;
        private boolean isFree;
        private String classId;
        private String subscribeTitle;
        private int courseType;

        public String getClassId(){
            return classId;
        }

        public String getSubscribeTitle(){
            return subscribeTitle;
        }

        public int getCourseType(){
            return courseType;
        }

        public boolean isBought() {
            return isBought;
        }

        public boolean isFree() {
            return isFree;
        }

    }
}
