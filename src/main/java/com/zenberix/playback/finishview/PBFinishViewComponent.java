/*
 * Builds the screen shown when playback ends. Once a status getter is bound, it fills the title
 * and summary, lists the engine's segments when there is more than one, offers play-next when the
 * catalog's next lesson is ready, and may start the next lesson by itself. Button taps become
 * component events (back, open catalog, switch content, show loading) or calls on the
 * activity-scoped CatalogViewModel, and paths that start playback release this component. It reads
 * shared state from the engine singleton, the getter's custom info, a stored preference and that
 * view model. Views are looked up in onInitView and used later by the bind steps.
 */
package com.zenberix.playback.finishview;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.valravia.android.zenberix_basesdk.util.SharedPreferencesUtil;
import com.zenberix.pbvm.ZenbeRixPlayBackEngine;
import com.zenberix.pbvm.models.enterroomparams.IVideoInfoParams;
import com.zenberix.playback.catalog.AutoPlayGuide;
import com.zenberix.playback.catalog.CatalogViewModel;
import com.zenberix.playback.catalog.model.ILessonInfo;
import com.zenberix.playback.statistic.Tracker4Catalog;
import com.zenberix.playback.ui.R;
import com.zenberix.playback.ui.component.BaseComponent;
import com.zenberix.playback.ui.component.ComponentKey;
import com.zenberix.playback.ui.listener.PlayerStatusGetter;
import com.zenberix.playback.util.RecyclerViewNoBugLinearLayoutManager;
import com.zenberix.wzzbvideoplayer.event.BundlePool;

public class PBFinishViewComponent extends BaseComponent implements FinishViewAdapter.OnItemClickListener {
    //播放结束界面相关

    private RecyclerView rvSegment;
    private View containerView;
    private TextView rePlayTV;
    private TextView tvPlayNext;
    private View vDivider;
    private ImageView ivBack;
    private TextView mTitleTv;
    private TextView mSummary;
    private ImageView ivMenu;
    private View llSegmentContainer;

    public PBFinishViewComponent(Context context) {
        super(context);
    }

    /**
     * 是否为核心课程
     */
    private boolean isCoreCourse() {
        // Counts as core when there are no params or at most one, when there is no custom info, or
        // when the session id is "0". For example, one param gives true, while three params with
        // session "5" give false. The null check on custom info comes before its sessionId is
        // read.
        if (ZenbeRixPlayBackEngine.getInstance().getParams() == null || ZenbeRixPlayBackEngine.getInstance().getParams().size() <= 1 || statusGetter.getCustomInfo() == null || statusGetter.getCustomInfo().sessionId.equals("0"))
            return true;
        return false;
    }

    /**
     * 自动播放是否打开
     */
    private boolean isOpenAutoPlay() {
        // When the key has never been saved, auto play counts as off.
        return SharedPreferencesUtil.getInstance().getBoolean(getContext(), "playback_auto_switch", false);
    }

    /**
     * 是否有下节课
     */
    private boolean hasNext() {
        // The view model is scoped to the FragmentActivity. Any other context, a missing next
        // lesson, or one whose playback is not ready all count as no next lesson.
        if (getContext() instanceof FragmentActivity) {
            CatalogViewModel catalogViewModel = ViewModelProviders.of((FragmentActivity) getContext()).get(CatalogViewModel.class);
            ILessonInfo nextLesson = catalogViewModel.getNextLesson();
            if (nextLesson == null) {
                return false;
            } else {
                return nextLesson.getPlaybackReady();
            }
        }
        return false;
    }

    @Override
    public ComponentKey getKey() {
        return ComponentKey.FINISH_VIEW_COMPONENT;
    }

