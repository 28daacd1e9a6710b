/*
 * Lets the user pick a target class for an existing order by narrowing a paged class list with
 * three filter tabs (grade, subject, date), each backed by a lazily created FilterPopupWindow.
 * onRefreshData chains three requests: grade/subject filter data, then the week/time options for
 * the resulting grade and subject, then a page of classes. Each stage stores its result in fields
 * that the next stage's request builder reads. Accepting a changed grade rebuilds subjects from
 * mGradeSubjectMap and reloads dates, a changed subject reloads dates, and reloaded dates or a
 * changed date refresh the class list. Tapping a class asks the server whether a placement exam is
 * needed; if not, the class's course id is returned as the activity result.
 */
package com.callaria.superclass.order.adjust.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.TextViewCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.base.utils.SingleClickUtils;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.order.R;
import com.callaria.superclass.order.adjust.ui.adapter.ClassFilterAdapter;
import com.callaria.superclass.order.adjust.ui.view.FilterPopupWindow;
import com.callaria.superclass.order.pay.network.api.PayApiService;
import com.callaria.superclass.order.pay.network.api.TransferClassFilterRequest;
import com.callaria.superclass.order.pay.network.api.TransferClassListRequest;
import com.callaria.superclass.order.pay.network.api.TransferClassSubFilterRequest;
import com.callaria.superclass.order.pay.network.bean.BaseCourseClassFilter;
import com.callaria.superclass.order.pay.network.bean.ICourseClassFilter;
import com.callaria.superclass.order.pay.network.bean.PlaceHolderFilter;
import com.callaria.superclass.order.pay.network.bean.SectionFilter;
import com.callaria.superclass.order.pay.network.bean.TransferClassFilter;
import com.callaria.superclass.order.pay.network.bean.TransferClassList;
import com.callaria.superclass.order.pay.network.bean.TransferClassSubFilter;
import com.callaria.superclass.order.pay.network.bean.TransferLayerExamData;
import com.callaria.superclass.order.pay.ui.adapter.DefaultCourseClassAdapter;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.callaria.superclass.ui.dialog.DialogUtils;
import com.callaria.superclass.ui.support.rxlifecycle.observer.DefaultObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.callaria.superclass.ui.view.DefaultErrorView;
import com.callaria.superclass.ui.widget.CustomListView;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class CourseClassFilterActivity extends BaseActivity implements View.OnClickListener, FilterPopupWindow.OnFilterPopupWindowListener, AdapterView.OnItemClickListener, CustomListView.OnRefreshListener, CustomListView.LoadData {
    /**
     * Sent as EXTRA_SOURCE when opening the exam explanation route, so that screen knows it was
     * reached from a class transfer.
     */
    public static final int EXAM_SOURCE_TRANSFER_CLAZZ = 3;
    @Nullable
    private LinearLayout mLinearLayoutTabGrade;
    @Nullable
    private TextView mTextViewGrade;
    @Nullable
    private LinearLayout mLinearLayoutTabSubject;
    @Nullable
    private TextView mTextViewSubject;
    @Nullable
    private LinearLayout mLinearLayoutTabDate;
    @Nullable
    private TextView mTextViewDate;
    @Nullable
    public View mViewLine;
    @Nullable
    private CustomListView mListView;
    @Nullable
    private DefaultErrorView mErrorViewList;
    /**
     * 选择班级
     */
    private static final String EXTRA_CLASS_SELECTED = "EXTRA_CLASS_SELECTED";
    private static final String EXTRA_FILTER_TYPE = "EXTRA_FILTER_TYPE";
    private static final String EXTRA_ORDER_NUMBER = "EXTRA_ORDER_NUMBER";
    private static final String EXTRA_CLASS_NUMBER = "EXTRA_CLASS_NUMBER";
    /**
     * An exam number equal to this, or an empty one, means no exam is needed, and the tapped class
     * is returned at once.
     */
    private static final String EXAM_NUMBER_ZERO = "0";
    /**
     * Sent as EXTRA_EXAM_TYPE to the exam explanation route.
     */
    private static final int LAYER_EXAM_TYPE = 2;

    @Nullable
    private FilterPopupWindow mGradePopupWindow;
    @Nullable
    private FilterPopupWindow mSubjectPopupWindow;
    @Nullable
    private FilterPopupWindow mDatePopupWindow;
    @Nullable
    private ClassFilterAdapter mAdapter;
    /**
     * Tab text colour used when a tab has no options or is locked by the filter type.
     */
    private static final int COLOR_DISABLE = Color.parseColor("#4C333333");
    private static final int COLOR_UN_SELECTED = Color.parseColor("#333333");
    /**
     * Tab text colour while that tab's popup is open.
     */
    private static final int COLOR_SELECTED = Color.parseColor("#FF0000");
    /**
     * Number of classes asked for in each class list request.
     */
    private static final int DEFAULT_PAGE_SIZE = 10;
    /**
     * Returned through isHasMore to drive the list's load-more. It is set back to true at the
     * start of every loadClassList and set to false only when a load-more page comes back empty.
     */
    private volatile boolean mHasMoreData = true;
    @Nullable
    private String mOrderNumber;
    private int mFilterType;
    private String mClassNumber;
    /**
     * Class id of the most recently tapped class, set before the exam check so goToExamExplanation
     * can forward it.
     */
    private String mTargetClazzNumber;
    /**
     * Subscription of the filter chain started in onRefreshData, set by FilterRequestObserver and
     * disposed before a new chain starts.
     */
    @Nullable
    private Disposable mDisposable;
    /**
     * 1-based page of the class list. It is reset to 1 on refresh and incremented before a
     * load-more, and ClassListObserver steps it back when a load-more fails.
     */
    private int mCurrentPageNumber = 1;
    @Nullable
    private List<TransferClassList.Clazz> mClazzList;
    /**
     * Items backing the grade popup, including placeholder items. Popup positions index this list.
     */
    @Nullable
    private List<? extends ICourseClassFilter> mGradeFilterList;
    @Nullable
    private List<? extends ICourseClassFilter> mSubjectFilterList;
    /**
     * Maps each grade to its subjects and is rebuilt from each filter response. The keys are the
     * GradeItem objects taken from the flattened grade list, and lookups use the item selected in
     * the grade popup.
     */
    @NonNull
    private Map<TransferClassFilter.GradeItem, List<TransferClassFilter.SubjectItem>> mGradeSubjectMap = new HashMap<>(12);
    /**
     * Last accepted grade selection. getSelectedGrade reads the first GradeItem found in it.
     */
    @NonNull
    private Set<ICourseClassFilter> mSelectedGradeFilterSet = new HashSet<>(1);
    @NonNull
    private Set<ICourseClassFilter> mSelectedSubjectFilterSet = new HashSet<>(1);

    /**
     * Items backing the date popup: a week section, then week items, then a time-slot section and
     * slots. The time slots are always at the end, and several methods rely on that when they
     * strip them from the back.
     */
    @Nullable
    private List<? extends ICourseClassFilter> mDateFilterList;
    /**
     * Each week item mapped to its time slots. Only one week's slots are in mDateFilterList at a
     * time, and they are swapped in from this map when another week is tapped.
     */
    private Map<TransferClassSubFilter.WeekItem, List<TransferClassSubFilter.TimeItem>> mWeekTimeMap = new HashMap<>(8);

    /**
     * Last accepted date selection. The WeekItem and TimeItem ids in it become the week and time
     * of the class list request.
     */
    @NonNull
    private Set<ICourseClassFilter> mSelectedDateFilterSet = new HashSet<>(2);

    /**
     * 是否正在获取班级列表数据
     */
    private volatile boolean mIsLoadingListData = false;
    /**
     * Last grade/subject filter response. Its default grade and subject are used whenever nothing
     * is selected, and its null lists lock the grade and subject tabs.
     */
    @Nullable
    private TransferClassFilter mTransferClassFilter;
    /**
     * Kept so onDestroy can dismiss it if it is still showing.
     */
    private CommonDialog mLayerExamDialog;

    /**
     * Closes every popup except the one for exceptTab. Passing Tab.NONE (-1) matches no tab, so
     * all popups close.
     */
    private void dismissPopupWindows(int exceptTab) {
        if (mGradePopupWindow != null && exceptTab != Tab.GRADE) {
            mGradePopupWindow.dismiss();
        }
        if (mSubjectPopupWindow != null && exceptTab != Tab.SUBJECT) {
            mSubjectPopupWindow.dismiss();
        }

        if (mDatePopupWindow != null && exceptTab != Tab.DATE) {
            mDatePopupWindow.dismiss();
        }
    }

    @NonNull
    private Observable<Object> getClassListObservable() {
        // Callers run only after onRefreshData has checked that an order number exists. Without
        // one this throws before any request is built.
        Objects.requireNonNull(mOrderNumber);
        TransferClassListRequest request = new TransferClassListRequest();
        request.setOrderNumber(mOrderNumber);
        request.setType(mFilterType == FilterType.CLASS);
        request.setPageNumber(mCurrentPageNumber);
        request.setPageSize(DEFAULT_PAGE_SIZE);
        Integer gradeIndex = getSelectedGrade();
        if (gradeIndex != null) {
            request.setGrade(gradeIndex);
        }
        Integer subjectId = getSelectedSubject();
        if (subjectId != null) {
            request.setSubject(subjectId);
        }
        if (!mSelectedDateFilterSet.isEmpty()) {
            for (ICourseClassFilter filter : mSelectedDateFilterSet) {
                if (filter instanceof TransferClassSubFilter.WeekItem) {
                    request.setWeek((Integer) filter.getFilterId());
                } else if (filter instanceof TransferClassSubFilter.TimeItem) {
                    request.setTime((Integer) filter.getFilterId());
                }
            }
        }
        // When several date items of one kind are in the set, the last one iterated sets the
        // field.
        return executeRequest(request);
    }

    @NonNull
    private Observable<Object> getDateObservable() {
        Objects.requireNonNull(mOrderNumber);
        TransferClassSubFilterRequest request = new TransferClassSubFilterRequest();
        request.setOrderNumber(mOrderNumber);
        request.setType(mFilterType == FilterType.CLASS);
        Integer gradeIndex = getSelectedGrade();
        if (gradeIndex != null) {
            request.setGrade(gradeIndex);
        }
        Integer subjectId = getSelectedSubject();
        if (subjectId != null) {
            request.setSubject(subjectId);
        }
        return executeRequest(request);
    }

    @Nullable
    public static String getSelectedCourseId(@Nullable Intent intent) {
        if (intent != null) {
            return intent.getStringExtra(EXTRA_CLASS_SELECTED);
        }
        return null;
    }

    @Nullable
    private Integer getSelectedGrade() {
        if (!mSelectedGradeFilterSet.isEmpty()) {
            for (ICourseClassFilter filter : mSelectedGradeFilterSet) {
                if (filter instanceof TransferClassFilter.GradeItem) {
                    return ((TransferClassFilter.GradeItem) filter).getIndex();
                }
            }
        }
        if ((mTransferClassFilter != null) && (mTransferClassFilter.getDefaultGrade() != null)) {
            return mTransferClassFilter.getDefaultGrade();
        }
        return null;
    }

    @Nullable
    private Integer getSelectedSubject() {
        if (!mSelectedSubjectFilterSet.isEmpty()) {
            for (ICourseClassFilter filter : mSelectedSubjectFilterSet) {
                if (filter instanceof TransferClassFilter.SubjectItem) {
                    return ((TransferClassFilter.SubjectItem) filter).getId();
                }
            }
        }
        if ((mTransferClassFilter != null) && (mTransferClassFilter.getDefaultSubject() != null)) {
            return mTransferClassFilter.getDefaultSubject();
        }
        return null;
    }

    /**
     * Opens the exam explanation screen with the server's exam number, the tapped class's course
     * id, the layer exam type and the target class id stored by judgeIsNeedLayerExamBeforePay.
     */
    private void goToExamExplanation(TransferLayerExamData data, TransferClassList.Clazz clazz) {
        ARouter.getInstance().build("/exam/ExamExplanationActivity")
                .withString("EXTRA_EXAM_NUMBER", data.examNumber)
                .withString("EXTRA_CLASS_NUMBER", clazz.getCourseId())
                .withInt("EXTRA_EXAM_TYPE", LAYER_EXAM_TYPE)
                .withInt("EXTRA_SOURCE", EXAM_SOURCE_TRANSFER_CLAZZ)
                .withString("EXTRA_TARGET_CLAZZ_NUMBER", mTargetClazzNumber)
                .navigation(this);
    }

    /**
     * Logs a statistics event, then opens the layered exam result screen for the server's exam
     * number.
     */
    private void goToLayerExamResult(TransferLayerExamData data) {
        HubbleStatisticsUtils.onEvent(this, "5388532258924544");
        ARouter.getInstance().build("/exam/StratifiedExamResultActivityKt")
                .withString("LAYER_EXTRA_EXAM_NUMBER", data.examNumber).navigation(this);
    }

    /**
     * Assigns each item a row in a grid maxRowNumber span units wide and marks the items on the
     * final row as last. An item's row is the span total before it divided by maxRowNumber.
     * Callers always pass 4, and a null or empty list is left untouched.
     */
    private void handCourseClassFilterRowInfo(@Nullable List<? extends BaseCourseClassFilter> filterList, int maxRowNumber) {
        if (filterList == null) {
            return;
        }
        if (!filterList.isEmpty()) {
            int currentTotalSize = 0;
            for (BaseCourseClassFilter filter : filterList) {
                filter.setRow(currentTotalSize / maxRowNumber);
                currentTotalSize += filter.getSpanSize();
            }
            // Example with five items of span 1: the rows are 0,0,0,0,1, and a total of 5 gives
            // 5/4 = 1 with a remainder, so only the fifth item is marked. With four items the
            // total of 4 gives 1, the zero remainder lowers it to 0, and all four are marked.
            int totalRow = currentTotalSize / maxRowNumber;
            if (currentTotalSize % maxRowNumber == 0) {
                totalRow -= 1;
            }
            // Walks back from the end and stops at the first item not on the final row, so only
            // the trailing run of items is marked.
            for (int i = filterList.size() - 1; i >= 0; i--) {
                BaseCourseClassFilter filter = filterList.get(i);
                if (filter.getRow() != totalRow) {
                    break;
                }
                filter.setIsLast(true);
            }
        }
    }

    /**
     * Flattens the grade sections into one grid list, padding each section to a whole row, and
     * shows it with the default grade preselected. It then builds the grade-to-subjects map and
     * shows the default grade's subjects, selecting the default subject or else position 0. It
     * must run before getDateObservable, because that reads mTransferClassFilter for its defaults.
     */
    private void handelGradeAndSubjectFilter(@NonNull TransferClassFilter transferClassFilter) {
        mTransferClassFilter = transferClassFilter;
        List<TransferClassFilter.GradeSection> gradeSectionList = transferClassFilter.getGradeList();
        List<BaseCourseClassFilter> gradeItemList = null;
        if (gradeSectionList != null && !gradeSectionList.isEmpty()) {
            for (TransferClassFilter.GradeSection gradeSection : gradeSectionList) {
                List<TransferClassFilter.GradeItem> items = gradeSection.getFilterItemList();
                if (items != null && !items.isEmpty()) {
                    if (gradeItemList == null) {
                        gradeItemList = new ArrayList<>();
                    }
                    gradeItemList.addAll(items);
                    /* fill up the last row if not aligned */
                    int i = items.size() % 4;
                    if (i != 0) {
                        gradeItemList.add(new PlaceHolderFilter(4 - i, 0));
                    }
                }
            }
        }

        // This is a position in the padded list, because the popup indexes that list and not the
        // raw grade items.
        Integer selectedGradePosition = null;
        if (gradeItemList != null && !gradeItemList.isEmpty()) {
            for (int i = 0; i < gradeItemList.size(); i++) {
                ICourseClassFilter filter = gradeItemList.get(i);
                if (filter instanceof TransferClassFilter.GradeItem) {
                    if (((TransferClassFilter.GradeItem) filter).getIndex().equals(transferClassFilter.getDefaultGrade())) {
                        selectedGradePosition = i;
                        break;
                    }
                }
            }
        }

        // Calling without a position passes an empty varargs array, so no grade is preselected
        // when the default grade is absent.
        if (selectedGradePosition != null) {
            onLoadGradeDataSuccess(gradeItemList, selectedGradePosition);
        } else {
            onLoadGradeDataSuccess(gradeItemList);
        }

        mGradeSubjectMap.clear();
        if (gradeItemList != null) {
            // Resolves each mapping's grade id to the GradeItem object used as the map key. An id
            // with no matching grade yields a null key.
            SparseArray<TransferClassFilter.GradeItem> gradeIndexMap = new SparseArray<>();
            for (BaseCourseClassFilter filter : gradeItemList) {
                if (filter instanceof TransferClassFilter.GradeItem) {
                    gradeIndexMap.put(((TransferClassFilter.GradeItem) filter).getIndex(), (TransferClassFilter.GradeItem) filter);
                }
            }
            List<TransferClassFilter.GradeSubjectMap> gradeSubjectMaps = transferClassFilter.getGradeSubjectMapList();
            if (gradeSubjectMaps != null && !gradeSubjectMaps.isEmpty()) {
                for (TransferClassFilter.GradeSubjectMap map : gradeSubjectMaps) {
                    mGradeSubjectMap.put(gradeIndexMap.get(map.getGradeId()), map.getSubjectItemList());
                }
            }
        }

        // Subjects of the default grade. This stays null when the default grade is not in the
        // list, and then the subject popup gets a null list.
        List<TransferClassFilter.SubjectItem> subjectList = null;
        if (gradeItemList != null) {
            for (BaseCourseClassFilter filter : gradeItemList) {
                if (filter instanceof TransferClassFilter.GradeItem) {
                    if (((TransferClassFilter.GradeItem) filter).getIndex().equals(transferClassFilter.getDefaultGrade())) {
                        subjectList = mGradeSubjectMap.get(filter);
                        break;
                    }
                }
            }
        }

        Integer selectedSubjectPosition = null;
        if (subjectList != null && !subjectList.isEmpty()) {
            for (int i = 0; i < subjectList.size(); i++) {
                if (subjectList.get(i).getId().equals(transferClassFilter.getDefaultSubject())) {
                    selectedSubjectPosition = i;
                    break;
                }
            }
        }
        // When the default subject is not found, position 0 is selected.
        onLoadSubjectDataSuccess(subjectList, (selectedSubjectPosition == null) ? 0 : selectedSubjectPosition);
    }

    /**
     * Refresh replaces the shown list and load-more appends to it. The adapter is updated either
     * way, and the error view is set to NoData whenever the resulting list is null or empty.
     * Nothing happens before onCreate has created the adapter.
     */
    private void handleClassList(@NonNull TransferClassList transferClassList, boolean isRefresh) {
        if (mAdapter == null) {
            return;
        }
        if (isRefresh || mClazzList == null) {
            mClazzList = transferClassList.getClassList();
        } else {
            List<TransferClassList.Clazz> clazzes = transferClassList.getClassList();
            if (clazzes != null) {
                mClazzList.addAll(clazzes);
            }
        }
        mAdapter.setClassList(mClazzList);
        // An empty load-more page shows an end-of-list toast and stops further load-more until the
        // next loadClassList. A refresh never turns paging off here.
        if (!isRefresh && (transferClassList.getClassList() == null || transferClassList.getClassList().isEmpty())) {
            ToastManager.getInstance().showToast(this, "只有这么多了");
            mHasMoreData = false;
        }

        if (mErrorViewList != null) {
            if (mClazzList == null || mClazzList.isEmpty()) {
                mErrorViewList.setVisibility(View.VISIBLE);
                mErrorViewList.setErrorType(BaseErrorView.ErrorType.NoData);
            } else {
                mErrorViewList.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebuilds mWeekTimeMap and the date popup list: the week section header, every week padded to
     * a whole row, then, if the first week has slots, a second header and that week's slots tagged
     * as section 1. The first week's slots are shown, but no item is preselected, because
     * onLoadDateDataSuccess is called without positions.
     */
    private void handleDateFilter(@NonNull TransferClassSubFilter transferClassSubFilter) {
        TransferClassSubFilter.WeekItem defaultWeekItem = null;
        mWeekTimeMap.clear();
        List<TransferClassSubFilter.WeekItem> weekList = transferClassSubFilter.getWeekList();
        if ((weekList != null) && !weekList.isEmpty()) {
            defaultWeekItem = weekList.get(0);
            for (TransferClassSubFilter.WeekItem weekItem : weekList) {
                mWeekTimeMap.put(weekItem, weekItem.getTimeList());
            }
        }
        List<BaseCourseClassFilter> dateFilterList = null;
        if (!mWeekTimeMap.isEmpty()) {
            // The initial capacity is only a size hint. The list grows to hold the headers,
            // placeholder and slots.
            dateFilterList = new ArrayList<>(mWeekTimeMap.size());
            dateFilterList.add(new SectionFilter("时间", 4, 0));
            dateFilterList.addAll(weekList);
            int remainder = (weekList != null) ? weekList.size() % 4 : 0;
            if (remainder != 0) {
                dateFilterList.add(new PlaceHolderFilter(4 - remainder, 0));
            }
            if (defaultWeekItem != null) {
                List<TransferClassSubFilter.TimeItem> timeList = mWeekTimeMap.get(defaultWeekItem);
                if (timeList != null && !timeList.isEmpty()) {
                    dateFilterList.add(new SectionFilter("时段", 4, 1));
                    for (TransferClassSubFilter.TimeItem timeItem : timeList) {
                        timeItem.setSectionIndex(1);
                    }
                    dateFilterList.addAll(timeList);
                }
            }
        }
        onLoadDateDataSuccess(dateFilterList);
    }

    @SuppressWarnings("unchecked")
    private void handleDateItemClicked(@NonNull FilterPopupWindow filterPopupWindow, int position) {
        if (filterPopupWindow.equals(mDatePopupWindow)) {
            if ((mDateFilterList != null) && position < mDateFilterList.size()) {
                ICourseClassFilter courseClassFilter = mDateFilterList.get(position);
                if (courseClassFilter instanceof TransferClassSubFilter.WeekItem) {
                    ListIterator<? extends ICourseClassFilter> listIterator = mDateFilterList.listIterator(mDateFilterList.size());
                    while (listIterator.hasPrevious()) {
                        ICourseClassFilter filter = listIterator.previous();
                        if (filter instanceof TransferClassSubFilter.TimeItem) {
                            listIterator.remove();
                        } else {
                            /* time slot items are added at the end, so just break */
                            break;
                        }
                    }
                    // First index of the appended slots. Example: header + 5 weeks + a span-3
                    // placeholder + slot header = 8 items, so the new slots start at index 8.
                    int startUpdateIndex = mDateFilterList.size();
                    List<TransferClassSubFilter.TimeItem> timeList = mWeekTimeMap.get(courseClassFilter);
                    if (timeList != null) {
                        for (TransferClassSubFilter.TimeItem timeItem : timeList) {
                            timeItem.setSectionIndex(1);
                        }
                        ((List) mDateFilterList).addAll(timeList);
                        handCourseClassFilterRowInfo((List) mDateFilterList, 4);
                    }
                    mDatePopupWindow.updateData(mDateFilterList, position, startUpdateIndex);
                }
            }
        }
    }

    /**
     * Returns true if the current selection differs from the last set, including when items were
     * removed or the selection is now empty; for example, {A,B} followed by [A] is a change. The
     * set is always replaced with the current selection, so a second call with the same list
     * returns false.
     */
    private boolean isFilterChanged(@NonNull Set<ICourseClassFilter> lastSelectedFilterSet, @Nullable List<? extends ICourseClassFilter> curSelectedList) {
        boolean isFilterChanged = false;
        if ((curSelectedList != null) && !curSelectedList.isEmpty()) {
            for (ICourseClassFilter filter : curSelectedList) {
                if (!lastSelectedFilterSet.contains(filter)) {
                    isFilterChanged = true;
                    break;
                }
            }
            // Also catches a pure removal, where every current item was already in the set but the
            // set had more items.
            isFilterChanged = isFilterChanged || (curSelectedList.size() != lastSelectedFilterSet.size());
            lastSelectedFilterSet.clear();
            lastSelectedFilterSet.addAll(curSelectedList);
        } else {
            isFilterChanged = !lastSelectedFilterSet.isEmpty();
            lastSelectedFilterSet.clear();
        }
        return isFilterChanged;
    }

    private boolean isListNotEmpty(@Nullable List list) {
        return (list != null) && !list.isEmpty();
    }

    /**
     * The static accessors and forwarders below give the package's observer classes access to the
     * activity's private state and handlers.
     */
    static int getCurrentPageNumber(CourseClassFilterActivity activity) {
        return activity.mCurrentPageNumber;
    }

    static void setCurrentPageNumber(CourseClassFilterActivity activity, int currentPageNumber) {
        activity.mCurrentPageNumber = currentPageNumber;
    }

    static DefaultErrorView getErrorViewList(CourseClassFilterActivity activity) {
        return activity.mErrorViewList;
    }

    static CustomListView getListView(CourseClassFilterActivity activity) {
        return activity.mListView;
    }

    static void setDisposable(CourseClassFilterActivity activity, Disposable disposable) {
        activity.mDisposable = disposable;
    }

    static void setIsLoadingListData(CourseClassFilterActivity activity, boolean isLoadingListData) {
        activity.mIsLoadingListData = isLoadingListData;
    }

    static void handleClassList2(CourseClassFilterActivity activity, TransferClassList transferClassList, boolean isRefresh) {
        activity.handleClassList(transferClassList, isRefresh);
    }

    static void handleDateFilter2(CourseClassFilterActivity activity, TransferClassSubFilter transferClassSubFilter) {
        activity.handleDateFilter(transferClassSubFilter);
    }

    static void loadClassList2(CourseClassFilterActivity activity, boolean isRefresh) {
        activity.loadClassList(isRefresh);
    }

    /**
     * Ignored while a class list load is in flight. ClassListObserver clears the flag on success
     * or error. The page number changes before the request, so getClassListObservable reads the
     * new page.
     */
    private void loadClassList(final boolean isRefresh) {
        if (mIsLoadingListData) {
            return;
        }
        mIsLoadingListData = true;
        // Re-arms load-more on every load, including after an earlier empty page.
        mHasMoreData = true;
        if (isRefresh) {
            mCurrentPageNumber = 1;
        } else {
            mCurrentPageNumber += 1;
        }
        // Errors are handled by ClassListObserver, which switches the list's error view to the
        // Error state.
        getClassListObservable().subscribe(new ClassListObserver(this, false, new View[0], isRefresh));
    }

    @SuppressLint("CheckResult")
    private void loadDateData() {
        mDateFilterList = null;
        mSelectedDateFilterSet.clear();
        restDateTextView(true, false);
        if (mDatePopupWindow != null) {
            mDatePopupWindow.updateData(null);
            mDatePopupWindow.dismiss();
        }
        getDateObservable().subscribe(new DateFilterObserver(this, false));
    }

    /**
     * Stores and lays out the new date list, creates the date popup on first use, and applies
     * selectedPositions. It then copies the popup's selection into mSelectedDateFilterSet and
     * builds the tab label.
     */
    private void onLoadDateDataSuccess(@Nullable List<? extends BaseCourseClassFilter> list, int... selectedPositions) {
        mDateFilterList = list;
        handCourseClassFilterRowInfo(list, 4);
        restDateTextView(true, false);
        if (mDatePopupWindow == null) {
            mDatePopupWindow = new FilterPopupWindow(this, true, false);
            mDatePopupWindow.setOnFilterPopupWindowListener(this);
        }
        mDatePopupWindow.updateData(mDateFilterList, selectedPositions);
        String text = getString(R.string.time);
        mSelectedDateFilterSet.clear();
        List<ICourseClassFilter> selectedFilterList = mDatePopupWindow.getSelectedFilterList();
        if (selectedFilterList != null) {
            mSelectedDateFilterSet.addAll(selectedFilterList);
            boolean hasWeekFilter = false;
            // The label uses the week name, the week and time names concatenated, or the time name
            // alone. Only items whose filter type is 2 contribute, and the placeholder text stays
            // otherwise.
            ICourseClassFilter filter = selectedFilterList.get(0);
            if (filter instanceof TransferClassSubFilter.WeekItem && filter.getFilterType() == 2) {
                hasWeekFilter = true;
                text = filter.getFilterName();
            }
            if (selectedFilterList.size() > 1) {
                filter = selectedFilterList.get(1);
                if (filter instanceof TransferClassSubFilter.TimeItem && filter.getFilterType() == 2) {
                    if (hasWeekFilter) {
                        text += filter.getFilterName();
                    } else {
                        text = filter.getFilterName();
                    }
                }
            }
        }
        if (mTextViewDate != null) {
            mTextViewDate.setText(text);
        }
    }

    /**
     * Stores and lays out the grade list, creates the grade popup on first use, applies
     * selectedPositions, copies the popup's selection into mSelectedGradeFilterSet and shows the
     * selected grade name.
     */
    private void onLoadGradeDataSuccess(@Nullable List<? extends BaseCourseClassFilter> list, int... selectedPositions) {
        mGradeFilterList = list;
        handCourseClassFilterRowInfo(list, 4);
        restGradeTextView(true, false);
        if (mGradePopupWindow == null) {
            mGradePopupWindow = new FilterPopupWindow(this, false, true);
            mGradePopupWindow.setOnFilterPopupWindowListener(this);
        }
        mGradePopupWindow.updateData(mGradeFilterList, selectedPositions);
        String text = getString(R.string.mylexuefragment_grade_tip);
        mSelectedGradeFilterSet.clear();
        List<ICourseClassFilter> selectedFilterList = mGradePopupWindow.getSelectedFilterList();
        if ((selectedFilterList != null) && !selectedFilterList.isEmpty()) {
            mSelectedGradeFilterSet.addAll(selectedFilterList);
            ICourseClassFilter filter = selectedFilterList.get(0);
            if (filter instanceof TransferClassFilter.GradeItem && filter.getFilterType() == 2) {
                text = filter.getFilterName();
            }
        }
        if (mTextViewGrade != null) {
            mTextViewGrade.setText(text);
        }

        // For FilterType.CLASS, or when the response has no grade list, the grade tab is locked.
        // It is disabled, dimmed and shows the default grade name when there is one.
        boolean isGradeShortcut = (mFilterType == FilterType.CLASS) || (mTransferClassFilter == null) || (mTransferClassFilter.getGradeList() == null);
        if (isGradeShortcut && mLinearLayoutTabGrade != null && mTextViewGrade != null) {
            mLinearLayoutTabGrade.setEnabled(false);
            mTextViewGrade.setTextColor(COLOR_DISABLE);
            if (mTransferClassFilter != null && mTransferClassFilter.getDefaultGradeName() != null) {
                mTextViewGrade.setText(mTransferClassFilter.getDefaultGradeName());
            }
        }
    }

    /**
     * Same flow as onLoadGradeDataSuccess, but for subjects. It also runs after a grade change,
     * where it replaces mSelectedSubjectFilterSet with the popup's new selection before
     * loadDateData reads it.
     */
    private void onLoadSubjectDataSuccess(@Nullable List<? extends BaseCourseClassFilter> list, int... selectedPositions) {
        mSubjectFilterList = list;
        handCourseClassFilterRowInfo(list, 4);
        restSubjectTextView(true, false);
        if (mSubjectPopupWindow == null) {
            mSubjectPopupWindow = new FilterPopupWindow(this, false, true);
            mSubjectPopupWindow.setOnFilterPopupWindowListener(this);
        }
        mSubjectPopupWindow.updateData(mSubjectFilterList, selectedPositions);
        String text = getString(R.string.mylexuefragment_major_tip);
        mSelectedSubjectFilterSet.clear();
        List<ICourseClassFilter> selectedFilterList = mSubjectPopupWindow.getSelectedFilterList();
        if (selectedFilterList != null) {
            mSelectedSubjectFilterSet.addAll(selectedFilterList);
            ICourseClassFilter filter = selectedFilterList.get(0);
            if (filter instanceof TransferClassFilter.SubjectItem && filter.getFilterType() == 2) {
                text = filter.getFilterName();
            }
        }
        if (mTextViewSubject != null) {
            mTextViewSubject.setText(text);
        }
        // The subject tab is locked for FilterType.CLASS, or when the response has no
        // grade-to-subject mappings.
        boolean isGradeShortcut = (mFilterType == FilterType.CLASS) || (mTransferClassFilter == null) || (mTransferClassFilter.getGradeSubjectMapList() == null);
        if (isGradeShortcut && mLinearLayoutTabSubject != null && mTextViewSubject != null) {
            mLinearLayoutTabSubject.setEnabled(false);
            mTextViewSubject.setTextColor(COLOR_DISABLE);
            if (mTransferClassFilter != null && mTransferClassFilter.getDefaultSubjectName() != null) {
                mTextViewSubject.setText(mTransferClassFilter.getDefaultSubjectName());
            }
        }
    }

    /**
     * An open popup (selected) shows the red text and an up arrow. A closed one with options shows
     * normal text and a down arrow, and with no options shows dim text and a grey arrow. resetText
     * restores the placeholder label.
     */
    private void restDateTextView(boolean resetText, boolean selected) {
        if (mTextViewDate != null) {
            boolean isNotEmpty = isListNotEmpty(mDateFilterList);
            mTextViewDate.setTextColor((!selected) ? (isNotEmpty ? COLOR_UN_SELECTED : COLOR_DISABLE) : COLOR_SELECTED);
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(mTextViewDate, 0, 0,
                    (isNotEmpty) ? ((selected) ? R.drawable.coupon_arrowup_icon : R.drawable.coupon_arrowdown_icon) : R.drawable.ic_grey_arrow_down, 0);
            if (resetText) {
                mTextViewDate.setText(R.string.time);
            }
        }
    }

    private void restGradeTextView(boolean resetText, boolean selected) {
        if (mTextViewGrade != null) {
            boolean isNotEmpty = isListNotEmpty(mGradeFilterList);
            // With FilterType.CLASS the tab is always styled as having no options, to match the
            // locked state set in onLoadGradeDataSuccess.
            if (mFilterType == FilterType.CLASS) {
                isNotEmpty = false;
            }
            mTextViewGrade.setTextColor((!selected) ? (isNotEmpty ? COLOR_UN_SELECTED : COLOR_DISABLE) : COLOR_SELECTED);
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(mTextViewGrade, 0, 0,
                    (isNotEmpty) ? ((selected) ? R.drawable.coupon_arrowup_icon : R.drawable.coupon_arrowdown_icon) : R.drawable.ic_grey_arrow_down, 0);
            if (resetText) {
                mTextViewGrade.setText(R.string.mylexuefragment_grade_tip);
            }
        }
    }

    private void restSubjectTextView(boolean resetText, boolean selected) {
        if (mTextViewSubject != null) {
            boolean isNotEmpty = isListNotEmpty(mSubjectFilterList);
            if (mFilterType == FilterType.CLASS) {
                isNotEmpty = false;
            }
            mTextViewSubject.setTextColor((!selected) ? (isNotEmpty ? COLOR_UN_SELECTED : COLOR_DISABLE) : COLOR_SELECTED);
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(mTextViewSubject, 0, 0,
                    (isNotEmpty) ? ((selected) ? R.drawable.coupon_arrowup_icon : R.drawable.coupon_arrowdown_icon) : R.drawable.ic_grey_arrow_down, 0);
            if (resetText) {
                mTextViewSubject.setText(R.string.mylexuefragment_major_tip);
            }
        }
    }

    /**
     * Shows one of two dialogs. If an exam number exists and an exam chance remains, OK opens the
     * exam explanation. Otherwise the dialog shows the server's class suggestion and OK opens the
     * layered exam result. It is not cancelable, so only a button closes it.
     */
    private void showLayerExamDialog(TransferLayerExamData data, final TransferClassList.Clazz clazz) {
        if (isFinishing() || data == null) {
            return;
        }

        String title;
        String msg;
        String okText;
        String cancelText;
        boolean isExamTask = !TextUtils.isEmpty(data.examNumber) && data.hasExamChance;

        if (isExamTask) {
            //去考试弹框
            title = getString(R.string.common_dialog_title);
            msg = getString(R.string.layer_exam_dialog_msg);
            okText = getString(R.string.layer_exam_dialog_go_test);
            cancelText = getString(R.string.layer_exam_dialog_cancel_test);
        } else {
            //报名其它班
            title = getString(R.string.common_dialog_title);
            msg = TextUtils.isEmpty(data.clazzSuggestion) ? "" : data.clazzSuggestion;
            okText = getString(R.string.layer_exam_dialog_enroll_other);
            cancelText = getString(R.string.layer_exam_dialog_know);
        }
        // Copied into an effectively final local so the anonymous listener can capture it.
        boolean finalIsExamTask = isExamTask;
        mLayerExamDialog = DialogUtils.dialogMessage(this, title, msg, okText, cancelText,
                new CommonDialog.OnCommonDialogClickListener() {
                    @Override
                    public void onCommonDialogClick(CommonDialog.CommonDialogClickType type) {
                        switch (type) {
                            case Ok:
                                // Drops repeated OK taps within 1000 ms so the exam screen opens
                                // only once.
                                if (SingleClickUtils.isAllowClick(1000)) {
                                    if (finalIsExamTask) {
                                        goToExamExplanation(data, clazz);
                                    } else {
                                        goToLayerExamResult(data);
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });

        if (mLayerExamDialog != null) {
            mLayerExamDialog.setCancelable(false);
            mLayerExamDialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void automLoadData() {
        loadClassList(false);
    }

    /**
     * Resets all three tab styles without changing their text, closes the other popups, then
     * toggles the chosen one. When toggle() returns true, it highlights that tab and logs a
     * statistics event. Tab.NONE only resets the styles and closes all popups.
     */
    public void changeTab(int tabIndex) {
        restGradeTextView(false, false);
        restSubjectTextView(false, false);
        restDateTextView(false, false);
        switch (tabIndex) {
            case Tab.GRADE:
                dismissPopupWindows(Tab.GRADE);
                if (mGradePopupWindow != null && mGradePopupWindow.toggle()) {
                    restGradeTextView(false, true);
                    HubbleStatisticsUtils.onEvent(this, "43989270");
                }
                break;
            case Tab.SUBJECT:
                dismissPopupWindows(Tab.SUBJECT);
                if (mSubjectPopupWindow != null && mSubjectPopupWindow.toggle()) {
                    restSubjectTextView(false, true);
                    HubbleStatisticsUtils.onEvent(this, "43989279");
                }
                break;
            case Tab.DATE:
                dismissPopupWindows(Tab.DATE);
                if (mDatePopupWindow != null && mDatePopupWindow.toggle()) {
                    restDateTextView(false, true);
                    HubbleStatisticsUtils.onEvent(this, "43989288");
                }
                break;
        }
    }

    @Override
    public boolean isHasMore() {
        return mHasMoreData;
    }

    @Override
    public void onClick(@NonNull View v) {
        int vId = v.getId();
        if (vId == R.id.linear_layout_tab_grade) {
            changeTab(Tab.GRADE);
        } else if (vId == R.id.linear_layout_tab_subject) {
            changeTab(Tab.SUBJECT);
        } else if (vId == R.id.linear_layout_tab_date) {
            changeTab(Tab.DATE);
        } else if (vId == R.id.error_view_list) {
            // Only the Error state retries. Clicks while the view shows Loading or NoData are
            // ignored.
            if (mErrorViewList != null && mErrorViewList.getErrorType() == BaseErrorView.ErrorType.Error) {
                loadClassList(true);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        removeWindowBackground();
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_course_class_filter);
        mLinearLayoutTabGrade = findViewById(R.id.linear_layout_tab_grade);
        mTextViewGrade = findViewById(R.id.text_view_grade);
        mLinearLayoutTabSubject = findViewById(R.id.linear_layout_tab_subject);
        mTextViewSubject = findViewById(R.id.text_view_subject);
        mLinearLayoutTabDate = findViewById(R.id.linear_layout_tab_date);
        mTextViewDate = findViewById(R.id.text_view_date);
        mViewLine = findViewById(R.id.view_line);
        mListView = findViewById(R.id.list_view_result);
        mErrorViewList = findViewById(R.id.error_view_list);

        setupErrorView((ViewGroup) findViewById(R.id.relative_layout_container), DisplayUtils.dpToPx(this, 64));

        // No filter lists exist yet, so every tab is styled as empty until the responses arrive.
        changeTab(Tab.NONE);
        if (mListView != null) {
            mListView.setOnRefreshListener(this);
            mListView.getMore(this);
            mListView.setOnItemClickListener(this);
            mAdapter = new ClassFilterAdapter(this);
            mListView.setAdapter(mAdapter);
        }
        if (mLinearLayoutTabGrade != null && mLinearLayoutTabSubject != null && mLinearLayoutTabDate != null && mErrorViewList != null) {
            mLinearLayoutTabGrade.setOnClickListener(this);
            mLinearLayoutTabSubject.setOnClickListener(this);
            mLinearLayoutTabDate.setOnClickListener(this);
            mErrorViewList.setOnClickListener(this);
        }
        if (getIntent() != null) {
            mOrderNumber = getIntent().getStringExtra(EXTRA_ORDER_NUMBER);
            mFilterType = getIntent().getIntExtra(EXTRA_FILTER_TYPE, FilterType.CLASS);
            mClassNumber = getIntent().getStringExtra(EXTRA_CLASS_NUMBER);
        }
        onRefreshData();
    }

    @Override
    protected void onDestroy() {
        // Dismissing the still-showing exam dialog when the activity is destroyed.
        super.onDestroy();
        if (mLayerExamDialog != null && mLayerExamDialog.isShowing()) {
            mLayerExamDialog.dismiss();
            mLayerExamDialog = null;
        }
    }

    @Override
    public boolean onFilterItemClicked(@NonNull FilterPopupWindow filterPopupWindow, final int position) {
        if (filterPopupWindow.equals(mGradePopupWindow)) {
            if ((mGradeFilterList != null) && position < mGradeFilterList.size()) {
                final ICourseClassFilter filter = mGradeFilterList.get(position);
                if (filter.getFilterType() == 2) {
                    DialogUtils.dialogMessage(this, null, "确定转至「" + filter.getFilterName() + "」的班级？", "确认", "我再想想", new CommonDialog.OnCommonDialogClickListener() {
                        @Override
                        public void onCommonDialogClick(CommonDialog.CommonDialogClickType type) {
                            switch (type) {
                                case Ok:
                                    mGradePopupWindow.clickItemForce(filter, position);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    return true;
                }
            }
        }
        if (filterPopupWindow.equals(mSubjectPopupWindow)) {
            if ((mSubjectFilterList != null) && position < mSubjectFilterList.size()) {
                final ICourseClassFilter filter = mSubjectFilterList.get(position);
                if (filter instanceof TransferClassFilter.SubjectItem) {
                    DialogUtils.dialogMessage(this, null, "确定转至「" + filter.getFilterName() + "」的班级？", "确认", "我再想想", new CommonDialog.OnCommonDialogClickListener() {
                        @Override
                        public void onCommonDialogClick(CommonDialog.CommonDialogClickType type) {
                            switch (type) {
                                case Ok:
                                    mSubjectPopupWindow.clickItemForce(filter, position);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    return true;
                }
            }
        }
        handleDateItemClicked(filterPopupWindow, position);
        return false;
    }

    @Override
    public void onFilterItemForceClicked(@NonNull FilterPopupWindow filterPopupWindow, int position) {
        handleDateItemClicked(filterPopupWindow, position);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onFilterPopupWindowDismiss(@NonNull FilterPopupWindow filterPopupWindow, @NonNull DefaultCourseClassAdapter adapter, boolean isFilterAccepted) {
        if (mTextViewGrade == null || mTextViewSubject == null || mTextViewDate == null) {
            return;
        }
        // A rejected grade or subject popup yields no list, so its label and selection set stay as
        // they were.
        List<ICourseClassFilter> filterList = (isFilterAccepted) ? adapter.getSelectedFilterList() : null;
        StringBuilder stringBuilder = new StringBuilder();
        if ((filterList != null) && !filterList.isEmpty()) {
            for (ICourseClassFilter filter : filterList) {
                if (filter.getFilterType() == 2) {
                    stringBuilder.append(filter.getFilterName());
                }
            }
        }
        if (filterPopupWindow.equals(mGradePopupWindow)) {
            if (isFilterAccepted) {
                if (stringBuilder.length() == 0) {
                    mTextViewGrade.setText(R.string.mylexuefragment_grade_tip);
                } else {
                    mTextViewGrade.setText(stringBuilder);
                }
                if (isFilterChanged(mSelectedGradeFilterSet, filterList)) {
                    mTextViewSubject.setText(R.string.mylexuefragment_major_tip);
                    mTextViewDate.setText(R.string.time);
                    if (filterList != null && !filterList.isEmpty()) {
                        ICourseClassFilter filter = filterList.get(0);
                        if (filter instanceof TransferClassFilter.GradeItem) {
                            List<TransferClassFilter.SubjectItem> list = mGradeSubjectMap.get(filter);
                            // The new grade's subjects come from mGradeSubjectMap, with the first
                            // subject selected. A grade missing from the map gives a null subject
                            // list.
                            onLoadSubjectDataSuccess(list, 0);
                        }
                    }
                    // Runs after isFilterChanged and onLoadSubjectDataSuccess have updated the
                    // selected sets, so the date request uses the new grade and subject.
                    loadDateData();
                }
            }
        } else if (filterPopupWindow.equals(mSubjectPopupWindow)) {
            if (isFilterAccepted) {
                if (stringBuilder.length() == 0) {
                    mTextViewSubject.setText(R.string.mylexuefragment_major_tip);
                } else {
                    mTextViewSubject.setText(stringBuilder);
                }
                if (isFilterChanged(mSelectedSubjectFilterSet, filterList)) {
                    mTextViewDate.setText(R.string.time);
                    loadDateData();
                }
            }
        } else if (filterPopupWindow.equals(mDatePopupWindow)) {
            // While the popup was open, the user may have tapped another week, which swapped in
            // that week's slots. This puts back the slots of the week from the accepted selection.
            if (!isFilterAccepted) {
                TransferClassSubFilter.WeekItem selectedItem = null;
                for (ICourseClassFilter filter : mSelectedDateFilterSet) {
                    if (filter instanceof TransferClassSubFilter.WeekItem) {
                        selectedItem = (TransferClassSubFilter.WeekItem) filter;
                        break;
                    }
                }
                /* restore if reject filter */
                if ((selectedItem != null) && mDateFilterList != null) {
                    ListIterator<? extends ICourseClassFilter> listIterator = mDateFilterList.listIterator(mDateFilterList.size());
                    while (listIterator.hasPrevious()) {
                        ICourseClassFilter filter = listIterator.previous();
                        if (filter instanceof TransferClassSubFilter.TimeItem) {
                            listIterator.remove();
                        } else {
                            /* time slot items are added at the end, so just break */
                            break;
                        }
                    }
                    List<TransferClassSubFilter.TimeItem> timeList = mWeekTimeMap.get(selectedItem);
                    if (timeList != null) {
                        ((List) mDateFilterList).addAll(timeList);
                        handCourseClassFilterRowInfo((List) mDateFilterList, 4);
                        // Finds where the previously accepted items now sit in the rebuilt list,
                        // so the popup can reselect them.
                        List<Integer> selectedIndexList = new ArrayList<>(2);
                        for (int i = 0; i < mDateFilterList.size(); i++) {
                            ICourseClassFilter filter = mDateFilterList.get(i);
                            if (mSelectedDateFilterSet.contains(filter)) {
                                selectedIndexList.add(i);
                            }
                        }
                        int[] selectedIndices = null;
                        if (!selectedIndexList.isEmpty()) {
                            int size = selectedIndexList.size();
                            selectedIndices = new int[size];
                            int index = 0;
                            for (Integer integer : selectedIndexList) {
                                selectedIndices[index] = integer;
                                index += 1;
                            }
                        }
                        if (selectedIndices != null) {
                            mDatePopupWindow.updateData(mDateFilterList, selectedIndices);
                        } else {
                            mDatePopupWindow.updateData(mDateFilterList);
                        }
                        // updateData has already applied the restored selection, so
                        // updateSelectedItem is skipped.
                        return;
                    }
                }
                mDatePopupWindow.updateSelectedItem(mSelectedDateFilterSet);
            } else {
                if (stringBuilder.length() == 0) {
                    mTextViewDate.setText(R.string.time);
                } else {
                    mTextViewDate.setText(stringBuilder);
                }
                if (isFilterChanged(mSelectedDateFilterSet, filterList)) {
                    // Ignored if a class list load is already running.
                    loadClassList(true);
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions are shifted by one, so position 1 maps to the first class. Taps outside
        // the class range are ignored.
        int clickPosition = position - 1;
        if (mClazzList != null && clickPosition >= 0 && clickPosition < mClazzList.size()) {
            TransferClassList.Clazz clazz = mClazzList.get(clickPosition);
            if (clazz == null) {
                return;
            }
            judgeIsNeedLayerExamBeforePay(clazz);
        }
    }

    @Override
    public void onRefresh(@NonNull CustomListView customListView) {
        loadClassList(true);
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        if (mOrderNumber == null) {
            return;
        }
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        TransferClassFilterRequest request = new TransferClassFilterRequest();
        request.setOrderNumber(mOrderNumber);
        executeRequest(request).map(new Function<Object, Object>() {
            @Override
            public Object apply(Object o) {
                // Runs before the date request is built, so mTransferClassFilter and the grade and
                // subject selections are ready for getDateObservable.
                handelGradeAndSubjectFilter((TransferClassFilter) o);
                return o;
            }
        }).flatMap(new Function<Object, ObservableSource<Object>>() {
            @Override
            public ObservableSource<Object> apply(@NonNull Object o) {
                return getDateObservable().map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object o) {
                        handleDateFilter((TransferClassSubFilter) o);
                        return o;
                    }
                });
            }
        })
                .flatMap(new Function<Object, ObservableSource<Object>>() {
                    @Override
                    public ObservableSource<Object> apply(Object o) {
                        // Uses the current mCurrentPageNumber, which is 1 on first creation
                        // because this chain does not reset it.
                        return getClassListObservable();
                    }
                }).subscribe(new FilterRequestObserver(this));
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean onRestClicked(@NonNull FilterPopupWindow filterPopupWindow) {
        if (filterPopupWindow.equals(mDatePopupWindow) && mDateFilterList != null && !mDateFilterList.isEmpty()) {
            ListIterator<? extends ICourseClassFilter> listIterator = mDateFilterList.listIterator(mDateFilterList.size());
            while (listIterator.hasPrevious()) {
                ICourseClassFilter filter = listIterator.previous();
                if (filter instanceof TransferClassSubFilter.TimeItem) {
                    listIterator.remove();
                } else {
                    /* time slot items are added at the end, so just break */
                    break;
                }
            }
            TransferClassSubFilter.WeekItem selectedItem = null;
            for (ICourseClassFilter filter : mDateFilterList) {
                if (filter instanceof TransferClassSubFilter.WeekItem) {
                    selectedItem = (TransferClassSubFilter.WeekItem) filter;
                    break;
                }
            }
            if (selectedItem != null) {
                List<TransferClassSubFilter.TimeItem> timeList = mWeekTimeMap.get(selectedItem);
                if (timeList != null && !timeList.isEmpty()) {
                    ((List) mDateFilterList).addAll(timeList);
                }
            }
            handCourseClassFilterRowInfo((List) mDateFilterList, 4);
            mDatePopupWindow.updateData(mDateFilterList);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Tab indices used by changeTab and dismissPopupWindows. NONE matches no popup.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Tab {
        int NONE = -1;
        int GRADE = 0;
        int SUBJECT = 1;
        int DATE = 2;
    }

    /**
     * Filter mode from the caller. CLASS locks the grade and subject tabs and sends a true type
     * flag in both list and date requests.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FilterType {
        int CLASS = 1;
        int COURSE = 0;
    }

    /**
     * Starts the picker for a result. The caller reads the chosen course id with
     * getSelectedCourseId. A null activity does nothing.
     */
    public static void start(@Nullable Activity activity, int filterType, @NonNull String orderNumber, @NonNull String classNumber, int requestCode) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, CourseClassFilterActivity.class);
        intent.putExtra(EXTRA_FILTER_TYPE, filterType);
        intent.putExtra(EXTRA_ORDER_NUMBER, orderNumber);
        intent.putExtra(EXTRA_CLASS_NUMBER, classNumber);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 选择班级前判断是否需要进入层次分析
     */
    private void judgeIsNeedLayerExamBeforePay(TransferClassList.Clazz clazz) {
        //finish时不弹框
        if (isFinishing()) {
            return;
        }
        //没有班级ID或班级号，则不去判断，提示错误
        if (clazz == null || TextUtils.isEmpty(clazz.getClassId()) || TextUtils.isEmpty(mClassNumber)) {
            // Needs both the tapped class's id and this order's class number from the intent,
            // because the exam check compares them.
            ToastManager.getInstance().showToastCenter(this, R.string.request_data_empty_error);
            return;
        }
        // Stored before the request so goToExamExplanation can forward it if an exam is required.
        mTargetClazzNumber = clazz.getClassId();

        String sourceClazzNumber = mClassNumber;
        String targetClazzNumber = clazz.getClassId();

        // Request body: the order's current class number as the source and the tapped class id as
        // the target.
        Map<String, Object> map = new HashMap<>();
        map.put("sourceClazzNumber", sourceClazzNumber);
        map.put("targetClazzNumber", targetClazzNumber);
        APIFactory.Companion.getApiService(PayApiService.class)
                .judgeIsNeedExamBeforeChangeClazz(map)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new DefaultObserver<TransferLayerExamData>(this) {
                    @Override
                    public void onSuccess(@NonNull TransferLayerExamData data) {
                        super.onSuccess(data);
                        // No exam is required, so the tapped class's course id (not its class id)
                        // is returned with RESULT_OK and the picker closes. Otherwise a dialog
                        // offers the exam or another class.
                        if (TextUtils.isEmpty(data.examNumber) || EXAM_NUMBER_ZERO.equals(data.examNumber)) {
                            Intent intent = new Intent();
                            intent.putExtra(EXTRA_CLASS_SELECTED, clazz.getCourseId());
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        } else {
                            showLayerExamDialog(data, clazz);
                        }
                    }
                });
    }

    /**
     * Observer for one class list page. On both success and error it clears the loading flag and
     * ends the list's refresh animation. On a refresh start it shows Loading in the error view,
     * and on errors it switches that view to Error.
     */
    static class ClassListObserver extends BaseActivity.ValdeNixResponseObserver<Object> {
        final CourseClassFilterActivity outerActivity;
        final boolean isRefresh;

        ClassListObserver(CourseClassFilterActivity outer, boolean showErrorView, View[] showLoadingViews, boolean isRefresh) {
            outer.super(showErrorView, showLoadingViews);
            outerActivity = outer;
            this.isRefresh = isRefresh;
        }

        private void finishRefresh() {
            com.callaria.superclass.order.adjust.ui.activity.CourseClassFilterActivity.setIsLoadingListData(outerActivity, false);
            if (com.callaria.superclass.order.adjust.ui.activity.CourseClassFilterActivity.getListView(outerActivity) != null) {
                com.callaria.superclass.order.adjust.ui.activity.CourseClassFilterActivity.getListView(outerActivity).onRefreshComplete();
            }
        }

        @Override
        protected void onRequestError(@NonNull Throwable e) {
            super.onRequestError(e);
            finishRefresh();
            if (com.callaria.superclass.order.adjust.ui.activity.CourseClassFilterActivity.getErrorViewList(outerActivity) != null) {
                com.callaria.superclass.order.adjust.ui.activity.CourseClassFilterActivity.getErrorViewList(outerActivity).setErrorType(BaseErrorView.ErrorType.Error);
            }
            // A failed load-more undoes the page advance from loadClassList. Example: a failed
            // request for page 3 sets the page back to 2, so the next load-more asks for page 3
            // again.
            if (!isRefresh && com.callaria.superclass.order.adjust.ui.activity.CourseClassFilterActivity.getCurrentPageNumber(outerActivity) > 1) {
                com.callaria.superclass.order.adjust.ui.activity.CourseClassFilterActivity.setCurrentPageNumber(outerActivity, com.callaria.superclass.order.adjust.ui.activity.CourseClassFilterActivity.getCurrentPageNumber(outerActivity) - 1);
            }
        }

        @Override
        protected void onRequestStart(@NonNull Disposable d) {
            super.onRequestStart(d);
            if (isRefresh && com.callaria.superclass.order.adjust.ui.activity.CourseClassFilterActivity.getErrorViewList(outerActivity) != null) {
                com.callaria.superclass.order.adjust.ui.activity.CourseClassFilterActivity.getErrorViewList(outerActivity).setErrorType(BaseErrorView.ErrorType.Loading);
            }
        }

        @Override
        protected void onRequestSuccess(@NonNull Object o) {
            super.onRequestSuccess(o);
            finishRefresh();
            // finishRefresh runs first, so the loading flag is already clear when handleClassList
            // updates the list.
            com.callaria.superclass.order.adjust.ui.activity.CourseClassFilterActivity.handleClassList2(outerActivity, (TransferClassList) o, isRefresh);
        }
    }
}
