/*
 * Handles the check-in signal in a live class. onEnter checks the signal, asks the server whether
 * the student has already checked in, and if not, places a CheckInView over the Activity's
 * content. The view and a weak context reference are shared state: onExit removes the view, the
 * view's own removal callback clears the field, and update shrinks it when given a null holder.
 * After a check-in, a hint with the user's name, coins and message goes out through the live
 * flavour service.
 */
package com.callaria.superclass.signin;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valravia.android.zenberix_basesdk.util.TimeStampManager;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.gtlog.LiveLog;
import com.callaria.superclass.live.R;
import com.callaria.superclass.live.iframe.BaseLiveFlavour;
import com.callaria.superclass.live.iframe.ILiveFlavourProxy;
import com.callaria.superclass.live.model.LiveFlavourHolder;
import com.callaria.superclass.live.model.StudentCheckInValidateResult;
import com.callaria.superclass.live.network.retrofit.LiveAPIFactory;
import com.callaria.superclass.live.request.LiveBaseObserver;
import com.callaria.superclass.live.request.StudentCheckInValidateRequestHolder;
import com.callaria.superclass.live.view.BaseInContentViewView;
import com.callaria.superclass.liveutils.InContentViewUtils;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;

/**
 * @note: 签到
 */
public class SignInFlavour extends BaseLiveFlavour {
    private static final String TAG = "SignInFlavour";
    @Nullable
    private CheckInView mCheckInView;
    @Nullable
    private WeakReference<Context> mWeakContext;

    public SignInFlavour(ILiveFlavourProxy liveFlavourProxy) {
        super(liveFlavourProxy);
    }

    @NonNull
    private String getUserFinalName() {
        String name = SignInUser.getInstance().getRealName();
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        name = SignInUser.getInstance().getUserName();
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        return SignInUser.getInstance().getDefaultUserName();
    }

    @Override
    public void onEnter(Context context, LiveFlavourHolder flavourHolder) {
        // Saved before any checks, so the time is recorded even for signals rejected below.
        TimeStampManager.getInstance().saveTime("signIn_loading_time");
        if (flavourHolder != null) {
            LiveLog.record("CheckIn", "签到 收到信令" + flavourHolder.toString());
        }
        // Requires an Activity context and both room numbers; otherwise nothing is sent, and
        // mWeakContext keeps its earlier value.
        if (context == null || !(context instanceof Activity)
                || flavourHolder == null || flavourHolder.getRoomNum() == null || flavourHolder.getSubRoomNum() == null) {
            return;
        }
        mWeakContext = new WeakReference<>(context);
        StudentCheckInValidateRequestHolder requestHolder = new StudentCheckInValidateRequestHolder();
        requestHolder.setRoomNumber(flavourHolder.getRoomNum());
        requestHolder.setSubRoomNumber(flavourHolder.getSubRoomNum());
        LiveAPIFactory.getInstance().getApiService().studentCheckInValidate(requestHolder)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new LiveBaseObserver<StudentCheckInValidateResult>() {
                    @Override
                    public boolean onFailure(@NotNull Throwable e, @NotNull String errMsg, int code) {
                        LiveLog.record("CheckIn", "签到请求接口失败");
                        // Only logs, then leaves the error handling and the return value to the
                        // base observer.
                        return super.onFailure(e, errMsg, code);
                    }

                    @Override
                    public void onSuccess(StudentCheckInValidateResult result) {
                        super.onSuccess(result);
                        if (result == null) {
                            return;
                        }
                        //当前未签到
                        if (result.isCheckIn() || mWeakContext == null) {
                            return;
                        }
                        // The Activity may have been collected while the request was pending.
                        Context attachedContext = mWeakContext.get();
                        if (attachedContext == null) {
                            return;
                        }
                        if (mCheckInView != null) {
                            // Removes the previous view from the content before building a new
                            // one, so two check-in views never stack.
                            onExit();
                        }
                        mCheckInView = new CheckInView(attachedContext, flavourHolder);
                        mCheckInView.addLiveNotifyCallBack(mLiveFlavourService);
                        mCheckInView.setCallback(new BaseInContentViewView.Callback() {
                            @Override
                            public void onRemoveFromContentView() {
                                // A view removing itself clears the field, so a later onExit
                                // returns true instead of removing it twice.
                                mCheckInView = null;
                            }
                        });
                        mCheckInView.setCheckedInListener(new CheckInView.OnCheckedInListener() {
                            @Override
                            public void onCheckedIn(int earnedCoinCount, String message) {
                                if (message != null && !message.isEmpty()) {
                                    // Newlines become full-width commas so the hint reads as one
                                    // line, e.g. "a\nb" becomes "a，b".
                                    message = message.replaceAll("\n", "，");
                                }
                                // Without a signed-in user no hint is sent, although the tap was
                                // already handled by the view.
                                if (SignInUser.getInstance() == null || !SignInUser.getInstance().isSignIn()) {
                                    return;
                                }
                                // The resource format receives the display name, coin count and
                                // message in that order.
                                mLiveFlavourService.notifyLiveHintMsg(String.format(context.getString(R.string.checkin_info), getUserFinalName(), earnedCoinCount, message));
                                LiveLog.record("CheckIn", "签到 点击签到按钮");
                            }
                        });
                        InContentViewUtils.loadToAndroidContent(attachedContext, mCheckInView);
                        LiveLog.record("CheckIn", "签到 展示签到");

                    }
                });
    }


    @Override
    public boolean onExit() {
        if (mCheckInView != null) {
            if (mWeakContext != null) {
                Context context = mWeakContext.get();
                if (context != null) {
                    InContentViewUtils.removeFromContent(context, mCheckInView);
                }
            }
            mCheckInView = null;
            return false;
        }
        return true;
    }

    @Override
    public void update(LiveFlavourHolder flavourHolder) {
        // Only a null holder with a live view has an effect (zooming it out); a non-null holder is
        // ignored.
        if (mCheckInView != null && flavourHolder == null) {
            mCheckInView.zoomOutCheckIn();
        }
    }

}
