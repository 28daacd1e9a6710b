/*
 * Shows a pop-up dialog of a class's lessons in a five-column grid grouped under header rows, with
 * gravity end and bottom and the WindowAnimationRightToLeft window style. onCreate builds the
 * views and grid. Every onStart, and each retry from the error view, requests the navigation data
 * for the stored class number. dataConvert flattens the response into one list of header and
 * lesson items for the adapter. Tapping a type-1 item logs a tracking event, opens the lesson
 * detail screen, passes the lesson number back to a CourseSectionListActivity host, and dismisses
 * the dialog.
 */
package com.callaria.superclass.coursesectionlist.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.coursesectiondetail.ui.activity.CourseSectionDetailActivity;
import com.callaria.superclass.coursesectionlist.bean.LessonNavigationDTO;
import com.callaria.superclass.coursesectionlist.bean.NavigationItem;
import com.callaria.superclass.coursesectionlist.ui.activity.CourseSectionListActivity;
import com.callaria.superclass.coursesectionlist.ui.adapter.SectionNavigationAdapter;
import com.callaria.superclass.network.StudyApiService;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.statistical.hubble.SectionListTracker;
import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.dialog.BasePopDialog;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.callaria.superclass.ui.view.CodeErrorView;
import com.callaria.superclass.ui.widget.list.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SectionNavigationDialog extends BasePopDialog implements BaseViewHolder.ItemClickListener<NavigationItem> {

    private RecyclerView mRecyclerView;
    private SectionNavigationAdapter mAdapter;
    private CodeErrorView mErrorView;
    /**
     * Class number fixed at construction and reused for every request, tracking event and detail
     * launch.
     */
    private String mClazzNumber;

    public SectionNavigationDialog(@NonNull Context context, @NonNull String clazzNumber) {
        super(context);
        mClazzNumber = clazzNumber;
    }

    @Override
    protected int getWidth() {
        int screenWidth = DisplayUtils.getScreenWidth(getContext());
        // The division runs before the multiplication and truncates. For example, 1080 / 375 = 2,
        // then 2 * 50 = 100, giving a width of 1080 - 200 = 880. Screens narrower than 375 px get
        // no margin.
        int leftSpace = screenWidth / 375 * 50;
        int rightSpace = leftSpace;
        return screenWidth - leftSpace - rightSpace;
    }

    @Override
    protected int getHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.WindowAnimationRightToLeft;
    }

    @Override
    protected int getGravity() {
        return Gravity.END | Gravity.BOTTOM;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_fragment_section_navigation);
        initView();
        init();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Dialog.onStart runs on every show, so the list is fetched again each time the dialog
        // appears.
        loadData(mClazzNumber);
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.dialog_fragment_section_navigation_recyclerview);
        mErrorView = findViewById(R.id.dialog_fragment_section_navigation_error_view);
    }

    private void init() {
        mAdapter = new SectionNavigationAdapter();
        // The span count of 5 must match the full-width span returned by the lookup below.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 5);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // lesson items take one cell, every other row spans the full width
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mAdapter.getItemViewType(position) == 1) {
                    return 1;
                }
                // For example, a header followed by seven lessons fills one full row, then a row
                // of five lesson cells and a row of two.
                return 5;
            }
        });

        mAdapter.setOnItemClickListener(this);
        mErrorView.setErrorListener(new BaseErrorView.ErrorListener() {
            @Override
            public void OnErrorRefresh() {
                loadData(mClazzNumber);
            }
        });
    }

    private void loadData(String clazzNumber) {
        // Loading is shown first so both the first load and a retry from the error view show
        // progress.
        mErrorView.setErrorType(BaseErrorView.ErrorType.Loading);

        Map<String, String> params = new HashMap<>();
        params.put("clazzNumber", clazzNumber);

        // The request runs on the RxJava io scheduler and passes through the TransformHelper
        // transformer, built with this dialog's context, before the observer updates the views.
        APIFactory.Companion.getApiService(StudyApiService.class).getLessonNavigationData(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(TransformHelper.observableIO2Main(getContext()))
                .subscribe(new BaseObserver<List<LessonNavigationDTO>>() {
                    @Override
                    public void onSuccess(List<LessonNavigationDTO> lessonNavigationDTOs) {
                        super.onSuccess(lessonNavigationDTOs);
                        // A null or empty response only switches to the NoData state; the adapter
                        // is not touched, so any earlier items stay in it.
                        if (lessonNavigationDTOs == null || lessonNavigationDTOs.isEmpty()) {
                            mErrorView.setErrorType(BaseErrorView.ErrorType.NoData);
                        } else {
                            mErrorView.setErrorType(BaseErrorView.ErrorType.Finish);
                            List<NavigationItem> dataList = dataConvert(lessonNavigationDTOs);
                            mAdapter.notifyDataChange(dataList);
                        }
                    }


                    @Override
                    public boolean onFailure(@NonNull Throwable reason, @NonNull String errorMsg, int errorCode) {
                        // Switches to the error state and shows the failure code, so the error
                        // view's refresh can call loadData again.
                        mErrorView.setErrorType(BaseErrorView.ErrorType.Error);
                        mErrorView.setCode(errorCode);
                        return false;
                    }
                });
    }

    /**
     * Keeps the server order. Each DTO adds one header item built from its navigation name, then
     * one item per lesson with index, watch progress and lesson number. For example, two DTOs with
     * 3 and 2 lessons give 2 + 5 = 7 items.
     */
    private List<NavigationItem> dataConvert(List<LessonNavigationDTO> lessonNavigationDTOList) {
        List<NavigationItem> dataList = new ArrayList<>();

        for (LessonNavigationDTO dto : lessonNavigationDTOList) {
            dataList.add(new NavigationItem(dto.getNavigationName()));
            for (LessonNavigationDTO.LessonNavigationItem item : dto.getLessonItemVOList()) {
                dataList.add(new NavigationItem(item.getIndex(), item.getPlaybackWatchProgress(),
                        item.getClazzLessonNumber()));
            }
        }

        return dataList;
    }

    @Override
    public void onItemClick(NavigationItem data, int position, BaseViewHolder<NavigationItem> holder) {
        // Only type-1 items react; taps on any other item type do nothing and leave the dialog
        // open.
        if (data.getType() == 1) {
            // The lesson number is turned into a String by concatenating it with an empty string,
            // both here and in the two calls below.
            SectionListTracker.sectionNavigationClickItem(mClazzNumber,data.getClazzLessonNumber()+"");
            CourseSectionDetailActivity.launch(getContext(), mClazzNumber, data.getClazzLessonNumber()+"");
            // The host is updated only when the dialog's context is a CourseSectionListActivity;
            // any other context skips this step.
            if (getContext() instanceof CourseSectionListActivity) {
                ((CourseSectionListActivity) getContext()).setClazzLessonNumber(data.getClazzLessonNumber()+"");
            }
            dismiss();
        }
    }
}
