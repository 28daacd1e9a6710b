/*
 * A dialog docked to the right that lists material videos and lets the user switch which one
 * plays. The first request loads a window of entries around the current one. Pull-to-refresh then
 * pages toward the head using the first entry as anchor, and load-more pages toward the tail using
 * the last. addMore merges each batch into the one list the adapter shows, and flags in each
 * response decide whether each direction may continue. Tapping a different entry goes out through
 * playNext, and UpdatePlayMaterialEvent either moves the playing marker or reloads the list.
 */
package com.callaria.superclass.live.material.list;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.valravia.android.zenberix_basesdk.fragment.BaseDialogFragment;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.base.utils.NetworkUtils;
import com.callaria.superclass.live.R;
import com.callaria.superclass.live.material.IUpdatePlayMaterialVideoListener;
import com.callaria.superclass.live.material.UpdatePlayMaterialEvent;
import com.callaria.superclass.live.model.MaterialsDirData;
import com.callaria.superclass.live.model.MaterialsVideoData;
import com.callaria.superclass.live.network.retrofit.LiveAPIFactory;
import com.callaria.superclass.live.request.LiveLoadingObserver;
import com.callaria.superclass.live.request.MaterialVideoRequestHolder;
import com.callaria.superclass.liveutils.LiveScreenUtils;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.callaria.superclass.ui.view.DefaultErrorView;
import com.callaria.superclass.ui.widget.CustomListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MaterialsVideoListFragment extends BaseDialogFragment {

    public static final String TAG = "MaterialsVideoListFragment";
    /**
     * Request types are sent as the request's type field; 0, used by the first load, error retry
     * and event reload, is merged by addMore like a refresh.
     */
    public static final int REQUEST_TYPE_REFRESH = 1;
    public static final int REQUEST_TYPE_LOAD_MORE = 2;
    /**
     * Argument key under which the playing DirListBean is passed as a Serializable.
     */
    public static final String CURRENT_BEAN = "current_bean";
    private CustomListView listView;
    private MaterialsVideoListAdapter adapter;
    /**
     * Same instance the adapter holds, so addMore's in-place changes reach the list view.
     */
    private List<MaterialsDirData.DirListBean> list;
    private MaterialsDirData.DirListBean currentData;
    private IUpdatePlayMaterialVideoListener updateDataListener;
    private DefaultErrorView mErrorView;
    private boolean hasHeader;
    /**
     * Anchor for head-side requests: the playing entry at first, then the first list entry after
     * each success.
     */
    private MaterialsDirData.DirListBean headRequestBean;
    /**
     * Stays null until the first success, so load-more does nothing before then.
     */
    private MaterialsDirData.DirListBean tailRequestBean;
    private boolean hasMore;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_materials_video_list;
    }

    @Override
    protected void init(Bundle savedInstanceState, Bundle contentArguments) {
        // Registration is paired with the unregister call in onDestroyView.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing or wrong-typed argument leaves both beans null; requestMaterialsVideoList
            // then returns without a request, and the loading state remains.
            Object seri = bundle.getSerializable(CURRENT_BEAN);
            if (seri instanceof MaterialsDirData.DirListBean) {
                currentData = (MaterialsDirData.DirListBean) seri;
                headRequestBean = currentData;
            }
        }
        hideTitleBar();
        Context context = getContext();
        if (null != context) {
            hideBackground().contentBackgroundColor(context.getResources()
                .getColor(R.color.materials_video_list_dialog_bg));
        }

        listView = contentView.findViewById(R.id.materials_video_list_view);
        mErrorView = contentView.findViewById(R.id.materials_video_list_error);
        mErrorView.setErrorListener(new BaseErrorView.ErrorListener() {
                @Override
                public void OnErrorRefresh() {
                    showErrorView(BaseErrorView.ErrorType.Loading);
                    requestMaterialsVideoList(headRequestBean, 0);
                }
            });

        showErrorView(BaseErrorView.ErrorType.Loading);
        requestMaterialsVideoList(headRequestBean, 0);

        adapter = new MaterialsVideoListAdapter(getContext());
        listView.setAdapter(adapter);
        adapter.setCurrentDirListBean(currentData);
        listView.showFooter(true);
        listView.setHas(1);
        listView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh(CustomListView listView) {
                // Refresh is skipped while there is no head anchor.
                if (headRequestBean != null) {
                    requestMaterialsVideoList(headRequestBean, MaterialsVideoListFragment.REQUEST_TYPE_REFRESH);
                }
            }
        });
        listView.getMore(new CustomListView.LoadData() {
            @Override
            public void automLoadData() {
                if (tailRequestBean != null) {
                    requestMaterialsVideoList(tailRequestBean, MaterialsVideoListFragment.REQUEST_TYPE_LOAD_MORE);
                }
            }

            @Override
            public boolean isHasMore() {
                return hasMore;
            }
        });

        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Click positions include header views, so they are shifted back to list indexes; the
            // range check rejects footer and header taps.
            int pos = position - listView.getHeaderViewsCount();
            if (pos < 0 || list.size() <= pos) {
                return;
            }

            Context context1 = getContext();
            // Without a connection a toast is shown and the switch is not attempted.
            if (context1 != null && !NetworkUtils.isConnected(context1)) {
                ToastManager.getInstance().showToastCenter(getContext(), "网络不给力");
                return;
            }
            requestLiveParams(pos);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }


    /**
     * 更新播放的资料
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(UpdatePlayMaterialEvent event) {
        // POSTING delivers the event on the thread that posted it.
        if (event == null || adapter == null) {
            return;
        }

        // A known entity number only moves the marker, with no network call; an unknown or empty
        // one reloads from the head with type 0.
        if (!TextUtils.isEmpty(event.mMaterialEntityNumber)) {
            MaterialsDirData.DirListBean oldCurrentData = getMaterialsDirData(event.mMaterialEntityNumber);
            if (oldCurrentData != null) {
                currentData = oldCurrentData;
                adapter.setCurrentDirListBean(currentData);
                return;
            }
        }
        requestMaterialsVideoList(headRequestBean, 0);
    }

    @Override
    protected void setWindowParams(WindowManager.LayoutParams params) {
        // The width comes from LiveScreenUtils given a quarter of the window width; the height
        // fills the screen and the dialog sits on the right.
        Point display = DisplayUtils.getWindowDisplaySize(getContext());
        params.width = LiveScreenUtils.getWidthFromRightToPPT(getContext(), display.x / 4);
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.RIGHT;
        params.windowAnimations = R.style.Screenshot_Dialog_Horizontal_Out;
    }

    private void showErrorView(BaseErrorView.ErrorType errorType) {
        mErrorView.setErrorType(errorType);
        mErrorView.setVisibility(View.VISIBLE);
    }

    private void hideErrorView(){
        mErrorView.setVisibility(View.GONE);
    }
    private void showErrorView(String info) {
        // With a network, shows the error state and an optional toast; without one, shows a
        // no-network toast and state.
        if (NetworkUtils.isNetWorkEnabled(this.getContext())) {
            showErrorView(BaseErrorView.ErrorType.Error);
            if (!TextUtils.isEmpty(info)) {
                ToastManager.getInstance().showToast(this.getContext(), info);
            }
        } else {
            ToastManager.getInstance().showToast(getContext(), getContext().getResources().getString(
                R.string.no_internet_available));
            showErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);
        }
    }

    /**
     * Merges one response batch into list; an empty or null batch changes nothing, and request
     * types other than 0, 1 and 2 are ignored.
     */
    public void addMore(int requestType, List<MaterialsDirData.DirListBean> beanList){
        if (beanList == null || beanList.size() == 0) {
            return;
        }
        if (list == null || list.size() == 0) {
            // The first batch becomes the list object itself, so later merges modify that batch's
            // list.
            list = beanList;
            return;
        }
        // Load-more appends only entries not already present, compared with equals.
        if (requestType == REQUEST_TYPE_LOAD_MORE) {
            for (MaterialsDirData.DirListBean bean : beanList) {
                if (!list.contains(bean)) {
                    list.add(bean);
                }
            }
        }else if (requestType == REQUEST_TYPE_REFRESH || requestType == 0){
            // Walking the batch backwards and inserting each new entry at index 0 keeps the batch
            // order at the head, while existing entries are replaced in place. Example: list [C,D]
            // with batch [A,B,C]: C replaces index 0, then B is prepended, then A, giving
            // [A,B,C,D].
            for (int i = beanList.size() - 1; i >= 0; i--) {
                MaterialsDirData.DirListBean bean = beanList.get(i);
                int index = list.indexOf(bean);
                if (index >= 0) {
                    list.set(index, bean);
                } else {
                    list.add(0, bean);
                }
            }
        }
    }

    /**
     * Linear search by entity number; returns null for an empty number or an empty list.
     */
    private MaterialsDirData.DirListBean getMaterialsDirData(String entityNumber) {
        if (list != null && list.size() > 0) {
            for (MaterialsDirData.DirListBean bean : list) {
                if (!TextUtils.isEmpty(entityNumber) && bean != null && entityNumber.equals(bean.getEntityNumber())) {
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * 获取直播间参数
     */
    private void requestLiveParams(int position) {
        MaterialsDirData.DirListBean materialsDirData = list.get(position);
        // Tapping the playing entry (by equals) does nothing; currentData is changed only in init
        // and onEvent.
        if (materialsDirData == null || materialsDirData.equals(currentData)) {
            return;
        }
        if (null != updateDataListener) {
            updateDataListener.playNext(materialsDirData);
        }
    }

    /**
     * 请求资料列表
     */
    public void requestMaterialsVideoList(MaterialsDirData.DirListBean bean, int requestType) {
        // A null anchor sends no request.
        if (bean == null){
            return;
        }
        MaterialVideoRequestHolder requestHolder = new MaterialVideoRequestHolder();
        requestHolder.setEntityNumber(bean.getEntityNumber());
        // The root number is sent as the sub-class number, and the numeric types are sent as
        // strings.
        requestHolder.setSubClazzNumber(bean.getRootNumber());
        requestHolder.setEntityType(String.valueOf(bean.getEntityType()));
        requestHolder.setEntryType(String.valueOf(bean.getEntryType()));
        requestHolder.setType(String.valueOf(requestType));
        LiveAPIFactory.getInstance().getApiService()
                .loadMaterialVideos(requestHolder)
                .compose(TransformHelper.observableIO2Main(getContext()))
                .subscribe(new LiveLoadingObserver<MaterialsVideoData>(getContext(), "请求中...") {
                    @Override
                    public boolean onFailure(Throwable t, String errorMessage, int failureCode) {
                        // The refresh indicator is ended whatever the outcome.
                        listView.onRefreshComplete();
                        // The error view appears only when nothing is listed yet; existing entries
                        // stay visible on failure.
                        if (list == null || list.isEmpty()) {
                            showErrorView((String) null);
                        }
                        // A toast is shown only when the base observer did not handle the failure,
                        // and its result is passed on as the return value.
                        if (super.onFailure(t, errorMessage, failureCode)) {
                            return true;
                        } else {
                            ToastManager.getInstance().showToastCenter(MaterialsVideoListFragment.this.getContext(), errorMessage);
                        }
                        return false;
                    }

                    @Override
                    public void onSuccess(MaterialsVideoData data) {
                        super.onSuccess(data);
                        if (data != null) {
                            requestMaterialsVideoSuccess(data, requestType);
                        }
                    }
                });
    }

    private void requestMaterialsVideoSuccess(MaterialsVideoData data, int requestType) {
        hideErrorView();
        listView.onRefreshComplete();
        if (data != null) {
            // The head flag enables or disables pull-to-refresh, and the tail flag is what
            // isHasMore reports to load-more.
            hasHeader = data.isHeadHasMore();
            listView.setCanRefreshMore(hasHeader);
            hasMore = data.isTailHasMore();
            addMore(requestType, data.getVideoList());
            adapter.setData(list);
            // Both anchors are taken again from the merged list, so the next refresh asks before
            // its first entry and the next load-more after its last.
            if (list != null && list.size() > 0){
                headRequestBean = list.get(0);
                tailRequestBean = list.get(list.size()-1);
            }
        }
    }

    public void setUpdateDataListener(IUpdatePlayMaterialVideoListener updateDataListener) {
        this.updateDataListener = updateDataListener;
    }
}
