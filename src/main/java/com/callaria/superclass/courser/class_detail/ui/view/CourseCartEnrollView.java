/*
 * Drives the bottom action bar of the class-course detail page: a customer-service entry, an
 * add-to-course-list button with a count badge, a cart shortcut and an enroll/attend button. Every
 * piece of page data (detail, ids, source, bought flag, extra params) is read on demand from the
 * hosting context when it is a NewClassCourseDetailActivity, cast to IClassCoursePageView; any
 * other context yields null, "", 0, an empty map or false. getCartCount fetches the cart count and
 * hands it to updateAddCartView, which also stores cartStatus for later add-to-cart clicks. Enroll
 * and attend actions report opened-course data through a save callback into openCourseData, which
 * updateView later reads to choose between playback and live room. onStop and onDestroyDialog
 * dismiss the dialogs owned by the action objects that earlier clicks created.
 */
package com.callaria.superclass.courser.class_detail.ui.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.utils.SingleClickUtils;
import com.callaria.superclass.common.rock.CommonRockHelper;
import com.callaria.superclass.common.util.GTLoganUtil;
import com.callaria.superclass.common.util.SourceUtils;
import com.callaria.superclass.common.util.UploadHubble;
import com.callaria.superclass.courser.R;
import com.callaria.superclass.courser.class_detail.ui.activity.NewClassCourseDetailActivity;
import com.callaria.superclass.courser.class_detail.util.CartEnrollUtils;
import com.callaria.superclass.courser.class_detail.util.ClassCourseHelper;
import com.callaria.superclass.courser.common.network.api.CourseApiService;
import com.callaria.superclass.courser.common.network.bean.CartCountData;
import com.callaria.superclass.courser.common.network.bean.ClassCourseDetailData;
import com.callaria.superclass.courser.common.util.ViewUtility;
import com.callaria.superclass.enroll.action.ActionToAddCarts;
import com.callaria.superclass.enroll.action.ActionToAttendCourse;
import com.callaria.superclass.enroll.action.ActionToEnrolForSingleCourse;
import com.callaria.superclass.enroll.listener.LiveRoomOrPlayBackDataSaveListener;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.router.callback.CartsViewUpdateCallback;
import com.callaria.superclass.router.service.IntentService;
import com.callaria.superclass.router.service.LiveBackService;
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.callaria.superclass.ui.support.rxlifecycle.observer.DefaultObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles its own child clicks through onClick, so the four clickable areas registered in init all
 * route to one dispatcher.
 */
public class CourseCartEnrollView extends LinearLayout implements View.OnClickListener {
    private TextView addCartTextView;
    private TextView addCartDescTextView;
    private TextView cartNumberView;
    private View cartContainer;
    private View addCartView;
    private TextView cartEnrollView;
    /**
     * Each action object is replaced on every click and kept only so the lifecycle methods below
     * can dismiss its dialog.
     */
    private ActionToAddCarts actionToAddCarts;
    private ActionToEnrolForSingleCourse actionToEnrolForSingleCourse;
    private ActionToAttendCourse actionToAttendCourse;
    private LiveBackService liveBackService;
    private CommonDialog mLayerExamDialog;
    /**
     * Filled by the save callback of an enroll or attend action; updateView reads its action and
     * live_id to decide whether to open a playback.
     */
    private ClassCourseDetailData.OpenCourseData openCourseData;
    /**
     * Last curProductStatus received from the server; 0 until the first cart-count response or
     * add-to-cart callback arrives.
     */
    private int cartStatus;
    private boolean isShowLayerExamEntry = false;
    private final static String TAG = "CourseCartEnrollView";
    /**
     * An exam number equal to this string counts as "no layer exam", the same as an empty one.
     */
    private final static String EXAM_NUMBER_ZERO = "0";

    /**
     * Every constructor ends in init, so the layout is inflated and listeners are set however the
     * view is created.
     */
    public CourseCartEnrollView(@NonNull Context context) {
        super(context);
        init();
    }

    public CourseCartEnrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CourseCartEnrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Requires an Activity context; otherwise the click is ignored silently.
     */
    private void clickAddToCart() {
        Context context = getContext();
        if (!(context instanceof Activity)) {
            return;
        }
        // The callback receives the new cart state as JSON, parses it into CartCountData and
        // reuses updateAddCartView, so the badge and button style refresh the same way as after
        // getCartCount.
        actionToAddCarts = new ActionToAddCarts(context, new CartsViewUpdateCallback() {
            @Override
            public void cartsViewUpdate(String data) {
                CartCountData cartCountData = new Gson().fromJson(data, CartCountData.class);
                updateAddCartView(cartCountData);
            }
        });
        // Passes the last known cartStatus together with the current page data and source.
        actionToAddCarts.addCarts(cartStatus, getClassCourseDetailData(), getClazzSetData(), getSource());
    }

