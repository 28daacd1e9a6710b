/*
 * Renders one navigation tile (an icon, a label and a red dot) from a NavigationData and turns a
 * tap into a jump to a WeChat mini program, a web page or a native screen. Callers should call
 * setData and setGradeSet before setNavigateData, because setNavigateData renders at once and
 * fires show events that read subClazzNumber, gradeSet and subject. A tap goes through onClick,
 * which switches on jumpType and then type. After the jump, hideShowRedPoint writes a flag to
 * CommonPrefHelper under the same key that ShowRedPoint reads, so the dot stays hidden on later
 * renders. Two web tile types first ask the server for a jump URL, behind a loading dialog, before
 * opening it.
 */
package com.callaria.superclass.coursesectionlist.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.base.storage.CommonPrefHelper;
import com.callaria.superclass.base.utils.LiveUtil;
import com.callaria.superclass.common.followwechat.WechatParamAppendUtilsKt;
import com.callaria.superclass.common.util.CommonDataUtils;
import com.callaria.superclass.common.util.NavigationUtils;
import com.callaria.superclass.coursesectionlist.bean.ChessHallJumpUrlData;
import com.callaria.superclass.coursesectionlist.bean.ChessJumpUrlData;
import com.callaria.superclass.coursesectionlist.bean.MiniProgramInfo;
import com.callaria.superclass.coursesectionlist.bean.NavigationData;
import com.callaria.superclass.coursesectionlist.utils.LoganUtils;
import com.callaria.superclass.network.BoughtCourserApiService;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.router.service.WebService;
import com.callaria.superclass.statistical.hubble.HubbleEventUtils;
import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.dialog.DialogManager;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.utils.ImageRender;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A tile that holds its own click listener: it registers itself in init, so a tap anywhere on the
 * layout reaches onClick.
 */
public class CourseSectionListKingKongView extends LinearLayout implements View.OnClickListener {

    /**
     * Tag that requestChessHallJumpUrl passes to log for its success and failure reports.
     */
    private static final String TAG_COURSE_SECTION_LIST_KING_KONG_VIEW = "CourseSectionListKingKongView";

    /**
     * Callback that onClick fires only for WEBVIEW tiles of type MEDAL, and then always with an
     * empty string, after the web page has been opened.
     */
    interface getClickInfo {
        void clickInfo(String xinqidaoUrl);
    }

    private ImageView kingKongImageView;
    private SVGAImageView kingKongSvgImageView;
    private TextView kingKongTextView;
    private ImageView redDotView;

    /**
     * Stays null until setNavigateData gets a non-null value; onClick ignores taps while it is
     * null. The chess request callbacks read it when they run, not when the request was sent.
     */
    private NavigationData navigateData;

    private getClickInfo infoListener = null;

    /**
     * Sent as the request parameter for both chess URL requests and used as the course id for the
     * native routes; subClazzNumber goes to the mini program as gt_remedial_id and to show and
     * click events.
     */
    private String clazzNumber;
    private String subClazzNumber;

    /**
     * Copied from navigateData in updateViews; openMiniProgram does nothing unless it has both a
     * wxId and a url.
     */
    private MiniProgramInfo miniProgramInfo;

    /**
     * Resource ids for the fallback icon and label. They are 0 until setKingKongViews meets a
     * known type, and they are never reset, so a later tile of an unlisted type keeps the values
     * from the previous one.
     */
    private int defaultImage;
    private int defaultContent;

    private String clazzName;

    private List<Integer> gradeSet;
    private String subject;

    /**
     * Limits the generic NavigationHubbleShow event to the first render of this view instance. The
     * type-specific show events (MENTAL, PRACTICE, EXAM, SELF_STUDY) fire again on every
     * setNavigateData.
     */
    private boolean isFirstShow = true;

    public CourseSectionListKingKongView(Context context) {
        this(context, null);
    }

