/*
 * Shows the screen a user reaches after paying for an order: it confirms the order with the
 * server, renders course, deposit or follow-up sections, and offers a QR code for a teacher, an
 * official account or a study group. onCreate reads the intent extras and calls onRefreshData,
 * which runs loadData. loadData fetches the order result, then loadCourseData, which chooses
 * between the group-QR path (loadUData) and the polled QR path (loadWxData). Failed or unfinished
 * confirmations are retried two ways: a main-thread Handler with backoff, and WeakActivityHandler,
 * which re-polls every 500 ms. Banner, retention dialog and gift-course prompts arrive through
 * presenter callbacks and a separate request, and onClick routes the buttons through the state
 * these loads leave behind.
 */
package com.callaria.superclass.order.pay.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.valdenix.ui.extension.ImageOperateExtKt;
import com.valdenix.ui.extension.ImageOption;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.base.statistical.UploadHubbleStatistical;
import com.callaria.superclass.base.storage.FilePathManager;
import com.callaria.superclass.base.thread.ThreadManager;
import com.callaria.superclass.base.utils.AppUtil;
import com.callaria.superclass.base.utils.DateTimeUtils;
import com.callaria.superclass.base.utils.ImageUtils;
import com.callaria.superclass.base.utils.PackageUtils;
import com.callaria.superclass.base.utils.StringUtils;
import com.callaria.superclass.common.banner.bean.ValdeNixBanner;
import com.callaria.superclass.common.banner.utils.BannerUtils;
import com.callaria.superclass.common.course.FullGiveValidateData;
import com.callaria.superclass.common.course.PresentCourse;
import com.callaria.superclass.common.followwechat.GetTeacherWeChatUtil;
import com.callaria.superclass.common.followwechat.WeChatGroupQrCodeData;
import com.callaria.superclass.common.followwechat.WechatParamAppendUtilsKt;
import com.callaria.superclass.common.renewal.bean.ShareReservationData;
import com.callaria.superclass.common.renewal.dialog.RenewalSuccessDialog;
import com.callaria.superclass.common.renewal.util.ShareReservationRequest;
import com.callaria.superclass.common.share.OpenMiniProgramUtil;
import com.callaria.superclass.common.share.manager.Sharer;
import com.callaria.superclass.common.share.manager.platform.model.ShareMessage;
import com.callaria.superclass.common.share.manager.platform.wechat.ShareMessageFactory;
import com.callaria.superclass.common.util.GTLoganUtil;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.network.retrofit.observer.FlatResultObserver;
import com.callaria.superclass.order.R;
import com.callaria.superclass.order.common.network.api.OrderApiService;
import com.callaria.superclass.order.order_detail.ui.activity.OrderDetailActivity;
import com.callaria.superclass.order.pay.network.bean.PaySuccessData;
import com.callaria.superclass.order.pay.network.bean.RenewalListData;
import com.callaria.superclass.order.pay.network.bean.RenewalShareData;
import com.callaria.superclass.order.pay.network.bean.WeChatData;
import com.callaria.superclass.order.pay.ui.dialog.DialogTeacherWXIdCopy;
import com.callaria.superclass.order.pay.ui.view.ContinueCourseSlaveView;
import com.callaria.superclass.order.pay.ui.view.contract.PaySuccessContract;
import com.callaria.superclass.order.pay.ui.view.contract.presenter.PaySuccessPresenter;
import com.callaria.superclass.router.event.RefreshLetterDetailEvent;
import com.callaria.superclass.router.service.CartRouterService;
import com.callaria.superclass.router.service.CourserRouterService;
import com.callaria.superclass.router.service.IntentService;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.callaria.superclass.ui.dialog.DialogUtils;
import com.callaria.superclass.ui.header.HeadBar;
import com.callaria.superclass.ui.render.ImageLoader;
import com.callaria.superclass.ui.render.listener.BitmapLoadListenerImpl;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.utils.AvatarUtils;
import com.callaria.superclass.ui.utils.DisplayUtils;
import com.callaria.superclass.ui.utils.ImageRender;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.callaria.superclass.ui.widget.CircularImage;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Routed by ARouter path and also started directly through the navigateToPaySuccess overloads.
 * Most view fields are filled in initViews and must exist before any network callback runs. The
 * fields data, wxData and weChatGroupQrCodeData hold the latest server responses that onClick and
 * onBackPressed act on.
 */
@Route(path = "/order/PaySuccessActivity")
public class PaySuccessActivity extends BaseActivity implements View.OnClickListener, PaySuccessContract.View {

    /**
     * The only message code WeakActivityHandler handles; loadWxData queues it to poll the QR
     * endpoint again, and onDestroy removes it.
     */
    private static final int MESSAGE_REQUEST_API_AGAIN = 1;

    /**
     * Intent extra keys. onCreate reads them back with defaults of false for IS_ACTIVITY_ORDER, 2
     * for COURSE_TYPE and -1 for COURSE_PRICE when an extra is absent.
     */
    public static final String COURSE_ID = "course_id";

    public static final String ORDER_ID = "order_id";

    public static final String IS_ACTIVITY_ORDER = "is_activity_order";

    public static final String LAST_PAGE = "last_page";

    public static final String COURSE_TYPE = "course_type";
    public static final String COURSE_PRICE = "course_price";

    private Button saveQrcodeView;
    private Button copyWechatView;
    private Button orderDetailView;
    private Button courseDetailView;

    private TextView consultTitleView;
    private TextView secondContentView;
    private TextView teacherWeChatView;

    private LinearLayout teacherWorkTimeContainer;
    private TextView teacherWorkTimeView;
    private TextView teacherWorkTimeTipView;

    private TextView teacherNameView;
    private CircularImage teacherAvatarView;

    private WeakActivityHandler myHandler;

    private View spreeContainer;

    private View publicContainer;
    private View teacherContainer;

    private View followWxContainer;//老师微信容器

    private View courseDetailContainer;
    private ScrollView scrollView;

    private ImageView qrCodeImageView;

    private TextView publicTipsVIew; //公众号提示语

    private String courseId;
    private String orderId;

    private boolean isActivityOrder;
    /**
     * onCreate overwrites this initial value with the LAST_PAGE extra, which becomes null when the
     * caller did not supply it.
     */
    private String lastPage = "订单预览页";

    private Dialog alertDialog;
    private int coursePrice;
    /**
     * Counts backoff retries in onPayConfirmByGsxFail; after it passes 3 the page shows the error
     * view instead of scheduling another reload.
     */
    public int gsxPayTryTime;

