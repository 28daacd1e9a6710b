/*
 * Asks the server to share a homework result and reports the outcome only through centred toasts.
 * The request carries the record id and the signed-in user's session id. A success toast appears
 * only when the response has non-empty text. A failure always toasts the server's message, or a
 * fallback when that message is empty.
 */
package com.callaria.superclass.homework.newexercise.business;

import android.app.Activity;
import android.text.TextUtils;

import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.homework.newexercise.api.NewExerciseApiService;
import com.callaria.superclass.homework.newexercise.bean.ResultShare;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 作业结果分享，并以toast提示结果
 */
public class ShareManager {

  /**
   * A null or empty record id shows an error toast and sends no request. The activity drives the
   * IO-to-main transform, and toasts use its application context.
   */
  public static void share(Activity activity, String homeworkRecordId) {
    if (TextUtils.isEmpty(homeworkRecordId)) {
      ToastManager.getInstance().showToastCenter(activity.getApplicationContext(), "参数错误");
      return;
    }
    Map<String, String> map = new HashMap<>();
    map.put("homeworkRecordId", homeworkRecordId);
    map.put("sid", SignInUser.getInstance().getSessionId());

    APIFactory.Companion.getApiService(NewExerciseApiService.class)
      .shareResult(map)
      .compose(TransformHelper.observableIO2Main(activity))
      .subscribe(new BaseObserver<ResultShare>() {
        @Override
        public void onSuccess(ResultShare resultShare) {
          super.onSuccess(resultShare);
          // A null response or empty toast text shows nothing.
          if (resultShare != null && !TextUtils.isEmpty(resultShare.getResultShareToast())) {
            ToastManager.getInstance().showToastCenter(activity.getApplicationContext(), resultShare.getResultShareToast());
          }
        }

        @Override
        public boolean onFailure(Throwable throwable, String s, int i) {
          ToastManager.getInstance()
            .showToastCenter(activity.getApplicationContext(), TextUtils.isEmpty(s) ? "未知错误" : s);
          return false;
        }
      });
  }
}
