/*
 * Groups integer course-type codes as constants and tells whether a code belongs to the
 * small-class group. Any int may be passed, and codes not listed count as not small.
 */
package com.callaria.superclass.common.course;

public class CourseType {
    public static final int PUBLIC_CLASS = 1;
    public static final int CHARGE_CLASS = 2;
    public static final int SERIES_CLASS = 4;
    public static final int SPECIAL_CLASS = 5;
    public static final int EXPERIENCE_CLASS = 6;
    public static final int ALL_CLASS = 10;
    public static final int HOME_PAGE_CLASS = 11;
    public static final int HOME_PAGE_PUBLIC_CLASS = 12;
    public static final int SMALL_OPEN = 31;
    public static final int SMALL_SERIES = 34;
    public static final int SMALL_SPECIAL = 35;
    public static final int SMALL_EXPERIENCE = 36;
    public static final int PUBLIC_AND_EXPERIENCE_CLASS = 21;
    public static final int SERIES_AND_SPECIAL_CLASS = 22;
    public static final int JOINT_NEWSPAPER_DISCOUNT = 23;

    /**
     * 筛选小班课的特殊性处理
     */
    public static boolean isSmallClass(int type) {
        // Only the four SMALL_ codes fall through to true. For example, isSmallClass(34) is true,
        // while isSmallClass(4) and isSmallClass(21) are false.
        switch (type) {
            case CourseType.SMALL_OPEN:
            case CourseType.SMALL_SERIES:
            case CourseType.SMALL_SPECIAL:
            case CourseType.SMALL_EXPERIENCE:
                return true;
            default:
                return false;
        }
    }
}
