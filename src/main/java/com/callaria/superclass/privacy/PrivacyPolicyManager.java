/*
 * Gates app startup on privacy consent: intercept decides, from a stored agreement flag, a
 * teenager flag and a server-provided PrivacyStatus, whether to show the privacy dialog, show the
 * teenager policy, or continue straight away. The status is cached as JSON in the "courser_common"
 * preferences with a timestamp, and PrivacyPolicyFetcher fetches it again when the cache is empty
 * or older than 72 hours. Dialog buttons route through agreePrivacy or a second confirm dialog,
 * and each accepting path ends in proceedAfterPrivacy, which notifies PrivacyRuntime and then the
 * caller's doNext. The held activity, callback and PrivacyStatus are shared state, and destroy
 * releases them.
 */
package com.callaria.superclass.privacy;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.callaria.superclass.PrivacyRuntime;
import com.callaria.superclass.PrivacyStats;
import com.callaria.superclass.api.PrivacyApiService;
import com.callaria.superclass.api.PrivacyStatus;
import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.activity.NativeWebViewActivity;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.storage.CommonPrefHelper;
import com.callaria.superclass.base.storage.v2.PrefsStorage;
import com.callaria.superclass.base.utils.AppUtil;
import com.callaria.superclass.base.utils.DeviceUtils;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.teenager.TeenagerPolicyManager;
import com.callaria.superclass.teenager.TeenagerStats;
import com.callaria.superclass.ui.PrivacyDialog;
import com.callaria.superclass.user_security.R;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;

public class PrivacyPolicyManager {
    /**
     * Preference file name used by every PrefsStorage read and write here, including the static
     * helpers.
     */
    public static final String SP_NAME = "courser_common";

    public interface PrivacyPolicyCallBack {
        /**
         * Called by proceedAfterPrivacy after PrivacyRuntime has been notified.
         */
        void doNext();
    }

    public interface LaunchSafeCallBack {
        /**
         * Receives "onPrivacyPolicyShow" just before the privacy dialog or the teenager policy is
         * shown, so the caller learns that launch now waits on user input.
         */
        void stop(String reason);
    }

    /**
     * 隐私协议检查
     */
    private static final String LOG_TAG = "Privacy";
    private static final String KEY_POLICY_STATUS = "privacy_policy_status";
    private static final String KEY_STATUS_CACHE = "privacy_status_cache";
    private static final String KEY_STATUS_TIMESTAMP = "privacy_status_timestamp";
    /**
     * 72 * 3600 * 1000 = 259,200,000 ms; a cached status whose age against
     * System.currentTimeMillis reaches this value is fetched again.
     */
    private static final long CACHE_VALID_DURATION = 72 * 3600 * 1000L; // 72hour

    private FragmentActivity activity;
    private PrivacyStatus privacyStatus;
    private PrivacyPolicyCallBack policyCallBack;
    private TeenagerPolicyManager teenagerPolicyManager;
    private LaunchSafeCallBack launchSafeCallBack;
    /**
     * When true, the teenager policy follows the privacy step before startup continues; when
     * false, agreeing to privacy continues directly.
     */
    private boolean teenagerFirst = true;
    /**
     * Snapshot taken at construction; if everything was already granted before this launch,
     * proceedAfterPrivacy reports the granted stats.
     */
    private boolean allPrivacyGranted = false;

    /**
     * Main-looper handler, used only to delay exitApp after the teenager policy is declined.
     */
    private Handler handler;

    public PrivacyPolicyManager(FragmentActivity activity, boolean teenagerFirst) {
        if (null == activity) {
            throw new RuntimeException("PrivacyPolicyManager init activity must be not null!");
        }
        this.activity = activity;
        this.teenagerFirst = teenagerFirst;
        this.teenagerPolicyManager = new TeenagerPolicyManager(activity);
        handler = new Handler(Looper.getMainLooper());
        // Calling isAllPrivacyPoliciesGranted also updates the agreement flag in Env as a side
        // effect.
        this.allPrivacyGranted = PrivacyPolicyManager.isAllPrivacyPoliciesGranted();
    }

