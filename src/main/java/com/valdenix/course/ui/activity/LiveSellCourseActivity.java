/*
 * Hosts a full-screen live-sale room and shrinks it into a draggable floating window while the
 * user views a course detail page. onCreate sets up the window and views, reads the launch intent,
 * builds the Room and enters it as a student or tourist, then loads share and banner data. Room
 * callbacks drive login and course-detail navigation; executeFloatWindow sets the jump flag when
 * overlay permission is granted. With jump set, onStop detaches the room layout into small-window
 * mode with drag listeners, and onStart re-adds it to the root in full-screen mode 200 ms later.
 * Touch handling moves the window with the finger and, on release after a drag, animates it to
 * dock near a screen edge.
 */
package com.valdenix.course.ui.activity;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valdenix.course.R;
import com.valdenix.course.ui.view.livesale.LiveSmallWindowDecorateView;
import com.callaria.superclass.accountapi.IAccountService;
import com.callaria.superclass.ad.api.model.InEndLiveAdData;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.base.utils.DeviceUtils;
import com.callaria.superclass.common.banner.api.BannerApiService;
import com.callaria.superclass.common.banner.bean.ValdeNixBannerData;
import com.callaria.superclass.common.banner.utils.BannerUtils;
import com.callaria.superclass.common.logic.LiveExtraParams;
import com.callaria.superclass.common.logic.LiveSaleHelperKt;
import com.callaria.superclass.common.logic.LiveSaleHubbleUtils;
import com.callaria.superclass.common.logic.LiveSaleTrackerKt;
import com.callaria.superclass.common.util.CommonDataUtils;
import com.callaria.superclass.common.util.UploadHubble;
import com.callaria.superclass.courser.common.util.HubbleUtil;
import com.callaria.superclass.courser.homepage.api.LiveSaleApiService;
import com.callaria.superclass.courser.homepage.util.FloatWindowManager;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.router.event.SignInEvent;
import com.callaria.superclass.router.event.SignOutEvent;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.utils.DisplayUtils;
import com.callaria.superclass.ui.utils.SafeClickUtil;
import com.zenberix.live_sale.LiveSaleSDK;
import com.zenberix.live_sale.LiveSaleView;
import com.zenberix.live_sale.callback.OnShowFloatWindowListener;
import com.zenberix.live_sale.model.LiveShareData;
import com.zenberix.live_sale.model.UserModel;
import com.zenberix.live_sale.model.UserRole;
import com.zenberix.live_sale.room.Room;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/course/ui/activity/LiveSellCourseActivity")
public class LiveSellCourseActivity extends BaseActivity {

    private static final String RELEASE_PARTNER_ID = "YOUR_PARTNER_ID";
    private static final String TEST_PARTNER_ID = "YOUR_TEST_PARTNER_ID";
    private static final String RELEASE = "release";
    private static final String BETA = "beta";

    /**
     * Event id sent with commitClick when the small window's close button is tapped, together with
     * CLOSE_POSITION as "close_position".
     */
    private static final String CLICK_CLOSE_BTN = "6776727733037056";

    /**
     * 全屏展示
     */
    private static final int FULL_SCREEN_MODE = 1;

    /**
     * 小窗展示模式
     */
    private static final int SMALL_MODE = 2;


    private final String CLOSE_POSITION = "1";
    /**
     * Border in dp on each side of the small window: the window adds twice this to each dimension
     * and changeLiveSaleViewMargin insets the live view by it, so 110 by 134 dp of content becomes
     * a 118 by 142 dp window.
     */
    public static final int SMALL_WINDOW_BORDER_WIDTH = 4;

    private InEndLiveAdData inEndLiveAdData;
    private String gradeId;
    private String coverUrl;
    private String gtAdsoltId;//广告位ID
    private String gtAdsoltName;
    private String pageSource;
    private FrameLayout liveSaleLayout;
    private FrameLayout rootLayout;
    private LiveSaleView liveSaleView;
    private LiveSmallWindowDecorateView decorateView;

    //全屏展示时的LayoutParams，直播间从小窗恢复到全屏时，根据此layoutParams恢复
    private FrameLayout.LayoutParams fullScreenLayoutParams;

    //小窗LayoutParams
    private WindowManager.LayoutParams smallScreenLayoutParams;

    //直播间的关闭按钮
    private ImageView ivClose;

    /**
     * Set in onStop when the room shrinks into the small window; cleared by the close button or by
     * the next onStart.
     */
    private boolean notClose;// 是否还未点击关闭按钮

