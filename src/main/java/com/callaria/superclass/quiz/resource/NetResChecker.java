/*
 * Fetches quiz details for a live room page by page through the API service. Each page that has
 * details goes to the registered ILoadQuizCallback and then to PreQuizCacheHelper. The public
 * check with a type string builds the request holder, and the four-argument check sends the
 * request. handleLoadResult then either requests the next page at once or, when the server returns
 * no details but a positive delay, retries after that delay. mTimes is never reset, so the delay
 * budget is shared by every call on the same instance.
 */
package com.callaria.superclass.quiz.resource;

import android.content.Context;

import com.callaria.superclass.gtlog.LiveLog;
import com.callaria.superclass.hubble.LiveReportHelper;
import com.callaria.superclass.live.model.QuizDetail;
import com.callaria.superclass.live.network.retrofit.LiveAPIFactory;
import com.callaria.superclass.live.request.LiveBaseObserver;
import com.callaria.superclass.quiz.model.AllQuizzes;
import com.callaria.superclass.quiz.request.AllQuizRequestHolder;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;

import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public class NetResChecker {
    private static final int MAX_LOAD_DELAY_TIMES = 3;
    private ILoadQuizCallback mCallback;
    /**
     * Number of delayed requests issued so far; starts at 0 and only grows.
     */
    private int mTimes;

    /**
     * The same holder object is reused for every page. pageNext changes it before the next request
     * and before saveAllQuiz reads it. A null detail list with a delay of zero or less ends the
     * run without any further request.
     */
    private void handleLoadResult(Context context, LiveInfo liveInfo, AllQuizRequestHolder holder, AllQuizzes allQuizzes) {
        List<QuizDetail> quizDetails = allQuizzes.getQuizDetails();
        if (quizDetails != null) {
            notifyLoadQuizResult(liveInfo, quizDetails);
            if (allQuizzes.isHasMore()) {
                // 还有下一页继续请求
                holder.pageNext();
                LiveLog.record("Quiz_ImgLoad", "load more");
                check(context, liveInfo, holder, 0);
            }
            PreQuizCacheHelper.saveAllQuiz(holder, allQuizzes);
        } else {
            long delayTime = allQuizzes.getDelayTime();
            if (delayTime > 0) {
                // 需要等待后重新请求
                LiveLog.record("Quiz_ImgLoad", "load delay");
                check(context, liveInfo, holder, delayTime);
            }
        }
    }

    private void notifyLoadQuizResult(LiveInfo liveInfo, List<QuizDetail> quizDetails) {
        if (mCallback != null) {
            mCallback.onQuizLoadSuccess(liveInfo, quizDetails);
        }
    }

    public void check(Context context, LiveInfo liveInfo, String holderType) {
        LiveLog.record("Quiz_ImgLoad", "start check with type: " + holderType);
        AllQuizRequestHolder holder = new AllQuizRequestHolder();
        holder.setRoomNumber(liveInfo.getBigRoomNumber()).setSubRoomNumber(liveInfo.getSubRoomNumber()).setType(holderType);
        check(context, liveInfo, holder, 0);
    }

    public void setLoadQuizCallback(ILoadQuizCallback callback) {
        mCallback = callback;
    }

    /**
     * 加载题目详情时，接口可能要求延时后重新请求；延时请求次数超过 MAX_LOAD_DELAY_TIMES 后不再请求
     */
    public void check(final Context context, final LiveInfo liveInfo, final AllQuizRequestHolder holder, long delayTime) {
        // With a limit of 3 this lets four delayed requests through: mTimes goes from 0 to 4 and
        // the fifth is refused. Once over the limit, every call returns here, next-page requests
        // included.
        if (mTimes > MAX_LOAD_DELAY_TIMES) {
            return;
        }

        if (delayTime > 0) {
            mTimes += 1;
        }

        // The delay postpones the subscription on the io scheduler; a delay of 0 subscribes
        // immediately.
        LiveAPIFactory.getInstance().getApiService().loadAllQuizzes(holder)
                .delaySubscription(delayTime, TimeUnit.MILLISECONDS, Schedulers.io())
                .subscribeOn(Schedulers.io())
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new LiveBaseObserver<AllQuizzes>() {

                    @Override
                    public void onSuccess(AllQuizzes allQuizzes) {
                        super.onSuccess(allQuizzes);
                        if (allQuizzes != null) {
                            handleLoadResult(context, liveInfo, holder, allQuizzes);
                        }

                        // Reports the outcome even when the body is null; onFailure reports null
                        // with the same request type.
                        LiveReportHelper.reportSurveyResRequestResult(context, allQuizzes, holder.getmType());
                    }

                    @Override
                    public boolean onFailure(@NotNull Throwable e, @NotNull String errMsg, int errCode) {
                        LiveReportHelper.reportSurveyResRequestResult(context, null, holder.getmType());
                        return super.onFailure(e, errMsg, errCode);
                    }
                });
    }
}
