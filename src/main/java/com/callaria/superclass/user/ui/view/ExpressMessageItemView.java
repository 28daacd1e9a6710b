/*
 * Renders one express or notification message as a card with a title, description, time and up to
 * two action buttons, and turns a tap into navigation. setData stores the message and updateViews
 * parses its payload into a CustomMessageHolder, then setOperateButtonView converts each button
 * into a SkipData whose order matches the on-screen buttons. onClick picks the SkipData for the
 * tapped view and operateSkip routes it: deep links with an action type go to a dedicated screen
 * or service, deep links without one go through Router, and http links open in the web service.
 * The parsed button list, title and message live in fields shared between rendering and click
 * handling, so setData must run before a click can do anything.
 */
package com.callaria.superclass.user.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.base.statistical.UploadHubbleStatistical;
import com.callaria.superclass.base.utils.DateTimeUtils;
import com.callaria.superclass.base.utils.StringUtils;
import com.callaria.superclass.common.address.api.AddressRequestHelper;
import com.callaria.superclass.common.followwechat.FollowWeChatData;
import com.callaria.superclass.common.followwechat.FollowWeChatDialog;
import com.callaria.superclass.common.followwechat.GetTeacherWeChatUtil;
import com.callaria.superclass.common.util.CommonDataUtils;
import com.callaria.superclass.homeworkapi.IHomeworkService;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.router.Router;
import com.callaria.superclass.router.service.CourserRouterService;
import com.callaria.superclass.router.service.LiveBackService;
import com.callaria.superclass.router.service.OnMessageDeleteCallback;
import com.callaria.superclass.router.service.WebService;
import com.callaria.superclass.studyapi.IStudyService;
import com.callaria.superclass.ui.support.rxlifecycle.observer.LoadingObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.user.R;
import com.callaria.superclass.user.api.MessageApiService;
import com.callaria.superclass.user.api.entity.LiveStatusData;
import com.callaria.superclass.user.event.DeleteMessageEvent;
import com.callaria.superclass.user.model.BaseMessageHolder;
import com.callaria.superclass.user.model.CustomMessageHolder;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * List row view whose child views are looked up only in onFinishInflate, so it must be inflated
 * from a layout holding the expressmessage ids; none of the constructors bind them.
 */
public class ExpressMessageItemView extends LinearLayout implements View.OnClickListener {
    /**
     * 消息卡片中的按钮类型
     **/
    public static final String ACTION_TYPE_COMPLAINT_EXPRESS = "complaint_express";
    public static final String ACTION_TYPE_HOMEWORK_SUBMIT = "homework_submit";
    public static final String ACTION_TYPE_HOMEWORK_RESULT = "homework_result";
    public static final String ACTION_TYPE_TEACHER_INFO = "teacher_info";  //跳转到老师微信页面
    public static final String ACTION_TYPE_UPDATE_INFO = "update_info"; //修改地址
    public static final String ACTION_TYPE_CONFIRM_ADDR = "confirm_addr";  //确认收货【地址】
    public static final String ACTION_TYPE_GET_LOGISTICS = "get_logistics"; //查物流
    public static final String ACTION_TYPE_COURSE_TASK = "course_task";
    public static final String ACTION_TYPE_COURSE_DETAIL = "course_detail";
    public static final String ACTION_TYPE_FIND_COUPON = "find_coupon";
    public static final String ACTION_TYPE_SELECT_CLAZZ = "select_clazz_type"; //选择班型
    public static final String ACTION_TYPE_LIVE = "live"; //跳转直播
    public static final String ACTION_TYPE_HOMEWORK_REPORT = "homework_report";//学习报告
    public static final String ACTION_TYPE_CONVERSATION = "conversation";

    public static final String ACTION_TYPE_REFUND_SUCCESS = "refund_success";

    public static final String ACTION_TYPE_REFUND_FAILED = "refund_failed";

    public static final String ACTION_TYPE_REFUND_FAILED_V2 = "refund_failed_v2";

    public static final String ACTION_TYPE_REFUND_DETAIL = "refund_detail";

