/*
 * Shows the in-class quiz H5 page inside a transparent web dialog and reacts to what the page
 * reports. initWebView registers a JS bridge whose observer is given this fragment, which
 * implements IQuizBridge. A submit callback's JSON goes to one of two paths: it is reported to the
 * live service for a live teamwork quiz, or it opens an award dialog and posts combo hints
 * otherwise. createErrorView must have run before init, because init hides mLoadFailView. update
 * asks the page to close itself by calling a JS function.
 */
package com.callaria.superclass.quiz.survey.v3;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valdenix.superclass.zwebview.BaseWebAdapter;
import com.valdenix.superclass.zwebview.ZWebView;
import com.valdenix.superclass.zwebview.bridge.LiveJsBridge;
import com.callaria.superclass.gtlog.LiveLog;
import com.callaria.superclass.live.R;
import com.callaria.superclass.live.model.LiveFlavourHolder;
import com.callaria.superclass.live.utils.QuizCardHelperKt;
import com.callaria.superclass.live.view.WebDialogErrorView;
import com.callaria.superclass.livegroup.LivePkGainCoinEvent;
import com.callaria.superclass.liveutils.LiveQuizHelper;
import com.callaria.superclass.quiz.model.QuizInfo;
import com.callaria.superclass.quiz.ui.QuizAwardDialogFragment;
import com.callaria.superclass.webview.BaseWebDialogFragment;
import com.callaria.superclass.webview.SimpleWebAdapter;
import com.google.gson.Gson;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 随堂测V3View
 *
 * 该界面使用的即是{@link BaseWebDialogFragment},只是做了些定制化开发
 */
public class QuizFlavourFragmentV3 extends BaseWebDialogFragment implements IQuizBridge {
    private static final String TAG = "QuizFlavourFragmentV3";

    /**
     * update combines this into the URL "javascript:nativeCloseQuiz()".
     */
    private static final String JS_METHOD_EXIT = "nativeCloseQuiz";

    private LiveJsBridge mJsBridge;
    private QuizBridgeObserver mBridgeObserver;
    private WebDialogErrorView mLoadFailView;
    private BaseWebAdapter mWebAdapter;

    /**
     * onWebPageFinished compares WebView progress against this value, so only a fully loaded page
     * is logged as a success.
     */
    private static final int LOAD_FINISHED_PROGRESS = 100;

    /**
     * 主动关闭随堂测
     */
    public void exit() {
        LiveLog.record("Quiz", "随堂测：exit");
        dismissAll();
    }


    /**
     * 创建错误页的view，点击重试时重新加载，点击关闭时关闭随堂测
     */
    @Override
    protected View createErrorView() {
        // The error view is inflated without a parent and kept in a field, so init and the retry
        // handler can toggle its visibility.
        mLoadFailView = (WebDialogErrorView) LayoutInflater.from(getContext()).inflate(R.layout.view_web_dialog_error, null);
        mLoadFailView.setViewType(true, false, false);
        mLoadFailView.setRefreshOnClickListener(view -> {
            LiveLog.record("Quiz", "FailView：refresh click, H5用户点击失败重试");
            // The error view is hidden before reloading. If mWebView is null, the tap only hides
            // it.
            mLoadFailView.setVisibility(View.GONE);
            if (mWebView != null) {
                mWebView.reload();
            }
        });
        mLoadFailView.setExitOnClickListener(view -> {
            LiveLog.record("Quiz", "FailView: exit click，用户点击失败页关闭按钮");
            dismissAll();
        });

        return mLoadFailView;
    }


    @Override
    protected void onWebPageFinished(WebView webView) {
        super.onWebPageFinished(webView);
        // The finish callback can arrive before progress reaches 100, and that case is not logged
        // as a success.
        if (webView.getProgress() != LOAD_FINISHED_PROGRESS) {
            return;
        }
        LiveLog.record("Quiz", "随堂测加载成功");
    }

    /**
     * 错误日志收集
     *
     * @param resInfo
     * @param errorInfo
     * @param errCode
     */
    @Override
    protected void onReceivedWebError(String resInfo, String errorInfo, int errCode) {
        LiveLog.recordWarn("Quiz", "随堂测加载失败 errorInfo:" + errorInfo + ",errorCode:" + errCode + ", resInfo:" + resInfo);
    }

