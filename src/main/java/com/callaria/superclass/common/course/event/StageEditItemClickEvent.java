/*
 * Event object for a click on a grade edit button, carrying the grade text, its position, its
 * numeric grade ID and whether the button belongs to the new stage area.
 */
package com.callaria.superclass.common.course.event;

public class StageEditItemClickEvent {

    private final String grade;
    private final int index;
    private int gradeId;

    private boolean fromNewStage; // 当前修改年级的按钮,是否是新的选课

    public StageEditItemClickEvent(String grade, int index, int gradeId, boolean fromNewStage) {
        this.grade = grade;
        this.index = index;
        this.gradeId = gradeId;
        this.fromNewStage = fromNewStage;
    }

    public String getGrade() {
        return grade;
    }

    public int getGradeId() {
        return gradeId;
    }

    public int getIndex() {
        return index;
    }

    /**
     * 是否是新年级区域的修改年级按钮
     */
    public boolean isFromNewStage() {
        return fromNewStage;
    }

    /**
     * This constructor leaves fromNewStage at its default false, so events built here read as
     * coming from an existing stage.
     */
    public StageEditItemClickEvent(String grade, int index, int gradeId) {
        this.grade = grade;
        this.index = index;
        this.gradeId = gradeId;
    }
}