    private LinearLayout loadingContainer;
    private ImageView ivLoading;
    private TextView mFinishView;
    /**
     * Set only by loadUData; when non-null, the copy-WeChat button opens the mini program through
     * openWechatProgram instead of copying an id.
     */
    private WeChatGroupQrCodeData weChatGroupQrCodeData;
    private Button copyTeacherWeChatBtn;
    private CommonDialog presentDialog;
    /**
     * A value of 1 sends loadCourseData down the group-QR path; any other value, including the
     * default 2, uses the polled loadWxData path.
     */
    private int courseType;
    /**
     * Last QR response rendered by setFollowWxViews; onClick reads its appId, path, source and
     * followWxTip.
     */
    private WeChatData wxData;
    /**
     * Main-thread handler for the backoff reloads, kept separate from myHandler so onDestroy can
     * cancel gsxRetryRunnable on its own.
     */
    private Handler handler;
    private Runnable gsxRetryRunnable;
    /**
     * Reused list that transformData clears and refills before it is serialized for the
     * gift-course picker.
     */
    private List<FullGiveValidateData.GiftObjData> giftList = new ArrayList<>();
    private View howAddWechatView;
    private Button mBannerBtn;
    /**
     * Order result from the latest successful loadData; onBackPressed falls back to the default
     * behaviour while it is still null.
     */
    private PaySuccessData data;
    private Button mShareButton;
    /**
     * Retention banner delivered by the presenter; its presence makes the first back press show a
     * dialog instead of leaving.
     */
    private ValdeNixBanner valdeNixDialogBanner;

    private TextView popupWindowView;
    private LinearLayout mDepositContainer;
    private LinearLayout mCustomContainer;
    private TextView mDiscountView;
    private TextView mBalanceView;
    private RenewalSuccessDialog renewalSuccessDialog;
    private ImmersionBar immersionBar;
    /**
     * Root of the off-screen share card built by the RenewalShareData overload of
     * loadBitmapFromView; shareWeChat renders it to an image on demand.
     */
    private View container;
    private List<PaySuccessData.CourseData> courseList;
    /**
     * Cleared on the first back press that shows the retention banner, so the banner appears at
     * most once per screen instance.
     */
    private boolean isFirstExit = true;//是否是首次点击回退按钮

    private Gson gson = new Gson();
    /**请求服务端受理结果间隔*/
    private int payLoadingInterval = 500;
    private int payLoadingCount = 6;
    /**
     * Incremented on every loadWxData call and only jumped forward, never reset, so it spans
     * reloads triggered by onRefreshData as well.
     */
    private int currentCount = 0;

    /**
     * Values of followWxTip.wx_qr_type: 0 selects the official-account texts and any other value
     * the teacher texts.
     */
    private static final int TYPE_VALDENIX_WECHAT = 0;
    private static final int TYPE_TEACHER_WECHAT = 1;
    /**
     * QR bitmap last delivered by updateQrCodeImage; the long-press handler saves it to the album
     * and logs when it is still null.
     */
    private Bitmap bitmap;

    /**
     * Dismisses only when the dialog exists and is showing, so onDestroy can pass dialogs that
     * were never created.
     */
    private void dismissDialog(Dialog dialog) {
        if (dialog == null) {
            return;
        }

        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Encodes the url into a 400x400 QR bitmap; the bitmap is built even when imageView is null
     * and is then simply discarded.
     */
    private void generateQrCodeView(ImageView imageView, String url) {
        Bitmap bitmap = ImageUtils.generateBitmap(url, 400, 400);
        if (imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * Binds every view and click listener and creates myHandler. It must run before onRefreshData
     * because loadWxData posts to myHandler and every callback writes to these views.
     */
    private void initViews() {
        UploadHubbleStatistical.getInstance().put(LAST_PAGE, lastPage).commit(this, "5747118420355072");

        setupErrorView((RelativeLayout) findViewById(R.id.paysuccesssacivity_errorview_container));

        orderDetailView = findViewById(R.id.paysuccessactivity_orderdetail_view);
        HeadBar headBar = findViewById(R.id.paysuccessactivity_headerBar);
        // Routes the header back arrow through onBackPressed so it follows the same
        // retention-banner and course-navigation rules as the system back key.
        headBar.setOnHeadBarClickListener(new HeadBar.OnHeadBarClickListener() {

            @Override
            public void onHeadBarClick(HeadBar.ClickType clickType) {
                switch (clickType) {
                    case Back:
                        onBackPressed();
                        break;
                    default:
                        break;
                }

            }
        });
        courseDetailView = findViewById(R.id.paysuccessactivity_coursedetail_view);

        consultTitleView = findViewById(R.id.paysuccessactivity_consult_title_view);
        secondContentView = findViewById(R.id.followdialog_second_content);
        qrCodeImageView = findViewById(R.id.paysuccessactivity_qrcode_imageview);
        followWxContainer = findViewById(R.id.paysuccessactivity_follow_wx_container);
        scrollView = findViewById(R.id.scrollview);

        saveQrcodeView = findViewById(R.id.followdialog_save_qrcode_view);
        copyWechatView = findViewById(R.id.followdialog_copy_wechat_view);
        publicContainer = findViewById(R.id.paysuccess_public_container);
        teacherContainer = findViewById(R.id.paysuccess_counselor_teacher_container);
        teacherAvatarView = findViewById(R.id.paysuccess_teacher_avatar);
        teacherNameView = findViewById(R.id.paysuccess_teacher_name);
        teacherWeChatView = findViewById(R.id.paysuccess_teacher_wechat_code);
        copyTeacherWeChatBtn = findViewById(R.id.paysuccess_copy_teacher_wechat);
        spreeContainer = findViewById(R.id.paysuccess_spree_container);
        courseDetailContainer = findViewById(R.id.paysuccessactivity_coursedetail_container);
        howAddWechatView = findViewById(R.id.paysuccess_how_add_wechat_view);
        teacherWorkTimeContainer = findViewById(R.id.ll_work_time_container);
        teacherWorkTimeView = findViewById(R.id.tv_work_time);
        teacherWorkTimeTipView = findViewById(R.id.tv_work_time_tip);

        publicTipsVIew = findViewById(R.id.paysuccess_tv_public_tips);

        loadingContainer = findViewById(R.id.ll_loading_container);
        ivLoading = findViewById(R.id.iv_loading);
        //隐藏 ‘如何添加’ 入口
        howAddWechatView.setVisibility(View.GONE);

        howAddWechatView.setOnClickListener(this);
        copyTeacherWeChatBtn.setOnClickListener(this);
        saveQrcodeView.setOnClickListener(this);
        copyWechatView.setOnClickListener(this);
        orderDetailView.setOnClickListener(this);
        courseDetailView.setOnClickListener(this);
        // Returning true consumes the long press. The saved image is whatever updateQrCodeImage
        // stored last, so nothing is saved while the QR image is still loading or failed to load.
        qrCodeImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (PaySuccessActivity.this.bitmap != null) {
                    ImageOption option = new ImageOption();
                    option.setUseCustomToast(true);
                    ImageOperateExtKt.saveToAlbum(PaySuccessActivity.this.bitmap, PaySuccessActivity.this, option);
                } else {
                    Tracker.w("bitmap is null").trackToBizTable();
                }
                return true;
            }
        });
        mCustomContainer = findViewById(R.id.ll_custom_container);
        mDepositContainer = findViewById(R.id.ll_deposit_container);
        mBannerBtn = findViewById(R.id.paysuccessactivity_btn_banner);
        mFinishView = findViewById(R.id.tv_finish);
        mDiscountView = findViewById(R.id.tv_discount);
        mBalanceView = findViewById(R.id.tv_balance);
        mShareButton = findViewById(R.id.bt_share);

        mShareButton.setOnClickListener(this);
        mFinishView.setOnClickListener(this);
        popupWindowView = findViewById(R.id.popupwindow_textview);

        // Hidden until loadWxData sees an unfinished status and starts polling.
        loadingContainer.setVisibility(View.GONE);

        myHandler = new WeakActivityHandler(this);
    }