    @Override
    protected void init(Bundle bundle, Bundle bundle1) {
        super.init(bundle, bundle1);

        hideTitleBar();
        showControl(false);
        // This relies on createErrorView having already assigned mLoadFailView during super.init.
        mLoadFailView.setVisibility(View.GONE);
        //设置全透明状态
        hideBackground().contentBackgroundColor(ContextCompat.getColor(getContext(), R.color.live_translation));

        // Whether an outside tap closes the dialog is chosen by isPlayback(), so live and playback
        // quizzes behave differently here.
        setDialogOutsideClickIsDisappear(isPlayback());
        setDialogOnKeyDownNotDisappear();


    }


    @Override
    protected void initWebView(ZWebView webView) {
        super.initWebView(webView);

        // The bridge is exposed to the page under the name returned by getKey(), so page scripts
        // must use that name to reach the observer.
        mBridgeObserver = new QuizBridgeObserver(this);
        mJsBridge = new LiveJsBridge(getContext());
        mJsBridge.registerObserver(mBridgeObserver);

        mWebView.addJavascriptInterface(mJsBridge, mJsBridge.getKey());

        // mWebAdapter stays null when there is no holder, and update then does nothing.
        if (mLiveFlavourHolder != null) {
            mWebAdapter = new SimpleWebAdapter(mLiveFlavourHolder);
            LiveLog.record("Quiz", "initWebView: data=" + mLiveFlavourHolder.getKey() + ", url=" + mLiveFlavourHolder.getIFrameUrl());
            webView.setAdapter(mWebAdapter);
        }

    }

    @Override
    public void onLoadPageSuccess(@Nullable String callBackId) {
    }


