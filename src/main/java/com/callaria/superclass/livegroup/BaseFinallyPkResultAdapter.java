/*
 * Defines the data for the final PK result and runs a once-per-second achievement countdown that
 * is pushed to the registered IFinallyPkResultObservable on the main thread.
 * startShowAchievementCountdown replaces any running countdown. cancelCountDownTime, or detaching
 * a view this adapter listens to, stops it, and no finish callback follows.
 */
package com.callaria.superclass.livegroup;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.callaria.superclass.live.model.LiveFlavourHolder;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public abstract class BaseFinallyPkResultAdapter extends BaseObservableAdapter<IFinallyPkResultObservable> {

    /**
     * The subscription of the current countdown, replaced by onSubscribe on each start.
     */
    private Disposable mCountDownDisposable;

    public BaseFinallyPkResultAdapter() {
    }

    /**
     * 是否胜利
     */
    public abstract boolean isWin();

    /**
     * 是否支持显示升级任务
     */
    public abstract boolean isShowAchievement();

    /**
     * 获取标题
     */
    public abstract String getTitle();

    /**
     * 获取升级任务标题
     */
    public abstract String getUpLevelTitle();

    /**
     * 获取升级前我方PK队伍信息
     */
    public abstract PkTeamInfoHolder getSelfTeamInfoBeforeLevelUp();

    /**
     * 获取升级后我方PK队伍信息
     */
    public abstract PkTeamInfoHolder getSelfTeamInfoAfterLevelUp();

    /**
     * 获取对手PK队伍信息
     */
    public abstract PkTeamInfoHolder getOpponentTeamInfo();

    public abstract LiveFlavourHolder getLiveFlavourHolder();

    /**
     * 获取贡献度条数
     */
    public abstract int getContributionCount();

    /**
     * 获取贡献度条成员适配器
     */
    public abstract RecyclerView.Adapter getMembersViewAdapter();

    /**
     * 更新PK贡献成员
     */
    public abstract void updatePkContributionMembers();

    /**
     * 获取贡献度条成员的LayoutManager
     */
    public abstract RecyclerView.LayoutManager getMembersLayoutManager();

    /**
     * 开始展示升级倒计时
     */
    public void startShowAchievementCountdown(long leftSecond) {
        // Stops an earlier countdown so two timers never feed the observer at once.
        cancelCountDownTime();
        // Emits 0,1,2,… starting at once; taking leftSecond+1 values and mapping each n to
        // leftSecond-n counts down to 0: leftSecond 3 gives 3,2,1,0 over about three seconds, then
        // onComplete.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(leftSecond + 1)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return leftSecond - aLong;
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCountDownDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        notifyAchievementCountDownTimeUpdate(aLong);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error disposes the subscription without sending the finished
                        // notification.
                        cancelCountDownTime();
                    }

                    @Override
                    public void onComplete() {
                        // Runs only after the final 0 has been delivered; a disposed countdown
                        // never gets here.
                        notifyAchievementCountDownTimeFinished();
                    }
                });
    }

    /**
     * 通知升级任务剩余参与时间
     */
    private void notifyAchievementCountDownTimeUpdate(Long aLong) {
        // A tick with no registered observer is dropped, not queued.
        if (mObservable != null) {
            mObservable.onAchievementCountdownUpdate(aLong);
        }
    }

    /**
     * 通知升级任务剩余参与时间完毕
     */
    private void notifyAchievementCountDownTimeFinished() {
        if (mObservable != null) {
            mObservable.onAchievementCountdownFinished();
        }
    }

    /**
     * 取消倒计时
     */
    public void cancelCountDownTime() {
        // Does nothing when no countdown has started or the last one has already ended.
        if (mCountDownDisposable != null && !mCountDownDisposable.isDisposed()) {
            mCountDownDisposable.dispose();
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Overrides the empty base hook so the countdown stops when the view it is attached to
        // leaves the window.
        cancelCountDownTime();
    }
}
