/*
 * Plain mutable holder for one teacher's icon URL, name, number, role and first-item flag.
 */
package com.callaria.superclass.courser.class_detail.ui.data;

public class ClassDetailTeacherInfo {
    public String teacherIcon;
    public String teacherName;
    public String teacherNumber;
    public String teacherRole;
    public boolean isFirst;
}
