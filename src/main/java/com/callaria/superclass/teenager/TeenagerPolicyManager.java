/*
 * Decides whether to show the teenager policy dialog, shows it, and passes the user's choice to a
 * callback and to a stored preference. showTeenagerPolicy either shows the dialog at once from the
 * given data or first asks the server, racing the request against a two-second timeout; whichever
 * finishes first calls showTeenagerPolicyDialog. That method checks the stored choice and the
 * server's forced-ask flag. Declining the first dialog opens a second confirmation dialog.
 * Agreeing in either dialog stores true, triggers a one-time agreement upload and records a
 * pending value for TeenagerStats. The youngHelpVO field is shared state: it is set on entry, may
 * be replaced by the server response, and supplies the dialog texts.
 */
package com.callaria.superclass.teenager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.callaria.superclass.PrivacyRuntime;
import com.callaria.superclass.api.PrivacyApiService;
import com.callaria.superclass.api.PrivacyStatus;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.storage.CommonPrefHelper;
import com.callaria.superclass.base.utils.AppUtil;
import com.callaria.superclass.base.utils.DeviceUtils;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.ui.PrivacyDialog;
import com.callaria.superclass.user_security.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

/**
 * 未成年人弹窗控制
 */
public class TeenagerPolicyManager {
    private static final String TAG = "TeenagerPolicy";
    public static final String SP_KEY_TEENAGER_ALLOW = "teenager_allow";//该项的值存在，且为false，则继续弹出青少年弹窗
    /**
     * Server-supplied data holding the forced-ask flag and optional dialog texts. When it is null,
     * only the stored preference and the resource strings are used.
     */
    private PrivacyStatus.YoungHelpVO youngHelpVO;
    private FragmentActivity activity;
    /**
     * Receives the final result. It may be null, so every call site checks it first.
     */
    private TeenagerCallback callback;
    /**
     * Static, so all instances share it. An agreement sets it, and the first performAgreeStatus
     * call clears it, so the upload happens once per agreement.
     */
    private static boolean allowUpload;//青少年策略痕迹上报开关
    private static final long TIMEOUT_MILLIS = 2 * 1000L;//未成年人接口超时

    public void destroy() {
    }