    public CourseSectionListKingKongView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CourseSectionListKingKongView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Decides dot visibility from redFlagShowType. ZERO uses the server's redFlag, ONE shows the
     * dot while status == 1, and TWO to FOUR show it until a click flag has been stored in prefs.
     * For THREE the key is name plus clazzName, or name plus "123" when clazzName is empty; for
     * FOUR it is name plus the burying-point subject, or just name if buryingPointInfo is null.
     * For example, name "Exam" with an empty clazzName reads key "Exam123". Any other enum value
     * leaves the dot hidden.
     */
    private void ShowRedPoint(View view, NavigationData navigateData) {
        if (navigateData == null) {
            setViewVisible(view, false);
            return;
        }
        boolean isNeedShow = false;
        switch (NavigationData.RedPointEnum.fromValue(navigateData.redFlagShowType)) {
            case ZERO:
                isNeedShow = navigateData.redFlag;
                break;
            case ONE:
                isNeedShow = navigateData.status == 1;
                break;
            case TWO:
                // This flag is written to true by hideShowRedPoint after a click, so the dot shows
                // only while the flag is missing or false.
                boolean isClickLastTime = CommonPrefHelper.getInstance(getContext()).getBoolean(navigateData.name);
                isNeedShow = !isClickLastTime;
                break;
            case THREE:
                String safeClazzName = TextUtils.isEmpty(clazzName) ? "123" : clazzName;
                isClickLastTime = CommonPrefHelper.getInstance(getContext()).getBoolean(navigateData.name + safeClazzName);
                isNeedShow = !isClickLastTime;
                break;
            case FOUR:
                safeClazzName = navigateData.buryingPointInfo != null ? navigateData.buryingPointInfo.getSubject() : "";
                isClickLastTime = CommonPrefHelper.getInstance(getContext()).getBoolean(navigateData.name + safeClazzName);
                isNeedShow = !isClickLastTime;
                break;
        }

        setViewVisible(view, isNeedShow);
    }

    /**
     * Counterpart of ShowRedPoint, called after a click. It hides the dot and, for TWO to FOUR,
     * stores the flag under the same key that ShowRedPoint builds, so both methods must keep their
     * key rules in step. ONE and other values are left alone, so a status-driven dot stays visible
     * after a tap. It expects a non-null navigateData; its only caller checks for that.
     */
    private void hideShowRedPoint(View view, NavigationData navigateData) {
        switch (NavigationData.RedPointEnum.fromValue(navigateData.redFlagShowType)) {
            case ZERO:
                setViewVisible(view, false);
                break;
            case TWO:
                CommonPrefHelper.getInstance(getContext()).putBoolean(navigateData.name, true);
                setViewVisible(view, false);
                break;
            case THREE:
                String safeClazzName = TextUtils.isEmpty(clazzName) ? "123" : clazzName;
                CommonPrefHelper.getInstance(getContext()).putBoolean(navigateData.name + safeClazzName, true);
                setViewVisible(view, false);
                break;
            case FOUR:
                safeClazzName = navigateData.buryingPointInfo != null ? navigateData.buryingPointInfo.getSubject() : "";
                CommonPrefHelper.getInstance(getContext()).putBoolean(navigateData.name + safeClazzName, true);
                setViewVisible(view, false);
                break;
        }
    }

    @SuppressLint("InflateParams")
    private void init() {
        // Inflating with this view as the root attaches the layout's children directly to the
        // tile, so the findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_course_section_list_king_kong, this);
        kingKongImageView = findViewById(R.id.iv_kingkong);
        kingKongSvgImageView = findViewById(R.id.iv_kingkong_svg);
        kingKongTextView = findViewById(R.id.tv_kingkong);
        redDotView = findViewById(R.id.iv_red_dot);


        setOnClickListener(this);
    }

    /**
     * Sends a debug record through Tracker and a local MyLogger line. Any exception thrown while
     * tracking is caught and reported through Tracker.e, so logging never breaks the caller.
     */
    public static void log(String tag, String message) {
        try {
            Tracker.d(tag, message).track();
            MyLogger.d(tag + ": 使用脚印系统上报");
        } catch (Exception e) {
            Tracker.e(e).track();
            MyLogger.e(tag + ": 脚印系统上报异常");
        }
    }

