/*
 * Opens the answer card when its signal arrives and keeps no more than one card dialog open.
 * onEnter records the load start, sends a request with the sheet number and playback flag, closes
 * any earlier card, adjusts the iframe URL and shows a new SelectionCardDialogFragment. onExit
 * dismisses that dialog and update passes fresh data to it. The fragment is held only through a
 * WeakReference, so a dialog that has already been collected is skipped.
 */
package com.callaria.superclass.live.answersheet;

import android.content.Context;
import android.os.Bundle;

import com.valravia.android.zenberix_basesdk.util.TimeStampManager;
import com.callaria.superclass.gtlog.LiveLog;
import com.callaria.superclass.hubble.LiveReportHelper;
import com.callaria.superclass.live.R;
import com.callaria.superclass.live.fragment.BaseLiveFlavourDialogFragment;
import com.callaria.superclass.live.iframe.BaseLiveFlavour;
import com.callaria.superclass.live.iframe.ILiveFlavourProxy;
import com.callaria.superclass.live.model.LiveFlavourHolder;
import com.callaria.superclass.live.network.retrofit.LiveAPIFactory;
import com.callaria.superclass.liveutils.LiveIframeUrlHelper;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;

import java.lang.ref.WeakReference;

/**
 * Des:选项卡
 */

public class SelectionCardFlavour extends BaseLiveFlavour {

    /**
     * Null until the first onEnter and again after each onExit.
     */
    private WeakReference<SelectionCardDialogFragment> mFragment;

    public SelectionCardFlavour(ILiveFlavourProxy proxy) {
        super(proxy);
    }

    @Override
    public void onEnter(Context context, LiveFlavourHolder liveFlavourHolder) {
        // Read back in SelectionCardDialogFragment.onWebPageFinished to compute the load time.
        TimeStampManager.getInstance().saveTime("select_card_loading_time");
        if (liveFlavourHolder != null) {
            LiveLog.record("OptionsCard","选项卡\u00a0收到选项卡信令" + liveFlavourHolder.toString());
        }
        // The request is sent only with a context and non-null data; the dialog below is shown
        // either way.
        if (context != null
                && liveFlavourHolder != null
                && liveFlavourHolder.getData() != null) {
            String data = liveFlavourHolder.getData();
            String answerSheetNumber =
                    SelectionCardDialogFragment.getAnswerSheetNumber(data);
            SelectionCardRequestHolder requestHolder = new SelectionCardRequestHolder();
            requestHolder.setAnswerSheetNumber(answerSheetNumber);
            // isPlayback is the inverse of isLive.
            requestHolder.setIsPlayback(!liveFlavourHolder.isLive());
            // The result goes to a plain BaseObserver, and nothing here reacts to it.
            LiveAPIFactory.getInstance().getApiService()
                    .getSelectionCardFlavour(requestHolder)
                    .compose(TransformHelper.observableIO2Main(context))
                    .subscribe(new BaseObserver());
        }

        // Dismisses the card currently shown, if any, before the new one opens.
        onExit();

        // The URL is reset with an empty value, then report and common params are appended.
        LiveIframeUrlHelper.reSetIframeUrl(liveFlavourHolder, "");
        LiveIframeUrlHelper.addReportParams(liveFlavourHolder);
        LiveIframeUrlHelper.addPublicParams(liveFlavourHolder);

        // -1 for width and height is the full-size setting noted on each line.
        Bundle arguments = new BaseLiveFlavourDialogFragment.ArgumentsBuilder()
                .setWindowWidth(-1) //全宽
                .setWindowHeight(-1) //全高
                .setWindowAnim(R.style.LiveBaseSendMsgDialogAnim)
                .setLiveFlavour(liveFlavourHolder)
                .build();

        SelectionCardDialogFragment optionsCardFragment = new SelectionCardDialogFragment();
        optionsCardFragment.setLiveFlavourService(mLiveFlavourService);
        optionsCardFragment.setArguments(arguments);

        // Shown through the flavour service under the holder key.
        mLiveFlavourService.showLiveDialogFragment(optionsCardFragment, liveFlavourHolder.getKey());
        // A weak reference, so this flavour does not keep a closed fragment alive.
        mFragment = new WeakReference<>(optionsCardFragment);
        LiveReportHelper.reportLoadIframe(context,liveFlavourHolder);
    }

    @Override
    public boolean onExit() {
        LiveLog.record("OptionsCard","selected card execute exit");
        // Returns true whether or not there was a card to dismiss.
        if (mFragment == null) {
            return true;
        }
        SelectionCardDialogFragment fragment = mFragment.get();
        if (fragment != null) {
            // dismissAllowingStateLoss lets this run even after the activity has saved its state.
            fragment.dismissAllowingStateLoss();
        }
        mFragment = null;
        return true;
    }

    @Override
    public void update(LiveFlavourHolder liveFlavourHolder) {
        LiveLog.record("OptionsCard","selected card execute update");
        if (mFragment == null) {
            LiveLog.recordWarn("OptionsCard","selected card execute update error fragment is null");
            return;
        }
        SelectionCardDialogFragment fragment = mFragment.get();
        // Updates that arrive after the dialog is gone, or before it is attached, are logged and
        // dropped.
        if (fragment == null || !fragment.isAdded()) {
            LiveLog.record("OptionsCard","selected card fragment is null or not Add");
            return;
        }
        fragment.update(liveFlavourHolder);
    }

}
