/*
 * Shows a paged, pull-to-refresh list of course videos, filtered by a status and a subject.
 * Opening the screen requests only the subject options. Tapping a filter bar opens a label panel,
 * and picking a label stores clazzStatus or subjectId, resets to page one and asks
 * VideoPagePresenter to reload. The presenter reads those values back through the IVideoPageView
 * getters. Responses switch the error view, the empty tips and the list's load-more state, and
 * refresh, load more, retry and RefreshStudyCenterListEvent each start a request with the current
 * filters.
 */
package com.callaria.superclass.coursevideo.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.thread.ThreadManager;
import com.callaria.superclass.base.utils.BuglyUtil;
import com.callaria.superclass.base.utils.NetworkUtils;
import com.callaria.superclass.coursevideo.VideoPageUtils;
import com.callaria.superclass.coursevideo.bean.VideoFilterData;
import com.callaria.superclass.coursevideo.bean.VideoPageData;
import com.callaria.superclass.coursevideo.presenter.VideoPagePresenter;
import com.callaria.superclass.coursevideo.ui.adapter.VideoPageAdapter;
import com.callaria.superclass.coursevideo.ui.view.FooterView;
import com.callaria.superclass.coursevideo.ui.view.IVideoPageView;
import com.callaria.superclass.router.event.RefreshStudyCenterListEvent;
import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.base.activity.AbstractPullListActivity;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.callaria.superclass.ui.view.CodeErrorView;
import com.callaria.superclass.ui.view.label.LabelContainerView;
import com.callaria.superclass.ui.widget.list.BaseRecyclerViewAdapter;
import com.callaria.superclass.ui.widget.list.OnRefreshLoadMoreListener;
import com.callaria.superclass.ui.widget.list.SimplePullRecyclerView;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The route path must stay equal to the one built in jump.
 */
@Route(path = "/study/VideoPageActivity")
public class VideoPageActivity extends AbstractPullListActivity<VideoPageData.VideoInfo> implements View.OnClickListener, IVideoPageView, OnRefreshLoadMoreListener<VideoPageData.VideoInfo> {
    /**
     * These are the placeholder texts of the two bars. The methods below write and compare the
     * same literals directly, so changing a constant does not change those places.
     */
    private static final String STATUS = "状态";
    private static final String SUBJECT = "科目";
    /**
     * The status filter sent with each request; it is derived from the chosen label through
     * VideoPageUtils.getClazzStatus.
     */
    private int clazzStatus;
    private LabelContainerView containerView;
    /**
     * These hold the position of the label last picked in each panel and start at 0. Picking the
     * same position again does not reload.
     */
    private int currentStatusIndex;
    private int currentSubjectIndex;
    private CodeErrorView defaultErrorView;
    /**
     * Whether the last response reported further pages; the base list reads it through hasMore(),
     * and the footer checks it too.
     */
    private boolean hasMore;
    private ImmersionBar immersionBar;
    private ImageView ivStatus;
    private ImageView ivSubject;
    private LinearLayout labelContainer;
    private VideoPagePresenter presenter;
    private SimplePullRecyclerView<VideoPageData.VideoInfo> recyclerView;
    private LinearLayout statusContainer;
    /**
     * True when the status panel was opened last and false for the subject panel; onLabelItemClick
     * and hideLabelView use it to decide which bar a pick or a close belongs to.
     */
    private boolean statusSelected;
    private LinearLayout subjectContainer;
    private int subjectId;
    /**
     * Stays null until filter data with at least one subject arrives; both the subject panel and
     * getSubjectId read it.
     */
    private List<VideoFilterData.SubjectInfo> subjectInfoList;
    private View tipsContainer;
    private TextView tvStatus;
    private TextView tvSubject;
    /**
     * The page sent with the next request, starting at 1; refresh and filter changes set it back
     * to 1.
     */
    private int pageNumber = 1;
    /**
     * The last successful response; onLoadMore checks its hasMore flag before it asks for another
     * page.
     */
    private VideoPageData videoPageData;

