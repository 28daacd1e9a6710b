/*
 * Submits exam answers to the homework service and shows the dialogs around that submission. One
 * shared instance checks a submission for answers whose upload failed. If any failed, it asks the
 * user in a dialog that cannot be dismissed by back or outside touch, and on OK sends a copy that
 * keeps only the successful items. Otherwise it sends the original. Both paths end in
 * requestPublishBulletion, which marks the request as submitType 1 and finishes the activity once
 * the call completes. Separate methods send a single choice-question answer with submitType 3 and
 * confirm a delete through a callback.
 */
package com.callaria.superclass.homework.common.business;

import android.app.Activity;
import android.app.Dialog;

import com.callaria.superclass.base.utils.SingleClickUtils;
import com.callaria.superclass.homework.api.HomeworkApiService;
import com.callaria.superclass.homework.bean.ExerciseResultData;
import com.callaria.superclass.homework.bean.NewExercisePublishData;
import com.callaria.superclass.homework.bean.PublishData;
import com.callaria.superclass.homework.bean.QuestionAnswer;
import com.callaria.superclass.homework.bean.exam.ExamSubmitData;
import com.callaria.superclass.homework.common.adapter.ExamSlidListAdapter;
import com.callaria.superclass.homework.common.log.GTHomeworkLog;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.callaria.superclass.ui.dialog.DialogUtils;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;

import java.util.ArrayList;
import java.util.List;

public final class SubmitExamManager {
    /**
     * Marked volatile so the double-checked locking in getInstance never hands another thread a
     * partly constructed instance.
     */
    private static volatile SubmitExamManager sInstance;

    public static SubmitExamManager getInstance() {
        if (sInstance == null) {
            synchronized (SubmitExamManager.class) {
                // The second check, made under the lock, stops two threads that both passed the
                // first check from creating two instances.
                if (sInstance == null)
                    sInstance = new SubmitExamManager();
            }
        }
        return sInstance;
    }

    /**
     * A null submission returns without showing a dialog or sending anything. Example: one
     * question with items [ok, failed] and another with [ok] gives one failed entry, so the dialog
     * says 1 answer failed.
     */
    public void getUploadFailedList(Activity activity, ExamSubmitData examSubmitData) {
        if (examSubmitData == null) {
            return;
        }
        List<ExerciseResultData.CustomData> failedList = new ArrayList<>();
        // submitItemList and every items list must be non-null here, or the loop throws.
        for (NewExercisePublishData.SubmitItem subList : examSubmitData.submitItemList) {
            for (ExerciseResultData.CustomData data : subList.items) {
                if (!data.isSuccess) {
                    failedList.add(data);
                }
            }
        }
        if (failedList.size() > 0) {
            showFailedUploadDialog(activity, failedList, examSubmitData);
        } else {
            requestPublishBulletion(activity,examSubmitData);
        }
    }

    /**
     * Overwrites submitType on the object passed in, so the caller's data is changed as well. The
     * activity is finished on success, and on failure only when the base observer does not report
     * the error as handled.
     */
    public void requestPublishBulletion(Activity activity, ExamSubmitData examSubmitData) {
        GTHomeworkLog.INSTANCE.log("进行半提交");
        if (examSubmitData == null) {
            return;
        }
        examSubmitData.submitType = 1;
        APIFactory.Companion.getApiService(HomeworkApiService.class).submitExam(examSubmitData).compose(TransformHelper.observableIO2Main(activity))
                .subscribe(new BaseObserver<PublishData>() {

                    @Override
                    public boolean onFailure(Throwable e, String msg, int code) {
                        GTHomeworkLog.INSTANCE.log("半提交失败");
                        // When the base observer returns true, the failure counts as handled and
                        // the activity stays open.
                        if (super.onFailure(e, msg, code)) {
                            return true;
                        }
                        activity.finish();
                        return false;
                    }

                    @Override
                    public void onSuccess(PublishData data) {
                        super.onSuccess(data);
                        GTHomeworkLog.INSTANCE.log("半提交成功");
                        activity.finish();
                    }
                });
    }

