/*
 * Sends a teacher evaluation for a homework record to the server and shows a centred success toast
 * when the request succeeds. The rating is nested under a suggestion key in the request body. The
 * call runs through the context's IO-to-main transform, with a LoadingObserver bound to the same
 * context.
 */
package com.callaria.superclass.homework.newexercise.api;

import android.content.Context;

import androidx.annotation.NonNull;

import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.ui.support.rxlifecycle.observer.LoadingObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 评价讲师工具类，对评价相关的api请求工具类
 */
public class EvaluateTeacherRequestUtils {

  /**
   * Builds the body {homeworkRecordId, suggestion: {level, type, resource}}, where resource
   * carries the free text. Nothing is returned to the caller; the result shows up only through the
   * observer.
   */
  public static void submitCommentSuggestion(Context context, @NonNull String homeworkRecordId, @NonNull String suggestion, int suggestionLevel, int suggestionType) {
    NewExerciseApiService apiService = APIFactory.Companion.getApiService(NewExerciseApiService.class);
    Map<String, Object> paramsMap = new HashMap<>(16);
    paramsMap.put("homeworkRecordId", homeworkRecordId);

    Map<String, Object> commentMap = new HashMap<>(16);
    commentMap.put("level", suggestionLevel);
    commentMap.put("type", suggestionType);
    commentMap.put("resource", suggestion);
    paramsMap.put("suggestion", commentMap);
    apiService.submitSuggestion(paramsMap)
      .compose(TransformHelper.observableIO2Main(context))
      .subscribe(new LoadingObserver<Object>(context) {
                   @Override
                   public boolean onFailure(Throwable throwable, String message, int status) {
                     // Failure handling is left to LoadingObserver; this override returns whatever
                     // super returns.
                     if (super.onFailure(throwable, message, status)) {
                       return true;
                     }
                     return false;
                   }

                   @Override
                   public void onSuccess(Object result) {
                     super.onSuccess(result);
                     ToastManager.getInstance().showToastCenter(context, "评价成功");
                   }
                 }
      );
  }
}
