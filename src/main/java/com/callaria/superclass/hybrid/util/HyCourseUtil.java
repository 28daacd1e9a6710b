/*
 * Reserves a course through the hybrid API and, on success, tells the rest of the app and offers
 * to share the reservation on WeChat. reserveCourse sends the request on an IO thread, handles the
 * result on the main thread, and shows a loading observer while it waits. On a non-null result it
 * posts FinishPayEvent and opens RenewalSuccessDialog. The dialog's forward button calls
 * shareCourseReservation, which fetches share data and then passes it through
 * handleShareReservation to build a WeChat message and send it. Context is held only through a
 * WeakReference, so every later step re-reads it and may find it gone.
 */
package com.callaria.superclass.hybrid.util;

import android.content.Context;
import android.text.TextUtils;

import com.callaria.superclass.api.HybridApiService;
import com.callaria.superclass.common.renewal.bean.ShareReservationData;
import com.callaria.superclass.common.renewal.dialog.RenewalSuccessDialog;
import com.callaria.superclass.common.renewal.util.ShareReservationRequest;
import com.callaria.superclass.common.share.manager.Sharer;
import com.callaria.superclass.common.share.manager.platform.model.ShareMessage;
import com.callaria.superclass.common.share.manager.platform.wechat.ShareMessageFactory;
import com.callaria.superclass.common.util.ServerResponseHelper;
import com.callaria.superclass.model.ReserveSuccessData;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.router.event.FinishPayEvent;
import com.callaria.superclass.ui.support.rxlifecycle.observer.LoadingObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class HyCourseUtil {

    static void shareCourseReservation(Context context, String type) {
        fetchShareReservation(context, type);
    }

    static void handleShareReservation(ShareReservationData shareReservationData) {
        shareReservationToWeChat(shareReservationData);
    }

    private static void fetchShareReservation(Context context, String type) {
        ShareReservationRequest.getShareReservation(
                context,
                type,
                new ShareReservationRequest.OnShareReservationListener() {
                    @Override
                    public void onShareReservation(ShareReservationData shareReservationData) {
                        // Null share data is dropped quietly, so no message is built or shared.
                        if (shareReservationData != null) {
                            handleShareReservation(shareReservationData);
                        }
                    }
                });
    }

    private static void shareReservationToWeChat(ShareReservationData shareReservationData) {
        ShareMessageFactory factory = new ShareMessageFactory();
        // The message uses the server's title, content and url, plus one fixed image address.
        ShareMessage message = factory.create(shareReservationData.title, shareReservationData.content, shareReservationData.url, "https://img.example/64954206_f6kz840y.png");
        Sharer.getWeChatPlatform().share(message);
    }

    public static void reserveCourse(Context context, String courseId) {
        // A null or empty id returns at once, with no request, loader or toast.
        if (TextUtils.isEmpty(courseId)){
            return;
        }

        // The pending request holds only this weak reference, so each callback reads it again and
        // may get null after the context is collected.
        WeakReference<Context> contextRef = new WeakReference<>(context);
        HybridApiService apiService = APIFactory.Companion.getApiService(HybridApiService.class);
        apiService.reserveNow(courseId)
                .compose(TransformHelper.observableIO2Main(contextRef.get()))
                .subscribe(new LoadingObserver<ReserveSuccessData>(contextRef.get(), "正在预报名") {
                    @Override
                    public void onSuccess(ReserveSuccessData data) {
                        super.onSuccess(data);

                        // A null body still ends the loader through super, but posts no event and
                        // shows no dialog.
                        if (data != null) {
                            // The event is posted before the context check, so listeners hear of
                            // the reservation even when the screen is gone.
                            EventBus.getDefault().post(new FinishPayEvent());
                            if (contextRef.get() == null) {
                                return;
                            }
                            RenewalSuccessDialog renewalSuccessDialog = new RenewalSuccessDialog(
                                    contextRef.get(),
                                    courseId,
                                    data.discount,
                                    data.startTime,
                                    new RenewalSuccessDialog.OnForwardDialogListener() {
                                        @Override
                                        public void onForwardBtnClick(String otherAccount) {
                                            // The context is read again at click time, and the
                                            // dialog's account string is passed on as the share
                                            // type.
                                            com.callaria.superclass.hybrid.util.HyCourseUtil.shareCourseReservation(contextRef.get(), otherAccount);
                                        }
                                    }, 1
                            );
                            renewalSuccessDialog.show();
                        }
                    }

                    @Override
                    public boolean onFailure(Throwable e, String msg, int code) {
                        // True means the base observer has already handled the failure, so nothing
                        // more is done here.
                        if (super.onFailure(e, msg, code)) {
                            return true;
                        }
                        // A server-overload code ends handling here without the toast below.
                        if (ServerResponseHelper.isServerOverLoad(code, contextRef.get())){
                            return false;
                        }
                        ToastManager.getInstance().showToastCenter(contextRef.get(), msg);

                        return false;
                    }
                });
    }
}