    @Override
    protected View onCreateComponentView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.wzzb_gt_component_finish_view, null);
    }

    @Override
    protected void onInitListeners() {
        super.onInitListeners();
        rePlayTV.setOnClickListener((v) ->
                performReplay()
        );
        tvPlayNext.setOnClickListener((v) ->
                clickPlayNext()
        );
        // 返回
        ivBack.setOnClickListener((v) ->
                notifyComponentEvent(-80012, BundlePool.obtain())
        );
        // 显示目录
        ivMenu.setOnClickListener((v) ->
                notifyComponentEvent(-80044, BundlePool.obtain())
        );
    }

    @Override
    public void bindStateGetter(PlayerStatusGetter getter) {
        super.bindStateGetter(getter);
        // With a null getter nothing is refreshed. Auto play runs last, after the views are
        // filled, because it may release the component.
        if (getter == null) {
            return;
        }
        showContainerView();
        bindTitle();
        showSegmentList();
        showPlayNext();
        autoPlayNextIfOpen();
    }

    private void autoPlayNextIfOpen() {
        // Only core courses with the preference on play on their own. Whether a next lesson is
        // ready is left to playNextIfReady here.
        if (!isCoreCourse()) return;
        if (!isOpenAutoPlay()) return;
        performPlayNext("auto_play");
    }

    private void showContainerView() {
        //视频播放完毕，如果自动播放没有开启，则显示回放按钮
        if (!isCoreCourse()) {
            containerView.setVisibility(View.VISIBLE);
        } else if (!isOpenAutoPlay()) {
            containerView.setVisibility(View.VISIBLE);
        } else if (!hasNext()){
            //如果没有下节课，则显示
            containerView.setVisibility(View.VISIBLE);
        }
    }

    private void bindTitle() {
        if (statusGetter == null) return;
        if (statusGetter.getCustomInfo() == null) return;
        String title = statusGetter.getCustomInfo().title;
        String summary = statusGetter.getCustomInfo().summary;
        mTitleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        mSummary.setVisibility(TextUtils.isEmpty(summary) ? View.GONE : View.VISIBLE);
        // Two is added for the brackets wrapped around the summary below. Title and summary share
        // a budget of 26 ems. For example, a 10-character summary gives 12, so a 20-character
        // title (32 in total) is capped at 14 ems. A 24-character summary gives 26, which is at
        // least 26, so the title cap becomes 26.
        int length = (TextUtils.isEmpty(summary) ? 0 : summary.length() + 2);
        if (length >= 26) {
            mTitleTv.setMaxEms(length);
        } else if (!TextUtils.isEmpty(title) && length + title.length() > 26) {
            mTitleTv.setMaxEms(26 - length);
        }
        mTitleTv.setText(title);
        // When the summary is empty its view is already hidden, so the bracketed text is not seen.
        mSummary.setText("[" + summary + "]");
    }

    private void showPlayNext() {
        if (hasNext()) {
            tvPlayNext.setVisibility(View.VISIBLE);
            vDivider.setVisibility(View.VISIBLE);
        } else {
            tvPlayNext.setVisibility(View.GONE);
            vDivider.setVisibility(View.GONE);
        }
    }

    private void showSegmentList() {
        // The segment row appears only when there are more than one set of params, which is the
        // opposite of the params test in isCoreCourse.
        if (ZenbeRixPlayBackEngine.getInstance().getParams() != null && ZenbeRixPlayBackEngine.getInstance().getParams().size() > 1) {
            llSegmentContainer.setVisibility(View.VISIBLE);
            RecyclerView.LayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(getContext());
            ((RecyclerViewNoBugLinearLayoutManager)layoutManager).setOrientation(RecyclerViewNoBugLinearLayoutManager.HORIZONTAL);
            rvSegment.setLayoutManager(layoutManager);
            // A new adapter is made on each bind, with this component as the listener, so a card
            // tap reaches onSegmentItemClick.
            FinishViewAdapter finishViewAdapter = new FinishViewAdapter(statusGetter, getContext(), ZenbeRixPlayBackEngine.getInstance().getParams(), this);
            rvSegment.setAdapter(finishViewAdapter);
        } else {
            llSegmentContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化视图
     */
    @Override
    protected void onInitView() {
        rvSegment = (RecyclerView) findViewById(R.id.activity_playback_finish_rv);
        containerView = findViewById(R.id.activity_playback_container_loading);
        rePlayTV = (TextView) findViewById(R.id.tv_play_end_replay);
        tvPlayNext = (TextView) findViewById(R.id.tv_play_end_play_next);
        vDivider = findViewById(R.id.v_play_end_divider);
        ivBack = (ImageView) findViewById(R.id.activity_playback_container_finish_back);
        mTitleTv = (TextView) findViewById(R.id.liveback_title_last);
        mSummary = (TextView) findViewById(R.id.liveback_summary_last);
        ivMenu = (ImageView) findViewById(R.id.activity_playback_container_finish_menu); // 目录按钮放到回放结束页面
        llSegmentContainer = findViewById(R.id.activity_playback_finish_segment_ll);//内容不一定显示
        // The component's root view starts hidden.
        this.getView().setVisibility(View.GONE);
    }

    /**
     * 重新播放
     */
    private void performReplay() {
        // Replay needs custom info. It restarts the current entity and session through performPlay
        // and then records the replay.
        if (statusGetter.getCustomInfo() == null) return;
        performPlay(statusGetter.getCustomInfo().entityNumber, statusGetter.getCustomInfo().sessionId);
        Tracker4Catalog.INSTANCE.trackReplay();
    }

    /**
     * 播放下一课
     */
    private void clickPlayNext() {
        // The guide dialog returns whether to play at once; if it returns false, the callback
        // plays the next lesson later. The callback returns null to satisfy its function type.
        boolean playNow = AutoPlayGuide.INSTANCE.showGuideDialog(getContext(), () -> {
            performPlayNext("playend");
            return null;
        });
        if (playNow) {
            performPlayNext("playend");
        }
    }

    /**
     * 播放下一课
     */
    private void performPlayNext(String fromType) {
        // The context must be a FragmentActivity, because this cast is not checked the way it is
        // in hasNext.
        CatalogViewModel catalogViewModel = ViewModelProviders.of((FragmentActivity) getContext()).get(CatalogViewModel.class);
        // The tag records what started the switch, "auto_play" or "playend". The component is
        // released only when the view model reports that the next lesson was started.
        if (catalogViewModel.playNextIfReady(fromType)) {
            releaseComponent();
        }
    }

    private void performPlay(String entityNumber, String sessionId) {
        Bundle bundle = new Bundle();
        bundle.putString("string_data", entityNumber);
        bundle.putString("string_data1", sessionId);
        // 切换播放内容
        notifyComponentEvent(-80045, bundle);
        Bundle args = BundlePool.obtain();
        args.putSerializable("serializable_data", ComponentKey.LOADING_COMPONENT);
        // 显示加载组件
        notifyComponentEvent(-80038, args);
        // Release comes after both events have been sent.
        releaseComponent();
    }

    @Override
    public void onSegmentItemClick(IVideoInfoParams item) {
        // The session id is turned into a string to match the string form that performReplay
        // passes from the custom info.
        performPlay(item.getVideoInfoParams().getEntityNumber(), String.valueOf(item.getVideoInfoParams().getSessionId()));
    }
}
