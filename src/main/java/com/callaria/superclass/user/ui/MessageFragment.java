/*
 * Shows the signed-in user's message conversations in two lists and routes each tap to a chat,
 * express, interactive-web or ad destination. The two lists are a horizontal top list and a main
 * list, both loaded from the message API. The lifecycle drives everything: onViewCreated wires
 * views and adapters, onResume records statistics and either loads conversations or shows a
 * sign-in prompt, and onPause reports stay time. The unread total noReadCount is shared by
 * loading, read-all and the tab badge, which is published as an EventBus event rather than drawn
 * here. A notification-permission banner appears after a 14-day back-off and reports the user's
 * choice to the server.
 */
package com.callaria.superclass.user.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valdenix.subject.util.RNSubjectABTestManagerKt;
import com.valdenix.ui.view.UiStateView;
import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.statistical.UploadHubbleStatistical;
import com.callaria.superclass.base.storage.SharedPreferencesHelper;
import com.callaria.superclass.base.utils.NetworkUtils;
import com.callaria.superclass.common.api.CommonApiService;
import com.callaria.superclass.common.bean.ConversationDTO;
import com.callaria.superclass.common.bean.RemindData;
import com.callaria.superclass.common.home.event.TabbarRedDotEvent;
import com.callaria.superclass.common.home.event.TabbarRedDotType;
import com.callaria.superclass.common.rock.CommonRockHelper;
import com.callaria.superclass.common.util.CommonHubbleStatisticalUtils;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.router.Router;
import com.callaria.superclass.router.event.AdoleScentModelChangeEvent;
import com.callaria.superclass.router.event.SignInEvent;
import com.callaria.superclass.router.event.SignOutEvent;
import com.callaria.superclass.router.event.TabEvent;
import com.callaria.superclass.router.service.IHomeABService;
import com.callaria.superclass.router.service.WebService;
import com.callaria.superclass.ui.base.fragment.BaseFragment;
import com.callaria.superclass.ui.header.HeadBar;
import com.callaria.superclass.ui.support.rxlifecycle.observer.LoadingObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.utils.DisplayUtils;
import com.callaria.superclass.ui.widget.InScrollListView;
import com.callaria.superclass.ui.widget.NotificationOpenView;
import com.callaria.superclass.user.R;
import com.callaria.superclass.user.api.MessageApiService;
import com.callaria.superclass.user.event.DeleteAdMessageEvent;
import com.callaria.superclass.user.model.ConversationInfo;
import com.callaria.superclass.user.statistical.MessageFragmentStayStaticalKt;
import com.callaria.superclass.user.ui.adapter.MessageAdapter;
import com.callaria.superclass.user.ui.adapter.TopMessageAdapter;
import com.callaria.superclass.user.utils.ConversationAdCardTrackerKt;
import com.callaria.superclass.user.utils.IMChatUtils;
import com.callaria.superclass.user.utils.MessageReportHelper;
import com.callaria.superclass.user.utils.MessageUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息列表fragment
 */
public class MessageFragment extends BaseFragment implements AdapterView.OnItemClickListener, HeadBar.OnHeadBarClickListener {
    /**
     * These are the from_page values sent with every statistic; messageEventParamInit picks
     * FROM_OTHER when hosted in MessageCenterActivity and FROM_BOTTOM_TAB otherwise.
     */
    private static final String FROM_OTHER = "60";
    private static final String FROM_BOTTOM_TAB = "61";
    private static final String MESSAGE_PAGE_NAME = "消息";
    private static final String MESSAGE_PAGE_ID = "5661137114261504";
    /**
     * Static, so every instance shares it. It is built at class load and rebuilt by updateUrl on
     * each view creation unless CommonRockHelper.isForbidHostManagerAndroid() returns true;
     * handleItemClick appends query parameters to it for interactive messages.
     */
    private static String INTERACTIVE_MESSAGE_URL = Env.getBaseServerMUrl() + "blog/interactiveNews";