    public void setLaunchSafeCallBack(LaunchSafeCallBack launchSafeCallBack) {
        this.launchSafeCallBack = launchSafeCallBack;
    }

    public void destroy() {
        if (null == this.activity) {
            return;
        }

        // If the activity is not finishing, only the reference is dropped and the teenager
        // manager, callback and status are kept; full teardown happens only for a finishing
        // activity.
        if (!this.activity.isFinishing()) {
            this.activity = null;
            return;
        }

        if (null != this.teenagerPolicyManager) {
            this.teenagerPolicyManager.destroy();
        }
        this.activity = null;
        this.policyCallBack = null;
        this.privacyStatus = null;
    }

    /**
     * Decision order: no activity leads to continuing at once; no stored agreement leads to the
     * privacy dialog; with teenagerFirst and no teenager flag, only the teenager policy is shown;
     * otherwise a cached or fetched status decides.
     */
    public void intercept(PrivacyPolicyCallBack callBack) {
        this.policyCallBack = callBack;
        // Without an activity, for example after destroy, no dialog can be shown, so the flow
        // continues immediately.
        if (null == this.activity) {
            proceedAfterPrivacy();
            return;
        }

        if (hasAgreedPrivacyPolicy()) {
            // Privacy was agreed earlier but the teenager step was not finished, so only that step
            // is shown again, with the privacy grant flagged for reporting.
            if (teenagerFirst && !isTeenagerAllowed()) {
                PrivacyStats.shouldReportPrivacyGranted.set(true);
                showTeenagerPolicy();
            } else {
                PrefsStorage prefsStorage = new PrefsStorage(IAppContext.Companion.getApplication(), SP_NAME);
                // 获取缓存的时间戳和隐私状态
                long cachedTimestamp = prefsStorage.getLong(KEY_STATUS_TIMESTAMP, 0);
                String cachedStatusJson = prefsStorage.getString(KEY_STATUS_CACHE, "");
                Gson gson = new Gson();

                // 判断缓存是否有效（判断时间戳）
                boolean isCacheValid = !cachedStatusJson.isEmpty() && (System.currentTimeMillis() - cachedTimestamp) < CACHE_VALID_DURATION;

                if (isCacheValid) {
                    // 使用缓存的状态
                    PrivacyStatus cachedStatus = gson.fromJson(cachedStatusJson, PrivacyStatus.class);
                    // In auto-test mode the decoded status is discarded and startup continues
                    // without any dialog.
                    if (IAppContext.Companion.get().isAutoTest()) {
                        proceedAfterPrivacy();
                        return;
                    }
                    this.privacyStatus = cachedStatus;
                    if (cachedStatus != null) {
                        // isAllowPop asks for the consent dialog again; the stored agreement is
                        // reset first, so a later intercept treats the user as not agreed until
                        // they accept again.
                        if (cachedStatus.isAllowPop()) {
                            savePrivacyPolicyStatus(false);
                            showPrivacyPolicyDialog();
                        } else {
                            if (this.teenagerFirst) {
                                showTeenagerPolicy();
                            } else {
                                proceedAfterPrivacy();
                            }
                        }
                    } else {
                        // A null decoded status shows no dialog and lets startup continue.
                        proceedAfterPrivacy();
                    }
                } else {
                    // 缓存无效，向服务端获取隐私状态
                    PrivacyPolicyFetcher.fetchPrivacy(privacyAllowStatus -> {
                        if (IAppContext.Companion.get().isAutoTest()) {
                            proceedAfterPrivacy();
                            return;
                        }
                        this.privacyStatus = privacyAllowStatus;
                        if (privacyAllowStatus != null) {
                            if (privacyAllowStatus.isAllowPop()) {
                                savePrivacyPolicyStatus(false);
                                showPrivacyPolicyDialog();
                            } else {
                                if (this.teenagerFirst) {
                                    showTeenagerPolicy();
                                } else {
                                    proceedAfterPrivacy();
                                }
                            }
                        } else {
                            proceedAfterPrivacy();
                        }

                        // 更新缓存
                        if (privacyAllowStatus != null) {
                            String statusJson = gson.toJson(privacyAllowStatus);
                            prefsStorage.putString(KEY_STATUS_CACHE, statusJson);
                            prefsStorage.putLong(KEY_STATUS_TIMESTAMP, System.currentTimeMillis());
                        }
                    });
                }
            }
        } else {
            showPrivacyPolicyDialog();
        }
    }