    /**
     * Opens the configured mini program and hides the dot directly, before onClick's
     * hideShowRedPoint runs. The session id, source, sub-class number and a fixed type are passed
     * as parameters. gradeCode is added only when exactly one grade is known: [3] sends "3", while
     * [3, 4] or null sends none.
     */
    private void openMiniProgram() {
        if (miniProgramInfo != null && !TextUtils.isEmpty(miniProgramInfo.wxId) &&
                !TextUtils.isEmpty(miniProgramInfo.url)) {
            redDotView.setVisibility(GONE);
            Map<String,String> params = new HashMap<>();
            params.put("sid", SignInUser.getInstance().getSessionId());
            if(gradeSet!=null && gradeSet.size() == 1 ){
                params.put("gradeCode", String.valueOf(gradeSet.get(0)));
            }
            params.put("gt_source", "课节列表页");
            params.put("gt_remedial_id", subClazzNumber);
            params.put("type", "valdenix");
            WechatParamAppendUtilsKt.openMiniProgram(getContext(), miniProgramInfo.url, miniProgramInfo.wxId, params);
        }
    }

    /**
     * Shows a blocking dialog, then posts clazzNumber to fetch the hall URL. observableIO2Main
     * makes the callbacks run on the main thread, so they can touch the dialog and start
     * navigation. Each path dismisses the dialog before doing anything else.
     */
    private void requestChessHallJumpUrl() {
        DialogManager.getInstance(getContext()).showDialog(true, "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("clazzNumber", clazzNumber);
        APIFactory.Companion.getApiService(BoughtCourserApiService.class).getChessHallJumpUrl(params)
                .compose(TransformHelper.observableIO2Main(getContext()))
                .subscribe(new BaseObserver<ChessHallJumpUrlData>() {
                    @Override
                    public boolean onFailure(@NonNull Throwable e, @NonNull String msg, int code) {
                        DialogManager.getInstance(getContext()).dismissDialog();
                        ToastManager.getInstance().showToastCenter(getContext(), msg);
                        CourseSectionListKingKongView.log(CourseSectionListKingKongView.TAG_COURSE_SECTION_LIST_KING_KONG_VIEW, "跳转围棋对弈大厅失败 code==" + code + "  msg == " + msg);
                        // After the toast and log have been handled here, false is returned to
                        // BaseObserver.
                        return false;
                    }

                    @Override
                    public void onSuccess(ChessHallJumpUrlData chessHallJumpUrlData) {
                        super.onSuccess(chessHallJumpUrlData);
                        DialogManager.getInstance(getContext()).dismissDialog();
                        // A null body and an empty jumpUrl are each logged under a different
                        // message and open nothing; only a non-empty URL opens the web page.
                        if(chessHallJumpUrlData != null) {
                            if(TextUtils.isEmpty(chessHallJumpUrlData.getJumpUrl())) {
                                CourseSectionListKingKongView.log(CourseSectionListKingKongView.TAG_COURSE_SECTION_LIST_KING_KONG_VIEW, "跳转围棋对弈大厅失败 url 为空");
                            } else {
                                WebService webService = (WebService) ARouter.getInstance().build("/web/provider").navigation(getContext());
                                WebService.ControlParams controlParams = new WebService.ControlParams();
                                // The hall page opens with the header hidden and hardware back
                                // enabled, unlike requestChessJumpUrl, which disables back.
                                controlParams.hideHead = true;
                                controlParams.disableHardBack = false;
                                controlParams.disableScreenshot = false;
                                controlParams.orientation = 0;
                                webService.openWeb(getContext(), chessHallJumpUrlData.getJumpUrl(), controlParams, null);
                                CourseSectionListKingKongView.log(CourseSectionListKingKongView.TAG_COURSE_SECTION_LIST_KING_KONG_VIEW, "跳转围棋对弈大厅成功");
                            }
                        } else {
                            CourseSectionListKingKongView.log(CourseSectionListKingKongView.TAG_COURSE_SECTION_LIST_KING_KONG_VIEW, "跳转围棋对弈大厅失败 data == null");
                        }
                    }
                });
    }

    /**
     * Same request flow as requestChessHallJumpUrl, but the result goes to
     * NavigationChessHubbleClick instead of the log: the server code on failure and 0 on success.
     * The page opens with hardware back disabled.
     */
    private void requestChessJumpUrl() {
        DialogManager.getInstance(getContext()).showDialog(true, "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("clazzNumber", clazzNumber);
        APIFactory.Companion.getApiService(BoughtCourserApiService.class).getChessJumpUrl(params)
                .compose(TransformHelper.observableIO2Main(getContext()))
                .subscribe(new BaseObserver<ChessJumpUrlData>() {
                    @Override
                    public boolean onFailure(@NonNull Throwable e, @NonNull String msg, int code) {
                        DialogManager.getInstance(getContext()).dismissDialog();
                        ToastManager.getInstance().showToastCenter(getContext(), msg);
                        HubbleEventUtils
                                .NavigationChessHubbleClick(getContext(), navigateData.clickEventId, code, navigateData.buryingPointInfo);
                        return false;
                    }

                    @Override
                    public void onSuccess(ChessJumpUrlData chessJumpUrlData) {
                        super.onSuccess(chessJumpUrlData);
                        DialogManager.getInstance(getContext()).dismissDialog();
                        HubbleEventUtils
                                .NavigationChessHubbleClick(getContext(), navigateData.clickEventId, 0, navigateData.buryingPointInfo);
                        WebService webService = (WebService) ARouter.getInstance().build("/web/provider").navigation(getContext());
                        WebService.ControlParams controlParams = new WebService.ControlParams("", false);
                        controlParams.disableHardBack = true;
                        controlParams.orientation = 0;
                        webService.openWeb(getContext(), chessJumpUrlData.getJumpUrl(), controlParams, null);
                    }
                });
    }

    /**
     * Picks the fallback icon and label and fires show events by jumpType, then by type. After
     * that it renders the icon, red dot and label. WEBVIEW tiles and unlisted MINIPROGRAM types
     * send only the once-per-instance generic show event, and unlisted NATIVE types send nothing.
     */
    private void setKingKongViews() {
        switch (NavigationData.JumpType.fromValue(navigateData.jumpType)) {
            case MINIPROGRAM:
                switch (NavigationData.Type.fromValue(navigateData.type)) {
                    case MENTAL:
                        defaultImage = R.drawable.icon_mental;
                        defaultContent = R.string.str_mental;
                        // MENTAL and PRACTICE send their own show events on every render, using
                        // the grade and subject set through setGradeSet.
                        HubbleEventUtils.onMentalShow(getContext(), subClazzNumber, gradeSet, subject);
                        break;
                    case ANCIENT:
                        defaultImage = R.drawable.icon_ancient;
                        defaultContent = R.string.str_ancient;
                        break;
                    case PRACTICE:
                        defaultContent = R.string.str_practice;
                        defaultImage = R.drawable.ic_practice;
                        HubbleEventUtils.onPracticeShow(getContext(), subClazzNumber, gradeSet, subject);
                        break;
                    default:
                        if (isFirstShow) {
                            isFirstShow = false;
                            HubbleEventUtils.NavigationHubbleShow(getContext(), navigateData.showEventId, navigateData.buryingPointInfo);
                        }
                        break;
                }
                break;
            case WEBVIEW:
                if (isFirstShow) {
                    isFirstShow = false;
                    HubbleEventUtils.NavigationHubbleShow(getContext(), navigateData.showEventId, navigateData.buryingPointInfo);
                }
                break;
            case NATIVE:
                switch (NavigationData.Type.fromValue(navigateData.type)) {
                    case MATERIALS:
                        defaultImage = R.drawable.icon_section_study_file;
                        defaultContent = R.string.course_materials;
                        break;
                    case SPEAK:
                        defaultImage = R.drawable.ic_section_listen_voice_corner;
                        defaultContent = R.string.listen_voice_corner_text;
                        break;
                    case EXAM:
                        defaultImage = R.drawable.icon_section_exam;
                        defaultContent = R.string.str_exam;
                        HubbleEventUtils.onSectionListExamShow(getContext());
                        break;
                    case ERROR_BOOK:
                        defaultImage = R.drawable.icon_section_error_book;
                        defaultContent = R.string.errorbook_text;
                        break;
                    case SELF_STUDY:
                        defaultImage = R.drawable.ic_self_study;
                        defaultContent = R.string.str_self_study;
                        HubbleStatisticsUtils.onEvent(getContext(), "6425627926751232");
                        break;
                    case DOWNLOAD_COURSE:
                        defaultImage = R.drawable.icon_section_download_course;
                        defaultContent = R.string.str_cache_course;
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        // 重新渲染运营位
        if (navigateData.iconUrl != null && navigateData.iconUrl.endsWith("svga")) {
            kingKongSvgImageView.setVisibility(VISIBLE);
            kingKongImageView.setVisibility(GONE);
            // The drawable is loaded asynchronously, and the animation starts only once the
            // callback delivers it.
            kingKongSvgImageView.setLoops(-1);
            CommonDataUtils.getLoadImageDrawable(getContext(), navigateData.iconUrl, new CommonDataUtils.GlideLoadDrawableCallback() {
                @Override
                public void getDrawableCallback(Drawable drawable) {
                    kingKongSvgImageView.setImageDrawable(drawable);
                    kingKongSvgImageView.startAnimation();
                }
            });
        } else {
            // Stopping the animation first means a tile switched from an SVGA icon to a static one
            // does not keep animating while hidden.
            kingKongSvgImageView.stopAnimation();
            kingKongSvgImageView.setVisibility(GONE);
            kingKongImageView.setVisibility(VISIBLE);
            // defaultImage is passed along with the icon URL; it is 0 when no known type has set
            // it.
            ImageRender.getInstance().setImage(kingKongImageView, navigateData.iconUrl, defaultImage);
        }
        // 渲染红点
        ShowRedPoint(redDotView, navigateData);
        // Label priority is the server name, then the default string resource, then an empty
        // string. For example, an EXAM tile with an empty name shows the str_exam text.
        kingKongTextView.setText(!TextUtils.isEmpty(navigateData.name) ? navigateData.name
                : (defaultContent != 0 ? getContext().getResources().getString(defaultContent) : ""));
    }

    /**
     * Changes visibility only when it differs from the current one, to avoid needless layout
     * passes. Hidden means GONE, so the dot takes no space.
     */
    private void setViewVisible(View view, Boolean isVisibility) {
        if (isVisibility) {
            if (view.getVisibility() != VISIBLE) {
                view.setVisibility(VISIBLE);
            }
        } else {
            if (view.getVisibility() != GONE) {
                view.setVisibility(GONE);
            }
        }
    }

    public void setClickInfo(getClickInfo clickInfo) {
        this.infoListener = clickInfo;
    }

    /**
     * Only stores the values and does not re-render. Call it before setNavigateData, because the
     * show events and the THREE red-dot key read these fields during rendering.
     */
    public void setData(String clazzNumber, String subClazzNumber, String clazzName) {
        this.clazzName = clazzName;
        this.subClazzNumber = subClazzNumber;
        this.clazzNumber = clazzNumber;
    }

    public void setGradeSet(List<Integer> gradeSet, String subject) {
        this.gradeSet = gradeSet;
        this.subject = subject;
    }

    /**
     * Renders at once and returns this for chaining. A null argument clears the field but leaves
     * the current views as they were, because updateViews returns early.
     */
    public CourseSectionListKingKongView setNavigateData(NavigationData navigateData) {
        this.navigateData = navigateData;
        updateViews();
        return this;
    }

    private void updateViews() {
        if (navigateData == null) {
            return;
        }
        // Refreshed on every render so that openMiniProgram always uses the current tile's info,
        // including null.
        this.miniProgramInfo = navigateData.miniProgramInfo;
        setKingKongViews();
    }

    @Override
    public void onClick(View v) {
        if (navigateData != null) {
            switch (NavigationData.JumpType.fromValue(navigateData.jumpType)) {
                case MINIPROGRAM:
                    // The mini program opens before the click event is sent; if the info is
                    // incomplete, nothing opens but the click is still tracked.
                    openMiniProgram();
                    switch (NavigationData.Type.fromValue(navigateData.type)) {
                        case MENTAL:
                        // ANCIENT tiles are reported through the mental click event.
                        case ANCIENT:
                            HubbleEventUtils.onMentalClick(getContext(), subClazzNumber, gradeSet, subject);
                            break;
                        case PRACTICE:
                            HubbleEventUtils.onPracticeClick(getContext(), subClazzNumber, gradeSet, subject);
                            break;
                        default:
                            HubbleEventUtils.NavigationHubbleClick(getContext(), navigateData.clickEventId, navigateData.buryingPointInfo);
                            break;
                    }
                    break;
                case WEBVIEW:
                    // The generic click event is sent before the type check, so the chess tiles
                    // report it in addition to their own request result.
                    HubbleEventUtils.NavigationHubbleClick(getContext(), navigateData.clickEventId, navigateData.buryingPointInfo);
                    // 跳转围棋对弈大厅
                    if (NavigationData.Type.fromValue(navigateData.type) == NavigationData.Type.XINQIDAO_CHESS) {
                        requestChessJumpUrl();
                    } else if (NavigationData.Type.fromValue(navigateData.type) == NavigationData.Type.XINGZHEN_GO) {
                        requestChessHallJumpUrl();
                    } else {
                        ((WebService) ARouter.getInstance().build("/web/provider")
                                .navigation(getContext()))
                                .openWeb(getContext(), navigateData.url,
                                        new WebService.ControlParams("", false), null);
                        // Only MEDAL tiles notify infoListener, and only when a listener has been
                        // set.
                        if (NavigationData.Type.fromValue(navigateData.type) == NavigationData.Type.MEDAL &&
                                infoListener != null) {
                            infoListener.clickInfo("");
                        }
                    }
                    break;
                case NATIVE:
                    switch (NavigationData.Type.fromValue(navigateData.type)) {
                        case MATERIALS:
                            HubbleEventUtils.onMaterialClick(getContext(), navigateData.rootNumber);
                            ARouter.getInstance().build("/library/CourseMaterialsActivity")
                                    .withString("rootNum", navigateData.rootNumber)
                                    .navigation(getContext());
                            LoganUtils.onMaterialClick(navigateData.rootNumber);
                            break;
                        case SPEAK:
                            String url = navigateData.url;
                            // SPEAK opens the native listening list when no URL is configured;
                            // otherwise it opens the URL as a web page. Both paths then send the
                            // same click events.
                            if (TextUtils.isEmpty(url)) {
                                ARouter.getInstance().build("/listen/ListenPracticeListActivity")
                                        .withString("clazzNumber", clazzNumber)
                                        .navigation(getContext());
                            } else {
                                NavigationUtils.navigateToWebView(url);
                            }
                            HubbleEventUtils.onVoiceCornerClick(getContext(), clazzNumber);
                            LoganUtils.onVoiceCornerClick(clazzNumber);
                            break;
                        case EXAM:
                            HubbleEventUtils.onExamClick(getContext(), clazzNumber);
                            ARouter.getInstance().build("/exam/ExamListActivity")
                                    .withString("EXTRA_CLASS_NUMBER", clazzNumber)
                                    .navigation(getContext());
                            break;
                        case ERROR_BOOK:
                            HubbleEventUtils.onErrorBookClick(getContext(), clazzNumber, clazzName);
                            ARouter.getInstance().build("/homework/ErrorBookSelectTypeActivity")
                                    .withString("courseNumber", clazzNumber)
                                    .withString("courseName", clazzName)
                                    .withBoolean("isFromHtml", true)
                                    .withTransition(0, 0)
                                    .navigation(getContext());
                            LoganUtils.onErrorBookClick(clazzNumber, clazzName);
                            break;
                        case SELF_STUDY:
                            HubbleStatisticsUtils.onEvent(getContext(), "6425634636523520");
                            // Opens the live room only when status is 1 and a room number exists.
                            // Otherwise it falls back to the web URL, and it does nothing if that
                            // is empty too. The event is sent in every case.
                            if (navigateData.status == 1 && !TextUtils.isEmpty(navigateData.selfStudyRoomNumber)) {
                                LiveUtil.openLive(getContext(), navigateData.selfStudyRoomNumber);
                            } else if (!TextUtils.isEmpty(navigateData.url)) {
                                ((WebService) ARouter.getInstance().build("/web/provider")
                                        .navigation(getContext()))
                                        .openWeb(getContext(), navigateData.url,
                                                new WebService.ControlParams("", true), null);
                            }
                            break;
                        case DOWNLOAD_COURSE:
                            LoganUtils.onDownloadClick(clazzNumber);
                            HubbleEventUtils.onSectionListDownload(getContext());
                            ARouter.getInstance().build("/offline/DownloadCourseActivity")
                                    .withString("course_id", clazzNumber)
                                    .navigation(getContext());
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }

            // Runs after the jump for every jump type, storing the click flag so that the dot
            // stays hidden on later renders for modes TWO to FOUR.
            hideShowRedPoint(redDotView, navigateData);
        }
    }
}