    /**
     * Parameter keys read from a button's deep-link query; obtainActionId picks one of them per
     * action type to use as the target id.
     */
    public static final String PARAM_ORDER_NO = "order_no";
    public static final String PARAM_CLAZZ_NUMBER = "clazz_number";
    public static final String PARAM_CLAZZ_LESSON_ID = "clazz_lesson_id";
    public static final String PARAM_TEACHER_ID = "teacher_id";
    public static final String PARAM_ORDER_ID = "order_id";
    /**
     * Shares its value with PARAM_URL, so the report link and the complaint link are read from the
     * same query key, which operateButtonData fills with everything after the first "url=".
     */
    public static final String PARAM_REPORT_URL = "url";
    public static final String PARAM_LIVE_ID = "live_id";
    public static final String PARAM_ACTION_TYPE = "action_type";

    public static final String PARAM_URL = "url";

    public static final String PARAM_REFUND_NUMBER = "refund_number";
    /**
     * Live status codes compared in requestLiveStatus: this one enters the live room, the next one
     * plays the recording, and any other value opens the course list.
     */
    private static final int LIVE_STATUS_LIVING = 21;

    private static final int LIVE_STATUS_CAN_SEE_BACK_VIDEO = 26; // 直播可回看
    /**
     * Last message passed to setData; read again on click for its id and time, so a click before
     * setData leaves it null.
     */
    private BaseMessageHolder message;
    private View operateContainer;
    private TextView leftButtonView;
    private TextView rightButtonView;
    private TextView timeView;
    private View cardView;
    private TextView titleView;
    private TextView descriptionView;
    private View addressContainer;
    private TextView nameView;
    private TextView phoneView;
    private TextView addressView;
    /**
     * Title of the current card, reused as the message name in the click statistics.
     */
    private String mTitle;
    private CustomMessageHolder.Type messageType;
    /**
     * One entry per rendered button, in display order: index 0 backs the left button and index 1
     * the right one, so onClick reads them by position.
     */
    private List<com.callaria.superclass.user.ui.view.ExpressMessageItemView.SkipData> skipDataList = new ArrayList<>();
    /**
     * Kept so onDetachedFromWindow can dismiss a dialog that is still showing.
     */
    private Dialog dialogFollowWeChat;
    WebService mWebService;
    public ExpressMessageItemView(Context context) {
        super(context);
    }

    public ExpressMessageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpressMessageItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        // The web service is fetched through ARouter once, at inflation, and reused by every
        // web-opening branch of operateSkip.
        mWebService = (WebService) ARouter.getInstance().build("/web/provider").navigation(getContext());
        operateContainer = findViewById(R.id.expressmessage_operate_container);
        timeView = findViewById(R.id.expressmessage_time_view);
        cardView = findViewById(R.id.expressmessage_card_view);
        titleView = findViewById(R.id.expressmessage_title_view);
        descriptionView = findViewById(R.id.expressmessage_des_view);
        addressContainer = findViewById(R.id.expressmessage_address_container);
        nameView = findViewById(R.id.expressmessage_name_view);
        phoneView = findViewById(R.id.expressmessage_phone_view);
        addressView = findViewById(R.id.expressmessage_address_view);

        leftButtonView = findViewById(R.id.expressmessage_left_button);
        rightButtonView = findViewById(R.id.expressmessage_right_button);
        leftButtonView.setOnClickListener(this);
        rightButtonView.setOnClickListener(this);

