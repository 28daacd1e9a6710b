/*
 * Base fragment for pull-to-refresh RecyclerView lists. onCreateView asks the subclass for its
 * root view, list widget and adapter. It then links the optional empty view, installs the adapter
 * with a layout manager, attaches footer and header, optionally starts a refresh, and shows a
 * loading error view. Data is loaded only through the list's refresh mechanism: autoRefresh on
 * creation and again when the error view's retry calls onRefreshData.
 */
package com.callaria.superclass.ui.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callaria.superclass.ui.R;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.callaria.superclass.ui.widget.LottieRefreshHeader;
import com.callaria.superclass.ui.widget.list.BaseRecyclerViewAdapter;
import com.callaria.superclass.ui.widget.list.SimplePullRecyclerView;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;

/**
 * Abstract RecyclerView-based Fragment With PullToRefresh feature.
 */
public abstract class AbstractPullListFragment<T> extends BaseFragment {

    private SimplePullRecyclerView<T> recyclerView;
    private BaseRecyclerViewAdapter<T> mAdapter;

    /**
     * Id looked up inside the view returned by onCreateDataView. If nothing matches, no empty view
     * is set.
     */
    @IdRes
    public abstract int getEmptyViewResId();

    /**
     * Called after onCreateDataView, so subclasses can return a widget found in that view.
     */
    public abstract SimplePullRecyclerView<T> getRecyclerView();

    @NonNull
    public abstract BaseRecyclerViewAdapter<T> adapterToDisplay();

    /**
     * 默认返回LinearLayoutManager
     *
     * @return
     */
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Uses the attached activity, which is null before onAttach.
        return new LinearLayoutManager(getActivityContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The parent's returned view is discarded. The subclass's data view becomes the fragment
        // root.
        super.onCreateView(inflater, container, savedInstanceState);
        ViewGroup onCreateDataView = onCreateDataView(inflater, container, savedInstanceState);
        recyclerView = getRecyclerView();
        mAdapter = adapterToDisplay();
        View emptyView = onCreateDataView.findViewById(getEmptyViewResId());
        if (emptyView != null) {
            // Starts hidden, and the list widget controls its visibility from then on.
            emptyView.setVisibility(View.GONE);
            recyclerView.setEmptyView(emptyView);
        }

        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        // The layout manager is passed with the adapter, so overrides of getLayoutManager take
        // effect here.
        recyclerView.setAdapter(mAdapter, layoutManager);
        RefreshFooter footerView = getFooterView();
        // Returning null from the getters below keeps the widget's default footer or header.
        if (footerView != null) {
            recyclerView.setRefreshFooter(footerView);
        }
        RefreshHeader headerView = getHeaderView();
        if (headerView != null) {
            recyclerView.setRefreshHeader(headerView);
        }
        if (allowAutoRefresh()) {
            // Refresh starts before the error view exists. The error view created below is then
            // shown in the Loading state.
            recyclerView.autoRefresh();
        }

        if (displayErrorViewByCreate()) {
            // The error view is added into the container from getErrorViewContainer and
            // immediately switched to Loading. Subclasses later hide it or change its type.
            setupErrorView(getErrorViewContainer(onCreateDataView), getErrorViewLayoutParams());
            setupErrorView(BaseErrorView.ErrorType.Loading);
        }

        return onCreateDataView;
    }

    /**
     * Return false to skip creating the error view. The setupErrorView(ErrorType) calls are then
     * no-ops.
     */
    protected boolean displayErrorViewByCreate() {
        return true;
    }

    /**
     * recycleView or its parentView
     *
     * @return
     */
    protected ViewGroup getErrorViewContainer(ViewGroup onCreateView) {
        return onCreateView;
    }

    protected ViewGroup.LayoutParams getErrorViewLayoutParams() {
        // Null lets BaseFragment pick layout params from the container type.
        return null;
    }

    /**
     * create data/cache view for current fragment.
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return the root {@link ViewGroup} of the data view
     */
    protected abstract ViewGroup onCreateDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * @return false 不能自动刷新
     */
    protected boolean allowAutoRefresh() {
        return true;
    }

    public String getPullDownText() {
        return null;
    }

    public String getRefreshingText() {
        return null;
    }

    public String getReleaseToRefreshText() {
        return null;
    }

    /**
     * Default footer with 11-size title text and an accent colour taken from resources.
     */
    protected RefreshFooter getFooterView() {
        ClassicsFooter footerView = new ClassicsFooter(getActivityContext());
        footerView.setTextSizeTitle(11);
        footerView.setAccentColor(getResources().getColor(R.color.color_b3b9c7));
        return footerView;
    }

    protected RefreshHeader getHeaderView() {
        // Reads the recyclerView field, so it must run after getRecyclerView has been stored in
        // onCreateView.
        return new LottieRefreshHeader(getActivityContext(), recyclerView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        // Called by the error view's retry after it is set back to Loading. Reloading goes through
        // the list's auto refresh.
        recyclerView.autoRefresh();
    }
}
