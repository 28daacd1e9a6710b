/*
 * Plays a one-shot SVGA team-matching animation whose file, text overlays and image overlays all
 * come from a BasePkMatchAdapter. setAdapter swaps the adapter, registers a weakly held observer
 * so later data changes replay the animation, and plays it once straight away. During playback,
 * reaching progress 60 posts a LivePkGainEnergyEvent on the default EventBus. When playback ends,
 * completion is reported through the optional IPkMatchTeamCallback.
 */
package com.callaria.superclass.livegroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.valravia.android.zenberix_basesdk.svga.ImageDynamicAttr;
import com.valravia.android.zenberix_basesdk.svga.Loader;
import com.valravia.android.zenberix_basesdk.svga.Svga;
import com.valravia.android.zenberix_basesdk.svga.SvgaPlayCallback;
import com.valravia.android.zenberix_basesdk.svga.TextDynamicAttr;
import com.callaria.superclass.live.R;
import com.opensource.svgaplayer.SVGAImageView;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class PkMatchTeamView extends RelativeLayout {

    /**
     * Threshold that onProgress compares with the first progress value SvgaPlayCallback reports,
     * so it must use that same unit.
     */
    private static final int PK_GROUPING_MATCHED_FRAME = 60;
    private SVGAImageView mTeamsView;
    private BasePkMatchAdapter mAdapter;
    private DataChangerObserver mObserver;
    private IPkMatchTeamCallback mPkMatchTeamCallback;
    /**
     * Makes the energy event post at most once while it stays true; nothing in this class sets it
     * back to false, so a replay after a data change does not post again.
     */
    boolean hasLivePkGainEnergyEvent = false;

    public PkMatchTeamView(Context context) {
        super(context);
        initView();
    }

    public PkMatchTeamView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PkMatchTeamView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.view_match_pk_team, this);
        mTeamsView = findViewById(R.id.teams_view);
    }

    private void notifyDataChanged() {
        showPkMatchAnim();
    }

    private void onPkMatched() {
        if (mPkMatchTeamCallback != null) {
            mPkMatchTeamCallback.onMatchFinished();
        }
    }

    /**
     * Runs from onPrepare, before playback starts. It sets a single loop and keeps the last frame
     * on screen after stopping (no clear, forward fill), so the matched state stays visible.
     */
    private void pkMatchAnimConfig() {
        mTeamsView.setLoops(1);
        mTeamsView.setClearsAfterStop(false);
        mTeamsView.setFillMode(SVGAImageView.FillMode.Forward);
    }

    /**
     * The observer holds this view only weakly, so the adapter's observer list does not keep the
     * view alive; with a null adapter nothing is registered.
     */
    private void registerDataChangedObservable() {
        if (mAdapter != null) {
            mObserver = new DataChangerObserver(this);
            mAdapter.registerDataSetObserver(mObserver);
        }
    }

    private void showPkMatchAnim() {
        if (mAdapter == null) {
            return;
        }

        // Each call builds a fresh loader from an assets file, so every data change reloads and
        // restarts the animation in the same SVGAImageView.
        Loader loader = Svga.get(getContext()).loadWithAssets(mAdapter.getAnimFile(getContext()));
        for (TextDynamicAttr textDynamicAttr : mAdapter.getAnimInsertTexts(getContext())) {
            loader.addText(textDynamicAttr);
        }
        for (ImageDynamicAttr imageDynamicAttr : mAdapter.getAnimInsertImages(getContext())) {
            loader.addImage(imageDynamicAttr);
        }
        loader.addCallback(new SvgaPlayCallback() {
            @Override
            public void onPrepare() {
                super.onPrepare();
                pkMatchAnimConfig();
            }

            @Override
            public void onFinish() {
                onPkMatched();
            }

            @Override
            public void onProgress(int progress, double v) {
                // Example: progress reports 59 and then 60; the event fires on 60, and every later
                // callback skips it because the flag is now set.
                if (progress >= PK_GROUPING_MATCHED_FRAME && !hasLivePkGainEnergyEvent) {
                    hasLivePkGainEnergyEvent = true;
                    EventBus.getDefault().post(new LivePkGainEnergyEvent());
                }
            }
        }).into(mTeamsView);
    }

    /**
     * The observer must come off the old adapter before mAdapter is replaced, or the old adapter
     * would keep notifying this view. The new adapter also becomes an attach-state listener of
     * this view.
     */
    public void setAdapter(BasePkMatchAdapter adapter) {
        if (mAdapter != null && mObserver != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        addOnAttachStateChangeListener(mAdapter);
        registerDataChangedObservable();
        notifyDataChanged();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
    }

    public void setPkMatchTeamCallback(IPkMatchTeamCallback pkMatchTeamCallback) {
        mPkMatchTeamCallback = pkMatchTeamCallback;
    }

    /**
     * Bridges adapter notifications to notifyDataChanged; once the view has been collected,
     * onChanged does nothing.
     */
    private static class DataChangerObserver implements IObservable {

        private WeakReference<PkMatchTeamView> mView;

        DataChangerObserver(PkMatchTeamView view) {
            mView = new WeakReference<>(view);
        }

        @Override
        public void onChanged() {
            PkMatchTeamView view = mView.get();
            if (view != null) {
                view.notifyDataChanged();
            }

        }
    }
}