    /**
     * Builds the share card in a layout that is inflated without a parent and never attached to
     * the window. Course rows come from renewalVo.clazzList, and the card root is kept in
     * container for shareWeChat. A null userInfo leaves name, grade and photo null, so those views
     * are set to empty text and the avatar falls back to the default image.
     */
    private void loadBitmapFromView(RenewalShareData Data) {
        if (Data == null) {
            return;
        }
        RenewalShareData.UserInfo userInfo = Data.userInfo;
        String name = null, grade = null, photo = null;
        if (userInfo != null) {
             name = userInfo.name;
             grade = userInfo.grade;
             photo = userInfo.userIcon;
        }
        String date = DateTimeUtils.formatDateForCoupon(Data.date);
        LayoutInflater inflater = LayoutInflater.from(this);
        List<RenewalListData.ClazzData> clazzList = new ArrayList<>();
        View layout = inflater.inflate(R.layout.view_share_card, null);
        final LinearLayout courseContainer = layout.findViewById(R.id.course_container);
        RenewalListData.RenewalData renewalVo = Data.renewalVo;
        if (renewalVo != null) {
            clazzList = renewalVo.clazzList;
        }
        // Adds one ContinueCourseSlaveView per class entry, stretched to the card width; a null or
        // empty list leaves the course section empty.
        if (clazzList != null && clazzList.size() > 0) {
            for (int i = 0; i < clazzList.size(); i++) {
                ContinueCourseSlaveView slaveView = new ContinueCourseSlaveView(PaySuccessActivity.this);
                slaveView.setData(clazzList.get(i));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                courseContainer.addView(slaveView, layoutParams);
            }
        }
        container = layout.findViewById(R.id.card);
        String timeTxt = date;
        TextView timeView = layout.findViewById(R.id.time);
        timeView.setText(timeTxt);

        String nameTxt = name;
        TextView nameView = layout.findViewById(R.id.name);
        nameView.setText(nameTxt);

        String gradeTxt = grade;
        TextView gradeView = layout.findViewById(R.id.grade);
        gradeView.setText(gradeTxt);

        ImageView qrcodeView = layout.findViewById(R.id.qr_code);
        // Without a url the QR view keeps whatever the layout defines.
        if (!TextUtils.isEmpty(Data.url)) {
            generateQrCodeView(qrcodeView, Data.url);
        }

        TextView advanceView = layout.findViewById(R.id.advance_view);
        RenewalListData.RenewalData renewalVo1 = Data.renewalVo;
        if (renewalVo1 != null) {
            RenewalListData.RenewalPriceInfo renewalPriceInfo = renewalVo1.renewalPriceInfo;
            if (renewalPriceInfo != null) {
                // Integer division drops the fraction, so a discount of 12345 displays as ¥123.
                String format = String.format("¥%d", renewalPriceInfo.discount / 100);
                advanceView.setText(format);
            }
        }
        CircularImage avatarView =layout.findViewById(R.id.photo);
        ImageRender.getInstance().setImage(avatarView, photo, R.drawable.defaultavatar_default, AvatarUtils.getMyDefaultAvatar());
    }

    /**
     * Second request made after the order result arrives. Its payload is only checked for null
     * before the WeChat section is chosen by courseType, so every successful loadData, retries
     * included, loads the QR section again.
     */
    private void loadCourseData(boolean isRenewal) {
        OrderApiService orderApiService = APIFactory.Companion.getApiService(OrderApiService.class);
        orderApiService.paySuccessCourse(orderId)
            .compose(TransformHelper.observableIO2Main(PaySuccessActivity.this))
            .subscribe(new FlatResultObserver<PaySuccessData, JsonObject>() {

                @Override
                public void onSuccess(PaySuccessData data) {
                    super.onSuccess(data);
                    if (data == null) {
                        return;
                    }
                    if (courseType == 1) {
                        loadUData(PaySuccessActivity.this);
                    } else {
                        loadWxData();
                    }
                }

                @Override
                public boolean onFailure(Throwable t, String message, int code) {
                    setupErrorView(BaseErrorView.ErrorType.Error);
                    return super.onFailure(t, message, code);
                }
            });
    }