    private Room room;

    /**
     * Screen-width midpoint minus half of the 118 dp window width, i.e. the window's left x when
     * horizontally centred; a drag released left of it docks left, otherwise right.
     */
    private int boundaryLine;//小窗停靠的界限

    /**
     * Horizontal docking modes picked on ACTION_UP: the two LEFT_TO modes both animate to 16 dp
     * from the left edge, the two RIGHT_TO modes to 16 dp from the right edge.
     */
    private final int IN_LEFT_TO_RIGHT = 1;
    private final int IN_LEFT_TO_LEFT = 2;
    private final int IN_RIGHT_TO_RIGHT = 3;
    private final int IN_RIGHT_TO_LEFT = 4;
    /**
     * Vertical docking modes: snap to 16 dp below the status bar, or to 16 dp above the bottom
     * edge; any other release leaves y unchanged.
     */
    private final int IN_TOP_TO_BOTTOM = 5;
    private final int IN_BOTTOM_TO_TOP = 6;

    /**
     * Raw screen coordinates of the latest touch; translation rewrites them to hold the window's
     * top-left position while it animates.
     */
    private float x, y;
    /**
     * Touch point inside the view at ACTION_DOWN; raw minus these gives the view's top-left on
     * screen. translation zeroes them so updatePosition uses x and y as they are.
     */
    private float lastX, lastY;

    //状态栏的高度
    private int statusBarHeight;

    //屏幕的高度 宽度
    private int screenWidth;
    private int screenHeight;

    /**
     * Only compared against touchSlop to tell a drag from a tap.
     */
    private float offsetX, offsetY;
    private int touchSlop; // 系统单位下的滑动阈值
    /**
     * True once the current gesture has moved past touchSlop; it stops the click listener from
     * opening the room and makes ACTION_UP run the docking animation. Reset on every ACTION_DOWN.
     */
    private boolean isClickDisable;
    private int dpToPx_16;

    /**
     * Created on first use in onStart and reused afterwards; onDestroy removes it from the root
     * layout's queue.
     */
    private Runnable runnable;
    /**
     * Set only in executeFloatWindow when overlay permission exists; it makes onStop switch to the
     * small window and onStart restore full screen, and onStart clears it.
     */
    private boolean jump;

    private boolean isPush;

    /**
     * Set in onStart; onStop turns the gap into whole seconds in stayTime for the
     * exposure-duration event.
     */
    private Long startTime = 0L;
    private Long stayTime;

    private final int SMALL_WINDOW_WIDTH = 110;
    private final int SMALL_WINDOW_HEIGHT = 134;

