/*
 * Shows a paged list of courses tied to one voucher for the signed-in user. onCreate injects the
 * voucher id and list type, wires the list view and error view, and requests the first page. Each
 * response goes to CourseByCouponObserver, which fills the adapter and moves the paging state
 * (nextPageNumber, hasMore) through the static accessors here. Pull-to-refresh resets to page 1,
 * while auto-load and error retry resend the current nextPageNumber.
 */
package com.callaria.superclass.order.discount.ui.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.order.R;
import com.callaria.superclass.order.discount.ui.adapter.CouponForCourseListAdapter;
import com.callaria.superclass.order.pay.network.bean.CourseByCouponRequest;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.callaria.superclass.ui.widget.CustomListView;
import com.gyf.immersionbar.ImmersionBar;

@Route(path = "/order/CourseByCouponActivity")
public class CourseByCouponActivity extends BaseActivity {
    public static final String COURSE_IDS = "course_ids";
    public static final String LIST_TYPE = "list_type";
    private static final int pageSize = 10;
    private CouponForCourseListAdapter adapter;
    /**
     * Whether the server reported further pages; it starts false, so the footer does not auto-load
     * before the first response arrives.
     */
    private boolean hasMore = false;
    private CustomListView listView;
    @Autowired(name = LIST_TYPE)
    int listType;
    /**
     * Page number the next request will send; it starts at 1 and is advanced by the observer only
     * when a response says more pages exist.
     */
    private int nextPageNumber = 1;
    @Autowired(name = "voucher_id")
    String voucherId;

    @Override
    protected void onRefreshData() {
        if (SignInUser.getInstance().isSignIn()) {
            this.nextPageNumber = 1;
            loadCourseListByCoupon();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_course_by_coupon);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // A list type of -1 calls finish().
        if (this.listType == -1) {
            finish();
        }
        this.listView = findViewById(R.id.coursebycoupon_listview);
        this.listView.showFooter(true);
        // Tip the footer shows once paging has ended.
        this.listView.setNoMoreTip("只有这么多了");
        this.listView.setCanRefreshMore(true);
        this.adapter = new CouponForCourseListAdapter(this);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh(CustomListView listView) {
                if (SignInUser.getInstance().isSignIn()) {
                    CourseByCouponActivity.this.onRefreshData();
                }
            }
        });
        this.listView.getMore(new CustomListView.LoadData() {
            @Override
            public void automLoadData() {
                if (SignInUser.getInstance().isSignIn()) {
                    // Auto-load sends the current nextPageNumber, which the observer has already
                    // advanced after the previous page. For example, page 1 arrives with hasMore,
                    // nextPageNumber becomes 2, and this call requests page 2.
                    CourseByCouponActivity.requestCourseList(CourseByCouponActivity.this);
                }
            }

            @Override
            public boolean isHasMore() {
                // The footer asks this before auto-loading. The value changes only after a
                // successful response with a pager, or an empty later page, which ends paging.
                return CourseByCouponActivity.getHasMore(CourseByCouponActivity.this);
            }
        });
        setupErrorView((RelativeLayout) findViewById(R.id.activity_course_by_coupon), DisplayUtils.dpToPx(this, 64));
        // Retry resends the current page number, so a failed later page is requested again rather
        // than restarting from page 1.
        this.errorView.setErrorListener(new BaseErrorView.ErrorListener() {
            @Override
            public void OnErrorRefresh() {
                CourseByCouponActivity.requestCourseList(CourseByCouponActivity.this);
            }
        });
        // The loading state is set before the first request so it shows until the observer swaps
        // it for the list, the NoData view or the Error view.
        setupErrorView(BaseErrorView.ErrorType.Loading);
        loadCourseListByCoupon();
    }

    /**
     * Builds a request for the voucher and the current page with 10 entries per page, then hands
     * the result to a new observer. The false flag is passed straight to the observer's base
     * class.
     */
    private void loadCourseListByCoupon() {
        CourseByCouponRequest request = new CourseByCouponRequest();
        request.setUserVoucherId(this.voucherId);
        request.setPageNum(this.nextPageNumber);
        request.setPageSize(10);
        executeRequest(request).subscribe(new CourseByCouponObserver(this, false));
    }

    // Accessors used by the listeners and the response observer.
    static CouponForCourseListAdapter getCourseAdapter(CourseByCouponActivity activity) {
        return activity.adapter;
    }

    static int getNextPageNumber(CourseByCouponActivity activity) {
        return activity.nextPageNumber;
    }

    static void setNextPageNumber(CourseByCouponActivity activity, int nextPageNumber) {
        activity.nextPageNumber = nextPageNumber;
    }

    static boolean getHasMore(CourseByCouponActivity activity) {
        return activity.hasMore;
    }

    static void setHasMore(CourseByCouponActivity activity, boolean hasMore) {
        activity.hasMore = hasMore;
    }

    static CustomListView getListView(CourseByCouponActivity activity) {
        return activity.listView;
    }

    static void requestCourseList(CourseByCouponActivity activity) {
        activity.loadCourseListByCoupon();
    }
}
