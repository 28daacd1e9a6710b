/*
 * Loads a voice evaluation question and fetches its result through the live API, reporting back
 * through two listener interfaces. getVoiceEvaluationDetail builds its request from the item id
 * and the current sub-class number, while getVoiceEvaluationResult sends a holder built by the
 * caller. Each failure calls onError before the base observer's handling, and each success calls
 * onSuccess after the base handling. The listener is called without a null check, so it must be
 * non-null.
 */
package com.callaria.superclass.voiceevaluation2;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.callaria.superclass.hubble.HermesReportHelper;
import com.callaria.superclass.live.network.retrofit.LiveAPIFactory;
import com.callaria.superclass.live.request.LiveApiService;
import com.callaria.superclass.live.request.LiveBaseObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;

public class VoiceEvaluationV2Repository {
    /**
     * 请求语音评测的详细信息
     */
    public void getVoiceEvaluationDetail(Context context, String voiceItemId, OnGetVoiceEvaluationDetailListener listener) {
        LiveApiService apiService = LiveAPIFactory.getInstance().getApiService();
        // The holder picks up the signed-in user's id in its constructor; only the item id and the
        // sub-class number are set here.
        VoiceEvaluationV2DetailRequestHolder holder = new VoiceEvaluationV2DetailRequestHolder();
        holder.setVoiceItemId(voiceItemId);
        holder.setSubClazzNumber(HermesReportHelper.getSubClazzNumber());
        apiService.loadVoiceEvaluationDetail(holder)
               .compose(TransformHelper.observableIO2Main(context))
               .subscribe(new LiveBaseObserver<VoiceEvaluationV2DetailData>() {
                   @Override
                   public boolean onFailure(@NonNull Throwable throwable, @NonNull String errMsg, int code) {
                       // onError fires for every failure, even when the base observer then handles
                       // it and no toast is shown.
                       listener.onError();
                       // A true result from the base observer means the failure is already
                       // handled, so the toast below is skipped and true is passed on.
                       if (super.onFailure(throwable, errMsg, code))
                           return true;

                       // An empty message shows no toast, but the failure still returns false.
                       if (!TextUtils.isEmpty(errMsg)) {
                           ToastManager.getInstance().showToastCenter(context, errMsg);
                       }
                       return false;
                   }

                   @Override
                   public void onSuccess(VoiceEvaluationV2DetailData voiceEvaluationV2DetailData) {
                       // Base handling runs before the listener receives the data.
                       super.onSuccess(voiceEvaluationV2DetailData);
                       listener.onSuccess(voiceEvaluationV2DetailData);
                   }

               });
    }

    /**
     * 请求语音评测的结果信息
     */
    public void getVoiceEvaluationResult(Context context, VoiceEvaluationV2ResultRequestHolder holder, OnGetVoiceEvaluationResultListener listener) {
        // The caller supplies the full request holder; no fields are added here.
        LiveApiService apiService = LiveAPIFactory.getInstance().getApiService();
        apiService.loadVoiceEvaluationResult(holder)
               .compose(TransformHelper.observableIO2Main(context))
               .subscribe(new LiveBaseObserver<VoiceEvaluationV2ResultData>() {

                   @Override
                   public boolean onFailure(@NonNull Throwable throwable, @NonNull String errMsg, int code) {
                       // As with the detail request, onError runs before the base observer decides
                       // whether a toast follows.
                       listener.onError();
                       if (super.onFailure(throwable, errMsg, code)){
                           return true;
                       }

                       if (!TextUtils.isEmpty(errMsg)) {
                           ToastManager.getInstance().showToastCenter(context, errMsg);
                       }
                       return false;
                   }

                   @Override
                   public void onSuccess(VoiceEvaluationV2ResultData voiceEvaluationV2ResultData) {
                       super.onSuccess(voiceEvaluationV2ResultData);
                       listener.onSuccess(voiceEvaluationV2ResultData);
                   }
               });
    }

    public interface OnGetVoiceEvaluationDetailListener {
        void onSuccess(VoiceEvaluationV2DetailData data);

        void onError();
    }

    public interface OnGetVoiceEvaluationResultListener {
        void onSuccess(VoiceEvaluationV2ResultData data);

        void onError();
    }
}
