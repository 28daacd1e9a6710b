/*
 * Offers static factories for a player without a context and for a bare player view, plus a
 * Builder that gathers player options. The Builder's setters only store values and return the same
 * Builder for chaining, and nothing reaches a player until build(). build() initializes the OkCore
 * network client with the application context. It then creates the player with that context and
 * the chosen player type and pushes the stored options, applying some only when set. Each build()
 * makes a new player from the builder's current state.
 */
package com.zenberix.wzzbvideoplayer;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

import com.valravia.android.zenberix_download.download.DLConstants;
import com.valravia.android.zenberix_network.OkCore;
import com.zenberix.wzzbvideoplayer.constant.PlayerEnv;
import com.zenberix.wzzbvideoplayer.constant.VideoDefinition;
import com.zenberix.wzzbvideoplayer.player.PlayerType;
import com.zenberix.wzzbvideoplayer.widget.ZenbeRixPlayerView;

import java.util.List;
import java.util.Map;

public class VideoPlayerFactory {

    /**
     * Uses a null context and applies none of the Builder options.
     */
    public static ZenbeRixVideoPlayer createDefaultVideoPlayer() {
        return new ZenbeRixVideoPlayerImpl(null);
    }

    public static ZenbeRixPlayerView createPlayerView(Context context) {
        return new ZenbeRixPlayerView(context);
    }

    /**
     * Until build(), the fields keep their defaults: screen control and dov auto-play are on,
     * buildSource is 1, every other flag is off and every reference is null.
     */
    public static class Builder {

        private boolean supportBackgroundAudio = false;
        private boolean supportLooping = false;
        private boolean supportBreakPointPlay = false;
        private boolean supportStreamingTimestamp = false;
        private PlayerType playerType;
        private List<VideoDefinition> preferredDefinitionList;
        private String userName;
        private String userIdentity;
        private Lifecycle lifecycle;
        private Context mContext;
        private boolean disableStatistic = false;
        private boolean disableFake81Report = false;
        private boolean enableScreenControl = true;
        private Map<String,String> playerGrayParams = null;
        private boolean dovAutoPlay = true;
        private int buildSource = 1;

        @NonNull
        private static <T> T checkNotNull(T t, String errorMessage) {
            if (t == null) {
                throw new NullPointerException(errorMessage);
            }
            return t;
        }

        @NonNull
        public ZenbeRixVideoPlayer build() {
            // mContext must already be set through setContext or the deprecated breakpoint setter,
            // since it is dereferenced here; the cast requires its application context to be an
            // Application.
            OkCore.getInstance().init((Application) mContext.getApplicationContext());

            ZenbeRixVideoPlayerImpl videoPlayer =
                    new ZenbeRixVideoPlayerImpl(checkNotNull(mContext, "context == null, please call setContext first."),
                            playerType);
            // These setters run on every build with the builder's current values, including
            // defaults and a null gray-params map.
            videoPlayer.setPlayerGrayParams(playerGrayParams);
            videoPlayer.supportStreamingTimestamp(supportStreamingTimestamp);
            videoPlayer.supportBackgroundAudio(supportBackgroundAudio);
            videoPlayer.supportLooping(supportLooping);
            videoPlayer.setDovAutoPlay(dovAutoPlay, buildSource);
            videoPlayer.enableScreenControl(enableScreenControl);

            // The disable flags are one-way: the builder can only turn them on, and the player is
            // told only when they are set.
            if (disableStatistic) {
                videoPlayer.disableDataStatistic();
            }

            if (disableFake81Report) {
                videoPlayer.disableFake81Report();
            }

            // A null list skips the call entirely.
            if (preferredDefinitionList != null) {
                videoPlayer.setPreferredDefinitions(preferredDefinitionList);
            }

            // The player is a LifecycleObserver, so registering it makes it receive the given
            // lifecycle's events.
            if (lifecycle != null) {
                lifecycle.addObserver(videoPlayer);
            }

            // Break-point memory is enabled only when the flag is set, using the stored
            // application context.
            if (supportBreakPointPlay) {
                checkNotNull(mContext, "context == null");
                videoPlayer.enableBreakPointMemory(mContext);
            }

            // User info is passed if either the name or the identity is non-empty, so the other
            // may still be null or empty.
            if (!TextUtils.isEmpty(userName) || !TextUtils.isEmpty(userIdentity)) {
                videoPlayer.setUserInfo(userName, userIdentity);
            }

            return videoPlayer;
        }

        public Builder disableDataStatistic() {
            this.disableStatistic = true;
            return this;
        }

        public Builder disableFake81Report() {
            this.disableFake81Report = true;
            return this;
        }

        public Builder setPlayerType(PlayerType playerType) {
            this.playerType = playerType;
            return this;
        }

        public Builder setPreferredDefinitions(List<VideoDefinition> list) {
            this.preferredDefinitionList = list;
            return this;
        }

        public Builder setSupportBackgroundAudio(boolean supportBackgroundAudio) {
            this.supportBackgroundAudio = supportBackgroundAudio;
            return this;
        }

        public Builder setSupportLooping(boolean supportLooping) {
            this.supportLooping = supportLooping;
            return this;
        }

        /**
         * Besides the flag, this also stores the application context as setContext does; the
         * one-argument overload needs setContext to be called separately.
         */
        @Deprecated
        public Builder setSupportBreakPointPlay(boolean supportBreakPointPlay, Context context) {
            this.supportBreakPointPlay = supportBreakPointPlay;
            this.mContext = context.getApplicationContext();
            return this;
        }

        public Builder setSupportBreakPointPlay(boolean supportBreakPointPlay) {
            this.supportBreakPointPlay = supportBreakPointPlay;
            return this;
        }

        public Builder setSupportStreamingTimestamp(boolean supportStreamingTimestamp) {
            this.supportStreamingTimestamp = supportStreamingTimestamp;
            return this;
        }

        /**
         * 注意 context 会被转换为 ApplicationContext
         */
        public Builder setContext(Context context) {
            this.mContext = context.getApplicationContext();
            return this;
        }

        public Builder setUserInfo(String userName, String userIdentity) {
            this.userName = userName;
            this.userIdentity = userIdentity;
            return this;
        }

        public Builder setLifecycle(Lifecycle lifecycle) {
            this.lifecycle = lifecycle;
            return this;
        }

        public Builder setPlayerGrayParams(Map<String, String> playerGrayParams) {
            this.playerGrayParams = playerGrayParams;
            return this;
        }

        public Builder enableScreenControl(boolean enable) {
            this.enableScreenControl = enable;
            return this;
        }

        /**
         * Both values are stored together and passed as a pair to the player's setDovAutoPlay in
         * build().
         */
        public Builder setDovAutoPlay(boolean dovAutoPlay, int buildSource) {
            this.buildSource = buildSource;
            this.dovAutoPlay = dovAutoPlay;
            return this;
        }

        /**
         * Maps PlayerEnv to the download module's deploy type; TEST and BETA get their own types,
         * and PROD and any other value give Product.
         */
        private DLConstants.DLDeployType convertToDLEnv(PlayerEnv playerEnv) {
            DLConstants.DLDeployType env;
            switch (playerEnv) {
                case TEST:
                    env = DLConstants.DLDeployType.Test;
                    break;
                case BETA:
                    env = DLConstants.DLDeployType.Beta;
                    break;
                case PROD:
                    env = DLConstants.DLDeployType.Product;
                    break;
                default:
                    env = DLConstants.DLDeployType.Product;
                    break;
            }
            return env;
        }

    }
}