    /**
     * Entry point for every reload. It shows the loading state, requests the order result and,
     * without waiting for that result, asks a new presenter for banner data, which comes back
     * through the onBanner callbacks.
     */
    private void loadData() {
        setupErrorView(BaseErrorView.ErrorType.Loading);
        PaySuccessPresenter paySuccessPresenter = new PaySuccessPresenter(this, this);

        OrderApiService orderApiService = APIFactory.Companion.getApiService(OrderApiService.class);
        orderApiService.paySuccessOrder(orderId)
            .compose(TransformHelper.observableIO2Main(PaySuccessActivity.this))
            .subscribe(new FlatResultObserver<PaySuccessData, JsonObject>() {

                @Override
                public void onSuccess(PaySuccessData data) {
                    super.onSuccess(data);
                    if (data == null) {
                        return;
                    }
                    PaySuccessActivity.this.data = data;
                    // activity_type 8 refreshes other screens through EventBus and prepares the
                    // share card. When order_status is not also 8, it shows a success dialog whose
                    // forward button shares that card.
                    if (data.activity_type == 8) {
                        EventBus.getDefault().post(new RefreshLetterDetailEvent());
                        loadRenewalShareData();
                        if (data.order_status != 8) {
                            HubbleStatisticsUtils.onEvent(PaySuccessActivity.this, "53569539");
                            if (PaySuccessActivity.this != null && !PaySuccessActivity.this.isFinishing()) {
                                renewalSuccessDialog = new RenewalSuccessDialog(PaySuccessActivity.this, null, 0, null, new RenewalSuccessDialog.OnForwardDialogListener() {
                                    @Override
                                    public void onForwardBtnClick(String forwardParam) {
                                        HubbleStatisticsUtils.onEvent(PaySuccessActivity.this, "53569673");
                                        shareWeChat();
                                    }
                                }, 2);
                                renewalSuccessDialog.show();
                            }
                        }
                    }
                    // Stored before loadCourseData so that onBackPressed and the course-detail
                    // button can use the first listed course.
                    courseList = data.course_list;
                    loadCourseData(data.activity_type == 8);
                    // A non-empty course_id from the server always replaces the id passed in the
                    // intent; the intent id survives only when the server sends none.
                    if (TextUtils.isEmpty(courseId)) {
                        courseId = data.course_id;
                    } else {
                        if (TextUtils.isEmpty(data.course_id)) {
                            //使用传递过来的课程id
                        } else {
                            courseId = data.course_id;
                        }
                    }
                    //当展示给用户的运营弹窗时，暂定为自定义状态
                    if (data.activity != null && data.activity.alert_info != null && !TextUtils.isEmpty(data.activity.alert_info.msg)) {
                        setupErrorView(BaseErrorView.ErrorType.NoData);
                        return;
                    }
                    // user_activity_status 1 is treated like an unconfirmed payment and schedules
                    // a backoff reload instead of rendering.
                    if (data.activity != null && data.activity.user_activity_status == 1) {
                        onPayConfirmByGsxFail();
                    } else {
                        updateViews(data);
                    }
                }

                @Override
                public boolean onFailure(Throwable t, String message, int code) {
                    // A failure already handled by the base observer ends here. Otherwise codes
                    // 60003 and 60004 replace this page with the failure page, codes 25 and 426
                    // retry with backoff, and any other code shows the no-data state.
                    if (super.onFailure(t, message, code)) {
                        return true;
                    }
                    if (code == 60003 || code == 60004) {
                        PayFailedActivity.navigateToPayFailed(PaySuccessActivity.this, orderId, isActivityOrder);
                        finish();
                    } else if (code == 25 || code == 426) {
                        onPayConfirmByGsxFail();
                    } else {
                        //  获取订单提交成功数据失败，需重试
                        setupErrorView(BaseErrorView.ErrorType.NoData);
                    }
                    return false;
                }
            });

        paySuccessPresenter.loadBannerData();
    }

    /**
     * Fetches the share-card content for the activity_type 8 case. Failures are left to the base
     * observer, and a null result leaves container unset, so shareWeChat then does nothing.
     */
    private void loadRenewalShareData() {
        OrderApiService orderApiService = APIFactory.Companion.getApiService(OrderApiService.class);
        orderApiService.renewalShare(orderId)
                .compose(TransformHelper.observableIO2Main(PaySuccessActivity.this))
                .subscribe(new BaseObserver<RenewalShareData>() {
                    @Override
                    public void onSuccess(RenewalShareData resultData) {
                        super.onSuccess(resultData);
                        if (resultData == null) {
                            return;
                        }
                        loadBitmapFromView(resultData);
                    }

                    @Override
                    public boolean onFailure(Throwable t, String message, int code) {
                        if (super.onFailure(t, message, code)) {
                            return true;
                        }
                        return false;
                    }

                });
    }

    /**
     * Requests the study-group QR code for this course, the user's mobile number and this order. A
     * response with isShow false only shows a toast. Any other response, a null one included, is
     * stored and passed to setPublicCourseWxView, which shows the error view for null. A failed
     * request falls back to the polled loadWxData path.
     */
    private void loadUData(final Context activityContext) {
        GetTeacherWeChatUtil.requestWeChatGroup(activityContext, courseId, SignInUser.getInstance()
                .getUserMobile(), orderId, false, new GetTeacherWeChatUtil.OnGetTeacherWeChatListener<WeChatGroupQrCodeData>() {

            @Override
            public void onGetTeacherWeChatSuccess(WeChatGroupQrCodeData data) {
                // Skips all view work when the page is already finishing by the time the
                // asynchronous response arrives.
                if (activityContext instanceof Activity && ((Activity) activityContext).isFinishing()) {
                    return;
                }
                if (data != null && !data.isShow) {
                    ToastManager.getInstance().showToastCenter(activityContext , StringUtils.getStringWithDefault(data.showToast,
                            "报名成功"), ToastManager.TOAST_TYPE.DONE);
                } else {
                    weChatGroupQrCodeData = data;
                    setPublicCourseWxView(activityContext, data);
                }
            }

            @Override
            public void onGetTeacherWeChatFailed(String msg) {
                loadWxData();
            }

        });
    }


    /**
     * Polls the QR endpoint until finalStatus is 1 or payLoadingCount polls have run. Each poll is
     * scheduled through myHandler, so it stops once the activity is finishing or gone.
     */
    private void loadWxData() {
        currentCount ++;
        OrderApiService orderApiService = APIFactory.Companion.getApiService(OrderApiService.class);
        HashMap<String, Object> map = new HashMap<>();
        map.put("order_id", orderId);
        map.put("course_id", courseId);
        map.put("isInstallWechat", PackageUtils.isWechatInstalled(this));
        orderApiService.getPaySuccessQRCode(map).compose(TransformHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<WeChatData>() {
                    @Override
                    public void onSuccess(WeChatData data) {
                        super.onSuccess(data);
                        if (data == null) {
                            return;
                        }

                        // Example: the first call returns status 0, so the count is 1 and polling
                        // starts. If the second poll returns 1, the whole page reloads through
                        // onRefreshData and the count jumps to 7. The reload's next loadWxData
                        // raises it to 8 and goes straight to rendering. A status of 1 on the very
                        // first call skips this branch, because the count is then 1, and renders
                        // at once.
                        if (currentCount > 1 && currentCount <= payLoadingCount && data.finalStatus == 1) {
                            onRefreshData();
                            MyLogger.d( "PaySuccessActivity-api",  "onRefreshData currentCount = " + currentCount);
                            currentCount = payLoadingCount + 1;
                            return;
                        }

                        // While the status is unfinished and polls remain, the GIF is started once
                        // on the first unfinished poll, because the visibility check skips it
                        // afterwards, and the next poll is queued. Once the limit is passed the
                        // final else renders whatever status the last poll returned.
                        if (currentCount <= payLoadingCount && data.finalStatus != 1) {
                            if (loadingContainer.getVisibility() != View.VISIBLE) {
                                Glide.with(PaySuccessActivity.this).asGif().load(R.drawable.divide_into_classes).into(ivLoading);
                                loadingContainer.setVisibility(View.VISIBLE);
                                hideErrorView();
                            }
                            MyLogger.d( "PaySuccessActivity-api",  "send message  - > currentCount = " + currentCount);
                            myHandler.sendEmptyMessageDelayed(MESSAGE_REQUEST_API_AGAIN, payLoadingInterval);
                        } else {
                            myHandler.removeMessages(MESSAGE_REQUEST_API_AGAIN);
                            setFollowWxViews(PaySuccessActivity.this.data, data);
                            loadingContainer.setVisibility(View.GONE);
                            MyLogger.d( "PaySuccessActivity-api",  "finish currentCount = " + currentCount);
                        }
                        // Reported on every non-null response, including intermediate polls.
                        HashMap<String, String> param = new HashMap<>();
                        param.put("clazz_number", courseId);
                        param.put("source", data.source);
                        HubbleStatisticsUtils.onEvent(PaySuccessActivity.this, "9744067723880448", param);
                    }

                    @Override
                    public boolean onFailure(Throwable t, String message, int code) {
                        setupErrorView(BaseErrorView.ErrorType.Error);
                        return super.onFailure(t, message, code);
                    }
                });
    }

