/*
 * Shows a horizontally scrolling row of navigation entries for a class, fetched from the network
 * by class number and sub-class number, with a gray track and a red part below it acting as a
 * scroll indicator. loadNavigateData or the public getNavigationData starts a request. The
 * response passes through operateNavigation into navigationBean, and onNavigateData then renders
 * it with showKingKongView in ams mode or normalNavigateData otherwise. In ams mode a counter of
 * pending requests gates rendering, so the row is built only when every counted request has
 * answered. The stored class name and numbers are handed to every entry view.
 */
package com.callaria.superclass.coursesectionlist.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.common.image.view.ClipImageView;
import com.callaria.superclass.coursesectionlist.bean.CourseSectionListData;
import com.callaria.superclass.coursesectionlist.bean.NavigationBean;
import com.callaria.superclass.coursesectionlist.bean.NavigationData;
import com.callaria.superclass.network.BoughtCourserApiService;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class KingKongEntranceScrollView extends LinearLayout {
    /**
     * Pending ams requests: loadNavigateData raises it and each response lowers it through
     * amsNavigateData, and rendering happens when it returns to zero.
     */
    private final AtomicInteger requestCount = new AtomicInteger(0);
    private LinearLayout kingKongContainer;
    private View mIndicatorGrayPart;
    private View mIndicatorRedPart;
    private MyHorizontalScrollView scrollView;
    private boolean isAms;
    // 获取初次进入班级的信息，包括班级的名字，班级编号，班级的子编号等
    private CourseSectionListData courseSectionData;
    private NavigationBean navigationBean;
    private String clazzName;
    private String subClazzNumber;
    private String clazzNumber;
    /**
     * Cleared when an entry in the ams row reports a click; nothing else here changes it.
     */
    private boolean isMedalDialogShow = true;

    public KingKongEntranceScrollView(Context context) {
        super(context);
        init(context);
    }

    public KingKongEntranceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public KingKongEntranceScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * A missing context counts as a finished screen, so loadNavigateData skips the request.
     */
    private boolean activityIsFinish() {
        return getContext() == null;
    }

    /**
     * Example: two ams loads raise the count to 2. The first response brings it to 1 and returns.
     * The second brings it to 0 and renders whatever navigationBean holds then, which is the last
     * stored response.
     */
    private void amsNavigateData() {
        requestCount.decrementAndGet();
        if (requestCount.get() != 0) {
            return;
        }
        showKingKongView();
    }

    private void init(Context context) {
        initViews(context);
    }

    /**
     * Copies the class name and numbers from the loaded section data; when the data or its class
     * object is null, the fields keep their earlier values.
     */
    private void initClazzInfoByApi() {
        if (courseSectionData != null && courseSectionData.getClazzVo() != null) {
            clazzName = courseSectionData.getClazzVo().getClazzName();
            subClazzNumber = courseSectionData.getClazzVo().getSubclazzNumber();
            clazzNumber = courseSectionData.getClazzVo().getClazzNumber();
        }
    }

    private void initViews(Context context) {
        // Inflating with this as root attaches the layout directly, so the lookups below search
        // this view's own children.
        View contentView = View.inflate(context, R.layout.view_kingkong_entrance_scrollview, this);
        scrollView = contentView.findViewById(R.id.scrollview);
        mIndicatorGrayPart = contentView.findViewById(R.id.indicator_gray_part);
        mIndicatorRedPart = contentView.findViewById(R.id.indicator_red_part);
        kingKongContainer = contentView.findViewById(R.id.course_section_extra_content);
        setOnScrollChangeListener();
    }

    /**
     * Non-ams rendering: a null or empty list hides the row; otherwise the row is rebuilt from
     * scratch, and unlike showKingKongView no click callback is set on the entries.
     */
    private void normalNavigateData(NavigationBean bean) {
        if (bean == null || bean.navigationInfoList == null || bean.navigationInfoList.size() <= 0) {
            kingKongContainer.setVisibility(View.GONE);
            return;
        }
        kingKongContainer.setVisibility(View.VISIBLE);
        kingKongContainer.removeAllViews();

        // The gray track is shown only for more than four entries, when they overflow the four
        // width slots.
        mIndicatorGrayPart.setVisibility(bean.navigationInfoList.size() > 4 ? View.VISIBLE : View.GONE);
        // Available width is screen width minus 20dp. With four or more entries each gets a
        // quarter of it; otherwise it is split evenly. Example: 1020px with 6 entries gives 255px
        // each, and with 2 entries 510px each.
        int width = ClipImageView.getScreenWidth(getContext()) - DisplayUtils.dip2px(20.0f);

        for (NavigationData data : bean.navigationInfoList) {
            CourseSectionListKingKongView view = new CourseSectionListKingKongView(getContext());
            view.setData(clazzNumber, subClazzNumber, clazzName);
            view.setNavigateData(data).setGradeSet(bean.gradeSet, bean.subject);
            view.setLayoutParams(new LayoutParams( bean.navigationInfoList.size() >= 4 ? width / 4 : width / bean.navigationInfoList.size(), ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setGravity(Gravity.CENTER_HORIZONTAL);
            kingKongContainer.addView(view);
        }
    }

    /**
     * Stores the bean only when it has entries and clears it otherwise. Either way onNavigateData
     * runs, so an empty reply still lowers the ams counter and leads to the row being hidden.
     */
    private void operateNavigation(NavigationBean bean) {
        if (bean != null && bean.navigationInfoList != null && (bean.navigationInfoList.size() > 0)) {
            this.navigationBean = bean;
            onNavigateData();
            return;
        }
        navigationBean = null;
        onNavigateData();
    }

    private void setOnScrollChangeListener() {
        scrollView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // A non-positive range is treated as zero.
            int scrollRange = scrollView.getScrollRange();
            int range = scrollRange <= 0 ? 0 : scrollRange;
            // Fraction scrolled = offset / (range - extent), and the red part moves across the
            // gray part's free width by that fraction. Example: range 2000, extent 1000 and offset
            // 500 give 0.5; a 100px gray part and a 40px red part then give a 30px shift.
            float contentVisible = (float) (scrollView.getScrollOffset() * 1.0 / (range - scrollView.getScrollExtent()));
            float rateWidth = mIndicatorGrayPart.getWidth() - mIndicatorRedPart.getWidth();
            mIndicatorRedPart.setTranslationX(rateWidth * contentVisible);
        });
    }

    private void showKingKongView() {
        if (navigationBean == null || navigationBean.navigationInfoList == null || navigationBean.navigationInfoList.size() <= 0) {
            kingKongContainer.setVisibility(View.GONE);
            return;
        }
        kingKongContainer.setVisibility(View.VISIBLE);
        kingKongContainer.removeAllViews();
        int width = ClipImageView.getScreenWidth(getContext()) - DisplayUtils.dip2px(20.0f);
        int widthPerView = navigationBean.navigationInfoList.size() >= 4 ? width / 4 : width / navigationBean.navigationInfoList.size();
        for (NavigationData data : navigationBean.navigationInfoList) {
            CourseSectionListKingKongView view = new CourseSectionListKingKongView(getContext());
            view.setData(clazzNumber, subClazzNumber, clazzName);
            view.setNavigateData(data).setGradeSet(navigationBean.gradeSet, navigationBean.subject);
            view.setLayoutParams(new LayoutParams(widthPerView, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setGravity(Gravity.CENTER_HORIZONTAL);
            kingKongContainer.addView(view);
            view.setClickInfo(info -> {
                isMedalDialogShow = false;
            });
        }

        // Counts the children actually added, which after removeAllViews equals the list size.
        mIndicatorGrayPart.setVisibility(kingKongContainer.getChildCount() > 4 ? View.VISIBLE : View.GONE);
    }

    /**
     * Public entry: both numbers must be non-empty or nothing happens. The values replace the
     * stored ones before the request. It does not raise the ams counter.
     */
    public void getNavigationData(String clazzNumber, String subClazzNumber, String clazzName) {
        if (TextUtils.isEmpty(clazzNumber) || TextUtils.isEmpty(subClazzNumber)) {
            return;
        }
        this.clazzNumber = clazzNumber;
        this.subClazzNumber = subClazzNumber;
        this.clazzName = clazzName;
        getNavigationData(clazzNumber, subClazzNumber);
    }

    /**
     * Records the mode and section data, then requests with the given class number and the
     * sub-class number from the data, or null when the class object is missing. In ams mode the
     * counter is raised before the request, so its response is counted.
     */
    public void loadNavigateData(boolean ams, String clazzNumber, CourseSectionListData data) {
        this.courseSectionData = data;
        this.isAms = ams;

        if (activityIsFinish()) {
            return;
        }

        if (ams) {
            requestCount.incrementAndGet();
        }

        initClazzInfoByApi();
        getNavigationData(clazzNumber, data.getClazzVo() != null ? data.getClazzVo().getSubclazzNumber() : null);
    }

    /**
     * Runs after each response, success or failure; in ams mode each call lowers the counter.
     */
    public void onNavigateData() {
        if (isAms) {
            amsNavigateData();
        } else {
            normalNavigateData(navigationBean);
        }
    }

    /**
     * Redraws from the cached bean without a request and without changing the counter.
     */
    public void reloadViews() {
        if (isAms) {
            showKingKongView();
        } else {
            normalNavigateData(navigationBean);
        }
    }

    /**
     * The request runs on IO, and results arrive on the main thread through TransformHelper, which
     * is bound to this view's context.
     */
    private void getNavigationData(String clazzNumber, String subclazzNumber) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("clazzNumber", clazzNumber);
        params.put("subClazzNumber", subclazzNumber);
        APIFactory.Companion.getApiService(BoughtCourserApiService.class)
                .getNavigationList(params)
                .compose(TransformHelper.observableIO2Main(getContext()))
                .subscribe(new BaseObserver<NavigationBean>() {
                    @Override
                    public void onSuccess(NavigationBean responseBean) {
                        super.onSuccess(responseBean);
                        operateNavigation(responseBean);
                    }

                    @Override
                    public boolean onFailure(@NonNull Throwable e, @NonNull String errorMsg, int errorCode) {
                        // A failure clears the bean and still goes through onNavigateData, so the
                        // ams counter advances and the row is hidden.
                        navigationBean = null;
                        onNavigateData();
                        return false;
                    }
                });
    }
}
