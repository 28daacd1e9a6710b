/*
 * Fetches the playback details of a live lesson from the live API, shows a loading dialog while
 * the request runs, records a success or failure click event, and passes the outcome to an
 * optional listener. The response is delivered on the main thread.
 */
package com.callaria.superclass.live.playback;

import android.content.Context;

import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.common.util.UploadHubble;
import com.callaria.superclass.live.R;
import com.callaria.superclass.live.model.GsxLiveBackData;
import com.callaria.superclass.live.network.retrofit.LiveAPIFactory;
import com.callaria.superclass.live.request.PlaybackRequestHolder;
import com.callaria.superclass.ui.support.rxlifecycle.observer.LoadingObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;

public class PlayBackUtils {
    private static final String FAIL = "1";
    static String KEY_ENTER_LIVE_BACK = "7105167734237184";
    private static final String SUCCESS = "0";

    public static void getPlaybackDetail(final Context context, String liveId, String sid, final OnPlaybackGetListener listener) {
        PlaybackRequestHolder playbackRequestHolder = new PlaybackRequestHolder();
        playbackRequestHolder.setLiveId(liveId);
        // The signed-in user's session id goes in the sid field, while the caller's sid argument
        // goes in the session id field.
        playbackRequestHolder.setSid(SignInUser.getInstance().getSessionId());
        playbackRequestHolder.setSessionId(sid);
        LiveAPIFactory.getInstance().getApiService().getPlaybackDetail(playbackRequestHolder).compose(TransformHelper.observableIO2Main(context)).subscribe(new LoadingObserver<GsxLiveBackData>(context, context.getString(R.string.live_dialog_loading_tip), true) {
            @Override
            public boolean onFailure(Throwable e, String message, int code) {
                // The failure is recorded with is_success "1" and the error code before the base
                // observer handles it.
                UploadHubble.getInstance().put("is_success", "1").put("error_info", String.valueOf(code)).commitClick(context, PlayBackUtils.KEY_ENTER_LIVE_BACK);
                // When the base observer reports the failure as handled, true is returned and the
                // listener is not told.
                if (super.onFailure(e, message, code)) {
                    return true;
                }
                OnPlaybackGetListener onPlaybackGetListener = listener;
                if (onPlaybackGetListener == null) {
                    return false;
                }
                onPlaybackGetListener.onFailure(e, message, code);
                return false;
            }

            @Override
            public void onSuccess(GsxLiveBackData backData) {
                super.onSuccess(backData);
                // A success is recorded with is_success "0" and an empty error info after the base
                // observer has handled the data.
                UploadHubble.getInstance().put("is_success", "0").put("error_info", "").commitClick(context, PlayBackUtils.KEY_ENTER_LIVE_BACK);
                OnPlaybackGetListener onPlaybackGetListener = listener;
                if (onPlaybackGetListener != null) {
                    onPlaybackGetListener.onSuccess(backData);
                }
            }
        });
    }

    /**
     * Callback for getPlaybackDetail; both methods are called on the main thread, and onFailure
     * receives the error code from the observer.
     */
    public interface OnPlaybackGetListener {
        void onFailure(Throwable throwable, String message, int code);

        void onSuccess(GsxLiveBackData data);
    }
}