    /**
     * Leaves COURSE_TYPE and COURSE_PRICE unset, so the page uses 2 and -1. This is the only
     * overload that writes the entry log.
     */
    public static void navigateToPaySuccess(Context context, String courseId, String orderId,
            boolean isActivityOrder, String lastPage) {
        Intent intent = new Intent(context, PaySuccessActivity.class);
        intent.putExtra(COURSE_ID, courseId);
        intent.putExtra(ORDER_ID, orderId);
        intent.putExtra(IS_ACTIVITY_ORDER, isActivityOrder);
        intent.putExtra(LAST_PAGE, lastPage);
        context.startActivity(intent);
        GTLoganUtil.w("进入支付成功页");
    }

    public static void navigateToPaySuccess(Context context, String courseId, String orderId,
            boolean isActivityOrder, String lastPage, int courseType) {
        // Uses -1 as the price, the same value onCreate uses when the extra is absent.
        navigateToPaySuccess(context, courseId, orderId, isActivityOrder, lastPage, courseType, -1);
    }

    public static void navigateToPaySuccess(Context context, String courseId, String orderId,
                                            boolean isActivityOrder, String lastPage, int courseType, int coursePrice) {
        Intent intent = new Intent(context, PaySuccessActivity.class);
        intent.putExtra(COURSE_ID, courseId);
        intent.putExtra(ORDER_ID, orderId);
        intent.putExtra(IS_ACTIVITY_ORDER, isActivityOrder);
        intent.putExtra(LAST_PAGE, lastPage);
        intent.putExtra(COURSE_TYPE, courseType);
        intent.putExtra(COURSE_PRICE, coursePrice);
        context.startActivity(intent);
    }

    /**
     * Reloads the whole page with exponential backoff: 3000 * 2^(n-1) ms gives 3 s, 6 s and 12 s
     * for tries 1 to 3, and a fourth failure shows the error view. Only the most recent runnable
     * is kept in gsxRetryRunnable for onDestroy to cancel.
     */
    private void onPayConfirmByGsxFail() {
        gsxPayTryTime++;
        if (gsxPayTryTime <= 3) {
            gsxRetryRunnable = new Runnable() {

                @Override
                public void run() {
                    onRefreshData();
                }
            };
            handler.postDelayed(gsxRetryRunnable, (long) (3000 * (Math.pow(2, gsxPayTryTime - 1))));
        } else {
            setupErrorView(BaseErrorView.ErrorType.Error);
        }
    }