    @Override
    protected void setWindowParams(WindowManager.LayoutParams windowParams) {
        super.setWindowParams(windowParams);
        // A zero dim amount keeps the content behind the transparent dialog from being darkened.
        windowParams.dimAmount = 0.0f;
    }





    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        LiveLog.record("Quiz", "随堂测：onSaveInstanceState");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mJsBridge is assigned in initWebView, so this reset depends on that method having run.
        mJsBridge.reset();
        LiveLog.record("Quiz", "随堂测：onDestroy");
    }

    @Override
    public void dismissAll() {
        super.dismissAll();
        LiveLog.record("Quiz", "随堂测：dismissAll");
    }

    @Override
    public void onResume() {
        super.onResume();
        adjustSystemUiState();
        LiveLog.record("Quiz", "随堂测：onResume");
    }

    @Override
    public void onSubmitQuiz(@Nullable String data) {
        showAward(data);
    }

    public void showAward(String data) {
        // Both null and "" close the quiz instead of showing any feedback.
        if (TextUtils.isEmpty(data)) {
            LiveLog.record("Quiz", "onSubmitQuiz: 前端反馈空值！！关闭随堂测");
            dismissAll();
            return;
        }

        // Only a live teamwork quiz takes the reporting path. A null holder, a non-teamwork quiz
        // or playback all fall to the award dialog.
        if (mLiveFlavourHolder != null && mLiveFlavourHolder.isTeamwork() && mLiveFlavourHolder.isLive()) {
            handleTeamworkAward(data);
        } else {
            handleNormalAward(data);
        }
    }

    @Override
    public void onCloseQuiz(@Nullable String data) {
        dismissAll();
    }

    private void handleTeamworkAward(String data) {
        try {
            LiveLog.record("Quiz", "handleTeamworkAward: " + data);
            JSONObject object = new JSONObject(data);
            // duration arrives as a string, with "0" used when the key is absent, and is then
            // parsed to a long.
            long duration = Long.parseLong(object.optString("duration", "0"));
            String groupId = object.optString("data");
            String sign = object.optString("sign");
            String myAnswer = object.optString("myAnswer");
            String correctAnswer = object.optString("correctAnswer");
            boolean auto = object.optBoolean("isAuto", false);
            boolean correct = object.optBoolean("isCorrect", false);

            // The list order is fixed: index 0 is the user's answer and index 1 the correct one. A
            // missing key yields "".
            List<String> answers = new ArrayList<>();
            answers.add(0, myAnswer);
            answers.add(1, correctAnswer);

            // 获取课程类型
            String classType = "";
            if (mLiveFlavourHolder != null) {
                Gson gson = new Gson();
                // The class type is taken from the holder's raw data parsed as QuizInfo. It stays
                // "" if the parse gives null.
                QuizInfo quizInfo = gson.fromJson(mLiveFlavourHolder.getData(), QuizInfo.class);
                if (quizInfo != null) {
                    classType = quizInfo.getClassType();
                }
            }
            if (mLiveFlavourService != null) {
                mLiveFlavourService.notifyTeamWorkAnswerResults(
                        duration, groupId, correct, auto ? 1 : 0, sign, classType, answers, QuizCardHelperKt.touchSupplementAnswerFlag(mLiveFlavourHolder));
            } else {
                LiveLog.record("Quiz", "handleTeamworkAward: mLiveFlavourService is null");
            }
        } catch (JSONException e) {
            LiveLog.record("Quiz", "handleTeamworkAward: 数据转换异常， " + Log.getStackTraceString(e));
        }
    }

    private void handleNormalAward(String data) {
        try {
            LiveLog.record("Quiz", "handleNormalAward: " + data);
            JSONObject jsonObject = new JSONObject(data);
            // Every numeric field defaults to 0 when absent; optInt without a default also yields
            // 0 for comboCount.
            int isCorrect = jsonObject.optInt("result", 0);
            int quizType = jsonObject.optInt("quizType", 0);
            int gotoolCount = jsonObject.optInt("num", 0);
            int coins = jsonObject.optInt("coins", 0);
            int comboCount = jsonObject.optInt("comboCount");
            JSONObject userShowInfo = jsonObject.optJSONObject("userShowInfo");
            // titleUrl is "" when userShowInfo is missing, and is later passed on to
            // changeExtension.
            String titleUrl = userShowInfo != null ? userShowInfo.optString("titleUrl") : "";
            JSONArray msgs = jsonObject.optJSONArray("statusMsg");
            // The array stays null when statusMsg is absent. For example, ["a","b"] gives a
            // two-element array holding "a" and "b".
            String[] notifyMessages = null;
            if (msgs != null) {
                notifyMessages = new String[msgs.length()];
                for (int i = 0; i < msgs.length(); i++) {
                    notifyMessages[i] = msgs.optString(i);
                }
            }

            QuizAwardDialogFragment quizAwardDialogFragment = QuizAwardDialogFragment.Companion.newInstance(isCorrect, gotoolCount, coins, 3, quizType);
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // The tag lookup stops a second award dialog being added while one is present.
                // commitAllowingStateLoss lets the commit go through even after state has been
                // saved.
                if (transaction != null && fragmentManager.findFragmentByTag(quizAwardDialogFragment.getClass().getName()) == null) {
                    transaction.add(quizAwardDialogFragment, QuizAwardDialogFragment.class.getName()).commitAllowingStateLoss();
                    LiveLog.record("Quiz", "handleNormalAward：展示反馈弹框");
                } else {
                    LiveLog.record("Quiz", "handleNormalAward: transcation为空，或者已添加过");
                }
            } else {
                LiveLog.record("Quiz", "handleNormalAward: fragment manager为空，无法展示反馈弹框");
            }

            // 连对次数提示
            notifyContinuousRightTimes(notifyMessages, comboCount, titleUrl);
        } catch (JSONException e) {
            LiveLog.record("Quiz", "handleNormalAward: 数据转换异常， " + Log.getStackTraceString(e));
        }
    }

    /**
     * 连续答对
     */
    private void notifyContinuousRightTimes(String[] messages, int combo, String titleUrl) {
        // Without the service, no hint, extension change or coin event is produced.
        if (mLiveFlavourService == null) {
            return;
        }

        int grade = 0;
        if (mLiveFlavourHolder != null) {
            grade = mLiveFlavourHolder.getGrade();
        }

        // Each status message is sent as its own hint, in array order.
        if (messages != null && messages.length > 0) {
            for (String message : messages) {
                mLiveFlavourService.notifyLiveHintMsg(message);
            }
        }

        // The combo title needs a Context, so it is skipped when the fragment is detached. The
        // coin event below is still posted.
        if (getContext() != null) {
            String title = LiveQuizHelper.getQuizContinueRightTitle(getContext(), grade, combo);
            mLiveFlavourService.changeExtension(title, titleUrl, combo);
        }
        EventBus.getDefault().post(new LivePkGainCoinEvent());
    }

    /**
     * 通知H5关闭当前随堂测
     *
     * @param holder
     */
    @Override
    public void update(LiveFlavourHolder holder) {
        // The holder argument is ignored. The call only makes the loaded page run its exit
        // function, and it is skipped when no adapter was set.
        if (mWebAdapter == null) {
            return;
        }
        if (mWebView != null) {
            mWebView.loadUrl("javascript:" + JS_METHOD_EXIT + "()");
            LiveLog.record("Quiz", "随堂测：update");
        }
    }
}
