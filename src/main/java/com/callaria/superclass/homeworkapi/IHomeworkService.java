/*
 * Declares an ARouter IProvider service through which other modules open homework screens and
 * dialogs without depending on this module's classes. Most navigation methods take their screen
 * data as strings, and most mark the context and string arguments as non-null.
 */
package com.callaria.superclass.homeworkapi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.HashMap;

public interface IHomeworkService extends IProvider {

    Dialog showFunPunchRecordVoice(@NonNull Context context, int page);

    void enterExamCheckEntrance(@NonNull Context context, @NonNull String subjectCode, @NonNull String courseIds, @NonNull String examIds, boolean hasCategoryIds);

    void enterExamEntrance(@NonNull Context mContext, @NonNull String examInfo, @NonNull String courseIds, @NonNull String subjectCode, boolean hasCategoryId);

    /**
     * The two-argument form leaves the isShowSelected choice to the implementation. The overload
     * below lets the caller set it.
     */
    void enterExerciseEntrance(@NonNull Context mContext, @NonNull String intent);

    void enterExerciseEntrance(@NonNull Context mContext, @NonNull String intent, boolean isShowSelected);

    void enterCourseExamEntrance(@NonNull Context mContext, @NonNull String homeWorkInfo, @NonNull String lessonInfo);

    void enterPreviewActivity(@NonNull Context mContext, @NonNull String homeWorkInfo, @NonNull String lessonInfo);

    Dialog leadReceptionDialog(Context activity, boolean buttonIsHide);

    /**
     * Unlike the entry methods above, these take an Activity and a nullable Integer status rather
     * than a Context.
     */
    void enterLookExercise(Activity activity, String studentId, String lessonId, Integer homeworkStatus, boolean showParse, int mExerciseType);

    void enterLookFinalExam(Activity activity, String homeworkId, String lessonId, String studentId, Integer homeworkStatus, boolean showParse, int recordMode, int examMode);

    void showCommentFavourable(Activity activity, HashMap<String, String> hashMap);
}
