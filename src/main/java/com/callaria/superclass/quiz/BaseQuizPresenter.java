/*
 * Shared base for quiz presenters. Subclasses supply loading, submission and their own reports,
 * while the base sends enter and load-success reports to both the backend API and
 * LiveReportHelper. It also runs a once-per-second countdown and closes the view automatically for
 * non-live sessions. Countdown ticks and the auto-close runnable reach the view only through
 * mQuizView. recycle() stops the countdown, clears that field and drops pending handler work, so
 * anything already queued finds a null view and does nothing. Load timing reports send the
 * milliseconds elapsed since TimeStampCache.startQuizTimeStamp.
 */
package com.callaria.superclass.quiz;

import android.content.Context;
import android.os.Handler;

import com.callaria.superclass.hubble.LiveReportHelper;
import com.callaria.superclass.live.model.LiveFlavourHolder;
import com.callaria.superclass.live.network.retrofit.LiveAPIFactory;
import com.callaria.superclass.liveutils.TimeStampCache;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.quiz.model.QuizReportHolder;
import com.callaria.superclass.quiz.model.QuizResultSubmitHolder;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public abstract class BaseQuizPresenter {

    protected static final long LOAD_TIMEOUT_SECONDS = 15;

    /**
     * Delay in milliseconds before autoClose closes the view.
     */
    private static final long AUTO_CLOSE_DURATION = 3000;

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the presenter has
     * to be created on a thread that has one; autoClose runnables run on that thread.
     */
    protected final Handler mHandler = new Handler();

    protected IQuizViewCallback mQuizView;

    /**
     * Kept so that starting a new countdown or calling recycle() can stop the running one.
     */
    private Disposable mCountDownDisposable;

    /**
     * Only used from onNext, which is observed on the main thread, so one instance serves every
     * tick.
     */
    private final SimpleDateFormat mCountDownTimeFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());


    public BaseQuizPresenter(IQuizViewCallback quizView) {
        mQuizView = quizView;
        // UTC makes a duration in milliseconds format as plain minutes and seconds with no local
        // offset added, e.g. 75 seconds becomes 75000 ms and prints "01:15"; in a zone with a
        // half-hour offset the minutes would be shifted.
        mCountDownTimeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public abstract void loadQuiz(Context context, LiveFlavourHolder holder);

    public abstract void submit(Context context, LiveFlavourHolder holder, QuizResultSubmitHolder quizResultSubmitHolder, boolean fromAuto, boolean fromCountDown);

    public abstract void reportClickRefresh(Context context, LiveFlavourHolder holder);

    public abstract void loadAnswerStatics(Context context, LiveFlavourHolder holder);

    public abstract void reportShowPraise(Context context, LiveFlavourHolder holder, String answerStatics);

    public abstract int getTitleId();

    public abstract int getIconId();

    public abstract boolean isShowQuizIndex();


    /**
     * Report hooks that do nothing by default; subclasses override the ones they need.
     */
    public void reportLoadFinished(Context context, LiveFlavourHolder holder) {
    }

    public void reportClickSubmit(Context context, LiveFlavourHolder holder) {
    }

    public void reportClickClose(Context context, LiveFlavourHolder holder) {
    }

    private void loadSuccessReportToHubble(Context context, QuizReportHolder loadReportHolder) {
        LiveReportHelper.reportQuizLoadedSuccess(context, loadReportHolder);
    }

    private void loadSuccessReportToService(Context context, QuizReportHolder loadReportHolder) {
        LiveAPIFactory.getInstance().getApiService().quizLoadSuccessReport(loadReportHolder)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new BaseObserver());
    }

    public void loadFailReport(Context context, LiveFlavourHolder holder) {
        long currentTime = System.currentTimeMillis();
        // Sends elapsed milliseconds since the quiz start timestamp; the status argument is "2"
        // here where loadSuccessReport passes "1".
        LiveReportHelper.reportQuizOpenState(context, holder, String.valueOf(currentTime - TimeStampCache.startQuizTimeStamp), "2", "1");
    }

    public void preLoadReport(Context context, LiveFlavourHolder holder) {
        // One holder, built with a null second argument, is shared by both the API call and the
        // LiveReportHelper report.
        QuizReportHolder preLoadReportHolder = LiveReportHelper.createQuizReportHolderByEnter(holder, null);
        preLoadReportToService(context, preLoadReportHolder);
        preLoadReportToHubble(context, preLoadReportHolder);
    }

    private void preLoadReportToService(Context context, QuizReportHolder preLoadReportHolder) {
        // The returned subscription is not kept, so recycle() does not cancel this request.
        LiveAPIFactory.getInstance().getApiService().quizEnterReport(preLoadReportHolder)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new BaseObserver());
    }

    private void preLoadReportToHubble(Context context, QuizReportHolder preLoadReportHolder) {
        LiveReportHelper.reportQuizEnter(context, preLoadReportHolder);
    }

    public void loadSuccessReport(Context context, LiveFlavourHolder holder, QuizWrapper quizWrapper) {
        // The same holder goes to the API and to LiveReportHelper, and then the open-state report
        // follows; e.g. with a start of 1000 ms and a current time of 3500 ms the elapsed value
        // sent is "2500".
        QuizReportHolder loadReportHolder = LiveReportHelper.createQuizReportHolderByInit(holder, quizWrapper);

        loadSuccessReportToService(context, loadReportHolder);

        loadSuccessReportToHubble(context, loadReportHolder);

        long currentTime = System.currentTimeMillis();
        LiveReportHelper.reportQuizOpenState(context, loadReportHolder, String.valueOf(currentTime - TimeStampCache.startQuizTimeStamp), "1", "1");
    }

    /**
     * The countdown is cancelled first so no further ticks arrive. A null token makes
     * removeCallbacksAndMessages drop every pending runnable, including a scheduled auto-close.
     */
    public void recycle() {
        cancelCountDownTime();
        mQuizView = null;
        mHandler.removeCallbacksAndMessages(null);
    }

    protected void autoClose(LiveFlavourHolder holder) {
        // 非直播才自动关闭，直播不关闭
        if (null == holder || holder.isLive()) {
            return;
        }

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // mQuizView may have been cleared by recycle() before the delay elapsed.
                if (null != mQuizView) {
                    mQuizView.close();
                }
            }
        }, AUTO_CLOSE_DURATION);
    }

    /**
     * Emits timeSeconds + 1 values counting down to 0, the first immediately; e.g. 3 gives 3, 2,
     * 1, 0 one second apart, then onComplete. An input of 0 gives a single 0 and then finishes.
     */
    public void startCountDownTime(long timeSeconds) {
        // Only one countdown may drive the view, so any previous one is stopped first.
        cancelCountDownTime();
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(1 + timeSeconds)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return timeSeconds - aLong;
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Capturing the disposable here, before any value arrives, lets
                        // cancelCountDownTime stop the timer even before its first tick.
                        mCountDownDisposable = d;
                    }

                    @Override
                    public void onNext(Long t) {
                        notifyCountDownTimeUpdate(t);
                    }

                    @Override
                    public void onError(Throwable e) {
                        cancelCountDownTime();
                    }

                    @Override
                    public void onComplete() {
                        // Reached only after the final 0 is emitted; a countdown cancelled earlier
                        // never gets here, so countDownTimeFinish is not sent on cancel.
                        notifyCountDownTimeFinished();
                    }

                });
    }

    /**
     * Can be called repeatedly or before any countdown exists; the field is not cleared, only
     * disposed.
     */
    public void cancelCountDownTime() {
        if (mCountDownDisposable != null && !mCountDownDisposable.isDisposed()) {
            mCountDownDisposable.dispose();
        }
    }

    private void notifyCountDownTimeUpdate(long time) {
        if (mQuizView != null) {
            // Seconds are turned into milliseconds for the "mm:ss" formatter. Hours are dropped,
            // so 3661 seconds prints "01:01".
            mQuizView.countDownTimeUpdate(mCountDownTimeFormat.format(time * 1000));
        }
    }

    private void notifyCountDownTimeFinished() {
        if (mQuizView != null) {
            mQuizView.countDownTimeFinish();
        }
    }

}
