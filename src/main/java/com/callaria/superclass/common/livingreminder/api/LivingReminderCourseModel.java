/*
 * Wraps the two reminder endpoints in a single shared instance, so callers get results through
 * listener callbacks instead of handling Observables. Each call gets the service from APIFactory,
 * applies TransformHelper.observableIO2Main with the caller's context, and subscribes a
 * BaseObserver. On success the data goes to the caller's listener. A failed fetch is reported
 * through onLoadFail, while a failed cancel reaches no listener.
 */
package com.callaria.superclass.common.livingreminder.api;

import android.content.Context;

import com.callaria.superclass.common.livingreminder.bean.CancelLivingCourseData;
import com.callaria.superclass.common.livingreminder.bean.LivingSuspendCourseData;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;

import java.util.Map;

public class LivingReminderCourseModel {

    private static LivingReminderCourseModel instance;

    private LivingReminderCourseModel() {
    }

    /**
     * Double-checked creation: the outer check skips the lock once the instance exists. The inner
     * check keeps two threads that both passed the first check from each building one.
     */
    public static LivingReminderCourseModel getInstance() {
        if (instance == null) {
            synchronized (LivingReminderCourseModel.class) {
                if (instance == null) {
                    instance = new LivingReminderCourseModel();
                }
            }
        }
        return instance;
    }

    public interface onLoadSuccessListener {
        void onLoadSuccess(LivingSuspendCourseData livingSuspendCourseData);

        void onLoadFail();
    }

    public void getLivingSuspendCourseData(Context context, final onLoadSuccessListener loadMaterialDataListener) {
        APIFactory.Companion.getApiService(LivingReminderApiService.class).getLiveSuspendCourse()
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<LivingSuspendCourseData>() {
                    @Override
                    public void onSuccess(LivingSuspendCourseData livingSuspendCourseData) {
                        super.onSuccess(livingSuspendCourseData);
                        // A null listener is accepted, and the fetched data is then discarded.
                        if (loadMaterialDataListener != null) {
                            loadMaterialDataListener.onLoadSuccess(livingSuspendCourseData);
                        }
                    }

                    @Override
                    public boolean onFailure(Throwable e, String msg, int code) {
                        if (loadMaterialDataListener != null) {
                            loadMaterialDataListener.onLoadFail();
                        }
                        return false;
                    }
                });
    }

    public interface onCancelResultListener {
        void onCancelResult(CancelLivingCourseData cancelLiveCourseReminderInfo);
    }

    /**
     * The params map is passed unchanged as the POST body, so the caller decides its keys and
     * values.
     */
    public void cancelLivingReminderCourseData(Context context, final onCancelResultListener cancelResultListener, Map<String, Object> params) {
        APIFactory.Companion.getApiService(LivingReminderApiService.class).cancelLiveCourseReminder(params)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<CancelLivingCourseData>() {
                    @Override
                    public void onSuccess(CancelLivingCourseData cancelLiveCourseReminderInfo) {
                        super.onSuccess(cancelLiveCourseReminderInfo);
                        if (cancelResultListener != null) {
                            cancelResultListener.onCancelResult(cancelLiveCourseReminderInfo);
                        }
                    }

                    // Cancel failures are not forwarded anywhere, so the caller's listener hears
                    // only about successful cancels.
                    @Override
                    public boolean onFailure(Throwable e, String msg, int code) {
                        return false;
                    }
                });
    }
}
