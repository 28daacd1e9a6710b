/*
 * Shows a paged, pull-to-refresh list of study materials under one root number, either of every
 * type or filtered to one entity type, and optionally narrowed by a search keyword. Arguments from
 * newInstance are read in onCreate, onCreateView builds the presenter and an empty list, and
 * onActivityCreated wires the adapter and issues the first request. requestData hands parameters
 * to the presenter, which gets this fragment as its view, and results arrive through the
 * IMaterialFragmentView callbacks. Those callbacks merge pages into the shared list through
 * onSuccessExecute. Taps are routed by entity type to a sub-directory screen, the PDF/audio
 * manager, an image detail page or a video player.
 */
package com.callaria.superclass.materials.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.utils.NetworkUtils;
import com.callaria.superclass.common.rock.CommonRockHelper;
import com.callaria.superclass.common.util.CommonDataUtils;
import com.callaria.superclass.material.StudyMaterialDownloadManager;
import com.callaria.superclass.materials.bean.MaterialsDirData;
import com.callaria.superclass.materials.event.UpdateProgressEvent;
import com.callaria.superclass.materials.hubble.MaterialTracker;
import com.callaria.superclass.materials.manager.PdfAndAudioManager;
import com.callaria.superclass.materials.presenter.MaterialPresenter;
import com.callaria.superclass.materials.ui.activity.CourseMaterialsActivity;
import com.callaria.superclass.materials.ui.activity.MaterialsDetailActivity;
import com.callaria.superclass.materials.ui.activity.MaterialsSubDirActivity;
import com.callaria.superclass.materials.ui.adapter.MaterialsListAdapter;
import com.callaria.superclass.materials.ui.view.IMaterialFragmentView;
import com.callaria.superclass.materials.util.MaterialFileManageUtil;
import com.callaria.superclass.materials.util.MaterialShareUtil;
import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.base.fragment.BaseFragment;
import com.callaria.superclass.ui.header.HeadBar;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.callaria.superclass.ui.view.CodeErrorView;
import com.callaria.superclass.ui.widget.CustomListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.apache.http.util.TextUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MaterialFragment extends BaseFragment implements IMaterialFragmentView {
    /**
     * Refresh modes sent with each request and handed back in the success callbacks: REFRSH
     * replaces the list, LOAD_MORE appends to it.
     */
    private static final int LOAD_MORE = 1;
    private static final int REFRSH = 0;
    /**
     * Used both as the argument key and as the intent extra key for the root number.
     */
    public static String ROOT_NUM = "rootNum";
    private static final String ENTITY_TYPE = "entity_type";
    private static final String EDIT_CONTENT = "editContent";
    /**
     * Copied from the last response's pager and read by the list's isHasMore to decide whether
     * scrolling loads another page.
     */
    private boolean hasMore;
    /**
     * Page last reported by the server, so load-more asks for the one after it: if the pager
     * reports 2, the next automatic load requests page 3.
     */
    private int pageNum = 1;
    private Context mContext;
    private CustomListView listView;
    /**
     * Backs the adapter and the click handlers; addMore may swap in the response's list object, so
     * setData is called again after each merge.
     */
    private List<MaterialsDirData.DirListBean> list;
    private MaterialsListAdapter materialsListAdapter;
    private MaterialPresenter presenter;
    /**
     * 0 means request files of every type; any other value filters the request by that type.
     */
    private int entityType;
    private String rootNum;
    /**
     * Non-null marks search mode, which changes the empty-state text, enables the empty-result
     * tracker and keeps the header and tabs hidden.
     */
    private String editContent;
    private CodeErrorView sectionErrorView;
    private PdfAndAudioManager pdfAndAudioManager;

    /**
     * Arguments go into a Bundle, not fields, so they can be read back in onCreate.
     */
    public static MaterialFragment newInstance(int entityType, String rootNum, String content) {
        MaterialFragment materialFragment = new MaterialFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ENTITY_TYPE, entityType);
        bundle.putString(ROOT_NUM, rootNum);
        bundle.putString(EDIT_CONTENT, content);
        materialFragment.setArguments(bundle);
        return materialFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here because initListData needs the listView and list created in onCreateView.
        initListData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Used for inflation, the presenter and navigation; the PDF/audio and video paths cast it
        // to Activity.
        this.mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            entityType = getArguments().getInt(ENTITY_TYPE);
            rootNum = getArguments().getString(ROOT_NUM);
            editContent = getArguments().getString(EDIT_CONTENT);
            // Keyed by this instance's hash code so onDestroy can remove the same listener. It
            // is only registered when arguments are present.
            StudyMaterialDownloadManager.INSTANCE.addUpdateListener(String.valueOf(hashCode()), () -> {
                lambdaOnCreateBody();
                return null;
            });
        }
    }

    /**
     * Called by the download manager's update listener: re-checks download state for the current
     * items and rebinds the adapter. Returns null to satisfy the Kotlin Unit signature.
     */
    private Unit lambdaOnCreateBody() {
        MyLogger.d("GGGGGGG", "enter invoke");
        // presenter and list are still null before onCreateView, and an empty list needs no check.
        if (presenter != null && list != null && !list.isEmpty()) {
            presenter.checkDownloadFiles(list);
            if (materialsListAdapter != null) {
                MyLogger.d("GGGGGGG", "enter invoke2 " + list);
                materialsListAdapter.setData(list);
            }
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = View.inflate(this.mContext, R.layout.fragment_tab, null);
        // Registered once per view and unregistered in onDestroyView, so each register has a
        // matching unregister.
        EventBus.getDefault().register(this);
        list = new ArrayList<>();
        presenter = new MaterialPresenter(this.mContext, this);

        listView = inflate.findViewById(R.id.materials_list);
        sectionErrorView = inflate.findViewById(R.id.section_error_view);
        // Shows the loading state until the first callback replaces it with the list or an error.
        sectionErrorView.setErrorType(BaseErrorView.ErrorType.Loading);

        return inflate;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        if (pdfAndAudioManager != null) {
            pdfAndAudioManager.destroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        StudyMaterialDownloadManager.INSTANCE.removeUpdateListener(String.valueOf(hashCode()));
        super.onDestroy();
    }

    /**
     * POSTING delivers on the poster's thread. The adapter check skips events that arrive before
     * initListData has run; each event reloads page 1.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(UpdateProgressEvent event) {
        if (event != null&&materialsListAdapter !=null) {
            onRefreshData();

        }
    }

    private void initListData() {

        materialsListAdapter = new MaterialsListAdapter(getActivityContext(), list);
        listView.setAdapter(materialsListAdapter);
        listView.showFooter(true);
        // Starts by assuming more pages exist; onSuccessExecute resets this from the pager.
        listView.setHas(1);
        // Uses the pageNum field, which is 1 on a fresh instance.
        requestData(REFRSH, pageNum);
        // Pull-to-refresh always restarts from page 1 whatever pageNum holds.
        listView.setOnRefreshListener(view -> requestData(REFRSH, 1));
        listView.getMore(new CustomListView.LoadData() {

            @Override
            public void automLoadData() {
                requestData(LOAD_MORE, pageNum + 1);
            }

            @Override
            public boolean isHasMore() {
                return hasMore;
            }
        });
        // Positions include header rows, so they are shifted before indexing; out-of-range or null
        // rows still return true, consuming the long press.
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            position = position - listView.getHeaderViewsCount();
            if (position < 0 || list.size() <= position) {
                return true;
            }
            MaterialsDirData.DirListBean bean = list.get(position);
            if (bean == null) {
                return true;
            }
            String name = bean.getName();
            int entityType = bean.getEntityType();
            String url = bean.getUrl();
            // Only type 120 items offer sharing on long press; every other type just consumes it.
            if (entityType == 120) {
                MaterialTracker.onPdfLongClick();
                MaterialShareUtil.handleShare(mContext, url, name);
            }
            return true;
        });
        listView.setOnItemClickListener((parent, view, position, id) -> executeItemClick(position));
    }

    /**
     * Example: with one header view, a tap at position 3 maps to list index 2; positions that fall
     * on a header or past the end are ignored.
     */
    private void executeItemClick(int position) {
        position = position - listView.getHeaderViewsCount();
        if (position < 0 || list.size() <= position) {
            return;
        }
        MaterialsDirData.DirListBean bean = list.get(position);
        if (bean == null) {
            return;
        }
        // Rapid repeated taps are dropped so a screen is not opened twice.
        if (CommonDataUtils.isNotFastClick()) {
            String name = bean.getName();
            int entityType = bean.getEntityType();
            String entityNumber = bean.getEntityNumber();
            int entryType = bean.getEntryType();
            long watchedTime = bean.getWatchedTime();
            String url = bean.getUrl();
            Intent intent = new Intent();
            intent.putExtra("name", name);
            // These extras are read only by the folder branch; the other branches navigate with
            // their own arguments.
            intent.putExtra(ROOT_NUM, rootNum);
            intent.putExtra("parentNumber", entityNumber);
            intent.putExtra("entityType",  entityType);
            intent.putExtra("url", url);
            MaterialTracker.onMaterialItemClick(entityType, name, rootNum, url);
            // When the fragment is filtered by a type, the tapped item's entity type is also sent
            // under the entryType key.
            if (this.entityType != 0) {
                intent.putExtra("entryType", entityType);
            }
            if (entityType == 1) {
                //文件夹 跳入新的文件夹目录
                intent.setClass(mContext, MaterialsSubDirActivity.class);
                startActivity(intent);
            } else if (entityType == 110 || entityType == 120) {
                // Created lazily on first use and kept so onDestroyView can destroy it.
                if (pdfAndAudioManager == null) {
                    pdfAndAudioManager = new PdfAndAudioManager((Activity) mContext);
                }
                pdfAndAudioManager.loadPdfAndAudio(url, entityType, name, bean.getEntityNumber(), bean.getRootNumber());
            } else if (entityType == 200) {
                // 跳入图片展示页面
                boolean exist = MaterialFileManageUtil.isFileExist(entityType, bean.getFid(), url);
                // A cached local copy is opened by its file path; otherwise the detail page is
                // given only the URL.
                if (exist) {
                    MyLogger.d("GGGGGG", "pic local");
                    String filePath = MaterialFileManageUtil.getFilePath(entityType, bean.getFid(), url);
                    MaterialsDetailActivity.navigateToMaterialDetail(mContext, name, entityType, url,
                            filePath, entityNumber, rootNum);
                } else {
                    MyLogger.d("GGGGGG", "pic web");
                    MaterialsDetailActivity.navigateToMaterialDetail(mContext, name, entityType, url,
                            entityNumber, rootNum);
                }
            } else if (entityType == 100) {
                //视频
                MyLogger.d("GGGGGG", "fileId 1111--" + name + "1111" + url);
                // 判断本地缓存文件是否存在
                boolean exist = MaterialFileManageUtil.isFileExist(entityType, bean.getFid(), url);
                if (exist) {
                    MyLogger.d("GGGGGG", "fileId 22222");

                    String filePath = MaterialFileManageUtil.getFilePath(entityType, bean.getFid(), url);
                    if (pdfAndAudioManager == null) {
                        pdfAndAudioManager = new PdfAndAudioManager((Activity) mContext);
                    }
                    // A remote switch chooses between the in-app player route, which gets the
                    // cached path and identifiers, and the manager's own playVideo.
                    if(CommonRockHelper.isOpenStudyMaterialInApp()){
                        ARouter.getInstance().build("/videoplayer/CommonVideoPlayerActivity")
                                .withString("videoUrl", filePath)
                                .withInt("screenOrientation", 0)
                                .withString("fileEntityNumber", entityNumber)
                                .withString("fileSubclazzNumber", rootNum)
                                .navigation(mContext);
                    }else{
                        pdfAndAudioManager.playVideo(filePath);
                    }
                } else {
                    MyLogger.d("GGGGGG", "video web");
                    // Without a local copy the presenter fetches the video list, passing
                    // watchedTime along.
                    presenter.requestVideoList(entryType, rootNum, entityNumber, entityType, 0, watchedTime);

                }
            }
        }

    }

    @Override
    protected void onRefreshData() {
        // Also reached from onEvent; always reloads page 1 in REFRSH mode.
        super.onRefreshData();
        requestData(REFRSH, 1);
    }

    @Override
    public void onAllFileFail(int errorCode) {
        // Acts only when hosted by CourseMaterialsActivity; in any other host the failure is
        // ignored and the refresh indicator is left running.
        if (mContext instanceof CourseMaterialsActivity) {
            listView.onRefreshComplete();
            // Offline gets a toast and code "1003"; otherwise the server's code is shown.
            if (!NetworkUtils.isConnected(getContext())) {
                ToastManager.getInstance().showToastCenter(mContext, mContext.getResources().getString(R.string.no_internet));
                sectionErrorView.setCode("1003");
            } else {
                sectionErrorView.setCode(errorCode);
            }
            setErrorView();
        }
    }

    @Override
    public void onAllFileSuccess(MaterialsDirData materialsDirData, int refreshMode) {
        if (materialsDirData != null) {
            // The all-files path passes isSearch as true, so only it can record an empty search
            // result.
            onSuccessExecute(refreshMode, materialsDirData, true);
        } else {
            sectionErrorView.setCode("1001");
            setErrorView();
        }
        listView.onRefreshComplete();
    }

    @Override
    public void onFilesByTypeFail() {
        // Checked because the toast reads string resources, which needs the fragment attached.
        if (isAdded()) {
            ToastManager.getInstance().showToastCenter(mContext, mContext.getResources().getString(R.string.no_internet));
            setErrorView();
        }
        listView.onRefreshComplete();
    }

    @Override
    public void onFilesByTypeSuccess(MaterialsDirData materialsDirData, int refreshMode) {
        if (materialsDirData != null) {
            onSuccessExecute(refreshMode, materialsDirData, false);
        }
        // A null body here leaves the list unchanged rather than showing an error.
        listView.onRefreshComplete();
    }

    /**
     * Example: a REFRSH response with 10 items clears and replaces the list; a LOAD_MORE response
     * then appends its items, skipping any already present.
     */
    private void onSuccessExecute(int refreshMode, MaterialsDirData materialsDirData, boolean isSearch) {
        if (materialsDirData != null && list != null) {
            List<MaterialsDirData.DirListBean> dirList = materialsDirData.getDirList();
            MaterialsDirData.PagerBean pager = materialsDirData.getPager();
            if (pager != null) {
                pageNum = pager.getPageNum();
                //处理下拉加载更多
                hasMore = pager.isHasMore();
                if (hasMore) {
                    listView.setHas(1);
                } else {
                    listView.setHas(0);
                }
            }
            // Any other refreshMode value updates paging but leaves the list untouched.
            if (refreshMode == REFRSH) {
                list.clear();
                addMore(dirList);
            } else if (refreshMode == LOAD_MORE) {
                addMore(dirList);
            }
            // An empty list after merging shows the no-data view with an empty code.
            if (list.size() <= 0) {
                sectionErrorView.setCode("");
                setErrorView();
                //搜索之后数据为空的统计
                if (editContent != null && isSearch) {
                    MaterialTracker.onMaterialResultEmptySee(editContent);
                }

            } else {
                // Outside search mode a non-empty result reveals the header's right button and the
                // tab bar.
                if (editContent == null) {
                    //显示搜索框
                    showView();
                }
                materialsListAdapter.setData(list);
                sectionErrorView.setVisibility(View.GONE);
            }
        } else {
            sectionErrorView.setCode("1001");
            setErrorView();
        }
    }

    /**
     * Empty or null input is a no-op. When the current list is empty the response list object is
     * adopted as is, and later pages are appended to that object.
     */
    private void addMore(List<MaterialsDirData.DirListBean> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        if (this.list == null || this.list.size() == 0) {
            this.list = data;
        } else {
            for (MaterialsDirData.DirListBean bean : data) {
                // Duplicates are found with contains, so they depend on DirListBean's equals, and
                // each append scans the whole list.
                if (this.list.contains(bean)) {
                    continue;
                }
                this.list.add(bean);
            }
        }
    }

    private void setErrorView() {
        // Search mode shows the no-search text; otherwise the no-materials text.
        sectionErrorView.setEmptyDataResId(this.editContent == null ? R.string.materials_no_data : R.string.no_search);
        sectionErrorView.setTextColor(getResources().getColor(R.color.color_778494));
        sectionErrorView.setEmptyDataImageResId(R.drawable.no_search);
        sectionErrorView.setErrorType(BaseErrorView.ErrorType.NoData);
    }

    private void showView() {
        // Reaches into the host Activity's own views, so it only has an effect when the host
        // contains these IDs.
        if (mContext instanceof Activity) {
            HeadBar header = ((Activity) mContext).findViewById(R.id.course_section_header_bar);
            header.getRightBtnContainer().setVisibility(View.VISIBLE);
            View tab = ((Activity) mContext).findViewById(R.id.tab_layout);
            tab.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Example: entityType 0 with no keyword at page 1 sends sid, pageNo "1" and rootNumber to
     * requestAllFiles; entityType 120 also adds entityType "120" and goes to requestFilesByType.
     */
    private void requestData(int refreshMode, int pageNum) {
        Map<String, String> param = new HashMap<>(2);
        // The keyword is sent only when editContent is non-empty, so an empty search string
        // requests everything.
        if (!TextUtils.isEmpty(editContent)) {
            param.put("keyWord", editContent);
        }
        param.put("sid", SignInUser.getInstance().getSessionId());

        param.put("pageNo", String.valueOf(pageNum));
        param.put("rootNumber", rootNum);
        if (entityType == 0) {
            //请求所有
            presenter.requestAllFiles(param, refreshMode);
        } else {
            //通过类型请求
            param.put("entityType", String.valueOf(entityType));
            presenter.requestFilesByType(param, refreshMode);
        }
    }

}