    public TeenagerPolicyManager(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setTeenagerCallback(TeenagerCallback listener) {
        callback = listener;
    }

    private void refuseTeenagerPolicy() {
        // Stores false so the dialog is asked again at the next check, then reports the refusal.
        CommonPrefHelper.getInstance(activity).putBoolean(SP_KEY_TEENAGER_ALLOW, false);
        if (callback != null) callback.onResult(false);
    }

    private void agreeTeenagerPolicy() {
        CommonPrefHelper.getInstance(activity).putBoolean(SP_KEY_TEENAGER_ALLOW, true);
        allowUpload = true;
        // The upload needs the network layer. If that layer is not initialized yet, allowUpload
        // stays true so a later performAgreeStatus call can still send it.
        if(APIFactory.Companion.hasInit()){
            performAgreeStatus(activity);
        }
        if (callback != null) callback.onResult(true);
    }

    /**
     * 逻辑：sp保存的值不存在，sp保存的值为false，强制询问的默认status===1
     *
     * @return （1）true需要显示；（2）false不需要显示
     */
    private boolean shouldShowTeenagerPolicy() {
        // Read before the forced-ask reset below, so show is computed from the old stored value.
        // Example: stored true with allowStatus 1 gives show true and resets storage to false, so
        // if the user leaves without choosing, the dialog comes back next time.
        boolean teenagerAllow = CommonPrefHelper.getInstance(activity).getBoolean(SP_KEY_TEENAGER_ALLOW);
        boolean needAllow = false;
        //如果有强制询问，则将之前选择的该SP key的值清空
        if (youngHelpVO != null && youngHelpVO.allowStatus == 1){
            needAllow = true;
        }
        if (needAllow) {
            CommonPrefHelper.getInstance(activity).putBoolean(SP_KEY_TEENAGER_ALLOW, false);
        }

        boolean show = teenagerAllow == false || needAllow == true;
        Log.d(TAG, "shouldShowTeenagerPolicty: " + show);
        return show;
    }

    private void showTeenagerPolicyByNetwork(){
        // Shared by the timeout and both response callbacks. getAndSet(true) lets only the first
        // of them proceed, so one call shows the dialog at most once.
        AtomicBoolean hasResponseOrTimeout = new AtomicBoolean();
        // A one-element array, so the lambda can read the subscription that onSubscribe assigns
        // later.
        Disposable[] disposables = new Disposable[1];
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Runnable timeoutRunnable = () -> {
            boolean hasCall = hasResponseOrTimeout.getAndSet(true);
            if(hasCall){
                return;
            }
            Disposable disposable = disposables[0];
            if(disposable!=null&&!disposable.isDisposed()){
                disposable.dispose();
            }

            // On timeout the pending request is disposed, and the dialog uses whatever youngHelpVO
            // was passed to showTeenagerPolicy.
            showTeenagerPolicyDialog();
        };
        mainHandler.postDelayed(timeoutRunnable, TIMEOUT_MILLIS);


        PrivacyApiService service = APIFactory.Companion.getApiService(PrivacyApiService.class);
        Context applicationContext = Env.getApplicationContext();
        String androidId = DeviceUtils.getAndroidDeviceId(applicationContext);
        String phoneModel = "";
        try {
            // The model is URL-encoded. If encoding fails, the request goes out with an empty
            // model.
            phoneModel = URLEncoder.encode(DeviceUtils.getModel(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String packageVersion = DeviceUtils.getPackageVersion(Env.getApplication());
        service.getPrivacyAllowPopupStatus(androidId, phoneModel, packageVersion, 2).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<PrivacyStatus>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables[0] = d;
            }

            @Override
            public void onSuccess(PrivacyStatus data) {
                super.onSuccess(data);
                // Cancels the pending timeout before the flag check, so a response that arrives
                // first stops the timeout from firing.
                mainHandler.removeCallbacks(timeoutRunnable);
                boolean hasCall = hasResponseOrTimeout.getAndSet(true);
                if(hasCall){
                    return;
                }

                // A null body keeps the data that was passed in rather than clearing it.
                if (data != null) {
                    youngHelpVO = data.youngHelpVO;
                }
                showTeenagerPolicyDialog();
            }

            @Override
            public boolean onFailure(Throwable e, String code, int httpCode) {
                mainHandler.removeCallbacks(timeoutRunnable);
                boolean hasCall = hasResponseOrTimeout.getAndSet(true);
                if(hasCall){
                    // A failure that arrives after the timeout or a response returns false without
                    // calling the base handler.
                    return false;
                }

                // Discards the passed-in data, so the dialog is decided only by the stored
                // preference and the resource texts.
                youngHelpVO = null;
                //接口请求失败，按本地数据决定是否弹窗
                showTeenagerPolicyDialog();
                return super.onFailure(e, code, httpCode);
            }
        });
    }

    /**
     * 再次提示弹窗
     */
    private void showTeenagerPolicyConfirmDialog() {
        //Activity 已经不可用
        if (activity == null || activity.isDestroyed() || activity.isFinishing()){
            // An unusable activity counts as a refusal: false is stored and reported, and nothing
            // is shown.
            CommonPrefHelper.getInstance(activity).putBoolean(SP_KEY_TEENAGER_ALLOW, false);
            if (callback != null) callback.onResult(false);
            return;
        }


        String dialogTitle = activity.getResources().getString(R.string.teenager_dialog_title);
        String dialogLeftButton = activity.getResources().getString(R.string.teenager_dialog_confirm_left);
        String dialogRightButton = activity.getResources().getString(R.string.teenager_dialog_confirm_right);


        // Server texts replace the resource defaults only when non-empty. This dialog takes its
        // buttons from statementVar4 and statementVar6, while the first dialog uses statementVar3
        // and statementVar5. Both dialogs use statementVar7 as the title.
        if (activity != null && youngHelpVO != null){
            if(youngHelpVO.statementVO != null){
                if(!TextUtils.isEmpty(youngHelpVO.statementVO.statementVar7)){
                    dialogTitle = youngHelpVO.statementVO.statementVar7;
                }
                if(!TextUtils.isEmpty(youngHelpVO.statementVO.statementVar4)){
                    dialogLeftButton = youngHelpVO.statementVO.statementVar4;
                }
                if(!TextUtils.isEmpty(youngHelpVO.statementVO.statementVar6)){
                    dialogRightButton = youngHelpVO.statementVO.statementVar6;
                }
            }
        }


        // The left button refuses and the right button agrees. Each records its stats value before
        // the result callback runs.
        PrivacyDialog.Companion.show(activity.getSupportFragmentManager(), dialogTitle, TeenagerDialogHelper.getPolicyConfirmContent(activity), dialogLeftButton, (dialog) -> {
            //记录待上报的结果，由 TeenagerStats 统一上报
            TeenagerStats.shouldReportTeenagerGranted.set(TeenagerStats.SECOND_DENIED);

            refuseTeenagerPolicy();
            return Unit.INSTANCE;
        }, dialogRightButton, (dialog) -> {
            //记录待上报的结果，由 TeenagerStats 统一上报
            TeenagerStats.shouldReportTeenagerGranted.set(TeenagerStats.SECOND_GRANTED);

            agreeTeenagerPolicy();
            return Unit.INSTANCE;
        });
    }

    /**
     * 显示未成年人弹窗相关动作
     */
    private void showTeenagerPolicyDialog() {
        if (shouldShowTeenagerPolicy()) {
            // Launch timing is marked only when the dialog is actually needed.
            PrivacyRuntime.markLaunchPerfWithTeenager();
            //Activity 已经不可用
            if (activity == null || activity.isDestroyed() || activity.isFinishing()){
                // When the activity cannot host a dialog, this declines and stores false, so the
                // question is asked again on a later check.
                refuseTeenagerPolicy();
                return;
            }
            String dialogTitle = activity.getResources().getString(R.string.teenager_dialog_title);
            String dialogLeftButton = activity.getResources().getString(R.string.teenager_dialog_left);
            String dialogRightButton = activity.getResources().getString(R.string.teenager_dialog_right);
            if (youngHelpVO != null) {
                if(youngHelpVO.statementVO != null){
                    if(!TextUtils.isEmpty(youngHelpVO.statementVO.statementVar7)){
                        dialogTitle = youngHelpVO.statementVO.statementVar7;
                    }
                    if(!TextUtils.isEmpty(youngHelpVO.statementVO.statementVar3)){
                        dialogLeftButton = youngHelpVO.statementVO.statementVar3;
                    }
                    if(!TextUtils.isEmpty(youngHelpVO.statementVO.statementVar5)){
                        dialogRightButton = youngHelpVO.statementVO.statementVar5;
                    }
                }
            }

            // The left button does not refuse directly; it opens the confirmation dialog. A
            // refusal made from the dialogs therefore takes two taps.
            PrivacyDialog.Companion.show(activity.getSupportFragmentManager(), dialogTitle, TeenagerDialogHelper.getPolicyContent(activity), dialogLeftButton, dialog -> {
                showConfirmDialogAgain();
                return Unit.INSTANCE;
            }, dialogRightButton, dialog -> {
                //记录待上报的结果，由 TeenagerStats 统一上报
                TeenagerStats.shouldReportTeenagerGranted.set(TeenagerStats.FIRST_GRANTED);

                agreeTeenagerPolicy();
                return Unit.INSTANCE;
            });
        } else {
            // Nothing to ask, so agreement is reported without touching the stored value.
            if (callback != null) {
                callback.onResult(true);
            }
        }
    }

    /**
     * 再次提示弹窗
     */
    private void showConfirmDialogAgain(){
        showTeenagerPolicyConfirmDialog();
    }

    public static void performAgreeStatus(Context context) {
        // The flag is cleared before the request is sent, so repeated calls upload only once. The
        // request's result is not checked.
        if (!allowUpload) return;
        allowUpload = false;
        // 上报点3：用户点击同意，上报
        PrivacyApiService service = APIFactory.Companion.getApiService(PrivacyApiService.class);
        String androidId = DeviceUtils.getAndroidDeviceId(context.getApplicationContext());
        String agree = AppUtil.getVersionNameDirectly(context);
        service.teenagerAgree(androidId, agree, 3).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<>());
        Log.d(TAG, "teenager policy allow upload");
    }

    /**
     * @param byNetData 是否尝试请求
     */
    public void showTeenagerPolicy(boolean byNetData, PrivacyStatus.YoungHelpVO vo) {
        // Stores the given data first, so both paths can fall back to it, including a network
        // timeout.
        this.youngHelpVO = vo;
        if (byNetData) {
            showTeenagerPolicyByNetwork();
            Log.d(TAG, "By net data");
        } else {
            showTeenagerPolicyDialog();
            Log.d(TAG, "By privacy data, needn't request");
        }
    }

    public interface TeenagerCallback {
        void onResult(boolean agreed);
    }
}