    /**
     * 立即报名
     */
    private void clickEnroll() {
        // Null when the host is not the detail activity, in which case neither enrolling nor
        // attending starts.
        ClassCourseDetailData cd = getClassCourseDetailData();
        if (cd == null) {
            return;
        }
        // Bought users go straight to class (live, playback or course) and log an analytics click;
        // others go through single-course enrollment.
        if (hasBought()) {

            UploadHubble.getInstance().put("activity_number", getActivityNumber()).put("course_number", getCourseId()).commitClick(getContext(), "8435649465378816");

            actionToAttendCourse = new ActionToAttendCourse(getContext());
            // The save callback overwrites openCourseData so a later updateView call can open the
            // matching playback.
            actionToAttendCourse.attendCourse(cd, getCourseId(), getCourseType(), getSellerId(), getCounselorId(), getParams(), getSource(), new LiveRoomOrPlayBackDataSaveListener() {
                @Override
                public void save(ClassCourseDetailData.OpenCourseData data) {
                    openCourseData = data;
                }
            });
        } else {
            GTLoganUtil.w("报名", "去报名");
            actionToEnrolForSingleCourse = new ActionToEnrolForSingleCourse(getContext());
            actionToEnrolForSingleCourse.enroll(getClazzSetData(), cd, getCourseType(), getCourseId(), getSellerId(), getCounselorId(), getParams(), getSource(), new LiveRoomOrPlayBackDataSaveListener() {
                @Override
                public void save(ClassCourseDetailData.OpenCourseData data) {
                    openCourseData = data;
                }
            });

            // Runs right after the enroll action is started, with the course type converted to a
            // string.
            SourceUtils.INSTANCE.createFakeLeads(getContext(), getSource(), getCourseId(), String.valueOf(getCourseType()), "10042576087050240");

        }

    }

    /**
     * Each getter below checks for NewClassCourseDetailActivity but casts to IClassCoursePageView,
     * so that activity must implement the interface or the cast throws ClassCastException.
     */
    private ClassCourseDetailData getClassCourseDetailData() {
        Context context = getContext();
        if (context instanceof NewClassCourseDetailActivity) {
            return ((IClassCoursePageView) context).getClassCourseDetailData();
        }
        return null;
    }

    private ClassCourseDetailData.ClazzSetData getClazzSetData() {
        Context context = getContext();
        if (context instanceof NewClassCourseDetailActivity) {
            return ((IClassCoursePageView) context).getClazzSetData();
        }
        return null;
    }

    /**
     * 客服唯一ID
     */
    private String getCounselorId() {
        Context context = getContext();
        if (context instanceof NewClassCourseDetailActivity) {
            return ((IClassCoursePageView) context).getCounselorId();
        }
        return "";
    }

    /**
     * 课程ID
     */
    private String getCourseId() {
        Context context = getContext();
        if (context instanceof NewClassCourseDetailActivity) {
            return ((IClassCoursePageView) context).getCourseId();
        }
        return "";
    }

    /**
     * 课程类型
     */
    private int getCourseType() {
        Context context = getContext();
        if (context instanceof NewClassCourseDetailActivity) {
            return ((IClassCoursePageView) context).getCourseType();
        }
        return 0;
    }

    /**
     * 传给报名页的参数
     */
    private HashMap<String, String> getParams() {
        // Returns a new empty map on other hosts, so callers never receive null from the fallback
        // path.
        Context context = getContext();
        if (context instanceof NewClassCourseDetailActivity) {
            return ((IClassCoursePageView) context).getExtraParams();
        }
        return new HashMap<>();
    }

    /**
     * 客户经理唯一ID
     */
    private String getSellerId() {
        Context context = getContext();
        if (context instanceof NewClassCourseDetailActivity) {
            return ((IClassCoursePageView) context).getSellerId();
        }
        return "";
    }

    /**
     * 来源
     */
    private String getSource() {
        Context context = getContext();
        if (context instanceof NewClassCourseDetailActivity) {
            return ((IClassCoursePageView) context).getSource();
        }
        return "";
    }

    /**
     * 是否已购买
     */
    private boolean hasBought() {
        Context context = getContext();
        if (context instanceof NewClassCourseDetailActivity) {
            return ((IClassCoursePageView) context).hasBought();
        }
        return false;
    }

