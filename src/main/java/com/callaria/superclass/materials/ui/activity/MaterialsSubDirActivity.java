/*
 * Shows one directory level of a study-materials tree as a paged list and opens whatever entry the
 * user taps. The presenter fetches pages by session, root and parent number and calls back
 * onAllFileSuccess or onAllFileFail; the data goes through onSuccessExecute and addMore into the
 * shared list that the adapter shows. A refresh reloads page 1 and replaces the list, and a
 * load-more asks for pageNum + 1 and appends only entries the list does not already contain.
 * Download-progress events and download-manager updates trigger a reload or a re-check of the
 * current entries until onDestroy removes both listeners.
 */
package com.callaria.superclass.materials.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.common.rock.CommonRockHelper;
import com.callaria.superclass.material.StudyMaterialDownloadManager;
import com.callaria.superclass.materials.bean.MaterialsDirData;
import com.callaria.superclass.materials.event.UpdateProgressEvent;
import com.callaria.superclass.materials.hubble.MaterialTracker;
import com.callaria.superclass.materials.manager.PdfAndAudioManager;
import com.callaria.superclass.materials.presenter.MaterialPresenter;
import com.callaria.superclass.materials.ui.adapter.MaterialsListAdapter;
import com.callaria.superclass.materials.ui.fragment.MaterialFragment;
import com.callaria.superclass.materials.ui.view.ISubActivityView;
import com.callaria.superclass.materials.util.MaterialFileManageUtil;
import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.header.HeadBar;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.callaria.superclass.ui.widget.CustomListView;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MaterialsSubDirActivity extends BaseActivity implements ISubActivityView {
    /**
     * Request modes passed to the presenter and read back in onSuccessExecute to choose between
     * replacing and appending.
     */
    public static final int REFRSH = 0;
    public static final int LOAD_MORE = 1;
    /**
     * Entries backing the adapter and the click handler; addMore may replace this reference with
     * the list a response supplies.
     */
    private List<MaterialsDirData.DirListBean> list;
    private CustomListView subDirList;
    private MaterialsListAdapter allMaterialsAdapter;
    /**
     * Whether the last response's pager reported more pages; the list view polls it through
     * isHasMore before loading more.
     */
    private boolean hasMore;
    private View mHeaderDivider;
    private String rootNum;
    private String parentNum;
    /**
     * Last page number reported by the server, starting at 1; load-more requests the page after
     * it.
     */
    private int pageNum;
    /**
     * Created only when a tapped entry first needs it, and destroyed in onDestroy if it exists.
     */
    private PdfAndAudioManager pdfAndAudioManager;
    private MaterialPresenter presenter;

    public MaterialsSubDirActivity() {
        this.list = new ArrayList<>();
        this.pageNum = 1;
    }

    /**
     * Needs subDirList, rootNum and parentNum already set by onCreate, because the first page is
     * requested at once.
     */
    private void initData() {
        this.presenter = new MaterialPresenter(this, this);
        MaterialsListAdapter materialsListAdapter = new MaterialsListAdapter(this, this.list);
        this.allMaterialsAdapter = materialsListAdapter;
        this.subDirList.setAdapter(materialsListAdapter);
        this.subDirList.showFooter(true);
        // Lets the footer offer loading more before the first response; onSuccessExecute resets it
        // from the pager.
        this.subDirList.setHas(1);
        requestData(REFRSH, "1");
        this.subDirList.setOnRefreshListener((view) -> requestData(REFRSH, "1"));
        this.subDirList.getMore(new CustomListView.LoadData() {
            @Override
            public void automLoadData() {
                // Example: if the last response reported page 2, this requests "3".
                int currentPage = MaterialsSubDirActivity.this.pageNum;
                MaterialsSubDirActivity.this.requestData(MaterialsSubDirActivity.LOAD_MORE, "" + (currentPage + 1));
            }

            @Override
            public boolean isHasMore() {
                return MaterialsSubDirActivity.this.hasMore;
            }
        });
        this.subDirList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView adapterView, View view, int i, long j) {
                // Turns the list position into an index into list, so taps on header rows or the
                // footer fall outside the bounds and are ignored.
                int headerViewsCount = i - MaterialsSubDirActivity.this.subDirList.getHeaderViewsCount();
                if (headerViewsCount < 0 || MaterialsSubDirActivity.this.list.size() <= headerViewsCount) {
                    return;
                }
                MaterialsDirData.DirListBean dirListBean = MaterialsSubDirActivity.this.list.get(headerViewsCount);
                if (dirListBean == null) {
                    return;
                }
                String name = dirListBean.getName();
                int entityType = dirListBean.getEntityType();
                int entryType = dirListBean.getEntryType();
                String entityNumber = dirListBean.getEntityNumber();
                long watchedTime = dirListBean.getWatchedTime();
                String url = dirListBean.getUrl();
                Intent intent = new Intent();
                intent.putExtra("name", name);
                intent.putExtra("rootNum", MaterialsSubDirActivity.this.rootNum);
                intent.putExtra("parentNumber", entityNumber);
                intent.putExtra("entityType", entityType);
                intent.putExtra("entryType", dirListBean.getEntryType());
                intent.putExtra("url", url);
                // Every valid tap is tracked; types other than those handled below do nothing
                // more.
                MaterialTracker.onMaterialItemClick(entityType, name, MaterialsSubDirActivity.this.rootNum, url);
                // Type 1 is a sub directory: open another level of this screen
                if (entityType == 1) {
                    intent.setClass(MaterialsSubDirActivity.this, MaterialsSubDirActivity.class);
                    MaterialsSubDirActivity.this.startActivity(intent);
                    return;
                }
                // Types 120 and 110 are handed to the lazily created PdfAndAudioManager with the
                // entry's own root number.
                if (entityType == 120 || entityType == 110) {
                    if (MaterialsSubDirActivity.this.pdfAndAudioManager == null) {
                        MaterialsSubDirActivity.this.pdfAndAudioManager = new PdfAndAudioManager(MaterialsSubDirActivity.this);
                    }
                    MaterialsSubDirActivity.this.pdfAndAudioManager.loadPdfAndAudio(url, entityType, name, dirListBean.getEntityNumber(), dirListBean.getRootNumber());
                    return;
                }
                // Type 200 opens the detail screen with the local file path when
                // MaterialFileManageUtil finds a stored copy, otherwise with only the URL.
                if (entityType == 200) {
                    if (MaterialFileManageUtil.isFileExist(entityType, dirListBean.getFid(), url)) {
                        MaterialsDetailActivity.navigateToMaterialDetail(MaterialsSubDirActivity.this, name, entityType, url, MaterialFileManageUtil.getFilePath(entityType, dirListBean.getFid(), url), dirListBean.getEntityNumber(), dirListBean.getRootNumber());
                        return;
                    } else {
                        MaterialsDetailActivity.navigateToMaterialDetail(MaterialsSubDirActivity.this, name, entityType, url, dirListBean.getEntityNumber(), dirListBean.getRootNumber());
                        return;
                    }
                }
                // Type 100 with a stored copy plays that file, through the manager or, when
                // CommonRockHelper allows in-app opening, through the routed player; without a
                // copy the presenter is asked for the video list, starting at 0 with the entry's
                // watched time.
                if (entityType == 100) {
                    if (MaterialFileManageUtil.isFileExist(entityType, dirListBean.getFid(), url)) {
                        String filePath = MaterialFileManageUtil.getFilePath(entityType, dirListBean.getFid(), url);
                        if (MaterialsSubDirActivity.this.pdfAndAudioManager == null) {
                            MaterialsSubDirActivity.this.pdfAndAudioManager = new PdfAndAudioManager(MaterialsSubDirActivity.this);
                        }
                        if (!CommonRockHelper.isOpenStudyMaterialInApp()) {
                            MaterialsSubDirActivity.this.pdfAndAudioManager.playVideo(filePath);
                            return;
                        } else {
                            ARouter.getInstance().build("/videoplayer/CommonVideoPlayerActivity").withString("videoUrl", filePath).withInt("screenOrientation", 0).withString("fileEntityNumber", entityNumber).withString("fileSubclazzNumber", MaterialsSubDirActivity.this.rootNum).navigation(MaterialsSubDirActivity.this);
                            return;
                        }
                    }
                    MaterialsSubDirActivity.this.presenter.requestVideoList(entryType, MaterialsSubDirActivity.this.rootNum, entityNumber, entityType, 0, watchedTime);
                }
            }
        });
    }

    /**
     * Builds the query from the session id, the page number as a string and this screen's root and
     * parent numbers; the mode rides along so the response can be applied as refresh or load-more.
     */
    private void requestData(int i, String str) {
        HashMap hashMap = new HashMap(2);
        hashMap.put("sid", SignInUser.getInstance().getSessionId());
        hashMap.put("pageNo", str);
        hashMap.put("rootNumber", this.rootNum);
        hashMap.put("parentNumber", this.parentNum);
        this.presenter.requestAllFiles(hashMap, i);
    }

    /**
     * Sets the divider's height to the status bar height; skipped when the layout has no such
     * view.
     */
    private void setHeaderDividerHeight() {
        View view = this.mHeaderDivider;
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = DisplayUtils.getStatusBarHeight(this);
            this.mHeaderDivider.setLayoutParams(layoutParams);
        }
    }

    /**
     * Null or empty input leaves the list untouched. When the current list is empty the incoming
     * list object is adopted as is; otherwise each entry is appended only if contains (equals)
     * finds no match, so overlapping pages add no duplicates.
     */
    public void addMore(List<MaterialsDirData.DirListBean> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        List<MaterialsDirData.DirListBean> list2 = this.list;
        if (list2 == null || list2.size() == 0) {
            this.list = list;
        } else {
            for (MaterialsDirData.DirListBean dirListBean : list) {
                if (!this.list.contains(dirListBean)) {
                    this.list.add(dirListBean);
                }
            }
        }
    }

    @Override
    public void onAllFileFail() {
        // Ends the pull-to-refresh indicator on failure as well as on success.
        this.subDirList.onRefreshComplete();
        ToastManager.getInstance().showToastCenter(this, getResources().getString(R.string.no_internet));
        setupErrorView(BaseErrorView.ErrorType.Error);
    }

    @Override
    public void onAllFileSuccess(MaterialsDirData materialsDirData, int i) {
        this.subDirList.onRefreshComplete();
        if (materialsDirData != null) {
            onSuccessExecute(i, materialsDirData);
        } else {
            // A null body is shown as the no-data state rather than as a network error.
            setupErrorView(BaseErrorView.ErrorType.NoData);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_materials_sub_dir);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        EventBus.getDefault().register(this);
        this.mHeaderDivider = findViewById(R.id.course_section_header_divider);
        this.subDirList = findViewById(R.id.subdir_list);
        HeadBar headBar = findViewById(R.id.headbar);
        headBar.getTitleTextView().setEllipsize(TextUtils.TruncateAt.MIDDLE);
        setHeaderDividerHeight();
        // Registers the error view with a 64 dp offset; it then shows the loading state until the
        // first response arrives.
        setupErrorView(findViewById(R.id.materialsub_error_view), DisplayUtils.dpToPx(this, 64));
        Intent intent = getIntent();
        String stringExtra = intent.getStringExtra("name");
        // Both numbers must be read before initData, which uses them in the first request.
        this.rootNum = intent.getStringExtra("rootNum");
        this.parentNum = intent.getStringExtra("parentNumber");
        headBar.setTitle(stringExtra);
        headBar.setRightButtonType(7);
        headBar.setRightBtnIcon(R.drawable.iv_right_download);
        // Back and left close the screen; Download opens batch download for this directory,
        // passing entity type 0.
        headBar.setOnHeadBarClickListener(clickType -> {
            if (clickType == HeadBar.ClickType.Left || clickType == HeadBar.ClickType.Back) {
                MaterialsSubDirActivity.this.onBackPressed();
            } else if (clickType == HeadBar.ClickType.Download) {
                MaterialTracker.onMaterialDownloadClick(MaterialsSubDirActivity.this.rootNum, MaterialsSubDirActivity.this.parentNum, 0);
                Intent intent2 = new Intent(MaterialsSubDirActivity.this, MaterialsBatchDownloadActivity.class);
                intent2.putExtra(MaterialFragment.ROOT_NUM, MaterialsSubDirActivity.this.rootNum);
                intent2.putExtra("parentNumber", MaterialsSubDirActivity.this.parentNum);
                intent2.putExtra("entityType", 0);
                MaterialsSubDirActivity.this.startActivity(intent2);
            }
        });
        setupErrorView(BaseErrorView.ErrorType.Loading);
        initData();
        // The listener key is this instance's hash code, the same key onDestroy uses to remove it.
        // On each update it re-checks download state of the loaded entries and redraws them,
        // skipping while nothing is loaded.
        StudyMaterialDownloadManager.INSTANCE.addUpdateListener(String.valueOf(hashCode()), () -> {
            if (this.presenter != null && this.list != null && !this.list.isEmpty()) {
                this.presenter.checkDownloadFiles(this.list);
                MaterialsListAdapter materialsListAdapter = this.allMaterialsAdapter;
                if (materialsListAdapter != null) {
                    materialsListAdapter.setData(this.list);
                }
            }
            return (Unit) null;
        });
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus and the download manager so neither keeps calling into a
        // destroyed screen.
        EventBus.getDefault().unregister(this);
        PdfAndAudioManager pdfAndAudioManager = this.pdfAndAudioManager;
        if (pdfAndAudioManager != null) {
            pdfAndAudioManager.destroy();
        }
        StudyMaterialDownloadManager.INSTANCE.removeUpdateListener(String.valueOf(hashCode()));
        super.onDestroy();
    }

    /**
     * POSTING runs on the thread that posted the event. Events arriving before initData has
     * created the adapter are dropped.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(UpdateProgressEvent updateProgressEvent) {
        if (updateProgressEvent == null || this.allMaterialsAdapter == null) {
            return;
        }
        onRefreshData();
    }

    /**
     * Any refresh, whether from the base class or a progress event, restarts at page 1 and
     * replaces the list.
     */
    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        requestData(REFRSH, "1");
    }

    /**
     * If the pager is missing, pageNum and hasMore keep their previous values. A refresh clears
     * the list first, so addMore adopts the new page's list. Example: a refresh returning page 1
     * with hasMore true sets pageNum 1 and setHas(1), and the next load-more asks for page 2. Any
     * other mode leaves the list as it is but still redraws it.
     */
    public void onSuccessExecute(int i, MaterialsDirData materialsDirData) {
        hideErrorView();
        List<MaterialsDirData.DirListBean> dirList = materialsDirData.getDirList();
        MaterialsDirData.PagerBean pager = materialsDirData.getPager();
        if (pager != null) {
            this.pageNum = pager.getPageNum();
            boolean isHasMore = pager.isHasMore();
            this.hasMore = isHasMore;
            if (isHasMore) {
                this.subDirList.setHas(1);
            } else {
                this.subDirList.setHas(0);
            }
        }
        if (i == REFRSH) {
            this.list.clear();
            addMore(dirList);
        } else if (i == LOAD_MORE) {
            addMore(dirList);
        }
        this.allMaterialsAdapter.setData(this.list);
    }
}
