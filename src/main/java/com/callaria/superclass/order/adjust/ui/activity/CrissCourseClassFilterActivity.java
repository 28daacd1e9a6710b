/*
 * Lets the user pick one class from a paged list tied to a pay number, and returns the chosen
 * activity number to the calling screen. start puts the pay number into the intent and opens the
 * screen for a result, and onCreate reads it and loads page 1. Pull-to-refresh reloads page 1,
 * while the list's load-more hook asks for the next page. ClassListObserver receives each reply
 * and calls back through the static accessors at the bottom. A tap sets RESULT_OK with the
 * selection and closes the screen, and getSelectedActivityNumber reads it back for the caller.
 */
package com.callaria.superclass.order.adjust.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.order.R;
import com.callaria.superclass.order.adjust.ui.adapter.CrissClassFilterAdapter;
import com.callaria.superclass.order.pay.network.api.TransferCrissClassListRequest;
import com.callaria.superclass.order.pay.network.bean.TransferClassList;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.callaria.superclass.ui.widget.CustomListView;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.Observable;

import java.util.List;
import java.util.Objects;

public final class CrissCourseClassFilterActivity extends BaseActivity implements AdapterView.OnItemClickListener, CustomListView.OnRefreshListener, CustomListView.LoadData {

    private static final String EXTRA_PAY_NUMBER = "EXTRA_PAY_NUMBER";
    private static final String EXTRA_CLASS_SELECTED = "EXTRA_CLASS_SELECTED";

    /**
     * Items shown so far: replaced on refresh, appended to on load-more, and indexed by
     * onItemClick.
     */
    @Nullable
    private List<TransferClassList> mClazzList;

    @Nullable
    private CustomListView mListView;

    @Nullable
    private CrissClassFilterAdapter mAdapter;

    @Nullable
    private String mPayNumber;

    private static final int DEFAULT_PAGE_SIZE = 10;

    /**
     * Read by the list through isHasMore; set to true at the start of each load and cleared only
     * when a load-more returns no items.
     */
    private volatile boolean mHasMoreData = true;
    /**
     * Page last requested, starting at 1; ClassListObserver lowers it again when a load-more
     * fails.
     */
    private int mCurrentPageNumber = 1;
    /**
     * Blocks overlapping requests; set in loadClassList and cleared by ClassListObserver on
     * success or error.
     */
    private volatile boolean mIsLoadingListData = false;

    /**
     * Builds the request from the pay number and current page with ten items per page, so the page
     * must be set before this runs; it throws if the pay number is still null.
     */
    @NonNull
    private Observable<Object> getClassListObservable() {

        String payNumber = mPayNumber;
        Objects.requireNonNull(payNumber);

        TransferCrissClassListRequest request = new TransferCrissClassListRequest();
        request.setPayNumber(payNumber);
        request.setPageNumber(mCurrentPageNumber);
        request.setPageSize(DEFAULT_PAGE_SIZE);
        return this.executeRequest(request);
    }

    /**
     * Does nothing without a source activity; the requestCode comes back with the result in the
     * caller's onActivityResult.
     */
    public static void start(@Nullable Activity from, @NonNull String payNumber, int requestCode) {

        if (from == null) return;

        Intent intent = new Intent(from, CrissCourseClassFilterActivity.class);
        intent.putExtra(EXTRA_PAY_NUMBER, payNumber);
        from.startActivityForResult(intent, requestCode);
    }

    /**
     * Returns null when the intent is null or carries no selection, as when the screen was left
     * without choosing a class.
     */
    @Nullable
    public static String getSelectedActivityNumber(@Nullable Intent data) {

        if (data != null) return data.getStringExtra(EXTRA_CLASS_SELECTED);
        return null;
    }

    @Override
    public boolean isHasMore() {
        return this.mHasMoreData;
    }

