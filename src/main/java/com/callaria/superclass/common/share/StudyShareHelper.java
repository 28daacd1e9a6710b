/*
 * Posts the current session id and a class lesson id to the review-share endpoint. The work runs
 * off the main thread and the result comes back on it, bound to the given context through
 * LoadingObserver. The listener gets either the StudyReportShareData or the error message.
 */
package com.callaria.superclass.common.share;

import android.content.Context;

import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.common.share.api.ShareApiService;
import com.callaria.superclass.common.share.bean.StudyReportShareData;
import com.callaria.superclass.common.share.listener.ShareListener;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.ui.support.rxlifecycle.observer.LoadingObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;

public class StudyShareHelper {

    public static void getStudyShare(Context context, String clazzLessonId, ShareListener listener) {
        APIFactory.Companion.getApiService(ShareApiService.class).share(SignInUser.getInstance().getSessionId(), clazzLessonId)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new LoadingObserver<StudyReportShareData>(context) {
                    @Override
                    public boolean onFailure(Throwable e, String errMessage, int code) {
                        // When the base observer reports the failure as handled, the listener is
                        // not told and true is returned.
                        if (super.onFailure(e, errMessage, code)) {
                            return true;
                        }
                        listener.onErrorResponse(errMessage);
                        return false;
                    }

                    @Override
                    public void onSuccess(StudyReportShareData data) {
                        super.onSuccess(data);
                        // The base handling runs first, then the listener gets the data.
                        listener.onResponse(data);
                    }
                });
    }
}