    private void init() {
        // Inflates with this as the root, so the layout's views become direct children of this
        // LinearLayout and findViewById works right after.
        LayoutInflater.from(getContext()).inflate(R.layout.view_cart_enroll_layout, this);
        View serviceContainer = findViewById(R.id.ll_customservice);
        cartContainer = findViewById(R.id.rl_shoppingcart);
        cartNumberView = findViewById(R.id.tv_cart_number);
        addCartView = findViewById(R.id.ll_add_cart);
        addCartTextView = findViewById(R.id.tv_add_cart);
        addCartDescTextView = findViewById(R.id.tv_add_cart_desc);
        cartEnrollView = findViewById(R.id.tv_enroll);
        // Looked up once through the ARouter path and reused for both playback and live-room
        // requests.
        liveBackService = (LiveBackService) ARouter.getInstance().build("/gt_live/live_back_service").navigation(getContext());

        serviceContainer.setOnClickListener(this);
        addCartView.setOnClickListener(this);
        cartEnrollView.setOnClickListener(this);
        cartContainer.setOnClickListener(this);

        // In monitoring mode the add button and cart entry start hidden; updateAddCartView checks
        // again so a server response cannot show them.
        if (CommonRockHelper.needMonitoring()) {
            addCartView.setVisibility(GONE);
            cartContainer.setVisibility(GONE);
        }
    }

    /**
     * 发送直播id去判断
     */
    private void seeBackPlayVideoUsedGsx(String liveId) {
        liveBackService.seeBackPlayVideoUsedGsx(getContext(), liveId);
    }

    /**
     * Example: curProductStatus 1 with productCount 3 shows both cart views, badge "3" and the
     * grey "added" style; status 4 hides both views but still updates the badge and the stored
     * status.
     */
    private void updateAddCartView(CartCountData cartCountData) {
        if (cartCountData == null) {
            return;
        }
        if (cartCountData.curProductStatus == 4 || CommonRockHelper.needMonitoring()) {
            addCartView.setVisibility(GONE);
            cartContainer.setVisibility(GONE);
        } else {
            addCartView.setVisibility(VISIBLE);
            cartContainer.setVisibility(VISIBLE);
        }
        // A count of zero or less hides the badge rather than showing "0".
        if (cartCountData.productCount > 0) {
            cartNumberView.setVisibility(VISIBLE);
            cartNumberView.setText(String.valueOf(cartCountData.productCount));
        } else {
            cartNumberView.setVisibility(GONE);
        }
        cartStatus = cartCountData.curProductStatus;
        // Java matches case labels whatever their order, so default covers every status other than
        // 1 or 2, including 0 and 4, with the orange gradient and add text.
        switch (cartStatus) {
            default:
                addCartTextView.setTextColor(getResources().getColor(R.color.white));
                addCartDescTextView.setTextColor(getResources().getColor(R.color.white));
                addCartTextView.setText(getContext().getString(R.string.add_cart));
                addCartView.setBackgroundResource(R.drawable.bg_gradient_ffbb6d_ff9318);
                break;
            case 1:
                addCartTextView.setTextColor(getResources().getColor(R.color.color_C1C8D1));
                addCartDescTextView.setTextColor(getResources().getColor(R.color.color_C1C8D1));
                addCartTextView.setText(getContext().getString(R.string.str_has_added));
                addCartView.setBackgroundColor(getResources().getColor(R.color.color_EBEFF4));
                break;
            case 2:
                addCartTextView.setTextColor(getResources().getColor(R.color.color_C1C8D1));
                addCartDescTextView.setTextColor(getResources().getColor(R.color.color_C1C8D1));
                addCartTextView.setText(R.string.add_cart);
                addCartView.setBackgroundColor(getResources().getColor(R.color.color_EBEFF4));
                break;
        }
        // 不可选课时重新设置下颜色
        if (CartEnrollUtils.notCanSelectCourse(cartStatus, getClassCourseDetailData())) {
            addCartTextView.setTextColor(getResources().getColor(R.color.color_C1C8D1));
            addCartDescTextView.setTextColor(getResources().getColor(R.color.color_C1C8D1));
            addCartTextView.setText(R.string.add_cart);
            addCartView.setBackgroundColor(getResources().getColor(R.color.color_EBEFF4));
        }
    }

