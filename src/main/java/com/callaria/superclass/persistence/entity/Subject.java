/*
 * Maps one row of the ORMLite table subject_info: a database-generated id, a subject id, a name
 * and an image resource id, plus an in-memory new_coming flag that has no column. Two instances
 * are equal when their video_subject_id values match, whatever their row ids.
 */
package com.callaria.superclass.persistence.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** 这是高中课程库的专题类 */
@DatabaseTable(tableName = "subject_info")
public class Subject {
    public static final int RECOMMEND_ID = 100;
    public static final int HIGH_SCHOOL_ALL = 0;
    public static final int HIGH_SCHOOL_MATHS = 1;
    public static final int HIGH_SCHOOL_CHEMISTRY = 2;
    public static final int HIGH_SCHOOL_PHYSICS = 3;
    public static final int HIGH_SCHOOL_BIOLOGY = 4;

    /**
     * Assigned by the database on insert and ignored by equals and hashCode.
     */
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public int video_subject_id;//专题id
    @DatabaseField
    public String video_subject_name;//专题名称
    @DatabaseField
    public int video_subject_image;
    public boolean new_coming;
    public Subject(){
    }

    /**
     * The third argument is kept as video_subject_image, not as a subject id.
     */
    public Subject(int subjectId, String subjectName, int drawableId) {
        video_subject_id = subjectId;
        video_subject_name = subjectName;
        video_subject_image = drawableId;
    }

    public void setSubjectId(int subjectId){
        this.video_subject_id = subjectId;
    }


    public void setSubjectName(String subjectName){
        this.video_subject_name = subjectName;
    }


    public int getSubjectId(){
        return this.video_subject_id;
    }

    public String getSubjectName(){
        return this.video_subject_name;
    }

    public boolean hasNewComing() {
        return new_coming;
    }

    public void setNewComing(boolean newComing) {
        new_coming = newComing;
    }

    /**
     * Two rows with different generated ids but the same subject id are equal, so a HashSet keeps
     * only one of them.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Subject) {
            Subject subject = (Subject) obj;
            return subject.video_subject_id == this.video_subject_id;
        }
        return false;
    }

    /**
     * Returns the subject id itself, consistent with equals.
     */
    @Override
    public int hashCode() {
        return this.video_subject_id;
    }
}
