package com.callaria.superclass.livegroup;

/**
 * What the final PK result's adapter tells its view: data changed, and the level-up countdown's ticks and end.
 */
public interface IFinallyPkResultObservable extends IObservable {
    void onAchievementCountdownUpdate(long second);

    void onAchievementCountdownFinished();
}