    /**
     * 加入选课单旁边的按钮样式
     */
    private void updateCartEnrollViewBackground(int baseType) {
        // updateView passes enroll_status here, so only status 1 enables and colors the button;
        // any other value greys it out.
        cartEnrollView.setEnabled(baseType == 1);
        if (baseType == 1) {
            cartEnrollView.setBackgroundResource(R.drawable.bg_gradient_ff2c10_ff6a44);
            cartEnrollView.setTextColor(getResources().getColor(R.color.white));
        } else {
            cartEnrollView.setBackgroundColor(getResources().getColor(R.color.color_E2E8EE));
            cartEnrollView.setTextColor(getResources().getColor(R.color.color_C1C8D1));
        }
    }

    /**
     * Example for a bought live course (course_type 1 with direct_play): action 1 shows "看直播", 2
     * shows "看回放", anything else "去上课"; non-live bought courses show "去上课".
     */
    private void updateCartEnrollViewText(ClassCourseDetailData cd, boolean isBought) {
        if (isBought) {
            String btnText = "看回放";
            if (cd.course_type == 1 && cd.direct_play != null) {
                switch (cd.direct_play.action) {
                    case 1:
                        btnText = "看直播";
                        break;
                    case 2:
                        btnText = "看回放";
                        break;
                    default:
                        btnText = "去上课";
                        break;
                }
            } else {
                btnText = "去上课";
            }
            cartEnrollView.setText(btnText);
            // Returning here skips the setEnabled at the end, so for bought courses the enabled
            // state comes from updateCartEnrollViewBackground.
            return;
        }
        // Recomputed here as well as in updateView; a non-empty exam number other than "0"
        // replaces the live/playback wording with the layer-exam text.
        isShowLayerExamEntry = !TextUtils.isEmpty(cd.examNumber) && !EXAM_NUMBER_ZERO.equals(cd.examNumber);
        String btnText = "立即报名";
        if (isShowLayerExamEntry) {
            btnText = getContext().getString(R.string.layer_exam_test_enroll);
        }else {
            if (cd.course_type == 1 && cd.direct_play != null) {
                switch (cd.direct_play.action) {
                    case 1:
                        btnText = "看直播";
                        break;
                    case 2:
                        btnText = "看回放";
                        break;
                    default:
                        btnText = "立即报名";
                        break;
                }
            } else {
                btnText = "立即报名";
            }
        }

        // The computed text is shown only for status 1; status 4 shows "已报名" and any other value
        // "已报满".
        switch (cd.enroll_status) {//报名状态；1：可报名；4：已报名
            case 1:
                cartEnrollView.setText(btnText);
                break;
            case 4:
                cartEnrollView.setText("已报名");
                break;
            default:
                cartEnrollView.setText("已报满");
                break;
        }
        // A non-empty server-supplied status name overrides whichever text was chosen above.
        if (!TextUtils.isEmpty(cd.enroll_status_name)) {
            cartEnrollView.setText(cd.enroll_status_name);
        }
        // Example: status 4 with a custom status name shows that name but leaves the button
        // disabled.
        cartEnrollView.setEnabled(cd.enroll_status == 1);
    }

