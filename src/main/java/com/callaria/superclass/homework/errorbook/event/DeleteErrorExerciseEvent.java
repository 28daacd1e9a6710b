/*
 * EventBus message posted after an error-book exercise is deleted. It carries the removed exercise
 * id and its subject id.
 */
package com.callaria.superclass.homework.errorbook.event;

import com.callaria.superclass.base.BaseEvent;

public class DeleteErrorExerciseEvent extends BaseEvent {
    private String errorExerciseId;
    private int subjectId;

    /**
     * Built by DeleteErrorExerciseRequest using the same id and subject id the caller passed for
     * the delete.
     */
    public DeleteErrorExerciseEvent (String errorExerciseId, int subjectId) {
        this.errorExerciseId = errorExerciseId;
        this.subjectId = subjectId;
    }

    public int getSubjectId () {
        return subjectId;
    }

    public String getErrorExerciseId() {
        return errorExerciseId;
    }

    public void setErrorExerciseId(String errorExerciseId) {
        this.errorExerciseId = errorExerciseId;
    }
}