    public static void jump(Context context) {
        ARouter.getInstance().build("/study/VideoPageActivity").navigation(context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_video_page;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here pairs with the unregister in onDestroy, so onEvent can only arrive
        // between the two.
        EventBus.getDefault().register(this);
        initImmersionBar();
        // initView dereferences recyclerView, which is assigned only in getDisplayView, so that
        // method must already have run. initData needs the views that initView finds.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @NonNull
    @Override
    public BaseRecyclerViewAdapter<VideoPageData.VideoInfo> adapterToDisplay() {
        return new VideoPageAdapter(this);
    }

    @Override
    @NonNull
    public SimplePullRecyclerView<VideoPageData.VideoInfo> getDisplayView() {
        // Besides returning the list, this caches it in recyclerView, which initView, initData and
        // the callbacks all use.
        SimplePullRecyclerView<VideoPageData.VideoInfo> simplePullRecyclerView = (SimplePullRecyclerView) findViewById(R.id.recycle_view);
        this.recyclerView = simplePullRecyclerView;
        return simplePullRecyclerView;
    }

    @Override
    public View getEmptyView() {
        return findViewById(R.id.study_center_list_tips_rl);
    }

    @Override
    public int getPageNumber() {
        return this.pageNumber;
    }

    @Override
    public int getClazzStatus() {
        return this.clazzStatus;
    }

    @Override
    public int getSubjectId() {
        return this.subjectId;
    }

    @Override
    public void onBackPressed() {
        LinearLayout linearLayout = this.labelContainer;
        // Back first closes an open label panel, and only leaves the screen when the panel is not
        // visible.
        if (linearLayout == null || linearLayout.getVisibility() != View.VISIBLE) {
            super.onBackPressed();
        } else {
            hideLabelView();
        }
    }

    private void initImmersionBar() {
        try {
            ImmersionBar statusBarDarkFont = ImmersionBar.with(this).statusBarColor("#FFFFFF").fitsSystemWindows(true).statusBarDarkFont(true);
            this.immersionBar = statusBarDarkFont;
            statusBarDarkFont.init();
        } catch (Exception e) {
            // Status bar setup errors are reported and swallowed, so a failure here does not stop
            // the screen from opening.
            BuglyUtil.postError(e);
        }
    }

    private void initView() {
        this.containerView = findViewById(R.id.video_label_container);
        this.tipsContainer = findViewById(R.id.study_center_list_tips_rl);
        this.labelContainer = findViewById(R.id.label_container);
        this.statusContainer = findViewById(R.id.status_container);
        this.subjectContainer = findViewById(R.id.subject_container);
        CodeErrorView codeErrorView = findViewById(R.id.error_view);
        this.defaultErrorView = codeErrorView;
        codeErrorView.setContentContainerBackground(-657931);
        this.tvStatus = findViewById(R.id.tv_status);
        this.tvSubject = findViewById(R.id.tv_subject);
        this.ivStatus = findViewById(R.id.iv_status);
        this.ivSubject = findViewById(R.id.iv_subject);
        this.statusContainer.setOnClickListener(this);
        this.subjectContainer.setOnClickListener(this);
        // The activity serves as both arguments, taking the refresh and load-more callbacks
        // itself.
        this.recyclerView.setOnRefreshLoadMoreListener(this, this);
        this.labelContainer.setOnClickListener(this);
        // A tap on the grey area outside the labels reaches onClick, which closes the panel.
        findViewById(R.id.grey_view).setOnClickListener(this);
    }

    private void initData() {
        this.presenter = new VideoPagePresenter(this, this);
        // The error view stays in the loading state until a video response switches it.
        this.defaultErrorView.setErrorType(BaseErrorView.ErrorType.Loading);
        this.defaultErrorView.setErrorListener(new BaseErrorView.ErrorListener() {

            @Override
            public final void OnErrorRefresh() {
                // A retry keeps the current page number and filters rather than starting over.
                VideoPageActivity.this.retryLoading();
            }
        });
        // This matches the pageSize of 10 that VideoPageModel sends.
        this.recyclerView.setPageSize(10);
        // Load more stays off until a response that reports more pages turns it on.
        this.recyclerView.getSmartRefreshLayout().setEnableLoadMore(false);
        // Only the filter data is requested here; video pages come from a retry, a filter change,
        // refresh, load more or the event.
        this.presenter.getHomePageFilterData();
        this.containerView.setListener(new LabelContainerView.OnItemClickListener() {

            @Override
            public final void onClick(String label, int type, int index) {
                VideoPageActivity.this.handleLabelSelected(label, type, index);
            }
        });
    }

    private void retryLoading() {
        this.defaultErrorView.setErrorType(BaseErrorView.ErrorType.Loading);
        this.presenter.getHomePageVideoData();
    }

    /**
     * Forwards the label and its position, the third argument, to onLabelItemClick.
     */
    private void handleLabelSelected(String label, int index, int resultIndex) {
        onLabelItemClick(label, resultIndex);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.grey_view) {
            hideLabelView();
        } else if (id == R.id.subject_container) {
            onSubjectContainerClick();
        } else if (id == R.id.status_container) {
            onStatusContainerClick();
        }
    }

    /**
     * Opening a panel clears its labels and greys the bars that still show a placeholder. It then
     * highlights this bar and marks the stored index as selected before showing the panel.
     */
    private void onStatusContainerClick() {
        this.statusSelected = true;
        this.containerView.removeAllView();
        setFilterContainerNoSelected();
        this.statusContainer.setBackground(getDrawable(R.drawable.bg_ff3741_1dp));
        this.tvStatus.setTextColor(-51391);
        this.ivStatus.setImageResource(R.drawable.red_filter_video_icon);
        // Status labels come from VideoPageUtils, while subject labels are built from
        // subjectInfoList below.
        this.containerView.setLabelData(VideoPageUtils.getStatusList(), true);
        this.containerView.setLabelSelected(this.currentStatusIndex);
        this.labelContainer.setVisibility(View.VISIBLE);
    }

    private void onSubjectContainerClick() {
        this.statusSelected = false;
        this.containerView.removeAllView();
        setFilterContainerNoSelected();
        this.subjectContainer.setBackground(getDrawable(R.drawable.bg_ff3741_1dp));
        this.tvSubject.setTextColor(-51391);
        this.ivSubject.setImageResource(R.drawable.red_filter_video_icon);
        List<VideoFilterData.SubjectInfo> list = this.subjectInfoList;
        // With no subject list yet, the panel offers a single fallback label, so 0 is the only
        // position that can be picked.
        if (list == null || list.size() <= 0) {
            this.containerView.putLabel("全部");
        } else {
            for (VideoFilterData.SubjectInfo subjectInfo : this.subjectInfoList) {
                // Null entries add no label.
                if (subjectInfo != null) {
                    this.containerView.putLabel(subjectInfo.getName());
                }
            }
        }
        this.containerView.setLabelSelected(this.currentSubjectIndex);
        this.labelContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Only a bar that still shows its placeholder is reset to the grey style; a bar with a chosen
     * label keeps its highlight.
     */
    private void setFilterContainerNoSelected() {
        if (this.tvStatus.getText().equals("状态")) {
            this.tvStatus.setTextColor(-12102817);
            this.statusContainer.setBackground(getDrawable(R.drawable.bg_eoeoeo_1dp));
            this.ivStatus.setImageResource(R.drawable.gray_filter_video_icon);
        }
        if (this.tvSubject.getText().equals("科目")) {
            this.tvSubject.setTextColor(-12102817);
            this.subjectContainer.setBackground(getDrawable(R.drawable.bg_eoeoeo_1dp));
            this.ivSubject.setImageResource(R.drawable.gray_filter_video_icon);
        }
    }

    private void onLabelItemClick(String label, int labelIndex) {
        this.tipsContainer.setVisibility(View.GONE);
        if (this.statusSelected) {
            // Position 0 puts back the placeholder text; any other position shows the chosen label
            // on the bar.
            if (labelIndex != 0) {
                this.tvStatus.setText(label);
            } else {
                this.tvStatus.setText("状态");
            }
            // The filter value is updated on every pick, but a request is sent only when the
            // position changes. For example, picking position 2 while currentStatusIndex is
            // already 2 just closes the panel.
            this.clazzStatus = VideoPageUtils.getClazzStatus(label);
            if (this.currentStatusIndex != labelIndex) {
                this.currentStatusIndex = labelIndex;
                requestVideoCourse();
            }
        } else {
            if (labelIndex != 0) {
                this.tvSubject.setText(label);
            } else {
                this.tvSubject.setText("科目");
            }
            this.subjectId = VideoPageUtils.getSubjectId(label, this.subjectInfoList);
            if (this.currentSubjectIndex != labelIndex) {
                this.currentSubjectIndex = labelIndex;
                requestVideoCourse();
            }
        }
        // The panel is closed through ThreadManager's UI thread type with a delay of 100, not at
        // once.
        ThreadManager.getInstance().postDelay(ThreadManager.ThreadType.UI, new Runnable() {

            @Override
            public final void run() {
                VideoPageActivity.this.hideLabelView();
            }
        }, 100);
    }

    /**
     * pageNumber must be 1 before the presenter call because the presenter reads it through
     * getPageNumber. The adapter is emptied so the old results are not shown under the new filter.
     */
    private void requestVideoCourse() {
        this.hasMore = false;
        this.recyclerView.getSimpleAdapter().notifyDataChange(null);
        this.pageNumber = 1;
        this.defaultErrorView.setErrorType(BaseErrorView.ErrorType.Loading);
        this.presenter.getHomePageVideoData();
    }

    /**
     * The bar to restyle follows statusSelected. A bar still showing its placeholder goes back to
     * grey, while one with a chosen label keeps its colours and only switches to the down icon.
     */
    private void hideLabelView() {
        this.labelContainer.setVisibility(View.GONE);
        if (this.statusSelected) {
            if (this.tvStatus.getText().toString().equals("状态")) {
                this.statusContainer.setBackground(getDrawable(R.drawable.bg_eoeoeo_1dp));
                this.tvStatus.setTextColor(-12102817);
                this.ivStatus.setImageResource(R.drawable.gray_filter_video_icon);
                return;
            }
            this.ivStatus.setImageResource(R.drawable.red_filter_video_down_icon);
        } else if (this.tvSubject.getText().toString().equals("科目")) {
            this.subjectContainer.setBackground(getDrawable(R.drawable.bg_eoeoeo_1dp));
            this.tvSubject.setTextColor(-12102817);
            this.ivSubject.setImageResource(R.drawable.gray_filter_video_icon);
        } else {
            this.ivSubject.setImageResource(R.drawable.red_filter_video_down_icon);
        }
    }

    @Override
    public void onVideoPageDataFail(int code) {
        this.hasMore = false;
        // With a connection, the error view shows the code, load more is turned off and any open
        // header or footer is closed; without one, only the network-unavailable state is set.
        if (NetworkUtils.isConnected(this)) {
            this.defaultErrorView.setCode(code);
            this.defaultErrorView.setErrorType(BaseErrorView.ErrorType.Error);
            this.recyclerView.getSmartRefreshLayout().setEnableLoadMore(false);
            this.recyclerView.getSmartRefreshLayout().closeHeaderOrFooter();
            return;
        }
        this.defaultErrorView.setErrorType(BaseErrorView.ErrorType.NetworkNotAvailable);
    }

    @Override
    public void onVideoPageDataSuccess(VideoPageData videoPageData) {
        // Stored before the checks, so even an empty or null response replaces the one onLoadMore
        // consults.
        this.videoPageData = videoPageData;
        this.defaultErrorView.setErrorType(BaseErrorView.ErrorType.Finish);
        this.tipsContainer.setVisibility(View.GONE);
        // A null response or an empty list shows the tips view, reports a failed load to the list
        // and turns load more off.
        if (videoPageData == null || videoPageData.getVideoClazzList().size() <= 0) {
            this.hasMore = false;
            this.tipsContainer.setVisibility(View.VISIBLE);
            this.recyclerView.onLoadFailed();
            this.recyclerView.getSmartRefreshLayout().closeHeaderOrFooter();
            this.recyclerView.getSmartRefreshLayout().setEnableLoadMore(false);
            return;
        }
        // Otherwise the response's flag sets three things: the hasMore field, the no-more-data
        // state (inverted) and whether load more is enabled.
        this.hasMore = videoPageData.isHasMore();
        this.recyclerView.onLoadCompleted(videoPageData.getVideoClazzList());
        this.recyclerView.getSmartRefreshLayout().setNoMoreData(!videoPageData.isHasMore());
        this.recyclerView.getSmartRefreshLayout().setEnableLoadMore(videoPageData.isHasMore());
    }

    @Override
    public void onVideoFilterDataSuccess(VideoFilterData videoFilterData) {
        this.subjectContainer.setVisibility(View.VISIBLE);
        // Without subjects the subject bar is hidden, and subjectInfoList keeps whatever value it
        // had.
        if (videoFilterData == null || videoFilterData.getSubjectInfoList() == null || videoFilterData.getSubjectInfoList().size() <= 0) {
            this.subjectContainer.setVisibility(View.GONE);
            return;
        }
        this.subjectInfoList = videoFilterData.getSubjectInfoList();
        this.subjectContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onVideoFilterDataFail() {
        // After a failure, the panel falls back to the single label.
        this.containerView.removeAllView();
        this.containerView.putLabel("全部");
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout, int page, VideoPageData.VideoInfo videoInfo) {
        // pageNumber becomes one past the page argument, so page 1 leads to a request for page 2.
        // It is updated even when no request follows.
        this.pageNumber = page + 1;
        if (this.videoPageData != null && this.videoPageData.isHasMore()) {
            this.presenter.getHomePageVideoData();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        this.pageNumber = 1;
        // The static VideoPageData.canSetFinish flag is set before the request is made.
        VideoPageData.canSetFinish = true;
        this.presenter.getHomePageVideoData();
    }

    @Override
    public boolean hasMore() {
        return this.hasMore;
    }

    @Override
    protected RefreshFooter getFooterView() {
        final FooterView footerView = new FooterView(this);
        footerView.setOnFooterFinisherListener(new FooterView.OnFooterFinisherListener() {

            @Override
            public final void onFooterFinish() {
                VideoPageActivity.this.finishFooterIfNoMore(footerView);
            }
        }, this.recyclerView);
        return footerView;
    }

    /**
     * The footer is finished only if hasMore is false when it calls back.
     */
    private void finishFooterIfNoMore(FooterView footerView) {
        if (!this.hasMore) {
            footerView.onFooterFinish();
        }
    }

    /**
     * POSTING delivers the event on the thread that posted it. The reload keeps the current
     * pageNumber and filters and runs only when the event reports isHiden and the list exists.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(RefreshStudyCenterListEvent event) {
        if (event != null && this.recyclerView != null && event.isHiden()) {
            this.presenter.getHomePageVideoData();
        }
    }
}