    /**
     * Sends the course type and id as productType and productNumber; does nothing for null data or
     * when the host is not the detail activity.
     */
    public void getCartCount(ClassCourseDetailData cd) {
        if (cd == null) {
            return;
        }
        if (getContext() instanceof NewClassCourseDetailActivity) {
            CourseApiService apiService = APIFactory.Companion.getApiService(CourseApiService.class);
            Map<String, Object> params = new HashMap<>();
            params.put("productType", cd.course_type);
            params.put("productNumber", cd.course_id);
            // The request runs on an IO thread and delivers on the main thread, with the observer
            // bound to the detail activity.
            apiService.getCartCount(params)
                    .compose(TransformHelper.observableIO2Main(getContext()))
                    .subscribe(new DefaultObserver<CartCountData>((NewClassCourseDetailActivity) getContext()) {
                        @Override
                        public boolean onFailure(Throwable throwable, String msg, int code) {
                            return false;
                        }

                        @Override
                        public void onSuccess(CartCountData cartCountData) {
                            super.onSuccess(cartCountData);
                            // Only a successful response touches the cart views; on failure they
                            // keep their current state.
                            updateAddCartView(cartCountData);
                        }
                    });
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked child's id, matching the four listeners registered in init.
        int id = view.getId();
        if (id == R.id.ll_customservice) {
            // Customer service needs an Activity to start from; the share URL is passed when
            // detail data exists, otherwise null.
            Context context = getContext();
            if (!(context instanceof Activity)) {
                return;
            }
            ClassCourseDetailData detailData = getClassCourseDetailData();
            ((IntentService) ARouter.getInstance().build("/scheme/intent_service").navigation(getContext())).startCustomService((Activity) context, null, detailData!=null?detailData.getShareUrl():null);

            GTLoganUtil.w("客服咨询");

            // Reports the course id under both gt_course_id and course_number, along with activity
            // number and course type.
            UploadHubble.getInstance()
                    .put("gt_course_id", getCourseId())
                    .put("course_number", getCourseId())
                    .put("activity_number", getActivityNumber())
                    .put("course_type", String.valueOf(getCourseType()))
                    .commitClick(getContext(), "6424366977869824");
        } else if (id == R.id.ll_add_cart) {
            GTLoganUtil.w("加入选课单", "按钮点击");
            // Same check that greys the button in updateAddCartView, so a greyed-out add button
            // ignores taps.
            if (CartEnrollUtils.notCanSelectCourse(cartStatus, getClassCourseDetailData())) {
                return;
            }
            clickAddToCart();
        } else if (id == R.id.tv_enroll) {
            GTLoganUtil.w("报名", "按钮点击");
            clickEnroll();
        } else if (id == R.id.rl_shoppingcart) {
            // Opens the cart through the shared helper with the current course and activity ids.
            CartEnrollUtils.cartClick(getContext(), getCourseId(), getActivityNumber());
        }
    }

    /**
     * 获取活动ID
     */
    private String getActivityNumber() {
        Context context = getContext();
        if (context instanceof NewClassCourseDetailActivity) {
            return ((IClassCoursePageView) context).getActivityNumber();
        }
        return "";
    }

    /**
     * Dismisses every held dialog with false; the layer-exam dialog is also cleared once it has
     * been dismissed.
     */
    public void onDestroyDialog() {
        if (actionToAddCarts != null) {
            actionToAddCarts.dismissDialog(false);
        }
        if (mLayerExamDialog != null && mLayerExamDialog.isShowing()) {
            mLayerExamDialog.dismiss();
            mLayerExamDialog = null;
        }
        if (actionToEnrolForSingleCourse != null) {
            actionToEnrolForSingleCourse.dismissDialog(false);
        }
        if (actionToAttendCourse != null) {
            actionToAttendCourse.dismissDialog(false);
        }
    }

    /**
     * Dismisses with true, and only for the add-to-cart and enroll actions; the attend action's
     * dialog is left untouched here.
     */
    public void onStop() {
        if (actionToAddCarts != null) {
            actionToAddCarts.dismissDialog(true);
        }
        if (actionToEnrolForSingleCourse != null) {
            actionToEnrolForSingleCourse.dismissDialog(true);
        }
    }

    public void updateView(int playbackAction, boolean canPlayBack) {
        ClassCourseDetailData cd = getClassCourseDetailData();
        // Button color and the layer-exam flag are refreshed only when
        // ClassCourseHelper.getListStatus accepts the detail data.
        if (ClassCourseHelper.getListStatus(cd)) {
            updateCartEnrollViewBackground(cd.enroll_status);
            isShowLayerExamEntry = !TextUtils.isEmpty(cd.examNumber) && !EXAM_NUMBER_ZERO.equals(cd.examNumber);
        }
        // Playback or live handling happens only for playbackAction 1 on a live course
        // (course_type 1) that has a non-empty live_id.
        if (playbackAction == 1) {
            if (cd.course_type == 1 && cd.direct_play != null && !TextUtils.isEmpty(cd.direct_play.live_id)) {
                // A saved openCourseData with action 2, a live_id and canPlayBack set takes
                // priority over live-room handling; live_type 1 opens playback through
                // LiveBackService, other types only log.
                if (openCourseData != null && openCourseData.action == 2 && !TextUtils.isEmpty(openCourseData.live_id) && canPlayBack) {
                    if (cd.direct_play.live_type == 1) {
                        //new
                        seeBackPlayVideoUsedGsx(openCourseData.live_id);
                    } else {
                        //old
                        MyLogger.d(TAG, "old playback download");
                    }
                } else if (cd.direct_play.action == 1) {
                    // For an ongoing live (action 1), signed-in users request room info, throttled
                    // by SingleClickUtils against repeated taps; others are sent to login.
                    if (SignInUser.getInstance().isSignIn()) {
                        if (SingleClickUtils.isAllowClick()) {
                            liveBackService.requestLiveRoomInfo(getContext(), cd.direct_play.live_id);
                        }
                    } else {
                        ViewUtility.navigateToLogin(getContext());
                    }
                }
            }
        }
        // Runs last on every call, so the button text always reflects the current bought state
        // even when no playback or live step ran.
        updateCartEnrollViewText(cd, hasBought());
    }

}