    private void openWechatProgram() {
        if (weChatGroupQrCodeData == null) {
            return;
        }
        // If encoding throws, the empty string is sent as the url parameter.
        String url = "";
        try {
            url = URLEncoder.encode(weChatGroupQrCodeData.qrCodeUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String, String> params = new HashMap<>();
        params.put("source", "4");
        params.put("url", url);
        params.put("ciphertext", weChatGroupQrCodeData.ciphertext);
        params.put("courseId", weChatGroupQrCodeData.courseId);
        params.put("gkk_type", "2");
        WechatParamAppendUtilsKt.openMiniProgram(this, weChatGroupQrCodeData.path, weChatGroupQrCodeData.appId, params);
    }

    /**
     * Uses at most the first two entries: the first fills the spree section and the second the
     * work-time section. Any later entries are ignored, and the second section stays hidden when
     * there is only one.
     */
    private void setBottomTips(WeChatData data) {
        if (data == null || data.bottomTipsListList == null || data.bottomTipsListList.size() == 0) {
            return;
        }
        WeChatData.BottomTipsList bottomTips = data.bottomTipsListList.get(0);
        findViewById(R.id.paysuccess_spree_container).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.paysuccess_spre_tip)).setText(bottomTips.title);
        ((TextView)findViewById(R.id.paysuccess_spre_desp)).setText(bottomTips.desc);
        if (data.bottomTipsListList.size() > 1) {
            WeChatData.BottomTipsList otherTips = data.bottomTipsListList.get(1);
            findViewById(R.id.ll_work_time_container).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.tv_work_time_tip)).setText(otherTips.title);
            ((TextView)findViewById(R.id.tv_work_time)).setText(otherTips.desc);
        }
    }

    /**
     * Renders the polled QR response and stores it in wxData for onClick. isShow false hides the
     * section and shows a toast instead, while a missing followWxTip hides the section silently.
     * The error view is hidden in every case.
     */
    private void setFollowWxViews(PaySuccessData mData, WeChatData data) {
        wxData = data;
        WeChatData.FollowWxTip followWxTip = data.followWxTip;
        if (!data.isShow) {
            followWxContainer.setVisibility(View.GONE);
            ToastManager.getInstance().showToastCenter(this , StringUtils.getStringWithDefault(data.showToast,
                    "报名成功"), ToastManager.TOAST_TYPE.DONE);
        } else if (followWxTip != null) {
            followWxContainer.setVisibility(View.VISIBLE);
            updateQrCodeImage(followWxTip.wx_qrcode_image == null ? null:followWxTip.wx_qrcode_image.url);

            publicTipsVIew.setText(followWxTip.tipParagraph);
            //公众号视图
            if (followWxTip.wx_qr_type == TYPE_VALDENIX_WECHAT) {
                publicContainer.setVisibility(View.VISIBLE);
                teacherContainer.setVisibility(View.GONE);
                copyWechatView.setText("关注公众号");
                if (courseType == 1) {
                    if (!TextUtils.isEmpty(followWxTip.wx_name)) {
                        copyWechatView.setVisibility(View.VISIBLE);
                    } else {
                        copyWechatView.setVisibility(View.GONE);
                    }
                } else {
                    copyWechatView.setVisibility(View.VISIBLE);
                }
            } else {
                publicContainer.setVisibility(View.VISIBLE);
                teacherContainer.setVisibility(View.GONE);
                copyWechatView.setVisibility(View.VISIBLE);
                copyWechatView.setText("添加老师");

                // Falls back to a local teacher avatar and a fixed default name when the order
                // result has none.
                ImageRender.getInstance().setImage(teacherAvatarView, mData.avatar_url, R.drawable.maleteacher);
                teacherNameView.setText(TextUtils.isEmpty(mData.counselor_name) ? "二讲老师" : mData.counselor_name);//是否为空对这个字段设置默认值
                teacherWeChatView.setText("微信号：" + followWxTip.wx_name);
            }

            consultTitleView.setText(followWxTip.wx_qr_type == TYPE_VALDENIX_WECHAT ? AppUtil.getAppName(this) : getString(R.string.add_teacher_wechat));
            secondContentView.setText(followWxTip.wx_qr_type == TYPE_VALDENIX_WECHAT ? getString(R.string.valdenix_tip) : getString(R.string.teacher_tip));
            setBottomTips(wxData);
        } else {
            followWxContainer.setVisibility(View.GONE);
        }
        hideErrorView();
    }

    /**
     * Group path used when courseType is 1. A null response shows the error view; otherwise the
     * group texts are set and the group QR image is loaded.
     */
    private void setPublicCourseWxView(Context context, WeChatGroupQrCodeData data) {
        if (data == null) {
            setupErrorView(BaseErrorView.ErrorType.Error);
            return;
        }
        teacherContainer.setVisibility(View.GONE);
        publicContainer.setVisibility(View.VISIBLE);

        consultTitleView.setText(getString(R.string.course_enter_the_lenrning_group));
        secondContentView.setText(getString(R.string.course_class_reminder));
        copyWechatView.setText(getString(R.string.course_click_me_join_group));

        updateQrCodeImage(data.qrCodeUrl);
        hideErrorView();
    }

    /**
     * Order of checks: a loaded retention banner is shown once and the press is consumed. Then an
     * order whose activity_type and order_status are both 8 just closes. Any other loaded order
     * opens its course and closes. With no order loaded the default back runs. For course_type 23
     * the first listed course is required, and an empty list makes the press do nothing at all.
     */
    @Override
    public void onBackPressed() {
        HubbleStatisticsUtils.onEvent(this, "6419556442138624");
        if (isFirstExit && (valdeNixDialogBanner != null)) {
            isFirstExit = false;
            showBannerDialog(valdeNixDialogBanner);
            return;
        }
        if(data!=null && data.order_status==8 && data.activity_type==8 ) {
            finish();
            return;
        }

        if (data != null) {
            if (data.course_type == 23) {
                if (courseList != null && courseList.size() > 0) {
                    IntentService intentService = (IntentService) ARouter.getInstance()
                            .build("/scheme/intent_service")
                            .navigation(this);
                    intentService.navigateToCourseSection(this, true,
                            courseList.get(0).course_id);
                }else {
                    return;
                }
            } else {
                IntentService intentService = (IntentService) ARouter.getInstance()
                        .build("/scheme/intent_service")
                        .navigation(this);
                intentService.navigateToCourseSection(this, true, data.course_id);
            }
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Hides both the banner button and its bubble, and is also called when a banner arrives
     * without enough titles.
     */
    @Override
    public void onBannerDataLoadFailed() {
        GTLoganUtil.w("支付成功页 banner接口请求失败");
        popupWindowView.setVisibility(View.GONE);
        mBannerBtn.setVisibility(View.GONE);
    }

    /**
     * A bitmap is shared as an image; otherwise the reservation data is shared as a link card.
     * When both are null a null message is passed on.
     */
    private void share2WX(Bitmap bitmap, ShareReservationData data) {
        ShareMessage shareMessage = null;
        if (bitmap != null) {
            shareMessage = new ShareMessageFactory().create(bitmap, null);
        } else if (data != null) {
            shareMessage = new ShareMessageFactory().create(data.title, data.content, data.url, "https://img.gsxservice.com/64954206_f6kz840y.png");
        }
        Sharer.getWeChatPlatform().share(shareMessage);
    }

    /**
     * Renders the off-screen card only when it has been built. Exceptions from rendering, such as
     * a zero-sized card that Bitmap.createBitmap rejects, are caught and printed.
     */
    private void shareWeChat() {
        try {
            if (container != null) {
                Bitmap ivQrcode = loadBitmapFromView(container);
                if (ivQrcode != null) {
                    share2WX(ivQrcode, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBannerDataLoadSuccess(final ValdeNixBanner valdeNixBanner) {
        // Needs at least two titles: index 0 labels the button and index 1 fills the popup bubble.
        if ((null == valdeNixBanner) || (null == valdeNixBanner.material) || (null == valdeNixBanner.material.materialTitleList)
            || (valdeNixBanner.material.materialTitleList.size() < 2)) {
            onBannerDataLoadFailed();
            return;
        }

        mBannerBtn.setVisibility(View.VISIBLE);

        // Delayed by 500 ms because the button's width is only known after layout. The bubble's
        // right margin is a sixth of that width, so a 300 px button gives a 50 px margin.
        mBannerBtn.postDelayed(new Runnable() {
            @Override
            public void run() {
                popupWindowView.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)popupWindowView.getLayoutParams();
                MyLogger.d(mBannerBtn.getWidth() + "");
                layoutParams.rightMargin = mBannerBtn.getWidth()/6;
                popupWindowView.setLayoutParams(layoutParams);
                popupWindowView.setText(valdeNixBanner.material.materialTitleList.get(1));
            }
        }, 500);

        mBannerBtn.setText(valdeNixBanner.material.materialTitleList.get(0));
        mBannerBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                BannerUtils.jumpToActivity(PaySuccessActivity.this, valdeNixBanner);
            }
        });
        // Sets 16 dp left and right margins on the course-detail container while the banner button
        // is shown.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) courseDetailContainer.getLayoutParams();
        layoutParams.setMargins(DisplayUtils.dpToPx(this, 16),0,DisplayUtils.dpToPx(this, 16),0);
        courseDetailContainer.setLayoutParams(layoutParams);
    }


    /**
     * Serializes the banner to JSON because the course module's router service takes it as a
     * string.
     */
    private void showBannerDialog(ValdeNixBanner valdeNixDialogBanner) {
        if((valdeNixDialogBanner!=null) && (valdeNixDialogBanner.material!=null)) {
            CourserRouterService courserRouterService = (CourserRouterService) ARouter.getInstance().build("/courser/provider").navigation(this);
            Gson gson = new Gson();
            String valdeNixDialogBannerStr = gson.toJson(valdeNixDialogBanner);
            courserRouterService.showBannerDialog(this,valdeNixDialogBannerStr);
        }
    }

    @Override
    public void onBannerDialogLoadFailed() {
        GTLoganUtil.w("支付成功页 挽留弹窗接口请求失败");
    }

    /**
     * Only stores the banner; it is shown later, on the first back press.
     */
    @Override
    public void onBannerDialogLoadSuccess(ValdeNixBanner valdeNixBanner) {
        valdeNixDialogBanner = valdeNixBanner;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Resolved once per click from the last polled response, so it is null until
        // setFollowWxViews has run.
        WeChatData.FollowWxTip followWxTip = wxData == null ? null : wxData.followWxTip;
        if (id == R.id.paysuccess_copy_teacher_wechat) {
            // Copies the id first and then offers to open WeChat by package name. Any exception
            // from the launch, for example when the app is not installed, shows a toast instead.
            if ( followWxTip != null && !TextUtils.isEmpty(followWxTip.wx_name)) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(followWxTip.wx_name);
                new DialogTeacherWXIdCopy(
                    this,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            Intent intent=PaySuccessActivity.this.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                            PaySuccessActivity.this.startActivity(intent);
                            return;
                        } catch (Exception e) {
                            ToastManager.getInstance().showToastCenter(PaySuccessActivity.this, "检查到您手机没有安装微信，请安装后使用该功能");                        }
                        }
                }).show();

            } else {
                ToastManager.getInstance().showToastCenter(this, "未获取到微信号");
            }
        } else if (id == R.id.paysuccessactivity_orderdetail_view) {
            OrderDetailActivity.navigateToOrderDetail(this, orderId);
        } else if (id == R.id.paysuccessactivity_coursedetail_view) {
            // Course id choice: with an activity, the first listed course or else data.course_id.
            // Without one, course_type 23 uses only the first listed course, and other types use
            // the first listed course or else data.course_id. An empty result shows a toast and
            // keeps the page open.
            if (data != null) {
                String courseId = "";
                if (data.activity != null) {
                    if (courseList != null && courseList.size() > 0) {
                        courseId = courseList.get(0).course_id;
                    } else {
                        courseId = data.course_id;
                    }
                } else {
                    if (data.course_type == 23) {
                        if (courseList != null && courseList.size() > 0) {
                            courseId = courseList.get(0).course_id;
                        }
                    } else {
                        if (courseList != null && courseList.size() > 0) {
                            courseId = courseList.get(0).course_id;
                        } else {
                            courseId = data.course_id;
                        }
                    }
                }

                if (!TextUtils.isEmpty(courseId)) {
                    IntentService intentService = (IntentService) ARouter.getInstance()
                            .build("/scheme/intent_service")
                            .navigation(this);
                    intentService.navigateToCourseSection(this, true, courseId);
                    finish();
                } else {
                    ToastManager.getInstance().showToast(this, "课程id为空");
                }
            }
            GTLoganUtil.w("点击查看课程");
        } else if (id == R.id.followdialog_copy_wechat_view) {
            // Priority: a mini-program appId from the polled response, then the group QR data from
            // loadUData, then copying the WeChat id with a toast that names the account type.
            if (wxData != null && !TextUtils.isEmpty(wxData.appId)) {
                //有微信小程序
                OpenMiniProgramUtil.openMiniProgram(this, wxData.appId, wxData.path,
                        (followWxTip == null || followWxTip.wx_qrcode_image == null) ? "" : followWxTip.wx_qrcode_image.url,
                        courseId, coursePrice, wxData.source);
            } else if (weChatGroupQrCodeData != null) {
                openWechatProgram();
            } else {  // 老逻辑复制功能
                if (followWxTip != null && !TextUtils.isEmpty(followWxTip.wx_name)) {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(followWxTip.wx_name);
                    ToastManager.getInstance().showToastCenter(this,
                            followWxTip.wx_qr_type == TYPE_VALDENIX_WECHAT ? R.string.copy_valdenix_wechat_success : R.string.copy_teacher_wechat_success);
                } else {
                    ToastManager.getInstance().showToastCenter(this, "未获取到微信号");
                }
            }
        } else if (id == R.id.followdialog_save_qrcode_view) {
            OrderDetailActivity.navigateToOrderDetail(this, orderId);
            finish();
        }
        else if((id == R.id.tv_finish)) {
            finish();
        } else if (id == R.id.bt_share) {
            // Does nothing without an activity number. Otherwise it fetches reservation share data
            // and shares it as a link.
            if (data != null && !TextUtils.isEmpty(data.activity_number)) {
                ShareReservationRequest.getShareReservation(this, data.activity_number, new ShareReservationRequest.OnShareReservationListener() {
                    @Override
                    public void onShareReservation(final ShareReservationData resultData) {
                        if (resultData != null) {
                            share2WX(null, resultData);
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_webpay_paysuccess);
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.common_head_divider_color)
                .init();
        // COURSE_PRICE is read with the same -1 default the two-argument overload writes, so a
        // missing price and an explicit -1 look the same.
        orderId = getIntent().getStringExtra(PaySuccessActivity.ORDER_ID);
        courseId = getIntent().getStringExtra(PaySuccessActivity.COURSE_ID);
        isActivityOrder = getIntent().getBooleanExtra(PaySuccessActivity.IS_ACTIVITY_ORDER, false);
        lastPage = getIntent().getStringExtra(PaySuccessActivity.LAST_PAGE);
        courseType = getIntent().getIntExtra(PaySuccessActivity.COURSE_TYPE, 2);
        coursePrice = getIntent().getIntExtra(COURSE_PRICE, -1);
        // Falls back to a main-looper Handler when ThreadManager provides none, so backoff retries
        // always run on the UI thread.
        handler = ThreadManager.getInstance().getUIHandler();
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }

        // initViews must come first, because onRefreshData starts requests whose callbacks use
        // myHandler and the views.
        initViews();
        onRefreshData();
    }

    /**
     * Cancels both retry mechanisms so no reload or poll starts after destruction, and closes
     * every dialog this page may have opened, including the banner dialog owned by the course
     * module.
     */
    @Override
    protected void onDestroy() {
        dismissDialog(alertDialog);
        dismissDialog(renewalSuccessDialog);
        dismissDialog(presentDialog);
        if (myHandler != null) {
            myHandler.removeMessages(MESSAGE_REQUEST_API_AGAIN);
        }
        if (handler != null && gsxRetryRunnable != null) {
            handler.removeCallbacks(gsxRetryRunnable);
        }
        CourserRouterService courserRouterService = (CourserRouterService) ARouter.getInstance().build("/courser/provider").navigation(this);
        courserRouterService.dismissBannerDialog();
        super.onDestroy();
    }

    @Override
    protected void onRefreshData() {
        loadData();
    }

    /**
     * Measures with UNSPECIFIED on both axes, so the view takes its natural content size, then
     * lays it out at the origin and draws it into an ARGB_8888 bitmap. This is why detached views
     * like the share card can be captured. It also writes a JPEG at quality 80 into the external
     * cache dir, named by the current time in milliseconds. Errors while saving are printed and
     * the bitmap is returned anyway.
     */
    public static Bitmap loadBitmapFromView(View v) {
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        v.measure(w, h);
        int height = v.getMeasuredHeight();
        int width = v.getMeasuredWidth();
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        v.layout(0, 0, width, height);
        v.draw(canvas);
        try {
            String fileName = System.currentTimeMillis() + ".jpg";
            File pngFile = new File(FilePathManager.getExternalCacheDir(), fileName);

            try (FileOutputStream fileOutputStream = new FileOutputStream(pngFile)) {

                bmp.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);

                fileOutputStream.flush();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bmp;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Holds the activity weakly so that a queued poll does not keep a destroyed page alive. A
     * message that arrives after the page is gone or finishing is dropped.
     */
    private static class WeakActivityHandler extends Handler {

        private final WeakReference<PaySuccessActivity> activityRef;

        private WeakActivityHandler(PaySuccessActivity activity) {
            super(Looper.getMainLooper());
            activityRef = new WeakReference<>(activity);
        }


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) {
                return;
            }

            switch (msg.what) {
                case MESSAGE_REQUEST_API_AGAIN:
                    PaySuccessActivity activity = activityRef.get();
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    activity.loadWxData();
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * 获取是否有有效的赠课信息
     */
    public void getPresentByPayNumber() {
        // Queries gifts for this order with giftStatus 1 only. The order id is sent as payNumber.
        Map<String, Object> map = new HashMap<>(2);
        List<Integer> giftStatusList = new ArrayList<>();
        giftStatusList.add(1);

        map.put("payNumber", orderId);//订单号不是支付单号
        map.put("giftStatus", giftStatusList);

        OrderApiService orderApiService = APIFactory.Companion.getApiService(OrderApiService.class);
        orderApiService.getPresentByPayNumber(map)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<PresentCourse>() {
                    @Override
                    public void onSuccess(PresentCourse data) {
                        // Shows the prompt only for a non-empty gift list. Failures return false
                        // and show nothing.
                        if (data != null && data.giftCertificationList != null && data.giftCertificationList.size() > 0) {
                            transformData(data.giftCertificationList);
                            showPresentCourseDialog(giftList);
                        }
                    }

                    @Override
                    public boolean onFailure(@NonNull Throwable t, @NonNull String message, int code) {
                        return false;
                    }
                });
    }

    /**
     * The dialog cannot be dismissed by back or outside taps. Ok passes the order id and the gift
     * list as JSON to the cart module's course picker.
     */
    private void showPresentCourseDialog(final List<FullGiveValidateData.GiftObjData> giftList) {
        HubbleStatisticsUtils.onEvent(PaySuccessActivity.this, "6747435699300352");
        presentDialog = DialogUtils.dialogMessage(this, getString(R.string.str_present_course),
                getString(R.string.str_present_tip), "去选课", "取消",
                new CommonDialog.OnCommonDialogClickListener() {
                    @Override
                    public void onCommonDialogClick(CommonDialog.CommonDialogClickType type) {
                        switch (type) {
                            case Ok:
                                CartRouterService cartRouterService = (CartRouterService) ARouter.getInstance().build("/cart/provider").navigation(PaySuccessActivity.this);
                                cartRouterService.loadGiftCourseSelectData(PaySuccessActivity.this, orderId, gson.toJson(giftList));
                                HubbleStatisticsUtils.onEvent(PaySuccessActivity.this, "6747437918873600");
                                break;
                            default:
                                break;
                        }
                    }
                });
        if (presentDialog != null) {
            presentDialog.setCanceledOnTouchOutside(false);
            presentDialog.setCancelable(false);
        }
    }

    /**
     * Clears first so repeated loads replace the list instead of appending duplicates. Each gift
     * maps to one GiftObjData with its promotion number, type, pool number and total count.
     */
    private void transformData(List<PresentCourse.Present> presentList) {
        giftList.clear();
        if (presentList != null && presentList.size() > 0) {
            for (int i = 0; i < presentList.size(); i++) {
                PresentCourse.Present present = presentList.get(i);
                FullGiveValidateData.GiftObjData giftObjData = new FullGiveValidateData.GiftObjData(present.promotionNumber, present.giftType, present.giftPoolNumber, present.totalCount);
                giftList.add(giftObjData);
            }
        }
    }

    /**
     * Loads the QR image asynchronously. A null result or an empty url shows the bundled
     * placeholder and leaves the bitmap field unchanged, so a long press keeps saving the earlier
     * image, if any.
     */
    private void updateQrCodeImage(String qrcode_img_url) {
        if (!TextUtils.isEmpty(qrcode_img_url)) {
            ImageLoader.getInstance().load(this, qrcode_img_url, new BitmapLoadListenerImpl() {
                @Override
                public void onBitmapGet(Bitmap bitmap) {
                    if (bitmap == null) {
                        qrCodeImageView.setImageResource(R.drawable.qr_code);
                        return;
                    } else {
                        qrCodeImageView.setImageBitmap(bitmap);
                        PaySuccessActivity.this.bitmap = bitmap;
                    }
                }
            });
        }else {
            qrCodeImageView.setImageResource(R.drawable.qr_code);
        }

    }

    private void updateViews(PaySuccessData mData) {
        // Fills courseId only when both the intent and the server-reconciliation step in loadData
        // left it empty.
        if (TextUtils.isEmpty(courseId)) {
            courseId = mData.course_id;
        }
        // The deposit layout needs activity_type 8, order_status 8 and renewalActivityInfo all
        // present. Prices are divided by 100 as integers, so a discountPrice of 5000 shows as 50.
        if ((mData.activity_type == 8) && ( mData.order_status == 8) && (mData.renewalActivityInfo != null)) {
            courseDetailContainer.setVisibility(View.GONE);
            mDiscountView.setText(String.format(getResources().getString(R.string.paysuccess_discount_tip), mData.renewalActivityInfo.discountPrice/100));
            mBalanceView.setText(String.format(getString(R.string.paysuccess_balance_tip), DateTimeUtils.getTime(mData.renewalActivityInfo.balanceStartTime)));
            mDepositContainer.setVisibility(View.VISIBLE);
            mCustomContainer.setVisibility(View.GONE);
            hideErrorView();
        } else {
            mDepositContainer.setVisibility(View.GONE);
            mCustomContainer.setVisibility(View.VISIBLE);
            // When called from loadData, this.data and mData are the same object, so the
            // activity's follow tip is copied onto the stored order result.
            if (mData.activity!= null && mData.activity.follow_wx_tip != null) {
                this.data.follow_wx_tip = mData.activity.follow_wx_tip;
            }
            courseDetailContainer.setVisibility(View.VISIBLE);
            // 隐藏如何添加的入口
            howAddWechatView.setVisibility(View.GONE);
            // Only the regular, non-deposit layout checks for gift courses.
            getPresentByPayNumber();
        }
    }

}
