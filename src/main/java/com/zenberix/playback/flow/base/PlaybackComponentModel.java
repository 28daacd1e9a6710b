/*
 * Declares the contract between a playback screen and its presenter as two nested interfaces: an
 * empty Presenter that only inherits IPresenter, and a View bound to that Presenter through
 * BaseView that lists the screen callbacks.
 */
package com.zenberix.playback.flow.base;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

import com.zenberix.playback.flow.model.LiveSystemDotData;
import com.zenberix.playback.model.PBDotModel;

import org.jetbrains.annotations.NotNull;

public class PlaybackComponentModel {


    public interface Presenter extends IPresenter{
    }


    public interface View extends BaseView<Presenter> {
        void addPkBar();
        void changeDNDStatus(boolean isOn);
        Context getContext();
        IPlaybackParamsWrapper getCurrVideoInfo();
        /**
         * Receives a dot together with its parsed result data, such as a score or star count.
         */
        void notifyDotStatus(PBDotModel model, LiveSystemDotData data);
        void notifyOpenedRedEnvelope(String dotId);
        void onBackPressed(IPlaybackParamsWrapper params);
        void onFirstFrame();
        void onPlayComplete(IPlaybackParamsWrapper params);
        void onShowDialogFragment(DialogFragment dialogFragment, String tag);
        void onShowForScreen();
        void saveProgress(@NotNull IPlaybackParamsWrapper params);
    }

}
