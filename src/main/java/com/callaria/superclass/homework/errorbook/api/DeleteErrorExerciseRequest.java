/*
 * Sends a request to delete one wrong-answer exercise from the error book and reports the result
 * to a caller-supplied listener. The request body is a map holding the current session id and the
 * exercise id. The call runs through the shared IO-to-main transform, so both listener callbacks
 * arrive on the main thread. On success, a DeleteErrorExerciseEvent carrying the exercise id and
 * subject id is also posted on the default EventBus, so other screens can drop the item.
 */
package com.callaria.superclass.homework.errorbook.api;

import android.content.Context;
import android.text.TextUtils;

import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.homework.errorbook.event.DeleteErrorExerciseEvent;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class DeleteErrorExerciseRequest {
    /**
     * 删除当前错题
     */
    public static void requestDeleteErrorExercise (Context mContext, final String errorExerciseId, final int subjectId, final OnDeleteErrorExerciseListener listener) {
        // The service method takes this map itself as the request body. Only the "sid" and
        // "wrongBookId" keys are filled.
        Map<String,String> jsonObject = new HashMap<>(4);
        jsonObject.put("sid", SignInUser.getInstance().getSessionId());
        jsonObject.put("wrongBookId", errorExerciseId);
        JSONObject jsonObj = new JSONObject(jsonObject);

        ErrorBookApiService apiService = APIFactory.Companion.getApiService(ErrorBookApiService.class);
        apiService.removeErrorBookExerciseById(jsonObject)
                .compose(TransformHelper.observableIO2Main(mContext))
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public boolean onFailure(Throwable e, String message, int code) {
                        // When the base observer reports that it has handled the failure itself,
                        // the listener is not told.
                        if (super.onFailure(e, message, code)) {
                            return true;
                        }
                        if (listener != null) {
                            // An empty or null server message is replaced with a generic error
                            // text, so the listener always gets something it can display.
                            listener.onDeleteFailed(TextUtils.isEmpty(message) ? "系统错误" : message);
                        }
                        return false;
                    }

                    @Override
                    public void onSuccess(Object errorExerciseResponse) {
                        super.onSuccess(errorExerciseResponse);
                        // Both the success callback and the EventBus post sit inside this check.
                        // With a null listener, the delete still happens on the server but no
                        // event is posted.
                        if (listener != null) {
                            listener.onDeleteSuccess(errorExerciseId);
                            EventBus.getDefault().post(new DeleteErrorExerciseEvent(errorExerciseId, subjectId));
                        }
                    }
                });
    }

    /**
     * Receives the outcome of requestDeleteErrorExercise. On success it is given back the same id
     * that was passed in.
     */
    public interface OnDeleteErrorExerciseListener {
        void onDeleteFailed (String message);
        void onDeleteSuccess (String errorExerciseId);
    }
}
