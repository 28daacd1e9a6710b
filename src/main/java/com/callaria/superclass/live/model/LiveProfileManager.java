/*
 * Keeps the live profile for a room and a flag for grouping PK. loadIframeUrl requests the profile
 * in the background and delivers the result on the main thread through the context's lifecycle
 * transform. On success it stores the profile both here and in the shared CommonConfig instance.
 * getBaseIframeUrl then prefers the profile's iframe URL. The grouping flag is overwritten by
 * whichever of setLiveConfig or updateLiveBackConfig ran last.
 */
package com.callaria.superclass.live.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.live.config.API;
import com.callaria.superclass.live.config.CommonConfig;
import com.callaria.superclass.live.network.retrofit.LiveAPIFactory;
import com.callaria.superclass.live.request.LiveApiService;
import com.callaria.superclass.live.request.LiveBaseObserver;
import com.callaria.superclass.live.request.LiveProfileRequestHolder;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;

import org.jetbrains.annotations.NotNull;

public class LiveProfileManager {

    public static final String KEY_VOICE_EVALUATE = "studyToolV1VoiceEvaluate";

    private LiveProfile mLiveProfile;
    private boolean isSupportGroupingPk;

    /**
     * Falls back to API.getIframeBaseUrl() until a profile with a non-empty iframe URL has
     * arrived, so calls made before the response gets the base URL.
     */
    public String getBaseIframeUrl() {
        if (mLiveProfile != null && !TextUtils.isEmpty(mLiveProfile.getIframeUrl() )) {
            return mLiveProfile.getIframeUrl();
        }
        return API.getIframeBaseUrl();
    }

    public boolean isSupportGroupingPk() {
        return isSupportGroupingPk;
    }

    /**
     * Returns at once; the profile only changes later, when onSuccess runs.
     */
    public void loadIframeUrl(Context context, String roomNumber, boolean fromBackPlayer) {
        LiveApiService apiService = LiveAPIFactory.getInstance().getApiService();
        LiveProfileRequestHolder liveProfileRequest = new LiveProfileRequestHolder();
        liveProfileRequest.setRoomNumber(roomNumber);
        liveProfileRequest.isPlayback(fromBackPlayer);
        apiService.getLiveProfile(liveProfileRequest)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new LiveBaseObserver<LiveProfile>() {

                    @Override
                    public boolean onFailure(@NotNull Throwable e, @NotNull String errorMsg, int errorCode) {
                        // Keeps the base observer's default error handling; on failure any profile
                        // loaded earlier stays in place.
                        return super.onFailure(e, errorMsg, errorCode);
                    }

                    @Override
                    public void onSuccess(LiveProfile liveProfile) {
                        // A null body is ignored, so the previous profile and the shared copy are
                        // both kept.
                        if (liveProfile != null) {
                            mLiveProfile = liveProfile;
                            // The shared copy lets other code reading CommonConfig see the same
                            // profile object.
                            CommonConfig.getInstance().mLiveProfile = liveProfile;
                            MyLogger.d("IframeUrl", "loadIframeUrl: " + mLiveProfile.getIframeUrl());
                        }
                    }
                });
    }

    public void setLiveConfig(@NonNull LiveRoomInfoModel model) {
        isSupportGroupingPk = model.useGroup;
    }

    public void updateLiveBackConfig(@NonNull GsxLiveBackData model) {
        isSupportGroupingPk = model.useGroup;
    }

}