    private View rootView;
    private InScrollListView listView;
    private HeadBar headBar;
    private MessageAdapter adapter;
    private MessageApiService service;
    /**
     * Backing list of the main adapter, which receives this same instance. It is therefore changed
     * in place (clear, addAll, remove) and followed by notifyDataSetChanged instead of being
     * replaced.
     */
    private List<ConversationInfo> conversationInfos = new ArrayList<>();
    /**
     * Unread total from the last successful load (ConversationDTO.totals). Read-all sets it to 0,
     * and it feeds both the badge and the read-all statistic; clearing a single item in
     * handleItemClick leaves it unchanged.
     */
    private int noReadCount = 0;
    private RecyclerView topMessageList;
    private TopMessageAdapter topMessageAdapter;
    /**
     * Pinned conversations for topMessageList; handleTopMessageList refills them only when
     * userRNSubjectPage() is true.
     */
    private List<ConversationInfo> topConversationInfos = new ArrayList<>();
    private UiStateView messageCenterUiStateView;
    /**
     * Makes the full-screen loading state appear only before the first conversations request of
     * this fragment instance; later reloads refresh without it.
     */
    private boolean showFirstLoading = true;
    private RelativeLayout messageContent;
    private String fromPage = FROM_OTHER;
    /**
     * Sent as is_login with the page-show event and refreshed on every onResume.
     */
    private String isLogin = "否";
    /**
     * Time of the last accepted click, shared by main-list clicks, top-list clicks and the
     * read-all head-bar action, so a tap on one suppresses a quick tap on another.
     */
    private long lastClickTime = 0;
    private static final long CLICK_THRESHOLD = 600;

    /**
     * Taken from elapsedRealtime in onResume and paired with the value at onPause to report stay
     * time; wall-clock changes don't affect it.
     */
    private long pageStartTime = 0;