        // The whole card is clickable too; onClick only acts on it when the message has exactly
        // one button.
        cardView.setOnClickListener(this);
    }

    /**
     * Entry point for binding; rows can be reused, so each call replaces the message and redraws
     * from it.
     */
    public void setData(BaseMessageHolder message) {
        this.message = message;
        updateViews();
    }

    /**
     * Parses the raw payload and fills the views; if the payload is empty nothing is touched, so
     * the row keeps whatever a previous message put there.
     */
    private void updateViews() {
        if (message == null) {
            return;
        }

        if (!TextUtils.isEmpty(message.getMessageData())){
            CustomMessageHolder customMessageHolder = CustomMessageHolder.CustomMessageParser.parseMessage(message.getMessageData());
            // Unsupported message types reuse the time line for a notice and hide the card, then
            // stop before the buttons are rebuilt.
            if(customMessageHolder.getType() == CustomMessageHolder.Type.INVALID){
                timeView.setText("暂不支持该消息");
                cardView.setVisibility(View.GONE);
                return;
            }
            cardView.setVisibility(View.VISIBLE);

            // The message time is the same value operateSkip later subtracts from the current
            // epoch seconds, so it is in seconds.
            timeView.setText(DateTimeUtils.formatDate4MessageItem(message.getMessageTime()));
            mTitle = customMessageHolder.getTitle();
            String content = customMessageHolder.getContent();
            messageType = customMessageHolder.getType();
            List<CustomMessageHolder.ButtonData> buttonDatas = customMessageHolder.getButton();
            descriptionView.setText(content);
            titleView.setText(mTitle);
            setOperateButtonView(buttonDatas, messageType);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dismissing here keeps a follow-teacher dialog from staying on screen after the row
        // leaves its window, and clearing the field lets a later request show a fresh one.
        if (dialogFollowWeChat != null && dialogFollowWeChat.isShowing()) {
            dialogFollowWeChat.dismiss();
            dialogFollowWeChat = null;
        }
    }

    /**
     * Public so callers can redraw the buttons directly. With one entry only the left button
     * shows, filled style; with two, the left switches to the outlined style and both show. A list
     * of three or more matches neither branch, so the container becomes visible while both buttons
     * stay hidden.
     */
    public void setOperateButtonView(List<CustomMessageHolder.ButtonData> skipData, CustomMessageHolder.Type type) {
        // The container is hidden first and shown again only once at least one button is built. The
        // buttons sit beside it in the layout, not inside it, so they are hidden with it: a reused row
        // whose message has fewer buttons never shows the previous message's buttons.
        leftButtonView.setVisibility(View.GONE);
        rightButtonView.setVisibility(View.GONE);
        // Cleared before rebuilding so indexes used by onClick always match the current message's
        // buttons.
        skipDataList.clear();
        if (skipData != null && skipData.size() > 0) {
            operateContainer.setVisibility(View.GONE);
            for (int i =0 ; i<skipData.size() ; i++) {
                // operateButtonData always returns a new object, so every input button adds
                // exactly one entry and the list size equals the input size.
                com.callaria.superclass.user.ui.view.ExpressMessageItemView.SkipData skipData1 = operateButtonData(skipData.get(i));
                skipDataList.add(skipData1);
            }
            if (skipDataList.size() > 0) {
                operateContainer.setVisibility(View.VISIBLE);
                if (skipDataList.size() == 1) {
                    leftButtonView.setVisibility(View.VISIBLE);
                    rightButtonView.setVisibility(View.GONE);
                    // Style is reset on every bind because a reused row may still carry the
                    // outlined colours from a two-button message.
                    leftButtonView.setTextColor(getResources().getColor(R.color.white));
                    leftButtonView.setBackgroundResource(R.drawable.red_btn_bg_corner);
                    leftButtonView.setText(skipDataList.get(0).name);

                } else if (skipDataList.size() == 2) {
                    leftButtonView.setTextColor(getResources().getColor(R.color.common_red_color));
                    leftButtonView.setBackgroundResource(R.drawable.message_btn_red);
                    rightButtonView.setTextColor(getResources().getColor(R.color.white));
                    leftButtonView.setVisibility(View.VISIBLE);
                    rightButtonView.setVisibility(View.VISIBLE);
                    leftButtonView.setText(skipDataList.get(0).name);
                    rightButtonView.setText(skipDataList.get(1).name);
                }
            } else {
                operateContainer.setVisibility(View.GONE);
            }

        } else {
            operateContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Converts one button into SkipData. skipUrl keeps the address exactly as received (still
     * encoded), while actionData is filled only for deep links from the decoded form; for http or
     * other addresses actionData stays null, which operateSkip uses to tell the cases apart.
     */
    private com.callaria.superclass.user.ui.view.ExpressMessageItemView.SkipData operateButtonData(CustomMessageHolder.ButtonData jsonObject) {
        com.callaria.superclass.user.ui.view.ExpressMessageItemView.SkipData skipData = new com.callaria.superclass.user.ui.view.ExpressMessageItemView.SkipData();

        skipData.name = jsonObject.name;
        if (!TextUtils.isEmpty(jsonObject.addr)) {
            try {
                // If decoding throws, skipUrl is never assigned, so the button later does nothing
                // on tap.
                String addrDncode = URLDecoder.decode(jsonObject.addr, "utf-8");
                skipData.skipUrl = jsonObject.addr; //保留完整url
                if (addrDncode.startsWith(IAppContext.Companion.get().getDeepLinkSchema())) {
                    String subUrl = null;
                    if (addrDncode.contains("url=")) {
                        subUrl = addrDncode.substring(addrDncode.indexOf("url=") + 4);
                        addrDncode = addrDncode.substring(0, addrDncode.indexOf("url="));
                    }
                    // The parameter map comes from the decoded prefix; the "url" entry is added
                    // afterwards, so it replaces any "url" the helper may have produced.
                    skipData.actionData = StringUtils.getRequestParamMap(addrDncode);
                    if (!TextUtils.isEmpty(subUrl)){
                        skipData.actionData.put("url",subUrl);
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // Report data is optional and only feeds statistics for the report and http branches of
        // operateSkip.
        if (!TextUtils.isEmpty(jsonObject.report)) {
            skipData.reportData = getReportData(jsonObject.report);
        }

        return skipData;
    }

    /**
     * Posts an event with no payload; which message gets removed is left to the event's
     * subscribers. It is sent only if a message has been bound.
     */
    private void triggerDeleteMessage() {
        if(message != null){
            EventBus.getDefault().post(new DeleteMessageEvent());
        }
    }

    /**
     * Flattens a JSON object into string pairs; getString turns numbers and booleans into their
     * text, so the map never holds typed values. Throws if the text is not a JSON object.
     */
    private HashMap<String, String> getAttrs(String attr) throws JSONException {
        HashMap<String, String> stringHashMap = new HashMap<>();

        JSONObject attrJson = new JSONObject(attr);
        Iterator<String> iterator = attrJson.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String objectjsonOb = attrJson.getString(key);

            stringHashMap.put(key, objectjsonOb);
        }

        return stringHashMap;
    }


    /**
     * Parses the report JSON into an event id and attribute map. When "attribute" is missing,
     * optString gives an empty string, the inner parse throws, and the result keeps its eventId
     * with a null attribute map rather than failing outright.
     */
    private com.callaria.superclass.user.ui.view.ExpressMessageItemView.ReportData getReportData(String report) {
        com.callaria.superclass.user.ui.view.ExpressMessageItemView.ReportData reportData = new com.callaria.superclass.user.ui.view.ExpressMessageItemView.ReportData();
        try {
            JSONObject reportJson = new JSONObject(report);
            reportData.eventId = reportJson.optString("eventId");
            reportData.attribute = getAttrs(reportJson.optString("attribute"));
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.e("parse json error");
        }

        return reportData;
    }


    @Override
    public void onClick(View v) {
        // Each button checks that its index exists before reading it; the right button needs at
        // least two entries.
        if (v.getId() == R.id.expressmessage_left_button) {
            if (skipDataList == null || skipDataList.size() < 1)
                return;
            // Quick repeat taps are dropped so one tap does not open the same screen twice.
            if (CommonDataUtils.isNotFastClick()) {
                com.callaria.superclass.user.ui.view.ExpressMessageItemView.SkipData skipData = skipDataList.get(0);
                operateSkip(skipData);
            }
        } else if (v.getId() == R.id.expressmessage_right_button) {
            if (skipDataList == null || skipDataList.size() < 2)
                return;
            if (CommonDataUtils.isNotFastClick()) {
                com.callaria.superclass.user.ui.view.ExpressMessageItemView.SkipData skipData = skipDataList.get(1);
                operateSkip(skipData);
            }
        } else if (v.getId() == R.id.expressmessage_card_view) {
            // The card body acts as the button only for single-button messages; with two buttons a
            // tap on the card does nothing.
            if (skipDataList != null && skipDataList.size() == 1) {
                if (CommonDataUtils.isNotFastClick()) {
                    com.callaria.superclass.user.ui.view.ExpressMessageItemView.SkipData skipData = skipDataList.get(0);
                    operateSkip(skipData);
                }
            }
        }
    }

    /**
     * Dispatches a button. The raw skipUrl decides the route: a deep-link prefix goes through
     * action handling, an http prefix opens a web page, and anything else is ignored. Both null
     * skipData and null skipUrl end the call silently.
     */
    private void operateSkip(com.callaria.superclass.user.ui.view.ExpressMessageItemView.SkipData skipData) {
        if (skipData == null){
            return;
        }
        if (skipData.skipUrl == null)
            return;
        if (skipData.skipUrl.startsWith(IAppContext.Companion.get().getDeepLinkSchema())) { //走路由跳转，而不是 直接http
            HashMap<String, String> actionData = skipData.actionData;
            // A deep-link skipUrl always comes with actionData from operateButtonData unless
            // decoding failed, so this guard mainly stops a half-built entry.
            if (actionData == null){
                return;
            }
            String actionType = actionData.get("action_type");
            // Resolves the single id each action needs; it is null for unknown types, and every
            // branch below that depends on it does nothing when it is empty.
            String orderType = obtainActionId(actionType, actionData);
            // Elapsed seconds since the message was sent, both sides in epoch seconds. Example:
            // now 1,000,060 s and message time 1,000,000 s gives "60" followed by the seconds
            // suffix. This statistic is sent for every deep-link tap, whether or not a branch
            // below runs.
            long messTime = System.currentTimeMillis() / 1000 - message.getMessageTime();
            UploadHubbleStatistical.getInstance().put("id", message.getMessageId()).put("time_interval", messTime + "秒").put("message_name", mTitle).put("button_name", skipData.name)
                    .commit(getContext(), "5910847704885248");

            if (!TextUtils.isEmpty(actionType)) {
                switch (actionType) {
                    case ACTION_TYPE_REFUND_SUCCESS:
                    case ACTION_TYPE_REFUND_DETAIL:
                    case ACTION_TYPE_REFUND_FAILED:
                    case ACTION_TYPE_REFUND_FAILED_V2:
                        // All four refund actions share one route; only the statistics event
                        // differs, and the detail action sends none.
                        if (ACTION_TYPE_REFUND_FAILED.equals(actionType) || ACTION_TYPE_REFUND_FAILED_V2.equals(actionType)) {
                            HubbleStatisticsUtils.onEvent(getContext(), "39555167");
                        }else if (ACTION_TYPE_REFUND_SUCCESS.equals(actionType)){
                            HubbleStatisticsUtils.onEvent(getContext(), "39555182");
                        }

                        // The refund number may be null; only the order id is required before
                        // navigating.
                        String refundNumber = actionData.get(PARAM_REFUND_NUMBER);
                        //退款页
                        if (!TextUtils.isEmpty(orderType)){
                            String orderID = orderType;
                            ARouter.getInstance().build("/order/RefundDetailActivity")
                                    .withString("ORDER_ID", orderID)
                                    .withString("EXTRA_REFUND_NUMBER",refundNumber)
                                    .navigation(getContext());
                        }

                        break;
                    case ACTION_TYPE_UPDATE_INFO:
                        //修改地址
                        if (!TextUtils.isEmpty(orderType)) {
                            AddressRequestHelper addressRequestHelper = new AddressRequestHelper();
                            // The message id is passed along with the order number so the address
                            // flow can tie its result back to this message.
                            addressRequestHelper.requestDeliveryAddressData(orderType, getContext(), message.getMessageId());
                            HubbleStatisticsUtils.onEvent(getContext(), "30149460");
                        }
                        break;
                    case ACTION_TYPE_CONFIRM_ADDR:
                        if (!TextUtils.isEmpty(orderType)) {
                            AddressRequestHelper addressRequestHelper = new AddressRequestHelper();
                            // After the address is confirmed, the helper's callback removes this
                            // message through the event bus.
                            addressRequestHelper.confirmAddress(orderType, getContext(), new OnMessageDeleteCallback() {
                                @Override
                                public void onMessageDelete() {
                                    triggerDeleteMessage();
                                }
                            });
                            HubbleStatisticsUtils.onEvent(getContext(), "30149479");
                        }

                        break;
                    case ACTION_TYPE_FIND_COUPON:
                        ARouter.getInstance().build("/order/CouponListActivity")
                                                    .withBoolean("isShowSelect", false)
                                                    .navigation(getContext());
                        break;

                    case ACTION_TYPE_TEACHER_INFO:
                        //老师信息页面
                        if (!TextUtils.isEmpty(orderType)) {
                            HubbleStatisticsUtils.onEvent(getContext(), "30149547");
                            // The shared listener field receives the result and may show the
                            // follow-teacher dialog.
                            GetTeacherWeChatUtil.requestTeacherWeChat(getContext(), orderType, listener);

                        }
                        break;
                    case ACTION_TYPE_COMPLAINT_EXPRESS: //物流申诉
                        // Reads the nested link that operateButtonData split off, so the link
                        // keeps its own query parameters.
                        String complainUrl = actionData.get("url");
                        if (!TextUtils.isEmpty(complainUrl)) {
                            mWebService.openWeb(getContext(), complainUrl, new WebService.ControlParams("物流申诉", false), null);
                        }
                        break;
                    case ACTION_TYPE_HOMEWORK_REPORT: //学习报告
                        if (!TextUtils.isEmpty(orderType)) {
                            try {
                                // The url has already been decoded once with the whole address; it
                                // is decoded a second time here, so a link that was encoded twice
                                // arrives readable.
                                String reportUrl = URLDecoder.decode(orderType, "utf-8");
                                mWebService.openWeb(getContext(), reportUrl, new WebService.ControlParams("学习报告", false), null);
                                if (skipData.reportData != null) {
                                    HubbleStatisticsUtils.onEvent(getContext(), skipData.reportData.eventId, skipData.reportData.attribute);
                                }
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case ACTION_TYPE_HOMEWORK_SUBMIT:
                        if (!TextUtils.isEmpty(orderType)){
                            //提交作业
                            Object service = ARouter.getInstance().build("/homework/service").navigation(getContext());
                            IHomeworkService eService = (IHomeworkService) service;
                            eService.enterExerciseEntrance(getContext(), orderType);
                            HubbleStatisticsUtils.onEvent(getContext(), "30149500");
                        }

                        break;
                    // Goes to the same exercise entrance as homework_submit with the same lesson
                    // id, but sends no statistics event.
                    case ACTION_TYPE_HOMEWORK_RESULT:
                        if (!TextUtils.isEmpty(orderType)){
                            Object service = ARouter.getInstance().build("/homework/service").navigation(getContext());
                            IHomeworkService eService = (IHomeworkService) service;
                            eService.enterExerciseEntrance(getContext(), orderType);
                        }
                        break;
                    case ACTION_TYPE_LIVE:
                        if (!TextUtils.isEmpty(orderType)){
                            String chatName = actionData.get("chat_name");
                            Tracker.d("站内信点击去直播")
                                    .withString("clazz_lesson_number", orderType)
                                    .withString("chat_name", TextUtils.isEmpty(chatName) ? "":chatName)
                                    .track("10260818849785856");

                            //获取直播状态
                            MessageApiService repository = APIFactory.Companion.getApiService(MessageApiService.class);
                            HashMap<String, String> requestData = new HashMap<>();
                            requestData.put("lectureId", orderType);
                            // Asks the server for the lesson's live status on an IO thread, with
                            // results delivered on the main thread, while a loading indicator with
                            // the given text is shown.
                            repository.liveStatus(requestData)
                                    .compose(TransformHelper.observableIO2Main(getContext())).subscribe(new LoadingObserver<LiveStatusData>(getContext(), "正在进入直播...") {

                                @Override
                                public boolean onFailure(Throwable e, String message, int code) {
                                    // If the base observer already handled the failure, it is
                                    // reported as handled without a second toast; otherwise the
                                    // server message is shown.
                                    if (super.onFailure(e, message, code)) {
                                        return true;
                                    }
                                    ToastManager.getInstance().showToast(ExpressMessageItemView.this.getContext(), message);
                                    return false;
                                }

                                @Override
                                public void onSuccess(LiveStatusData liveStatusData) {
                                    super.onSuccess(liveStatusData);

                                    if (liveStatusData == null) {
                                        return;
                                    }
                                    // The lesson id from the deep link, not anything from the
                                    // response, identifies the room or recording; the response
                                    // only picks the route and the course id.
                                    requestLiveStatus(orderType, liveStatusData.liveStatus, liveStatusData.courseType, liveStatusData.courseId, ExpressMessageItemView.this.getContext());
                                    HubbleStatisticsUtils.onEvent(ExpressMessageItemView.this.getContext(), "30149514");
                                }
                            });
                        }

                        break;

                    case ACTION_TYPE_COURSE_TASK:
                        if (!TextUtils.isEmpty(orderType)){
                            // The lesson number is optional and passed through as-is to the course
                            // list.
                            String clazzLessonNumber = actionData.get("clazzLessonNumber");
                            String chatName = actionData.get("chat_name");

                            Tracker.d("站内信点击去课节详情页")
                                    .withString("clazz_number", orderType)
                                    .withString("chat_name",TextUtils.isEmpty(chatName) ? "" : chatName)
                                    .track("10260816821643264");

                            gotoBoughtCourseListPage(orderType, clazzLessonNumber);
                        }
                        break;
                    case ACTION_TYPE_COURSE_DETAIL:
                        if (!TextUtils.isEmpty(orderType)){
                            CourserRouterService courserRouterService = (CourserRouterService) ARouter.getInstance().build("/courser/provider").navigation(getContext());
                            if (courserRouterService != null) {
                                // Only the class number is supplied; the other arguments are
                                // passed as fixed values.
                                courserRouterService.jumpCourseDetailActivity(getContext(), orderType, -1, 0, null, false, null, null, "ExpressMessage");
                            }
                        }
                        break;
                    // Types with no case here, including several declared constants, fall back to
                    // the generic router with the full raw address.
                    default:
                        if (!TextUtils.isEmpty(skipData.skipUrl)){
                            Router.navigation(getContext(), skipData.skipUrl, 0);
                        } else {
                            ToastManager.getInstance().showToast(getContext(), "skipurl为空");
                        }
                        break;
                }
            } else if (!TextUtils.isEmpty(skipData.skipUrl)) {
                String url = skipData.skipUrl;
                // The address is still URL-encoded, so the check and the append use encoded text:
                // "...%3Fsource%3D2" becomes "...%3Fsource%3D2%26sid%3Dabc" for session id abc,
                // which decodes to "?source=2&sid=abc".
                if (url.endsWith("source%3D2")){ // 在地址上拼接sid
                    String sid = SignInUser.getInstance().getSessionId();
                    url = url + "%26sid%3D"+sid;
                }
                Router.navigation(getContext(), url, 0);
            } else {
                ToastManager.getInstance().showToast(getContext(), "skipurl为空");
            }
        } else if (skipData.skipUrl.startsWith("http") && !TextUtils.isEmpty(skipData.skipUrl)) {

            if (skipData.reportData != null) {
                HubbleStatisticsUtils.onEvent(getContext(), skipData.reportData.eventId, skipData.reportData.attribute);
            }
            mWebService.openWeb(getContext(), skipData.skipUrl, new WebService.ControlParams("物流详情", false), null);
        }
    }

    // 根据按钮类型取出对应的参数
    private String obtainActionId(String actionType, HashMap<String, String> actionData) {
        if (!TextUtils.isEmpty(actionType)) {
            switch (actionType) {
                case ACTION_TYPE_REFUND_SUCCESS:
                    return actionData.get(PARAM_ORDER_ID);
                case ACTION_TYPE_REFUND_DETAIL:
                    return actionData.get(PARAM_ORDER_ID);
                case ACTION_TYPE_REFUND_FAILED:
                    return actionData.get(PARAM_ORDER_ID);
                case ACTION_TYPE_UPDATE_INFO:
                case ACTION_TYPE_CONFIRM_ADDR:
                    return actionData.get(PARAM_ORDER_NO);
                case ACTION_TYPE_REFUND_FAILED_V2:
                    return actionData.get(PARAM_ORDER_ID);
                case ACTION_TYPE_COURSE_TASK:
                case ACTION_TYPE_COURSE_DETAIL:
                    return actionData.get(PARAM_CLAZZ_NUMBER);
                case ACTION_TYPE_TEACHER_INFO:
                    return actionData.get(PARAM_TEACHER_ID);
                case ACTION_TYPE_LIVE:
                    return actionData.get(PARAM_LIVE_ID);
                case ACTION_TYPE_HOMEWORK_REPORT:
                    return actionData.get(PARAM_REPORT_URL);
                case ACTION_TYPE_HOMEWORK_RESULT:
                case ACTION_TYPE_HOMEWORK_SUBMIT:
                    return actionData.get(PARAM_CLAZZ_LESSON_ID);
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * Opens the course list for the class and then redraws this row from its current message;
     * nothing happens when the class number is empty.
     */
    private void gotoBoughtCourseListPage(String clazzNumber, String lessonNo) {
        if (!TextUtils.isEmpty(clazzNumber)) {
            Object service = ARouter.getInstance().build("/study/service").navigation(getContext());
            IStudyService studyService = (IStudyService) service;
            studyService.jumpCourseList(getContext(), clazzNumber, lessonNo, null);

            updateViews();
        }
    }

    /**
     * One button's data: display name, the raw address, the parsed deep-link params (null for
     * non-deep links) and optional statistics.
     */
    public static class SkipData {

        public HashMap<String, String> actionData;

        public String name;
        public String skipUrl;
        public ReportData reportData;
    }

    /**
     * Statistics event for a button; attribute can be null when the report JSON had no valid
     * attribute object.
     */
    public static class ReportData {
        public String eventId;
        public HashMap<String, String> attribute;
    }

    /**
     * Shared by every teacher_info tap. The dialog is shown only when the view's context is an
     * Activity that is not finishing; any other context drops the result without a message.
     */
    private GetTeacherWeChatUtil.OnGetTeacherWeChatListener<FollowWeChatData> listener = new GetTeacherWeChatUtil.OnGetTeacherWeChatListener<FollowWeChatData>() {
        @Override
        public void onGetTeacherWeChatSuccess(FollowWeChatData data) {
            if (getContext() == null)
                return;

            if (getContext() instanceof Activity && !((Activity) getContext()).isFinishing()) {
                // The new dialog replaces the field, so onDetachedFromWindow only knows about the
                // most recent one.
                dialogFollowWeChat = new FollowWeChatDialog(getContext(), data.follow_wx_tip);
                dialogFollowWeChat.show();
            }
        }

        @Override
        public void onGetTeacherWeChatFailed(String msg) {
            ToastManager.getInstance().showToast(getContext(), msg);
        }
    };

    /**
     * Routes a lesson by its live status: 21 enters the live room, 26 plays the recording, and
     * every other status opens the course list for courseId. The first two use the passed context
     * and the list uses this view's own context.
     */
    public void requestLiveStatus(String id, int status, int courseType, String courseId, Context context) {
        Object service = ARouter.getInstance().build("/gt_live/live_back_service").navigation(
                getContext());
        // The service is cast and used without a null check, so the live route must be registered.
        LiveBackService backService = (LiveBackService) service;
        if (status == LIVE_STATUS_LIVING) {

            // 直播中，进直播间
            backService.requestLiveRoomInfo(context, id);
        } else if (status == LIVE_STATUS_CAN_SEE_BACK_VIDEO) {
            backService.seeBackPlayVideoUsedGsx(context, id);
        } else { // 其他状态进入课程列表

            Object courseService = ARouter.getInstance().build("/study/service").navigation(getContext());
            IStudyService studyService = (IStudyService) courseService;
            studyService.jumpCourseList(getContext(), courseId, null, null);
        }

    }
}
