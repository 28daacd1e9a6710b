/*
 * Body for getLiveQuizStatus, sent under the JSON key clazzLessonNumber. The field stays null
 * until setClazzLessonNumber is called.
 */
package com.callaria.superclass.live.request;

import com.google.gson.annotations.SerializedName;

public class LiveQuizStatusRequestHolder {
    @SerializedName("clazzLessonNumber")
    private String mClassLessonNumber;

    public void setClazzLessonNumber(String classLessonNumber) {
        mClassLessonNumber = classLessonNumber;
    }
}