    @Override
    public void automLoadData() {
        loadClassList(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        removeWindowBackground();
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_criss_course_class_filter);
        mListView = findViewById(R.id.list_view_result);
        setupErrorView((ViewGroup) findViewById(R.id.relative_layout_container), DisplayUtils.dpToPx(this, 64));

        if (mListView != null) {
            mListView.setOnRefreshListener(this);
            mListView.getMore(this);
            mListView.setOnItemClickListener(this);

            mAdapter = new CrissClassFilterAdapter(this);

            mListView.setAdapter(mAdapter);
        }

        // The pay number must be read before onRefreshData below, because building the first
        // request requires it.
        if (getIntent() != null) {
            mPayNumber = getIntent().getStringExtra(EXTRA_PAY_NUMBER);
        }

        onRefreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // List positions are one ahead of mClazzList, so position 1 is the first class; position 0
        // and any tap past the end are ignored.
        int index = position - 1;
        if (mClazzList == null || index < 0 || index >= mClazzList.size()) return;

        TransferClassList clazz = mClazzList.get(index);
        if (clazz == null) return;

        // A class without an activity gives no result, and the screen stays open.
        if (clazz.getActivity() != null) {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_CLASS_SELECTED, clazz.getActivity().getNumber());
            setResult(Activity.RESULT_OK, intent);

            finish();
        }

    }

    @Override
    public void onRefresh(@NonNull CustomListView refreshView) {
        loadClassList(true);
    }

    @Override
    protected void onRefreshData() {
        // Shows the loading state and starts again from page 1.
        super.onRefreshData();
        setupErrorView(BaseErrorView.ErrorType.Loading);
        loadClassList(true);
    }

    private void loadClassList(boolean isRefresh) {

        // A call made while a request is in flight is dropped, not queued, so a quick second pull
        // or scroll does nothing.
        if (this.mIsLoadingListData) return;

        this.mIsLoadingListData = true;
        this.mHasMoreData = true;

        // Refresh resets to page 1; load-more advances first, so from page 2 the next request asks
        // for page 3.
        if (isRefresh) {
            this.mCurrentPageNumber = 1;
        } else {
            this.mCurrentPageNumber += 1;
        }
        // No progress dialog and no locked views; the isRefresh flag passed here later decides
        // whether the reply replaces or extends the list.
        getClassListObservable().subscribe(new ClassListObserver(this, false, new View[0], isRefresh));
    }

    private void handleClassList(@NonNull List<TransferClassList> list, boolean isRefresh) {

        // Without an adapter the reply is discarded and the error view is left as it was.
        if (mAdapter == null) return;

        // A load-more appends to the existing list; a refresh, or a load-more before any list
        // exists, replaces it with the reply, which may be empty.
        if (!isRefresh && this.mClazzList != null) {
            if (list != null && list.size() > 0) this.mClazzList.addAll(list);
        } else {
            this.mClazzList = list;
        }

        mAdapter.setClassList(mClazzList);

        // An empty load-more page shows a toast and stops further load-more until the next
        // loadClassList call, such as a refresh, sets the flag back.
        if (!isRefresh && (list == null || list.isEmpty())) {
            ToastManager.getInstance().showToast(this, "只有这么多了");
            this.mHasMoreData = false;
        }


        // The no-data view depends on the combined list, so it also appears after a load-more if
        // nothing has ever loaded.
        if (mClazzList == null || mClazzList.isEmpty()) {
            setupErrorView(BaseErrorView.ErrorType.NoData);
        } else {
            hideErrorView();
        }
    }

    /**
     * These static accessors let ClassListObserver, in the same package, read and change this
     * activity's private state.
     */
    static int getCurrentPageNumber(CrissCourseClassFilterActivity activity) {
        return activity.mCurrentPageNumber;
    }

    static CustomListView getListView(CrissCourseClassFilterActivity activity) {
        return activity.mListView;
    }

    static void setCurrentPageNumber(CrissCourseClassFilterActivity activity, int currentPageNumber) {
        activity.mCurrentPageNumber = currentPageNumber;
    }

    static void setIsLoadingListData(CrissCourseClassFilterActivity activity, boolean isLoadingListData) {
        activity.mIsLoadingListData = isLoadingListData;
    }

    static void updateClassList(CrissCourseClassFilterActivity activity, List<TransferClassList> list, boolean isRefresh) {
        activity.handleClassList(list, isRefresh);
    }
}
