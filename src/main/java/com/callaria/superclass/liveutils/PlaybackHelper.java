/*
 * Tells the server that a playback was watched. playBackWatch sends the signed-in session id with
 * the given ccId and applies the IO-to-main transformer tied to the context. It then subscribes
 * with a plain BaseObserver.
 */
package com.callaria.superclass.liveutils;

import android.content.Context;

import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.live.network.retrofit.LiveAPIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;

public class PlaybackHelper {

    public static void playBackWatch(String ccId, Context context) {
        LiveAPIFactory.getInstance().getApiService().playbackWatched(SignInUser.getInstance().getSessionId(), ccId)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<>());
    }
}