    /**
     * Written true by agreePrivacy and reset to false when the server asks for the dialog again.
     */
    private boolean hasAgreedPrivacyPolicy() {
        return new PrefsStorage(IAppContext.Companion.getApplication(), SP_NAME)
                .getBoolean(KEY_POLICY_STATUS, false);
    }

    /**
     * 点击同意
     */
    private void agreePrivacy() {
        if (null == activity) {
            return;
        }
        // Sets the same report flag as the teenager-only path in intercept.
        PrivacyStats.shouldReportPrivacyGranted.set(true);
        savePrivacyPolicyStatus(true);

        if (teenagerFirst) {
            showTeenagerPolicy();
        } else {
            // Env is set here only when no teenager step follows; with teenagerFirst the teenager
            // callback sets it from the user's answer.
            Env.setIsAgreePrivacyPolicy(true);
            proceedAfterPrivacy();
        }
    }

    private boolean isTeenagerAllowed() {
        return new PrefsStorage(IAppContext.Companion.getApplication(), SP_NAME)
                .getBoolean("teenager_allow", false);
    }

    /**
     * Static check that needs no instance: true only when the privacy flag is stored and, if the
     * app enables teenager privacy, the teenager flag as well; the result is also pushed into Env.
     */
    public static boolean isAllPrivacyPoliciesGranted() {

        // Auto-test runs store both agreement flags before they are read below.
        if (IAppContext.Companion.get().isAutoTest()) {
            CommonPrefHelper.getInstance(IAppContext.Companion.getApplication()).putBoolean("teenager_allow", true);
            new PrefsStorage(IAppContext.Companion.getApplication(), SP_NAME).putBoolean(KEY_POLICY_STATUS, true);
        }

        PrefsStorage prefsStorage = new PrefsStorage(IAppContext.Companion.getApplication(), SP_NAME);
        boolean privacyPolicyStatus = prefsStorage.getBoolean(KEY_POLICY_STATUS, false);
        // When teenager privacy is disabled, the teenager flag is ignored and counts as granted.
        boolean teenagerAllowed = IAppContext.Companion.get().enableTeenagerPrivacy() ? prefsStorage.getBoolean("teenager_allow", false) : true;
        boolean result = privacyPolicyStatus && teenagerAllowed;
        Env.setIsAgreePrivacyPolicy(result);
        return result;
    }

    /**
     * 保存用户隐私同意状态
     */
    private void savePrivacyPolicyStatus(boolean agree) {
        new PrefsStorage(IAppContext.Companion.getApplication(), SP_NAME)
                .putBoolean(KEY_POLICY_STATUS, agree);
    }

    /**
     * 显示隐私二次确认
     */
    private void showPrivacyConfirmDialog() {

        if (null == activity) {
            return;
        }

        if (activity.isFinishing()) {
            return;
        }

        CharSequence text = PrivacyDialogUtils.getPrivacyText(activity, privacyStatus, false);
        String negativeText = IAppContext.Companion.get().useMinimalism() ? "简单浏览模式" : "退出App";

        PrivacyDialog.Companion.show(activity.getSupportFragmentManager(), "温馨提示", text, negativeText, (dialog) -> {
            // Declining a second time either opens the minimalism page in a new task and finishes
            // this activity, or ends the process; doNext is not called on either path.
            if (IAppContext.Companion.get().useMinimalism()) {
                // to simple
                Intent intent = new Intent(activity, NativeWebViewActivity.class);
                intent.putExtra("BUNDLE_CUSTOM_WEBKIT_URL", IAppContext.Companion.get().getMinimalismUrl());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                activity.finish();
            } else {
                //to exit
                System.exit(0);
            }
            return Unit.INSTANCE;
        }, "同意", (dialog) -> {
            // agree
            agreePrivacy();
            return Unit.INSTANCE;
        });
    }

