/*
 * Builds a question's lesson caption: an empty string for a null bean, and an empty name in place
 * of a null lesson name.
 */
package com.callaria.superclass.homework.errorbook.utils;

import com.callaria.superclass.homework.Constants;
import com.callaria.superclass.homework.bean.HomeworkQuestion;

public class DataUtil {
    public static String getClassLessonNameByType(HomeworkQuestion bean) {
        if (bean == null) {
            return "";
        }

        String lessonName = "";
        if (bean.getLessonName() != null) {
            lessonName = bean.getLessonName();
        }

        if (bean.getLessonType() == Constants.LESSON_TYPE_PARENT_MEETING) {
            return lessonName;
        } else {
            // Any lesson type other than parent meeting gets its sort index in front; for example,
            // index 3 and name X give 第 3 讲：X.
            return String.format("第 %d 讲：%s", bean.getLessonSortIdx(), lessonName);
        }
    }
}