    /**
     * View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, set below, needs API 23.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Window window = getWindow();

        // The window is set up before super.onCreate and setContentView: content is laid out
        // behind a transparent status bar drawn with dark icons.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);

        super.onCreate(savedInstanceState);

        ARouter.getInstance().inject(this);

        // Paired with unregister in onDestroy; the sign-in and sign-out handlers below then reach
        // the room.
        EventBus.getDefault().register(this);

        setContentView(R.layout.activity_live_sale);

        // initView must run first, since initData binds the room into the liveSaleView it looks
        // up.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);

        // Releases the live view, then drops any pending full-screen restore posted by onStart so
        // it cannot run after destruction.
        if (liveSaleView != null) {
            liveSaleView.release();
        }

        if (rootLayout != null) {
            rootLayout.removeCallbacks(runnable);
        }

        super.onDestroy();

    }

    private void initView() {
        rootLayout = findViewById(R.id.layout);//根布局
        decorateView = findViewById(R.id.decorate_view);
        liveSaleLayout = findViewById(R.id.live_sell_course_container);
        liveSaleView = findViewById(R.id.live_sale__view);
        ivClose = findViewById(R.id.live_sell_course_close);
        // Close button is visible only in small-window mode; it removes the floating window that
        // holds liveSaleLayout and mutes the room, while the activity stays alive. onStart unmutes
        // it when the user returns.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.d("关闭按钮点击").track();
                HubbleUtil.courseDetailCloseLiveWindowClick(LiveSellCourseActivity.this);
                UploadHubble
                        .getInstance()
                        .put("close_position", CLOSE_POSITION)
                        .put("user_number", SignInUser.getInstance().getUserId())
                        .commitClick(LiveSellCourseActivity.this, CLICK_CLOSE_BTN);

                FloatWindowManager.getInstance().remove(LiveSellCourseActivity.this, liveSaleLayout);
                room.mute();
                notClose = false;
            }
        });
        liveSaleView.setControlViewTopMargin(DisplayUtils.dp2px(this,36f));
    }

    /**
     * Screen metrics used by the drag logic are read first, any floating window left from an
     * earlier instance is removed, the intent is parsed, and only then is the room created and
     * bound to the view.
     */
    private void initData() {
        statusBarHeight = getStatusBarHeight(this);
        dpToPx_16 = DisplayUtils.dp2px(this, 16);
        screenHeight = com.callaria.superclass.base.utils.DisplayUtils.getDisplayPixelHeight(this);
        screenWidth = com.callaria.superclass.base.utils.DisplayUtils.getScreenWidth(this, false);
        // Example: 1080 px wide at density 3 gives 540 - 177 = 363 px.
        boundaryLine = (screenWidth / 2) - DisplayUtils.dp2px(this, 59);
        // FloatWindowManager is a shared singleton, so a window still held by it is removed to
        // keep a single small window.
        if (FloatWindowManager.getInstance().getView() != null) {
            Tracker.d("小窗已存在，移除小窗").track();
            FloatWindowManager.getInstance().remove(this);
        }
        initParams();
        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        initRoom();
        liveSaleView.bindRoom(room);
        //绑定用户信息
        String userId;
        String userName;
        // Signed-in users join with their account id; others join with the device id stripped to
        // letters and digits. A null id becomes an empty string.
        if (SignInUser.getInstance().isSignIn()) {
            userId = checkEmpty(SignInUser.getInstance().getUserId());
        } else {
            userId = checkEmpty(filterNonAlphanumeric(DeviceUtils.getDeviceId(this)));
        }
        userName = getUserName();
        UserModel userModel = new UserModel(userId, userName);

        UserRole role;
        //根据登录信息绑定角色信息
        if (SignInUser.getInstance().isSignIn()) {
            // 学生身份
            role = UserRole.Stu;
        } else {
            // 游客身份
            role = UserRole.Tour;
        }
        userModel.setRole(role.getValue());

        // 进入直播间
        if (inEndLiveAdData != null) {
            // Ad data, ad slot, grade, cover and the push flag are packed into the room's extra
            // parameters before enterRoom.
            LiveExtraParams liveExtraParams = LiveSaleHelperKt.toParam(inEndLiveAdData, gtAdsoltId, gradeId, gtAdsoltName,coverUrl,isPush);
            room.setExtraParams(liveExtraParams);
            room.enterRoom(inEndLiveAdData.getRoomId(), getPartnerId(), userModel);
            loadLiveShareData(inEndLiveAdData.getId(),inEndLiveAdData.getRoomId());//加载直播分享数据
        }
        loadAdData();
    }

