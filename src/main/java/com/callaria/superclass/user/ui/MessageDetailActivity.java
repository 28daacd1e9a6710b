/*
 * Shows one conversation's message history. onCreate reads the route arguments and caps the unread
 * count at 10. If peerId is empty it finishes at once; otherwise it builds the list, asks for page
 * 1 of up to 30 messages and sends a mark-all-read request for userId. Fetched holders are
 * appended to the messages list the adapter received in initView. curScrollToPosition ties the
 * loaded list, the unread banner tap and the scroll listener together, so the banner hides once
 * the row above the first unread message reaches the top. Stay time is measured from onResume to
 * onPause.
 */
package com.callaria.superclass.user.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valdenix.ui.view.UiStateView;
import com.callaria.superclass.base.statistical.UploadHubbleStatistical;
import com.callaria.superclass.base.thread.ThreadManager;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.header.HeadBar;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.widget.CustomListView;
import com.callaria.superclass.user.R;
import com.callaria.superclass.user.api.MessageApiService;
import com.callaria.superclass.user.api.entity.ValdeNixMessage;
import com.callaria.superclass.user.event.DeleteMessageEvent;
import com.callaria.superclass.user.model.BaseMessageHolder;
import com.callaria.superclass.user.statistical.MessageFragmentStayStaticalKt;
import com.callaria.superclass.user.ui.adapter.ExpressMessageAdapter;
import com.callaria.superclass.user.utils.IMChatUtils;
import com.callaria.superclass.user.utils.MessageUtils;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/user/ExpressMessageActivity")
public class MessageDetailActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener {

    /**
     * These keys must match the ones the generated injector reads from the Intent extras.
     */
    public static final String KEY_PEER_ID = "peerId";
    public static final String KEY_USER_ID = "userId";
    public static final String PAGE_TITLE = "title";
    public static final String UN_READ_NUM = "unReadCount";

    @Autowired(name = KEY_USER_ID)
    public String userId;
    @Autowired(name = KEY_PEER_ID)
    public String peerId;
    /**
     * Capped at 10 in onCreate. It decides whether the banner shows, what it says and where the
     * list scrolls.
     */
    @Autowired(name = UN_READ_NUM)
    public long unReadNum;
    @Autowired(name = PAGE_TITLE)
    public String title;

    private UiStateView uiStateView;
    private HeadBar headBar;
    private CustomListView listView;
    private TextView toTopView;
    private Animation fadeOutAnim;

    /**
     * Given to the adapter in initView before any data arrives. loadMessage appends to this same
     * instance rather than replacing it.
     */
    private List<BaseMessageHolder> messages = new ArrayList<>();

    /**
     * -1 means there is no unread target. Otherwise updateMessage sets it to size minus unReadNum,
     * so 30 messages with 4 unread gives 26.
     */
    private int curScrollToPosition = -1;
    private ExpressMessageAdapter adapter;
    /**
     * elapsedRealtime taken at the last onResume. onPause uses it as the start of the reported
     * stay.
     */
    private long startTimeMillis = 0L;

    private void hideStateView() {
        uiStateView.setVisibility(View.GONE);
    }

    private void initView() {
        // setFillAfter(true) keeps the banner in the animation's final state after the slide ends.
        fadeOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_to_right);
        fadeOutAnim.setFillAfter(true);
        uiStateView = findViewById(R.id.state_view);
        // The loading state covers the screen until the first response replaces it.
        showLoadingState();