    /**
     * The callback receives commentTag only when OK is chosen; every other click type does
     * nothing. The callback must be non-null by the time OK is pressed.
     */
    public void showDialog(Activity activity, final String commentTag, final ExamSlidListAdapter.DeleteListener callback) {
        DialogUtils.dialogMessage(activity, "确认删除此项吗？", "", "确定", "取消", new CommonDialog.OnCommonDialogClickListener() {
            @Override
            public void onCommonDialogClick(CommonDialog.CommonDialogClickType dialogClickType) {
                switch (dialogClickType) {
                    case Ok:
                        callback.delete(commentTag);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Only the OK click acts; any other click leaves the submission unsent.
     */
    public void showFailedUploadDialog(Activity activity, List<ExerciseResultData.CustomData> failedList, ExamSubmitData newExercisePublishData) {
        Dialog common = DialogUtils.dialogMessage(activity, "您有" + failedList.size() + "个回答上传失败", null, "确定", "取消", new CommonDialog.OnCommonDialogClickListener() {
            @Override
            public void onCommonDialogClick(CommonDialog.CommonDialogClickType dialogClickType) {
                switch (dialogClickType) {
                    case Ok:
                        // Taps that isAllowClick rejects with a 2000 window send nothing, so quick
                        // repeated OK taps do not submit the filtered copy more than once.
                        if (SingleClickUtils.isAllowClick(2000)) {
                            requestPublishBulletion(activity, filterSuccessAnswer(newExercisePublishData));
                        }
                        break;
                }
            }
        });
        // The cancel flags are set only when dialogMessage returns a dialog; a null result skips
        // them.
        if (common != null) {
            common.setCancelable(false);
            common.setCanceledOnTouchOutside(false);
        }

    }

    /**
     * Builds a new request instead of editing the input, copying only submitType, clazzNumber,
     * examNumber, usedTime and the items whose isSuccess is true. A question whose items all
     * failed still stays in the list, with an empty items list. For example, 3 items with 1 failed
     * leave 2.
     */
    private ExamSubmitData filterSuccessAnswer(ExamSubmitData submitData) {
        // Expects non-null lists. Its only caller is reached after getUploadFailedList has already
        // walked these lists. The copied submitType is later overwritten with 1 by
        // requestPublishBulletion.
        List<NewExercisePublishData.SubmitItem> submitItemList = submitData.submitItemList;
        ExamSubmitData data = new ExamSubmitData();
        data.submitType = submitData.submitType;
        data.clazzNumber = submitData.clazzNumber;
        data.examNumber = submitData.examNumber;
        data.usedTime = submitData.usedTime;
        data.submitItemList = new ArrayList<>();
        for (int i = 0; i < submitItemList.size(); i++) {
            NewExercisePublishData.SubmitItem submitItem = submitItemList.get(i);
            NewExercisePublishData.SubmitItem item = new NewExercisePublishData.SubmitItem();
            item.questionId = submitItem.questionId;
            item.items = new ArrayList<>();
            for (int q = 0; q < submitItem.items.size(); ++q) {
                ExerciseResultData.CustomData exOne = submitItem.items.get(q);
                if (exOne.isSuccess) {
                    item.items.add(exOne);
                }
            }
            data.submitItemList.add(item);
        }
        return data;
    }


    /**
     * Builds a one-question request in which each answer text becomes an item of type 6 tagged
     * with questionId. Unlike the other submit path, it neither finishes the activity nor changes
     * any state on the result.
     */
    public void submitChoiceQuestion(Activity activity, String clazzNumber, String taskNumber,
                                     String questionId, long usedTime, List<QuestionAnswer> questionAnswer) {
        ExamSubmitData examSubmitData = new ExamSubmitData();
        examSubmitData.submitItemList = new ArrayList<>();
        examSubmitData.clazzNumber = clazzNumber;
        examSubmitData.examNumber = taskNumber;
        examSubmitData.usedTime = usedTime;
        examSubmitData.submitType = 3;
        NewExercisePublishData.SubmitItem submitItem = new NewExercisePublishData.SubmitItem();
        List<ExerciseResultData.CustomData> answerList = new ArrayList<>();
        // A null answer list gives zero iterations, so a request with an empty items list is still
        // sent.
        for(int i = 0 ; i < (questionAnswer == null ? 0 : questionAnswer.size()); ++i){
            ExerciseResultData.CustomData data = new ExerciseResultData.CustomData();
            data.questionId = questionId;
            data.type = 6;
            data.text = questionAnswer.get(i).getText();
            answerList.add(data);
        }
        submitItem.items = answerList;
        submitItem.questionId = questionId;
        examSubmitData.submitItemList.add(submitItem);
        APIFactory.Companion.getApiService(HomeworkApiService.class).submitExam(examSubmitData).compose(TransformHelper.observableIO2Main(activity))
                .subscribe(new BaseObserver<PublishData>() {

                    // Both overrides only defer to the base observer, so success and failure get
                    // its default handling.
                    @Override
                    public boolean onFailure(Throwable e, String msg, int code) {
                        if (super.onFailure(e, msg, code)) {
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public void onSuccess(PublishData data) {
                        super.onSuccess(data);
                    }
                });
    }
}