    private NotificationOpenView mNotificationOpenView;
    private TextView tvMyMessage;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        // Registering here lets the @Subscribe methods below receive sign-in, sign-out,
        // adolescent-mode, tab and ad-delete events.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is kept because initNotification and the view lookups in onViewCreated search
        // it later.
        rootView = inflater.inflate(R.layout.fragment_message_new, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        messageContent = rootView.findViewById(R.id.message_content);
        messageCenterUiStateView = rootView.findViewById(R.id.message_center_state_view);
        tvMyMessage = rootView.findViewById(R.id.tv_my_message);

        listView = rootView.findViewById(R.id.mymessageactivity_message_listview);
        headBar = rootView.findViewById(R.id.discoverfragment_headbar);
        headBar.getRightTextView().setTextColor(getResources().getColor(R.color.common_ashy_color));
        headBar.setDividerVisibility(View.GONE);
        headBar.setOnHeadBarClickListener(this);
        adapter = new MessageAdapter(activity);
        // The adapter is bound to conversationInfos itself, so later in-place edits only need
        // notifyDataSetChanged.
        adapter.setData(conversationInfos);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        topMessageList = rootView.findViewById(R.id.top_message_list);
        // This instance is used only for closeAd; the other requests fetch their own
        // MessageApiService from APIFactory.
        service = APIFactory.Companion.getApiService(MessageApiService.class);

        topMessageAdapter = new TopMessageAdapter(activity, new TopMessageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ConversationInfo item) {
                // Top-list taps send a different statistics event id and pass isTopList true, so
                // handleItemClick refreshes the top adapter instead of the main one.
                handleItemClick(item, "14246296439973888", true);
            }
        });

        topMessageList.setAdapter(topMessageAdapter);

        updateUrl();

        // Must run after headBar is found, because the insets listener adjusts its margins; it
        // returns at once when hosted in MessageCenterActivity.
        offsetHeadBarView(view, headBar);
        viewDifference();
    }

    /**
     * 代入不同入口参数（消息tab页/消息页）
     */
    private void viewDifference() {
        // Hosted in MessageCenterActivity, the "my message" label is shown with left button type
        // 1. Elsewhere the head bar shows the 消息 title with left type 3 and right type 8, and Back
        // in onHeadBarClick does nothing.
        if (getActivity() instanceof MessageCenterActivity) {
            tvMyMessage.setVisibility(View.VISIBLE);
            headBar.setLeftButtonType(1);
        } else {
            tvMyMessage.setVisibility(View.GONE);
            headBar.getLeftTextView().setText("消息");
            headBar.setLeftButtonType(3);
            headBar.setRightButtonType(8);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        pageStartTime = SystemClock.elapsedRealtime();

        // Must come before messageShowEvent, which reads fromPage and isLogin.
        messageEventParamInit();
        messageShowEvent();
        // Sign-in is checked on every resume, so a user who signed out elsewhere sees the prompt
        // on return. A signed-in resume reloads conversations and rechecks the notification banner
        // each time.
        if (SignInUser.getInstance().isSignIn()) {
            showSignMessageContentView();
            requestConversations();
            initNotification();
        } else {
            showUnSignInStateView();
        }
        aISearchEntryShowEvent();

        //曝光卡片
        for (ConversationInfo itemInfo : conversationInfos) {
            // Exposure covers the entries already held in conversationInfos when onResume runs;
            // only entries with a non-empty adId count as ad cards.
            if (itemInfo != null && !TextUtils.isEmpty(itemInfo.adId)) {
                //广告卡片曝光
                adCardShowTrack(itemInfo);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the span from pageStartTime to now, always with the tab-page label whatever the
        // host activity.
        MessageFragmentStayStaticalKt.reportMessagePageStayTime("消息tab页", pageStartTime,
                SystemClock.elapsedRealtime());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code used by openSystemNotification. On return from system settings,
        // the current system setting is sent to the server through openAppNotification.
        if (requestCode == 1001) {
            if (NotificationManagerCompat.from(activity.getApplicationContext()).areNotificationsEnabled()) {
                openAppNotification(true);
            } else {
                openAppNotification(false);
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Top-list item widths depend on the screen width, so they are recalculated after a
        // rotation or resize.
        topMessageAdapter.updateItemWidth();
    }

    private void showUnSignInStateView() {
        messageContent.setVisibility(View.GONE);
        messageCenterUiStateView.setVisibility(View.VISIBLE);
        // Shows state 1003 with a retry action that opens login; returning null satisfies the
        // Kotlin Function0<Unit> signature.
        messageCenterUiStateView.state(1003, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                Router.navigationToLogin(requireContext());
                return null;
            }
        });
    }

    private void hideStateView() {
        messageContent.setVisibility(View.VISIBLE);
        messageCenterUiStateView.setVisibility(View.GONE);
    }

    private void showLoadingState() {
        messageCenterUiStateView.setVisibility(View.VISIBLE);
        // Unlike the other state helpers, this one leaves messageContent's visibility unchanged.
        messageCenterUiStateView.sweepLoading();
    }

    private void showNetworkNotAvailableState() {
        messageContent.setVisibility(View.GONE);
        messageCenterUiStateView.setVisibility(View.VISIBLE);
        // Chooses state 1005 when a connection exists and 1006 when it doesn't. The retry restarts
        // the sweep loading and requests again; a successful response then hides the state view.
        messageCenterUiStateView.state(NetworkUtils.isConnected(IAppContext.Companion.getApplication()) ? 1005 :
                1006, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                messageCenterUiStateView.sweepLoading();
                requestConversations();
                return null;
            }
        });
    }

    private void showSignMessageContentView() {
        messageContent.setVisibility(View.VISIBLE);
        messageCenterUiStateView.setVisibility(View.GONE);
    }

    private void updateUrl() {
        // When the helper returns true, the value computed at class load stays in place.
        if (!CommonRockHelper.isForbidHostManagerAndroid()) {
            INTERACTIVE_MESSAGE_URL = Env.getBaseServerMUrl() + "blog/interactiveNews";
        }
    }

    /**
     * 一键已读
     */
    private void performReadAll() {
        // Returns early when both lists are empty.
        if (conversationInfos.size() + topConversationInfos.size() <= 0) {
            return;
        }
        Map<String, String> data = new HashMap<>(2);
        // Collects the userId of every conversation with unread messages from both lists, each
        // followed by a comma; unread items with ids 7 and 9 give "7,9,".
        StringBuilder userIds = new StringBuilder();
        for (ConversationInfo itemInfo : conversationInfos) {
            if (itemInfo.newMsgNum > 0) {
                userIds.append(itemInfo.userId);
                userIds.append(",");
            }
        }
        for (ConversationInfo itemInfo : topConversationInfos) {
            if (itemInfo.newMsgNum > 0) {
                userIds.append(itemInfo.userId);
                userIds.append(",");
            }
        }
        // If no conversation had unread messages, no request is sent.
        if (TextUtils.isEmpty(userIds.toString())) {
            return;
        }
        data.put("systemNumbers", userIds.toString());
        APIFactory.Companion.getApiService(MessageApiService.class).setMsgReadAll(data)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new LoadingObserver<Object>(activity) {
                    @Override
                    public boolean onFailure(Throwable throwable, String msg, int code) {
                        // If the base observer already handled the failure, stop; otherwise toast
                        // the server message when there is one.
                        if (super.onFailure(throwable, msg, code)) {
                            return true;
                        }
                        if (!TextUtils.isEmpty(msg)) {
                            showToast(msg, ToastManager.TOAST_TYPE.DEFAULT);
                        }
                        return false;
                    }

                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess(o);
                        // Clears every main-list item, not only those that were sent, and also
                        // resets time to 0.
                        for (ConversationInfo itemInfo : conversationInfos) {
                            itemInfo.newMsgNum = 0;
                            itemInfo.time = 0;
                        }
                        adapter.notifyDataSetChanged();

                        // Top items are cleared only while the top list is visible; when it is
                        // hidden they keep their counts.
                        if (topMessageList.getVisibility() == View.VISIBLE) {
                            for (ConversationInfo itemInfo : topConversationInfos) {
                                itemInfo.newMsgNum = 0;
                                itemInfo.time = 0;
                            }
                            topMessageAdapter.notifyDataSetChanged();
                        }

                        // With noReadCount at 0, updateBadgeView posts a hide event for the tab
                        // badge.
                        noReadCount = 0;
                        updateBadgeView();
                        showToast("操作成功", ToastManager.TOAST_TYPE.DEFAULT);
                    }
                });
    }

    /**
     * 请求会话信息
     */
    private void requestConversations() {
        // The flag is cleared right away, so only the first request shows the loading view.
        if (showFirstLoading) {
            showLoadingState();
            showFirstLoading = false;
        }
        APIFactory.Companion.getApiService(MessageApiService.class)
                .getConversationInfos(SignInUser.getInstance().getSessionId(), RNSubjectABTestManagerKt.userRNSubjectPage(), showAiSearch())
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<ConversationDTO>() {
                    @Override
                    public boolean onFailure(Throwable throwable, String msg, int code) {
                        // Failures the base observer doesn't handle replace the content with the
                        // network state view, whose retry calls this method again.
                        if (super.onFailure(throwable, msg, code)) {
                            return true;
                        }
                        showNetworkNotAvailableState();
                        return false;
                    }

                    @Override
                    public void onSuccess(ConversationDTO conversationRow) {
                        super.onSuccess(conversationRow);
                        // The state view is hidden before the null checks, so a null response or
                        // null conversation list leaves the previous items showing.
                        hideStateView();
                        if (conversationRow == null) {
                            return;
                        }
                        if (conversationRow.getConversations() == null) {
                            return;
                        }
                        // Clears and refills the same list the adapter holds.
                        conversationInfos.clear();

                        conversationInfos.addAll(MessageUtils.conversionMessageList(conversationRow.getConversations()));

                        int oldNoRead = noReadCount;

                        noReadCount = conversationRow.totals;

                        adapter.notifyDataSetChanged();

                        handleTopMessageList(conversationRow);

                        // Posts the badge event only when the total changed or is zero. For
                        // example, 5 then 5 posts nothing, 5 then 0 hides the badge, and 0 then 0
                        // posts another hide.
                        if (oldNoRead != noReadCount || noReadCount == 0) {
                            updateBadgeView();
                        }
                    }
                });
    }

    private void handleTopMessageList(ConversationDTO row) {
        // The top list shows only when the response has top entries, userRNSubjectPage() is true
        // and the converted list is non-empty; every other case hides it. Outside the flagged
        // branch, topConversationInfos is not cleared, and performReadAll still reads it.
        if (row != null && row.getTopImMsgInfoVos() != null) {
            if (RNSubjectABTestManagerKt.userRNSubjectPage()) {
                topConversationInfos.clear();
                topConversationInfos.addAll(MessageUtils.conversionMessageList(row.getTopImMsgInfoVos()));
                if (!topConversationInfos.isEmpty()) {
                    topMessageList.setVisibility(View.VISIBLE);
                    topMessageAdapter.setData(topConversationInfos);
                } else {
                    topMessageList.setVisibility(View.GONE);
                }
            } else {
                topMessageList.setVisibility(View.GONE);
            }
        } else {
            topMessageList.setVisibility(View.GONE);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The item comes from the view's adapter, and only ConversationInfo items are handled.
        Object object = adapterView.getAdapter().getItem(position);
        if (object instanceof ConversationInfo) {
            ConversationInfo conversationInfo = (ConversationInfo) object;
            handleItemClick(conversationInfo, "5910688596387840", false);
        }
    }

    private boolean showAiSearch() {
        // Resolves the home A/B service through ARouter by path; if it can't be resolved, AI
        // search counts as off.
        IHomeABService service = (IHomeABService) ARouter.getInstance().build("/home/ab/service").navigation();
        if (service != null) {
            return service.showAiSearch();
        }
        return false;
    }

    private void adCardShowTrack(ConversationInfo itemInfo) {
        // Position is the item's index in conversationInfos found by indexOf (first equal match),
        // or -1 if the item is absent.
        ConversationAdCardTrackerKt.eventConversationAdCardShow("", conversationInfos.indexOf(itemInfo), "", false, itemInfo.adSenseId, itemInfo.adId, itemInfo.title);
    }

    private void handleItemClick(ConversationInfo conversationInfo, String id, boolean isTopList) {
        // The debounce runs before the null check, so a null item still records the click time.
        if (isFastClick()) {
            return;
        }
        if (conversationInfo == null) {
            return;
        }

        String userChatId = conversationInfo.userChatId;
        String title = conversationInfo.title;
        // The unread count is captured before clearing, so the statistic and the express screen
        // get the original value.
        long num = conversationInfo.newMsgNum;
        String userId = conversationInfo.userId;

        // Only the tapped item's count is cleared locally, and only the adapter of the list it
        // came from is refreshed.
        if (conversationInfo.newMsgNum > 0) {
            conversationInfo.newMsgNum = 0;

            if (isTopList) {
                topMessageAdapter.notifyDataSetChanged();
            } else {
                adapter.notifyDataSetChanged();
            }
        }

        UploadHubbleStatistical.getInstance()
                .put("number", "" + num)
                .put("type", title)
                .put("page", MESSAGE_PAGE_NAME)
                .put("page_id", MESSAGE_PAGE_ID)
                .put("from_page", fromPage)
                .commit(activity.getApplication(), id);

        // The destination is chosen by chat id, checked in this order: AI helper opens the AI
        // search list, an express system message opens ExpressMessageActivity with the unread
        // count, an interactive message opens a web page, and a community ad helper opens the
        // item's url. Any other id only records the statistic.
        if (IMChatUtils.isIMaiChatHelper(userChatId)) {
            Router.navigation(activity, "superclass://jump?category=native&action_type=ai_search_list&page_source=1&enter_assistant=0");
        } else if (IMChatUtils.isExpressSystemMessage(userChatId)) {
            ARouter.getInstance().build("/user/ExpressMessageActivity")
                    .withString("peerId", userChatId)
                    .withLong("unReadCount", num)
                    .withString("userId", conversationInfo.userId)
                    .withString("title", conversationInfo.title)
                    .navigation(activity);
        } else if (IMChatUtils.isInteractiveMessage(userChatId)) {
            MessageReportHelper.clickInteractiveMessage(activity);

            WebService webService = (WebService) ARouter.getInstance().build("/web/provider")
                    .navigation(activity);

            // With userId 42 the result is INTERACTIVE_MESSAGE_URL +
            // "?showStatusBar=0&showNavigationBar=0&msgUserId=42"; a null userId omits the last
            // parameter.
            StringBuilder builder = new StringBuilder(INTERACTIVE_MESSAGE_URL);
            builder.append("?showStatusBar=0&showNavigationBar=0");

            if (userId != null) {
                builder.append("&msgUserId=");
                builder.append(userId);
            }
            String url = builder.toString();
            webService.openWeb(activity, url, new WebService.ControlParams("互动消息", false), null);
        } else if (IMChatUtils.isIMCommunityAdHelper(userChatId)) {
            Router.navigation(activity, conversationInfo.url);
        }
    }

    /**
     * Example: after a click accepted at 1000 ms, one at 1400 ms is rejected (400 < 600) without
     * updating lastClickTime, so one at 1700 ms is accepted (700 ≥ 600). It uses wall-clock time,
     * so a clock change moves the window.
     */
    private boolean isFastClick() {
        final long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < CLICK_THRESHOLD) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(TabEvent tabEvent) {
    }

    @Override
    public void onHeadBarClick(HeadBar.ClickType clickType) {
        // The right button and MESSAGE_READ_ALL both run read-all, after the debounce and a
        // statistic carrying the current unread total.
        switch (clickType) {
            case Right:
            case MESSAGE_READ_ALL:
                if (isFastClick()) {
                    return;
                }

                UploadHubbleStatistical
                        .getInstance()
                        .put("page", MESSAGE_PAGE_NAME)
                        .put("page_id", MESSAGE_PAGE_ID)
                        .put("from_page", fromPage)
                        .put("number", noReadCount + "")
                        .commit(activity.getApplication(), "5910686195673088");
                performReadAll();
                break;
            case Back:
                // Back closes the host only when it is MessageCenterActivity; in any other host it
                // does nothing.
                if (getActivity() instanceof MessageCenterActivity) {
                    getActivity().finish();
                }
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(SignInEvent signInEvent) {
        // Reloads after sign-in; a successful response then shows the content through
        // hideStateView.
        if (SignInUser.getInstance().isSignIn()) {
            requestConversations();
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(SignOutEvent signInEvent) {
        // With the user signed out, updateBadgeView posts a hide event when userRNSubjectPage() is
        // true; the lists themselves are not cleared here.
        updateBadgeView();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(AdoleScentModelChangeEvent e) {
        if (SignInUser.getInstance().isSignIn()) {
            requestConversations();
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(DeleteAdMessageEvent event) {
        // The item is removed from the main list by equality, and the close is sent to the server
        // with pageType 31; both the result and any error are ignored.
        conversationInfos.remove(event.getConversation());
        adapter.notifyDataSetChanged();
        Map<String, Object> params = new HashMap<>();
        params.put("adId", event.getConversation().adId);
        params.put("adsenseId", event.getConversation().adSenseId);
        params.put("pageType", 31);
        service.closeAd(params)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(result -> {
                }, throwable -> {
                });
    }

    private void updateBadgeView() {
        // When userRNSubjectPage() is false no event is posted, so the tab badge keeps whatever
        // state it had.
        if (!RNSubjectABTestManagerKt.userRNSubjectPage()) {
            return;
        }
        if (SignInUser.getInstance().isSignIn()) {
            if (noReadCount > 0) {
                // Counts above 99 collapse, so 150 shows "99+" and 12 shows "12".
                updateMessageBadgeTip(true, noReadCount > 99 ? "99+" : String.valueOf(noReadCount));
            } else {
                updateMessageBadgeTip(false, "");
            }
        } else {
            updateMessageBadgeTip(false, "");
        }
    }

    private void initNotification() {
        mNotificationOpenView = rootView.findViewById(R.id.notification_view);
        Date now = new Date();
        // Days since the banner was last closed. With nothing stored, the default 0 makes the
        // difference the full epoch time, so the banner logic runs. Integer division truncates, so
        // 14 days and 23 hours counts as 14 and the banner stays hidden.
        long timeDiff = now.getTime() - SharedPreferencesHelper.getInstance(activity).get("notification_time", 0L);
        long day = timeDiff / 1000 / 3600 / 24;
        if (day > 14) {
            // With system notifications on, the server decides: openStatus false shows the banner
            // offering in-app enabling, and true hides it. With them off, the banner offers the
            // system settings.
            if (NotificationManagerCompat.from(activity.getApplicationContext()).areNotificationsEnabled()) {
                APIFactory.Companion.getApiService(CommonApiService.class)
                        .getRemind()
                        .compose(TransformHelper.observableIO2Main(this))
                        .subscribe(new BaseObserver<RemindData>() {
                            @Override
                            public boolean onFailure(Throwable throwable, String msg, int code) {
                                // Failures leave the banner's visibility as it was.
                                if (super.onFailure(throwable, msg, code)) {
                                    return true;
                                }
                                return false;
                            }

                            @Override
                            public void onSuccess(RemindData remindData) {
                                super.onSuccess(remindData);
                                if (remindData != null) {
                                    if (!remindData.openStatus) {
                                        setNotificationVisible(false);
                                    } else {
                                        mNotificationOpenView.setVisibility(View.GONE);
                                    }
                                }
                            }
                        });
            } else {
                setNotificationVisible(true);
            }
        } else {
            mNotificationOpenView.setVisibility(View.GONE);
        }

    }

    /**
     * isOpenSystem decides what the open button does: true launches system settings, false asks
     * the server to enable in-app notifications. Closing hides the banner and stores the time that
     * starts the 14-day back-off checked in initNotification.
     */
    private void setNotificationVisible(boolean isOpenSystem) {

        CommonHubbleStatisticalUtils.uploadNotificationEventCommon(activity, "消息", "5661137114261504",
                CommonHubbleStatisticalUtils.KEY_NOTIFICATION_SHOW, "消息列表");

        mNotificationOpenView.setVisibility(View.VISIBLE);
        mNotificationOpenView.setType("open_system_notification");
        mNotificationOpenView.setOpenNotificationListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonHubbleStatisticalUtils.uploadNotificationEventCommon(activity, "消息", "5661137114261504",
                        CommonHubbleStatisticalUtils.KEY_NOTIFICATION_OPEN_CLICK, "消息列表");

                mNotificationOpenView.setVisibility(View.GONE);
                if (isOpenSystem) {
                    openSystemNotification();
                } else {
                    openAppNotification(true);
                }
            }
        });
        mNotificationOpenView.setCloseNotificationListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNotificationOpenView.setVisibility(View.GONE);

                CommonHubbleStatisticalUtils.uploadNotificationEventCommon(activity, "消息", "5661137114261504",
                        CommonHubbleStatisticalUtils.KEY_NOTIFICATION_CLOSE_CLICK, "消息列表");
                long currentTime = new Date().getTime();
                SharedPreferencesHelper.getInstance(activity).put("notification_time", currentTime).apply();
            }
        });
    }

    /**
     * Sends the open flag. A success statistic and toast happen only when isOpen is true and the
     * call succeeds; a disable request or a failed call is reported as a failure.
     */
    private void openAppNotification(boolean isOpen) {
        Map<String, Boolean> param = new HashMap<>();
        param.put("open", isOpen);
        APIFactory.Companion.getApiService(CommonApiService.class)
                .openOrCloseNotification(param)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public boolean onFailure(Throwable throwable, String msg, int code) {
                        CommonHubbleStatisticalUtils.uploadNotificationEvent(activity, "消息列表", "开启失败",
                                CommonHubbleStatisticalUtils.KEY_NOTIFICATION_OPEN_STATUS);
                        return super.onFailure(throwable, msg, code);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess(o);
                        if (isOpen) {
                            CommonHubbleStatisticalUtils.uploadNotificationEvent(activity, "消息列表", "开启成功",
                                    CommonHubbleStatisticalUtils.KEY_NOTIFICATION_OPEN_STATUS);
                            ToastManager.getInstance().showToast(activity, "成功开启通知");
                        } else {
                            CommonHubbleStatisticalUtils.uploadNotificationEvent(activity, "消息列表", "开启失败",
                                    CommonHubbleStatisticalUtils.KEY_NOTIFICATION_OPEN_STATUS);
                        }
                    }
                });
    }

    private void openSystemNotification() {
        Intent localIntent = new Intent();
        // 直接跳转到应用通知设置的代码：
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            localIntent.putExtra("android.provider.extra.APP_PACKAGE", activity.getApplicationContext().getPackageName());
            localIntent.putExtra("app_uid", activity.getApplicationInfo().uid);
        } else {
            localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            localIntent.putExtra("app_package", activity.getApplicationContext().getPackageName());
            localIntent.putExtra("app_uid", activity.getApplicationContext().getApplicationInfo().uid);
        }
        startActivityForResult(localIntent, 1001);//跳转系统通知设置栏，回调，查看设置结果
    }

    private void messageShowEvent() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", MESSAGE_PAGE_NAME);
        map.put("page_id", MESSAGE_PAGE_ID);
        map.put("from_page", fromPage);
        map.put("is_login", isLogin);
        HubbleStatisticsUtils.onEvent(activity, MESSAGE_PAGE_ID, map);
    }

    private void aISearchEntryShowEvent() {
        if (showAiSearch()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("page", "消息页");
            map.put("page_id", "5311152778602496");
            HubbleStatisticsUtils.onEvent(activity, "14307710875166720", map);
        }
    }

    private void messageEventParamInit() {
        // Sets fromPage by host activity and isLogin by sign-in state; both are read by
        // messageShowEvent and the click statistics.
        if (getActivity() instanceof MessageCenterActivity) {
            fromPage = FROM_OTHER;
        } else {
            fromPage = FROM_BOTTOM_TAB;
        }
        if (SignInUser.getInstance().isSignIn()) {
            isLogin = "是";
        } else {
            isLogin = "否";
        }
    }

    private static void updateMessageBadgeTip(boolean isShow, String tip) {
        // Posted for any tab bar that subscribes: TEXT type, key "message", with the visibility
        // flag and tip text.
        TabbarRedDotEvent event = new TabbarRedDotEvent(TabbarRedDotType.TEXT, "message", isShow, 0, tip);
        EventBus.getDefault().post(event);
    }

    private void offsetHeadBarView(View rootView, HeadBar headBar) {
        if (getActivity() instanceof MessageCenterActivity) {
            //do nothing
            return;
        }

        ViewCompat.setOnApplyWindowInsetsListener(rootView, new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                try {
                    // The head bar's top margin becomes the larger of the cutout safe top and the
                    // status-bar top, so a cutout of 0 and a status bar of 72 px gives 72. The
                    // left margin is fixed at 16dp.
                    int statusHeight = 0;
                    //刘海安全区顶部高度
                    if (insets.getDisplayCutout() != null) {
                        statusHeight = insets.getDisplayCutout().getSafeInsetTop();
                    }
                    //与状态栏高度取大
                    statusHeight = Math.max(statusHeight, insets.getInsets(WindowInsetsCompat.Type.statusBars()).top);

                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) headBar.getLayoutParams();
                    params.topMargin = statusHeight;
                    params.leftMargin = DisplayUtils.dp2px(activity, 16f);
                    headBar.setLayoutParams(params);
                } catch (Exception e) {
                    // If the head bar's layout params aren't RelativeLayout params, the cast
                    // throws, and the exception is only printed.
                    e.printStackTrace();
                }
                // The insets are returned unconsumed, so child views still receive them.
                return insets;
            }
        });
    }
}
