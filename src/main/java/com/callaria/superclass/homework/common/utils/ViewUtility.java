/*
 * Static helpers that open the homework screens. Each builds an explicit Intent for one activity,
 * attaches the ids that screen needs and starts it from the given context. Some data travels
 * through the GlobalData singleton instead of extras, and those helpers store it before calling
 * startActivity. Login is the exception: it is handed to a service looked up through ARouter.
 * Extra keys are case-sensitive strings, so the lower-case and upper-case keys used by different
 * screens are distinct entries.
 */
package com.callaria.superclass.homework.common.utils;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.homework.GlobalData;
import com.callaria.superclass.homework.newexercise.ExerciseExcellentActivity;
import com.callaria.superclass.homework.oldexercisev1.bean.ClassAssignmentsDetailData;
import com.callaria.superclass.homework.oldexercisev1.ui.MyAssignmentActivity;
import com.callaria.superclass.homework.oldexercisev1.ui.MyHomeworkActivity;
import com.callaria.superclass.homework.oldexercisev1.ui.TeacherPublishCommentActivity;
import com.callaria.superclass.homework.oldexercisev2.ui.ExerciseResultActivity;
import com.callaria.superclass.homework.oldexercisev2.ui.ExerciseSubmitActivity;
import com.callaria.superclass.homework.oldexercisev2.ui.ShareExcellentExerciseActivity;
import com.callaria.superclass.router.service.IntentService;

import java.util.ArrayList;

public class ViewUtility {

    /**
     * 跳转到我的作业界面
     */
    public static void navigateToMyAssignment(Context context, ClassAssignmentsDetailData assignmentsData) {
        Intent intent = new Intent(context, MyAssignmentActivity.class);
        // The assignment object is stored in GlobalData rather than as an extra. It is set before
        // startActivity, so it is already there when the new screen starts.
        GlobalData.getInstance().setClassAssignmentData(assignmentsData);
        context.startActivity(intent);
    }

    /**
     * 跳转到提交练习界面
     */
    public static void navigateToExerciseSubmit(Context context) {
        Intent intent = new Intent(context, ExerciseSubmitActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转到作业详情界面
     */
    public static void navigateToMyHomework(Context context, int eid, String questionId, int type, ArrayList<Integer> eidList, String lectureId) {
        Intent intent = new Intent(context, MyHomeworkActivity.class);
        intent.putExtra("eid", eid);
        intent.putExtra("QUESTION_ID", questionId);
        intent.putExtra("type", type);
        intent.putExtra("LECTURE_ID", lectureId);
        intent.putIntegerArrayListExtra("eid_list", eidList);
        context.startActivity(intent);
    }

    public static void navigateToLogin(Context context) {
        // The router path is resolved to a service object and cast to IntentService, and the login
        // navigation itself happens inside that service.
        IntentService intentService = (IntentService)ARouter.getInstance().build("/scheme/intent_service").navigation();
        intentService.navigateToLogin(context, 1);
    }

    /**
     * 跳转到老师评论页
     *
     * @param commentType       评论跳转类型
     * @param lectureExerciseId 练习id
     * @param type              练习\习题课类型
     */
    public static void navigateToTeacherPublishComment(Context context, int commentType, int lectureExerciseId, int type) {
        // This overload identifies the target by exercise id and type, while the overload below
        // sends only lecture_id. Both record commentType in GlobalData rather than as an extra.
        Intent intent = new Intent(context, TeacherPublishCommentActivity.class);
        intent.putExtra("exercise_id", lectureExerciseId);
        intent.putExtra("type", type);
        GlobalData.getInstance().setCommentType(commentType);
        context.startActivity(intent);
    }

    /**
     * 跳转到老师评论页
     *
     * @param commentType 评论跳转类型
     * @param lectureId   习题课id
     */
    public static void navigateToTeacherPublishComment(Context context, int commentType, int lectureId) {
        Intent intent = new Intent(context, TeacherPublishCommentActivity.class);
        intent.putExtra("lecture_id", lectureId);
        GlobalData.getInstance().setCommentType(commentType);
        context.startActivity(intent);
    }

    /**
     * 跳转到结果界面
     *
     * @param lectureExerciseId 练习id
     * @param clearTop          是否在新任务中清除目标界面之上的界面
     */
    public static void navigateToExerciseResult(Context context, String lectureExerciseId, boolean clearTop) {
        Intent intent = new Intent(context, ExerciseResultActivity.class);
        intent.putExtra("clazz_lesson_id", lectureExerciseId);
        if (clearTop) {
            // setFlags replaces any flags already on the Intent. NEW_TASK allows starting from a
            // context that is not an activity, and CLEAR_TOP finishes the activities above an
            // existing ExerciseResultActivity in its task instead of stacking another one. With
            // clearTop false the Intent keeps its default flags.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    public static void navigateToExerciseResult(Context context, String lectureExerciseId, String userNumber, String userName) {
        // Uses the same target and clazz_lesson_id key as above, adds the user's number and name,
        // and never sets launch flags.
        Intent intent = new Intent(context, ExerciseResultActivity.class);
        intent.putExtra("clazz_lesson_id", lectureExerciseId);
        intent.putExtra("USER_NUMBER", userNumber);
        intent.putExtra("USER_NAME", userName);
        context.startActivity(intent);
    }

    /**
     * 优秀批改页面
     */
    public static void navigateToExcellentActivity(Context context, String lectureExerciseId, String subClassNumber) {
        Intent intent = new Intent(context, ExerciseExcellentActivity.class);
        // Uses the upper-case CLAZZ_LESSON_ID key, which is a different extra from the
        // clazz_lesson_id sent to ExerciseResultActivity.
        intent.putExtra("CLAZZ_LESSON_ID", lectureExerciseId);
        intent.putExtra("EXTRA_SUB_CLASS_NUMBER", subClassNumber);
        context.startActivity(intent);
    }

    /**
     * 分享优秀批改页面
     */
    public static void navigateToShareExcellent(Context context, String lectureExerciseId) {
        Intent intent = new Intent(context, ShareExcellentExerciseActivity.class);
        intent.putExtra("CLAZZ_LESSON_ID", lectureExerciseId);
        context.startActivity(intent);
    }
}
