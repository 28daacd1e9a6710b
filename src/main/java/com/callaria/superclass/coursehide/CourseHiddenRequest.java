/*
 * Sends a hide or show request for one course and reports the outcome to an
 * OnCourseHiddenListener. The request carries the session id, the course id under clazzNumber and
 * the operation type. On success, the type decides whether the hide or the show callback runs. Any
 * failure reports one fixed error message.
 */
package com.callaria.superclass.coursehide;

import android.content.Context;

import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.network.StudyApiService;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;

import java.util.HashMap;

public class CourseHiddenRequest {
  public static final int TYPE_OPERATE_HIDDEN = 1;

  public static final int TYPE_OPERATE_SHOW = 2;

  public static void requestCourseHidden(Context context, final String courseId, final int operateType, final OnCourseHiddenListener listener) {
   StudyApiService apiService = APIFactory.Companion.getApiService(StudyApiService.class);
   HashMap<String, String> map = new HashMap<>();

   String sessionId = SignInUser.getInstance().getSessionId();
   map.put("sid", sessionId);
   map.put("clazzNumber", courseId);
   map.put("type", String.valueOf(operateType));

  apiService.courseHidden(map).compose(TransformHelper.observableIO2Main(context)).subscribe(new BaseObserver<Object>() {
    @Override
    public boolean onFailure(Throwable e, String errorMsg, int code) {
      // Whatever the cause, a failure always ends with onCourseHiddenFailed and the same fixed
      // message, and the method returns false.
      super.onFailure(e, errorMsg, code);
      if (listener != null) {
        listener.onCourseHiddenFailed("系统错误");
      }

      return false;
    }

    @Override
    public void onSuccess(Object data) {
      super.onSuccess(data);
      if (listener != null) {
        // If operateType is neither of the two constants, a successful request sends no callback.
        if (operateType == TYPE_OPERATE_HIDDEN) {
          listener.onCourseHiddenSuccess(courseId);
        } else if (operateType == TYPE_OPERATE_SHOW) {
          listener.onCourseShowSuccess(courseId);
        }
      }
    }
  });
   }

  /**
   * CourseHiddenActivity implements this interface and acts only on show success and on failure.
   */
  public interface OnCourseHiddenListener {
    void onCourseHiddenSuccess(String courseId);

    void onCourseHiddenFailed(String msg);

    void onCourseShowSuccess(String courseId);
  }
}