        // Moves the header to the front of its parent's drawing order, above its siblings.
        findViewById(R.id.systemmessageactivity_headbar).bringToFront();
        headBar = findViewById(R.id.systemmessageactivity_headbar);
        listView = findViewById(R.id.systemmessageactivity_message_listview);
        toTopView = findViewById(R.id.systemmessageactivity_totop_view);
        toTopView.setOnClickListener(this);
        // The banner shows only for 4 or more unread messages after the cap. With 3 unread it
        // stays hidden; with 25 unread it shows 10.
        toTopView.setVisibility(unReadNum >= 4 ? View.VISIBLE : View.GONE);
        toTopView.setText(String.format("%d条未读", unReadNum));
        // The header title comes from peerId. The title extra is used only for the stay-time
        // report.
        String pageTitle = IMChatUtils.getTitleContent(peerId);
        headBar.setTitle(pageTitle);
        listView.setOnScrollListener(this);
        // 初始化adapter
        adapter = new ExpressMessageAdapter(this);
        adapter.setData(messages);
        listView.setAdapter(adapter);
        headBar.setOnHeadBarClickListener(new HeadBar.OnHeadBarClickListener() {
            @Override
            public void onHeadBarClick(HeadBar.ClickType clickType) {
                switch (clickType) {
                    // Left and Back both close the screen; other click types are ignored.
                    case Left:
                    case Back:
                        onBackPressed();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Used by onCreate and by the retry action. The request key is userId, while onCreate only
     * checks peerId.
     */
    private void loadMessage() {
        loadMessage(userId);
    }

    private void performSetUnReadMessageStatus() {
        // Without a userId no mark-read request is sent.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        Map<String, String> params = new HashMap<>(2);
        params.put("systemNumbers", userId);
        // The response is not inspected; only sending the request matters here.
        APIFactory.Companion.getApiService(MessageApiService.class).setMsgReadAll(params)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe();
    }

    private void showLoadingState() {
        uiStateView.setVisibility(View.VISIBLE);
        uiStateView.sweepLoading();
    }

    private void showNetworkNotAvailableState() {
        uiStateView.setVisibility(View.VISIBLE);
        // 1006 is passed to the state view as its state code. The callback restarts the loading
        // animation and repeats the request.
        uiStateView.state(1006, new Function0<Unit>(){

            @Override
            public Unit invoke() {
                uiStateView.sweepLoading();
                loadMessage();
                return null;
            }
        });
    }

    private void showNoDataStateView() {
        uiStateView.setVisibility(View.VISIBLE);
        uiStateView.stateImgAndHintText(R.drawable.ui_ic_no_data_common,
                getString(R.string.gtui_error_no_data_common));
    }

    /**
     * Refreshes the adapter from the messages field. If the list has items it records where the
     * unread ones begin and jumps to the newest; if it is empty it shows the empty state.
     */
    private void updateMessage(List<BaseMessageHolder> messages, boolean scrollToBottom) {
        adapter.notifyDataSetChanged();
        hideStateView();
        if (this.messages.size() > 0) {
            if (scrollToBottom) {
                // Counts back unReadNum items from the end: 30 messages with 4 unread gives 26.
                curScrollToPosition = (int) (this.messages.size() - unReadNum);
                // Jumps straight to the last row so the newest message is visible.
                listView.setSelection(this.messages.size() - 1);
            }
        } else {
            showNoDataStateView();
        }
    }

    @Override
    public void onClick(View v) {
        // Reports the unread count for the banner tap. It then slides the banner out and
        // smooth-scrolls over 200 ms so the row before the first unread one is at the top; a
        // target of 26 scrolls to row 25.
        if (v.getId() == R.id.systemmessageactivity_totop_view) {
            UploadHubbleStatistical.getInstance()
                    .put("number", unReadNum + "")
                    .commit(this, "5910844018550784");
            toTopView.setAnimation(fadeOutAnim);
            toTopView.setVisibility(View.GONE);
            listView.smoothScrollToPositionFromTop(curScrollToPosition - 1,0,200);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);

        // The cap also limits the banner text, its threshold and the scroll target computed later.
        unReadNum = unReadNum > 10 ? 10 : unReadNum; // 大于10的 强制设为 显示10
        // Without a peerId the screen closes at once, and EventBus registration and the requests
        // are skipped.
        if (!TextUtils.isEmpty(peerId)) {
            setContentView(R.layout.activity_express_messagey);
            ImmersionBar
                    .with(this)
                    .fitsSystemWindows(true)
                    .statusBarColor("#FFFFFF")
                    .statusBarDarkFont(true)
                    .init();
            // Registration is undone in onDestroy. EventBus requires at least one @Subscribe
            // method, which onEvent provides.
            EventBus.getDefault().register(this);
            initView();
            loadMessage();
            UploadHubbleStatistical
                .getInstance()
                .put("number", unReadNum + "")
                .put("message_title", IMChatUtils.getTitleContent(peerId))
                .commit(this, "5910840290404352");
            // The mark-read request goes out after the history request has started.
            performSetUnReadMessageStatus();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(DeleteMessageEvent deleteMessageEvent) {
        if (deleteMessageEvent != null) {
            // Prefers the shared UI handler and falls back to one on the main looper; the task
            // runs after one second.
            Handler handler = ThreadManager.getInstance().getUIHandler();
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 1000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Uses the title extra, or a fixed detail-page label when it is absent. Both ends use
        // elapsedRealtime, so clock changes do not affect the span.
        MessageFragmentStayStaticalKt.reportMessagePageStayTime(
            title == null ? "消息详情页" : title,
            startTimeMillis,
            SystemClock.elapsedRealtime()
        );
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume starts a new stay interval for the next onPause report.
        startTimeMillis = SystemClock.elapsedRealtime();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // Both branches act only when the first visible row is curScrollToPosition - 1, the
        // banner's scroll target. With -1 that is -2, which never matches.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE ) {
            if(listView.getFirstVisiblePosition() == curScrollToPosition - 1) {
                // setSelection runs whenever the position matches, but the reset to -1 happens
                // only while the banner is still visible. With a target of 26 and row 25 at the
                // top, the list jumps to 27.
                listView.setSelection(curScrollToPosition + 1);
                if (toTopView.getVisibility()==View.VISIBLE) {
                    toTopView.setAnimation(fadeOutAnim);
                    toTopView.setVisibility(View.GONE);
                    curScrollToPosition = -1;
                }
            }
        }else
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            if(listView.getFirstVisiblePosition() == curScrollToPosition - 1) {
                if (toTopView.getVisibility()==View.VISIBLE) {
                    toTopView.setAnimation(fadeOutAnim);
                    toTopView.setVisibility(View.GONE);
                    curScrollToPosition = -1;
                }
            }
        }
    }

    private void loadMessage(String systemNumber) {
        // Only one page is requested: page 1 with 30 items, keyed by the given system number.
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("systemNumber", systemNumber);
        requestParams.put("page", 1);
        requestParams.put("pageSize", 30);
        APIFactory.Companion.getApiService(MessageApiService.class).getHistoryMsg(requestParams)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<ValdeNixMessage>() {
                    @Override
                    public boolean onFailure(Throwable e, String errorMsg, int errorCode) {
                        // If the base observer reports that it handled the failure, the network
                        // error state is not shown.
                        if (super.onFailure(e, errorMsg, errorCode)) {
                            return true;
                        }
                        showNetworkNotAvailableState();
                        return false;
                    }

                    @Override
                    public void onSuccess(ValdeNixMessage data) {
                        super.onSuccess(data);
                        hideStateView();
                        // A null response and a conversion that yields no holders both end in the
                        // empty state.
                        if (data == null) {
                            showNoDataStateView();
                        } else {
                            List<BaseMessageHolder> currentMessages = MessageUtils.createValdeNixMessage2BaseMessageHolder(data);
                            if (currentMessages.size() <= 0) {
                                showNoDataStateView();
                            }else{
                                // Appends to the shared list, then passes null because
                                // updateMessage reads the field instead of its parameter.
                                messages.addAll(currentMessages);
                                updateMessage(null, true);
                            }
                        }
                    }
                });
    }

}
