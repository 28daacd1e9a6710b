/*
 * Request body shared by the listIds and listQuestionDetail endpoints. It carries a session id,
 * course numbers, exercise ids and an optional class-lesson number.
 */
package com.callaria.superclass.homework.errorbook.api;

import java.util.List;

public class ErrorExerciseIdsSubmitRequest {
    private String sid;

    private List<String> courseNumbers;

    private List<String> ids;

    private String clazzLessonNumber;

    /**
     * With this constructor, clazzLessonNumber stays null.
     */
    public ErrorExerciseIdsSubmitRequest(String sid, List<String> courseNumbers, List<String> ids) {
        this.sid = sid;
        this.courseNumbers = courseNumbers;
        this.ids = ids;
    }

    public ErrorExerciseIdsSubmitRequest(String sid, List<String> courseNumbers, List<String> ids, String clazzLessonNumber) {
        this.sid = sid;
        this.courseNumbers = courseNumbers;
        this.ids = ids;
        this.clazzLessonNumber = clazzLessonNumber;
    }
}