    /**
     * Both param objects are created lazily and reused; the small params get size and start
     * position reset on every call, so each shrink starts at the same spot near the lower right.
     */
    private void initLayoutParams(int mode) {
        if (mode == FULL_SCREEN_MODE) {
            if (fullScreenLayoutParams == null) {
                fullScreenLayoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
            }
        } else {
            if (smallScreenLayoutParams == null) {
                smallScreenLayoutParams = new WindowManager.LayoutParams();
                smallScreenLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE // 悬浮窗不可获取焦点
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL; // 悬浮窗外的触摸事件交给下层窗口
                smallScreenLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
                smallScreenLayoutParams.format = 1;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // App overlay windows need TYPE_APPLICATION_OVERLAY from API 26; TYPE_PHONE is
                    // used on older releases.
                    smallScreenLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                } else {
                    smallScreenLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                }
            }

            // 110 + 2 * 4 = 118 dp wide and 134 + 2 * 4 = 142 dp high, leaving room for the border
            // on each side.
            smallScreenLayoutParams.width = DisplayUtils.dp2px(this, SMALL_WINDOW_WIDTH + 2 * SMALL_WINDOW_BORDER_WIDTH);
            smallScreenLayoutParams.height = DisplayUtils.dp2px(this, SMALL_WINDOW_HEIGHT + 2 * SMALL_WINDOW_BORDER_WIDTH);
            //从右侧滑出，初始位置为右下角
            smallScreenLayoutParams.x = DisplayUtils.getDisplayPixelWidth(this) - DisplayUtils.dp2px(this, SMALL_WINDOW_HEIGHT);
            smallScreenLayoutParams.y = DisplayUtils.dp2px(this, 466);
        }
    }

    /**
     * Installed by onStop only for small-window mode and removed by resetListener in onStart, so
     * the full-screen container has no click or drag handling.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        liveSaleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap reopens the room only when the gesture was not a drag and ad data exists;
                // an empty room id shows a toast instead.
                if (!isClickDisable && inEndLiveAdData != null) {
                    HubbleUtil.courseDetailLiveWindowClick(LiveSellCourseActivity.this);
                    if (TextUtils.isEmpty(inEndLiveAdData.getRoomId())) {
                        Tracker.d("浮窗layout点击-直播间id为空，不跳转").track();
                        ToastManager.getInstance().showToast(LiveSellCourseActivity.this, "没有找到相关直播");
                    } else {
                        Tracker.d("浮窗layout点击-跳转直播间").track();
                        LiveSaleHelperKt.navigationToLiveSaleActivity(LiveSellCourseActivity.this, inEndLiveAdData, gradeId, coverUrl, gtAdsoltId, gtAdsoltName, "-1");
                    }
                }
            }
        });
        liveSaleLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Raw coordinates are read on every event, so ACTION_UP classifies the release
                // point from the last position.
                x = motionEvent.getRawX();
                y = motionEvent.getRawY();
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isClickDisable = false;
                        lastX = motionEvent.getX();
                        lastY = motionEvent.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        offsetX = motionEvent.getX() - lastX;
                        offsetY = motionEvent.getY() - lastY;
                        if (Math.abs(offsetX) > touchSlop
                                || Math.abs(offsetY) > touchSlop) {
                            isClickDisable = true; //只有滑动距离超过系统的阈值时，才执行动画
                        }
                        // Called on every move, even below the slop, so the window's top-left
                        // stays at raw position minus grab point and the grabbed spot stays under
                        // the finger.
                        updatePosition();
                        break;
                    case MotionEvent.ACTION_UP:
                        if (isClickDisable) {
                            int mode = 0;
                            int side = 0;

                            // x - lastX is the window's left edge on screen. Example at density 3
                            // on a 1080 px screen: 16 dp = 48 px and boundaryLine = 363; a left
                            // edge of 300 gives IN_LEFT_TO_LEFT and docks at 48, while 500 gives
                            // IN_RIGHT_TO_RIGHT and docks at 1080 - 354 - 48 = 678.
                            if (x - lastX < dpToPx_16) {
                                mode = IN_LEFT_TO_RIGHT; //横向 停靠到左边，距离 dpToPx_16
                            } else if (x - lastX < boundaryLine) {
                                mode = IN_LEFT_TO_LEFT;
                            } else if (x - lastX > boundaryLine &&
                                    x - lastX < screenWidth - dpToPx_16 - DisplayUtils.dp2px(LiveSellCourseActivity.this, 118)) {
                                mode = IN_RIGHT_TO_RIGHT;
                            } else if (x - lastX > screenWidth - dpToPx_16 - DisplayUtils.dp2px(LiveSellCourseActivity.this, 118)) {
                                mode = IN_RIGHT_TO_LEFT;
                            }

                            // y - lastY is the window top in raw screen terms; the thresholds add
                            // statusBarHeight because updatePosition subtracts it. 142 dp is the
                            // full window height.
                            if (y - lastY < statusBarHeight + dpToPx_16) {
                                side = IN_TOP_TO_BOTTOM;  //纵向 控制上下
                            } else if (y - lastY > screenHeight + statusBarHeight - dpToPx_16 - DisplayUtils.dp2px(LiveSellCourseActivity.this, 142)) {
                                side = IN_BOTTOM_TO_TOP; //停靠在底部
                            }
                            translation(mode, side);
                        }
                        break;
                    default:
                        break;
                }
                // Returning false lets the view's normal handling go on, so a plain tap still
                // reaches the click listener; isClickDisable blocks it after a drag.
                return false;
            }
        });
    }

    private void initParams() {
        isPush = getIntent().getBooleanExtra("is_push", false);
        // Push launches carry the room data as separate extras that createAdData assembles; other
        // launches pass a parcelable under "live_data".
        if (isPush) {
            inEndLiveAdData = LiveSaleHelperKt.createAdData(getIntent());
        } else {
            inEndLiveAdData = getIntent().getParcelableExtra("live_data");
        }
        gradeId = getIntent().getStringExtra("grade_id");
        coverUrl = getIntent().getStringExtra("cover_url");
        gtAdsoltId = getIntent().getStringExtra("gt_adsolt_id");
        gtAdsoltName = getIntent().getStringExtra("gt_adsolt_name");
        pageSource = getIntent().getStringExtra("page_source");//路由获取page_source
        if (inEndLiveAdData != null) {
            //设置小功能埋点上下文参数
            LiveSaleHubbleUtils.setLiveSalePublicParams(inEndLiveAdData);
            // The routed page source overrides the one in the ad data only when it is non-empty.
            if (!TextUtils.isEmpty(pageSource)) {
                inEndLiveAdData.setPageSource(pageSource);
            }
        }
        Tracker.d("直播卖课页面接收到的数据").withBoolean("isPush", isPush)
                .withString("gradeId", gradeId)
                .withString("coverUrl", coverUrl)
                .withString("gtAdsoltId", gtAdsoltId)
                .withString("gtAdsoltName", gtAdsoltName)
                .withString("pageSource", pageSource)
                .withString("inEndLiveAdData", CommonDataUtils.getJsonStringByObject(inEndLiveAdData)).track();
    }

    /**
     * After sign-in the room's own user is replaced with the account id and name; the role set at
     * entry is not changed here.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(SignInEvent signInEvent) {
        if (signInEvent == null) {
            return;
        }
        if (SignInUser.getInstance().isSignIn()) {
            UserModel userModel = new UserModel(checkEmpty(SignInUser.getInstance().getUserId()), getUserName());
            room.updateMySelf(userModel);
        }
    }

    /**
     * After sign-out the room's user falls back to the filtered device id, the tourist name and
     * the tourist role, as in initData for a signed-out user.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(SignOutEvent signOutEvent) {
        if (signOutEvent == null) {
            return;
        }
        Tracker.d("退出登录").track();
        UserModel userModel = new UserModel(checkEmpty(filterNonAlphanumeric(DeviceUtils.getDeviceId(this))),getResources().getString(R.string.tour));
        UserRole role = UserRole.Tour ;
        userModel.setRole(role.getValue());
        room.updateMySelf(userModel);
    }


    /**
     * The SDK is pointed at the product environment before the room is created; the four callbacks
     * return null as their Unit result.
     */
    private void initRoom() {
        LiveSaleSDK.Companion.setEnv(LiveSaleSDK.Env.Product);
        room = LiveSaleSDK.createRoom(getApplication(), false);
        room.onExit(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                LiveSaleHubbleUtils.liveDetailCloseLiveClick(LiveSellCourseActivity.this);//直播详情页-关闭直播间(小功能)
                Tracker.d("room回调-退出直播间").track();
                // Leaving the room from inside the live view ends this activity.
                LiveSellCourseActivity.this.finish();
                return null;
            }
        });
        room.onLogin(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                Tracker.d("room回调-登录直播间").track();
                navigateToLogin();
                return null;
            }
        });
        room.onJumpCourseDetail(new Function2<String, Integer, Unit>() {
            @Override
            public Unit invoke(String courseId, Integer mode) {
                Tracker.d("room回调-跳转课程详情").track();
                // The Integer entry position is unboxed when passed to executeFloatWindow.
                return executeFloatWindow(courseId, mode);
            }
        });
        room.onShowFloatWindow(new Function2<Integer, OnShowFloatWindowListener, Unit>() {
            @Override
            public Unit invoke(Integer integer, OnShowFloatWindowListener onShowFloatWindowListener) {
                Tracker.d("room回调-展示悬浮窗").track();
                return showFloatWindow(integer, onShowFloatWindowListener);
            }
        });
    }

    /**
     * Records which course card was tapped when the click passes SafeClickUtil; positions 1 and 2
     * count as the shop card, any other as the top card. A signed-out user is sent to login
     * whether or not the click passed.
     */
    public Unit showFloatWindow(int entryPosition, OnShowFloatWindowListener onShowFloatWindowListener) {
        if (SafeClickUtil.isSafeClick(getPackageName())) {
            if (entryPosition == FULL_SCREEN_MODE || entryPosition == SMALL_MODE) {
                LiveSaleHubbleUtils.liveDetailShopCourseCardClick(LiveSellCourseActivity.this);//直播详情页-商品课卡片点击（小功能）
            } else {
                LiveSaleHubbleUtils.liveDetailTopCourseCardClick(LiveSellCourseActivity.this);//直播详情页-最上方课程卡片点击(小功能)
            }
        }

        //跳转登录页面
        if (!SignInUser.getInstance().isSignIn()) {
            navigateToLogin();
        }
        return null;
    }

    /**
     * Returns null in every case. Tracks the card click, then opens course detail in one of three
     * ways depending on the permission popup setting and overlay permission; only the
     * permitted-overlay path sets jump, which is what later shrinks the room into the small
     * window.
     */
    private Unit executeFloatWindow(String course, int entryPosition) {

        if (SafeClickUtil.isSafeClick(getPackageName())) {
            if (entryPosition == FULL_SCREEN_MODE || entryPosition == SMALL_MODE) {
                LiveSaleHubbleUtils.liveDetailShopCourseCardClick(LiveSellCourseActivity.this);//直播详情页-商品课卡片点击（小功能）
            } else {
                LiveSaleHubbleUtils.liveDetailTopCourseCardClick(LiveSellCourseActivity.this);//直播详情页-最上方课程卡片点击(小功能)
            }
            // An empty course id stops here, after the click is tracked.
            if (TextUtils.isEmpty(course)) {
                return null;
            }
            //用户之前选择不开启悬浮窗时直接跳转，否则检查悬浮窗权限
            if (!FloatWindowManager.getInstance().isDisableShowPermissionPopup()) {
                Tracker.d("executeFloatWindow-之前弹过悬浮窗弹窗，用户选择了不开启，下次不再提示").track();
                LiveSaleHelperKt.jumpToCourseDetailPage(LiveSellCourseActivity.this, course, inEndLiveAdData);
            } else {
                if (FloatWindowManager.getInstance().checkOverlayPermission(LiveSellCourseActivity.this)) {
                    Tracker.d("executeFloatWindow-有权限").track();
                    jump = true;
                    // setHideIcon is called on the shared FloatWindowManager before navigating
                    // away.
                    FloatWindowManager.getInstance().setHideIcon();
                    LiveSaleHelperKt.jumpToCourseDetailPage(LiveSellCourseActivity.this, course, inEndLiveAdData);
                } else {
                    Tracker.d("executeFloatWindow-没有权限").track();
                    displayDialog(course);
                }
            }
        } else {
            return null;
        }
        return null;
    }

    /**
     * The cancel callback opens the detail page without setting jump, so no small window follows.
     */
    private void displayDialog(String course) {
        FloatWindowManager.getInstance().displayDialog(this, new FloatWindowManager.OnPermissionDialogListener() {
            @Override
            public void onCancel() {
                //跳转详情页不关闭直播间
                LiveSaleHelperKt.jumpToCourseDetailPage(LiveSellCourseActivity.this, course, inEndLiveAdData);
            }
        });
    }

    /**
     * Requests banner data for the "PAY_SUCCESS_DIALOG" position, adding the device id and, when
     * known, the room id.
     */
    private void loadAdData() {
        Map<String, Object> map = BannerUtils.getBannerRequestMaps(this, "PAY_SUCCESS_DIALOG");
        map.put("dId", DeviceUtils.getDeviceId(Env.getApplication()));
        if (inEndLiveAdData != null) {
            map.put("roomId", inEndLiveAdData.getRoomId());
            Tracker.d("直播卖课页面请求广告数据").withString("roomId", inEndLiveAdData.getRoomId()).track();
        }
        APIFactory.Companion.getApiService(BannerApiService.class)
                .getValdeNixLiveAdData(map)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<ValdeNixBannerData>() {
                    @Override
                    public void onError(@NonNull Throwable e) {
                        Tracker.d("直播卖课页面请求广告数据失败").withString("error", e.getMessage()).track();
                        super.onError(e);
                    }
                    @Override
                    public void onSuccess(ValdeNixBannerData galaxyBannerData) {
                        Tracker.d("直播卖课页面请求广告数据成功").withString("banner", CommonDataUtils.getJsonStringByObject(galaxyBannerData)).track();
                        // Banner data goes straight to the live view; a failure is logged and
                        // passed to BaseObserver.
                        liveSaleView.setBannerData(galaxyBannerData);
                    }
                });
    }

    /**
     * cid is the ad data's id; on success the share data is bound with the room id, and on failure
     * the view is told share loading ended with an error.
     */
    private void loadLiveShareData(Long cid, String roomId){
        Tracker.d("直播卖课页面请求直播分享数据").track();
        APIFactory.Companion.getApiService(LiveSaleApiService.class)
                .getLiveShareData(cid.toString())
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<LiveShareData>() {
                    @Override
                    public void onSuccess(LiveShareData liveShareData) {
                        // A null result is ignored: nothing is bound and the view is not told of
                        // an error.
                        if(liveShareData != null){
                            Tracker.d("直播卖课页面请求直播分享数据成功").withString("liveShareData", CommonDataUtils.getJsonStringByObject(liveShareData)).track();
                            liveSaleView.bindLiveShareData(liveShareData, roomId);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Tracker.d("直播卖课页面请求直播分享数据失败").withString("error", e.getMessage()).track();
                        super.onError(e);
                        liveSaleView.setLiveShareFinishByError();
                    }
                });
    }
    /**
     * The account service is found by route; if navigation returns anything other than an
     * IAccountService, nothing happens.
     */
    private void navigateToLogin() {
        //跳转登录页面
        Object object = ARouter.getInstance().build("/account/service").navigation(this);
        if (object instanceof IAccountService) {
            IAccountService iAccountService = (IAccountService) object;
            iAccountService.navigateToLogin(LiveSellCourseActivity.this);
        }
    }

    /**
     * Falls back from the account name to the default name to the tourist string; signed-out users
     * always get the tourist string.
     */
    private String getUserName() {
        String userName = getResources().getString(R.string.tour);
        if (SignInUser.getInstance().isSignIn()) {
            userName = SignInUser.getInstance().getUserName();
            if (TextUtils.isEmpty(userName)) {
                userName = SignInUser.getInstance().getDefaultUserName();
                if (TextUtils.isEmpty(userName)) {
                    userName = getResources().getString(R.string.tour);
                }
            }
        }
        return userName;
    }
    private String getPartnerId() {
        return RELEASE_PARTNER_ID;
    }

    private String checkEmpty(String text) {
        return text == null ? "" : text;
    }

    /**
     * Keeps only ASCII letters and digits, e.g. "ab-12:CD" becomes "ab12CD"; null gives an empty
     * string.
     */
    private String filterNonAlphanumeric(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("[^a-zA-Z0-9]", "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Exposure events are sent on every resume, including returns from the course detail page.
        LiveSaleTrackerKt.liveRoomPageExposure(inEndLiveAdData, pageSource);
        LiveSaleHubbleUtils.liveDetailPageView(this);//直播详情页-页面展示(小功能)
        Tracker.d("onResume").track();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Undoes the mute applied by the close button.
        room.unMute();

        // Returns to full-screen looks: close button and border hidden, live view clickable again,
        // drag listeners removed.
        ivClose.setVisibility(View.GONE);
        decorateView.setVisibility(View.GONE);
        liveSaleView.setClickable(true);
        startTime = System.currentTimeMillis();

        resetListener();

        if (notClose) {
            Tracker.d("onStart-未关闭小窗，返回直播间").track();
            notClose = false;
        }
        // The layout is re-added to the root 200 ms later; the runnable returns early if the
        // activity is finishing or destroyed by then.
        if (jump) {
            jump = false;
            if (runnable == null) {
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        Tracker.d("onStart-直播间尺寸改变").track();
                        if (isDestroyed() || isFinishing()) {
                            return;
                        }
                        initLayoutParams(FULL_SCREEN_MODE);
                        changeLiveSaleViewMargin(FULL_SCREEN_MODE);
                        liveSaleView.changeMode(LiveSaleView.LiveSaleMode.FullScreen);
                        // fullScreenLayoutParams is match-parent on both axes, so the room again
                        // fills the root layout.
                        rootLayout.addView(liveSaleLayout, fullScreenLayoutParams);
                    }
                };
            }
            rootLayout.postDelayed(runnable, 200);
        }
    }

    private void resetListener() {
        liveSaleLayout.setOnClickListener(null);
        liveSaleLayout.setOnTouchListener(null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Example: startTime 10000 ms and a stop at 75500 ms give 65 seconds.
        stayTime = (System.currentTimeMillis() - startTime) / 1000;
        LiveSaleTrackerKt.liveRoomPageExposureDuration(inEndLiveAdData,stayTime,pageSource);
        // Only after a permitted jump to course detail: show the close button and border, inset
        // the view, turn on dragging, then detach the layout from the root. updatePosition later
        // moves it through FloatWindowManager's window manager.
        if (jump) {
            notClose = true;
            ivClose.setVisibility(View.VISIBLE);
            decorateView.setVisibility(View.VISIBLE);
            changeLiveSaleViewMargin(SMALL_MODE);
            liveSaleView.setClickable(false);
            initListener();
            initLayoutParams(SMALL_MODE);
            liveSaleView.changeMode(LiveSaleView.LiveSaleMode.SmallScreen);
            rootLayout.removeView(liveSaleLayout);
            Tracker.d("onStop-尝试展示悬浮窗").track();
        }
    }


    /**
     * Small mode insets the live view by the border on all four sides, e.g. 4 dp = 12 px at
     * density 3; full-screen mode sets every margin to 0.
     */
    private void changeLiveSaleViewMargin(int mode) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) liveSaleView.getLayoutParams();
        if (layoutParams == null) {
            // -1 is MATCH_PARENT for both dimensions.
            layoutParams = new FrameLayout.LayoutParams(-1, -1);
        }
        //判断是不是小窗，如果是小窗的话，给边框让位置
        int border = mode == SMALL_MODE ? DisplayUtils.dp2px(this, SMALL_WINDOW_BORDER_WIDTH) : 0;
        layoutParams.setMargins(border, border, border, border);
        liveSaleView.setLayoutParams(layoutParams);
    }

    /**
     * 根据当前的位置，平移到新的位置
     *
     * @param mode 水平位置
     * @param side 竖直位置
     */
    private void translation(int mode, int side) {
        // Converts the last raw touch into the window's top-left and zeroes the grab offset, so
        // the animator can write x and y directly and updatePosition still gives the same
        // position.
        x -= lastX;
        y -= lastY;
        float startX = x;
        float startY = y;
        lastX = 0;
        lastY = 0;
        int buttonWidth = DisplayUtils.dp2px(this, 118);
        int buttonHeight = DisplayUtils.dp2px(this, 142);
        // The 0..1 fraction moves each axis over 100 ms from its start value toward its docking
        // target; an axis with no mode keeps its start value.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.setDuration(100);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                curValue = (float) animation.getAnimatedValue();
                if (mode == IN_LEFT_TO_RIGHT) {
                    x = startX + curValue * (dpToPx_16 - startX);
                } else if (mode == IN_LEFT_TO_LEFT) {
                    // Same end point as IN_LEFT_TO_RIGHT: at fraction 1 both give dpToPx_16.
                    x = (1 - curValue) * (startX - dpToPx_16) + dpToPx_16;
                } else if (mode == IN_RIGHT_TO_RIGHT) {
                    // boundaryLine * 2 equals screen width minus 118 dp, so the target is the
                    // window's right edge 16 dp from the screen's right edge, the same end point
                    // as IN_RIGHT_TO_LEFT.
                    x = startX + curValue * (boundaryLine * 2 - startX - dpToPx_16);
                } else if (mode == IN_RIGHT_TO_LEFT) {
                    x = startX - curValue * (startX - (screenWidth - dpToPx_16 - buttonWidth));
                } else {
                    x = startX;
                }
                if (side == IN_TOP_TO_BOTTOM) {
                    y = startY + curValue * (dpToPx_16 + statusBarHeight - startY);
                } else if (side == IN_BOTTOM_TO_TOP) {
                    // Target top is screen height plus status bar minus 16 dp minus the 142 dp
                    // window height, matching the threshold used on ACTION_UP.
                    y = startY - curValue * (startY - (screenHeight + statusBarHeight - dpToPx_16 - buttonHeight));
                } else {
                    y = startY;
                }
                updatePosition();
            }
        });
        valueAnimator.start();
    }

    /**
     * Written by the animator on each frame before x and y are derived from it.
     */
    private float curValue;

    //需要减去状态栏的高度
    private void updatePosition() {
        // Writes into the shared small-window params, so they must already exist, which
        // initLayoutParams in onStop ensures. Example: raw top 400 px with a 72 px status bar
        // gives y = 328.
        WindowManager.LayoutParams smallScreenLayoutParams = this.smallScreenLayoutParams;
        smallScreenLayoutParams.x = (int) (x - lastX);
        smallScreenLayoutParams.y = (int) (y - lastY - statusBarHeight);
        // Any exception from updateViewLayout is printed and that move is skipped.
        try {
            WindowManager windowManager = FloatWindowManager.getInstance().getWindowManager(this);
            windowManager.updateViewLayout(liveSaleLayout, this.smallScreenLayoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取状态栏的高度
     */
    public int getStatusBarHeight(Context context) {
        // A null context, or a platform without the status_bar_height dimen, yields 0.
        if (context == null) {
            return 0;
        }
        int result = 0;
        // Looks up the platform's own dimension resource by name and converts it to pixels.
        int resourceId = context.getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

}