    private void showPrivacyPolicyDialog() {

        // The caller is told before the activity checks, so it is notified even when no dialog
        // ends up shown.
        if (this.launchSafeCallBack != null) {
            this.launchSafeCallBack.stop("onPrivacyPolicyShow");
        }

        if (null == activity) {
            return;
        }

        // Marked only when an activity exists, including one that is finishing and gets no dialog.
        PrivacyRuntime.markLaunchPerfWithPrivacy();

        if (activity.isFinishing()) {
            return;
        }

        // privacyStatus is still null when the user never agreed, because intercept then shows
        // this dialog without loading a status.
        CharSequence text = PrivacyDialogUtils.getPrivacyText(activity, privacyStatus, true);
        PrivacyDialog.Companion.show(activity.getSupportFragmentManager(),
                activity.getString(R.string.str_privacy_default_statement1_title, activity.getString(R.string.app_name)),
                text, "不同意", (dialog) -> {
                    // disagree
                    showPrivacyConfirmDialog();
                    return Unit.INSTANCE;
                }, "同意", (dialog) -> {
                    // agree
                    agreePrivacy();
                    return Unit.INSTANCE;
                });
    }

    private void showTeenagerPolicy() {
        if (this.launchSafeCallBack != null) {
            this.launchSafeCallBack.stop("onPrivacyPolicyShow");
        }
        // Each call replaces the callback on the shared teenager manager.
        teenagerPolicyManager.setTeenagerCallback(new TeenagerPolicyManager.TeenagerCallback() {
            @Override
            public void onResult(boolean isAgree) {
                // Env mirrors the teenager answer, so declining leaves the app marked as not
                // agreed even when privacy was accepted.
                Env.setIsAgreePrivacyPolicy(isAgree);
                if (isAgree) {
                    proceedAfterPrivacy();
                } else if (handler != null) {
                    // Declining schedules exitApp 500 ms later on the main looper instead of
                    // continuing.
                    handler.postDelayed(PrivacyPolicyManager.this::exitApp, 500);
                }
            }
        });
        // Passes the teenager help data from the server status, or null when no status was loaded.
        teenagerPolicyManager.showTeenagerPolicy(false, null == privacyStatus ? null : privacyStatus.youngHelpVO);
    }

    private void exitApp() {
        System.exit(0);
    }

    private void proceedAfterPrivacy() {
        // Reports only when consent already existed when this manager was built.
        if (allPrivacyGranted) {
            Log.e(LOG_TAG, "report privacy by extra opportunity");
            PrivacyStats.reportPrivacyGranted();
            TeenagerStats.reportTeenagerGranted();
        }
        Log.e(LOG_TAG, "notify init after privacy");
        PrivacyRuntime.notifyInitAfterPrivacy();
        if (null != this.policyCallBack) {
            this.policyCallBack.doNext();
        }
    }

    /**
     * Sends the agreement to the server, keyed by device id and version name; the request runs on
     * the io scheduler, and a default BaseObserver receives its result on the main thread.
     */
    public static void performAgreePrivacyStatus(Context context) {
        APIFactory.Companion.getApiService(PrivacyApiService.class)
                .policyAgree(DeviceUtils.getAndroidDeviceId(context.getApplicationContext()), AppUtil.getVersionNameDirectly(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<>());
    }

    public interface PrivacyAllowStatusCallback {
        void result(PrivacyStatus privacyStatus);
    }
}
