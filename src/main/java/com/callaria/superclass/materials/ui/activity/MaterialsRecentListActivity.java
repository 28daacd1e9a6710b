/*
 * Lists recently viewed study materials for one class in a paged pull-to-refresh list, and opens
 * each entry according to its entity type. onCreate reads the class number and title from the
 * intent, then initData wires the presenter, adapter and list callbacks and requests page 1. The
 * presenter answers through onRecentFilesSuccess or onRecentFilesFail. onSuccessExecute keeps
 * pageNum and hasMore from the returned pager, which the load-more callback uses to ask for the
 * next page. An UpdateProgressEvent on EventBus reloads page 1, and a PdfAndAudioManager created
 * on demand is destroyed with the activity.
 */
package com.callaria.superclass.materials.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.materials.bean.MaterialsDirData;
import com.callaria.superclass.materials.event.UpdateProgressEvent;
import com.callaria.superclass.materials.hubble.MaterialTracker;
import com.callaria.superclass.materials.manager.PdfAndAudioManager;
import com.callaria.superclass.materials.presenter.MaterialPresenter;
import com.callaria.superclass.materials.ui.adapter.RecentListAdapter;
import com.callaria.superclass.materials.ui.view.IRecentView;
import com.callaria.superclass.materials.util.MaterialFileManageUtil;
import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.header.HeadBar;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.callaria.superclass.ui.view.DefaultErrorView;
import com.callaria.superclass.ui.widget.CustomListView;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MaterialsRecentListActivity extends BaseActivity implements IRecentView {

    /**
     * Intent keys. ROOM_NUMBER carries the class number that every request sends as
     * subclazzNumber.
     */
    public static final String FOLDER_NAME = "name";
    public static final String ROOM_NUMBER = "room_number";
    /**
     * Request modes passed to the presenter and handed back with the result. REFRSH replaces the
     * list and LOAD_MORE appends to it.
     */
    public static final int REFRSH = 0;
    public static final int LOAD_MORE = 1;
    private CustomListView recentList;
    /**
     * Backing list shared with the adapter. It is changed in place and then the adapter is
     * notified, so it must not be replaced with a new list.
     */
    private List<MaterialsDirData.PanListBean> list = new ArrayList<>();
    private RecentListAdapter recentListAdapter;
    private DefaultErrorView errorView;
    private MaterialPresenter presenter;
    private String rootNum;
    /**
     * Number of the last loaded page, as reported by the server pager and starting at 1; load more
     * asks for pageNum + 1.
     */
    private int pageNum = 1;
    /**
     * Whether the server reported more pages. The list's load-more callback reads it to decide
     * whether to load.
     */
    private boolean hasMore;
    /**
     * Created on the first click that needs it and reused afterwards, then destroyed in onDestroy.
     */
    private PdfAndAudioManager pdfAndAudioManager;

    public static void navigateToMaterialsRecentList(Context context, String subclazzNumber, String subclazzName) {
        Intent intent = new Intent(context, MaterialsRecentListActivity.class);
        intent.putExtra(MaterialsRecentListActivity.ROOM_NUMBER, subclazzNumber);
        intent.putExtra(MaterialsRecentListActivity.FOLDER_NAME, subclazzName);
        context.startActivity(intent);
    }

    private void initData() {
        presenter = new MaterialPresenter(MaterialsRecentListActivity.this, MaterialsRecentListActivity.this);
        recentListAdapter = new RecentListAdapter(list);
        recentList.setAdapter(recentListAdapter);
        recentList.showFooter(true);
        // Set to 1 before the first response; later it follows the pager's hasMore as 1 or 0.
        recentList.setHas(1);

        // The first load runs as a refresh, so the list is replaced with page 1.
        requestData(REFRSH, "1");
        recentList.setOnRefreshListener(v -> requestData(REFRSH, "1"));

        recentList.getMore(new CustomListView.LoadData() {
            @Override
            public void automLoadData() {
                // After page 2 has loaded, pageNum is 2, so this requests page "3" as a string.
                requestData(LOAD_MORE, (pageNum + 1) + "");
            }

            @Override
            public boolean isHasMore() {
                return hasMore;
            }
        });

        // item 点击
        recentList.setOnItemClickListener((adapterView, view1, i, l) -> {

            // Positions include list headers, so the header count is subtracted. The bounds check
            // then ignores clicks on headers or past the data.
            i = i - recentList.getHeaderViewsCount();
            if (i >= 0 && list.size() > i) {
                MaterialsDirData.PanListBean data = list.get(i);
                String fileName = data.getName();
                int fileType = data.getEntityType();
                String entityNum = data.getEntityNumber();
                long clientDisplayTime = data.getWatchedTime();
                int entityType = data.getEntityType();
                Intent intent = new Intent();
                String url = data.getUrl();
                intent.putExtra("name", fileName);
                intent.putExtra("rootNum", rootNum);
                intent.putExtra("parentNumber", entityNum);
                intent.putExtra("entityType", fileType);
                intent.putExtra("url", url);

                MaterialTracker.onMaterialItemClick(fileType, fileName, rootNum, url);
                // Type 1 opens the folder in the sub-directory screen using the intent built
                // above. The other branches build their own navigation.
                if (fileType == 1) {
                    // 文件夹，进入子目录
                    intent.setClass(MaterialsRecentListActivity.this, MaterialsSubDirActivity.class);
                    startActivity(intent);

                } else if (fileType == 200) {
                    // 图片预览
                    if (MaterialFileManageUtil.isFileExist(fileType, data.getFid(), url)) {
                        // When the image already exists locally, its path is passed so the detail
                        // screen renders it without downloading. The root number is passed as the
                        // subclass number for time tracking.
                        MaterialsDetailActivity.navigateToMaterialDetail(this,
                                fileName, fileType, url,
                                MaterialFileManageUtil.getFilePath(fileType, data.getFid(), url),
                                data.getEntityNumber(), data.getRootNumber());
                    } else {
                        MaterialsDetailActivity.navigateToMaterialDetail(this, fileName, fileType, url,
                                data.getEntityNumber(), data.getRootNumber());
                    }

                } else if (fileType == 120 || fileType == 110) {
                    // Both this branch and the local-video branch create the manager lazily and
                    // share the same instance.
                    if (pdfAndAudioManager == null) {
                        pdfAndAudioManager = new PdfAndAudioManager(this);
                    }
                    pdfAndAudioManager.loadPdfAndAudio(url, fileType, fileName, data.getEntityNumber(), data.getRootNumber());
                } else if (fileType == 100) {
                    // A local copy of the video plays directly. Otherwise the presenter requests
                    // the video list, passing the entry's stored watched time.
                    if (MaterialFileManageUtil.isFileExist(fileType, data.getFid(), url)) {
                        String path = MaterialFileManageUtil.getFilePath(fileType, data.getFid(), url);
                        if (pdfAndAudioManager == null) {
                            pdfAndAudioManager = new PdfAndAudioManager(this);
                        }
                        pdfAndAudioManager.playVideo(path);
                    } else {
                        presenter.requestVideoList(entityType, rootNum, entityNum, fileType, 0, clientDisplayTime);
                    }

                }
            }
        });

    }

    /**
     * Builds the query from the session id, the page number as a string and the class number. type
     * is echoed back so onRecentFilesSuccess knows whether to replace or append.
     */
    private void requestData(int type, String pageIndex) {
        Map<String, String> params = new HashMap<>(2);
        params.put("sid", SignInUser.getInstance().getSessionId());
        params.put("pageNo", pageIndex);
        params.put("subclazzNumber", rootNum);
        presenter.requestRecentFiles(params, type);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_materials_recent_list);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // Registered here and unregistered in onDestroy; onEvent needs this registration.
        EventBus.getDefault().register(this);

        HeadBar headBar = findViewById(R.id.headbar);
        headBar.getTitleTextView().setEllipsize(TextUtils.TruncateAt.MIDDLE);
        errorView = findViewById(R.id.error_view);
        errorView.setVisibility(View.VISIBLE);
        // The loading state stays visible until the first response replaces it.
        errorView.setErrorType(BaseErrorView.ErrorType.Loading);
        recentList = findViewById(R.id.recent_list);
        Intent intent = getIntent();
        String name = intent.getStringExtra(FOLDER_NAME);
        // rootNum must be read before initData, which sends the first request with it.
        rootNum = intent.getStringExtra(ROOM_NUMBER);
        headBar.setTitle(name == null ? "" : name);
        initData();

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (pdfAndAudioManager != null) {
            pdfAndAudioManager.destroy();
        }
        super.onDestroy();
    }

    /**
     * POSTING runs the handler on the poster's thread, so the reload request starts on whichever
     * thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(UpdateProgressEvent event) {
        // 需要刷新数据
        if (event != null && recentListAdapter != null) {
            onRefreshData();
        }
    }

    @Override
    public void onRecentFilesFail() {
        // Ends the refresh indicator, shows a toast and sets the network error type; the list
        // contents are left unchanged.
        recentList.onRefreshComplete();
        ToastManager.getInstance().showToastCenter(MaterialsRecentListActivity.this, getResources().getString(R.string.no_internet));
        errorView.setErrorType(BaseErrorView.ErrorType.NetworkNotAvailable);

    }

    @Override
    public void onRecentFilesSuccess(MaterialsDirData materialsDirData, int type) {
        recentList.onRefreshComplete();
        // A null result sets the no-data error type and leaves the current list as it is.
        if (materialsDirData != null) {
            onSuccessExecute(type, materialsDirData);

        } else {
            errorView.setErrorType(BaseErrorView.ErrorType.NoData);
        }
    }

    @Override
    protected void onRefreshData() {
        // Reloads from page 1 after the base class's refresh handling. onEvent also reaches this
        // method.
        super.onRefreshData();
        requestData(REFRSH, "1");
    }

    public void onSuccessExecute(int type, MaterialsDirData materialsDirData) {
        hideErrorView();

        List<MaterialsDirData.PanListBean> data = materialsDirData.getPanList();
        MaterialsDirData.PagerBean pager = materialsDirData.getPager();
        // A missing pager leaves pageNum and hasMore at their previous values.
        if (pager != null) {
            pageNum = pager.getPageNum();
            hasMore = pager.isHasMore();
            if (hasMore) {
                recentList.setHas(1);
            } else {
                recentList.setHas(0);
            }
        }
        // A refresh returning 10 items replaces any earlier 25. A load more that then returns 10
        // gives 20 items.
        if (type == REFRSH) {
            list.clear();
            list.addAll(data);
        } else if (type == LOAD_MORE) {
            list.addAll(data);
        }
        // When the merged list is empty, the adapter is notified and the no-data view shows.
        if (list.size() <= 0) {
            recentListAdapter.notifyDataSetChanged();
            errorView.setVisibility(View.VISIBLE);
            errorView.setErrorType(BaseErrorView.ErrorType.NoData);
            return;
        }
        // The error view is hidden only when at least one item is present.
        errorView.setVisibility(View.GONE);
        recentListAdapter.notifyDataSetChanged();

    }


}
