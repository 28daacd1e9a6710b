/*
 * Displays a live-class chat list as an Android fragment, rendering messages supplied by a
 * ChatContract.Presenter together with mute banners, quick-reply phrases and a quick-stats strip.
 * The presenter owns the message lists. Each notify method first copies the presenter's full or
 * teacher-only list into MessageAdapter through getMessageList, then tells the RecyclerView which
 * rows changed. Rows are spannable text: getSpanText adds the sender prefix, colours and label
 * placeholders, and getAtSpanText colours mentions of the current user. Label images loaded by
 * Glide later replace their placeholders through getLabelSpan and are cached by URL. Many branches
 * depend on the presenter's client type, Gsx or Valdenix, and init reads the presenter, so
 * setPresenter has to run before init for those choices to apply.
 */
package com.baijiahulian.live.ui.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.MovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.baijiahulian.live.ui.LiveSDKWithUI;
import com.baijiahulian.live.ui.LiveSDKWithUI.LPClientType;
import com.baijiahulian.live.ui.R;
import com.baijiahulian.live.ui.model.QuickStatsUpdateModel;
import com.baijiahulian.live.ui.utils.ChatImageUtil;
import com.baijiahulian.live.ui.utils.DisplayUtils;
import com.baijiahulian.live.ui.utils.LPAnimHelper;
import com.baijiahulian.live.ui.utils.QuickSendController;
import com.baijiahulian.live.ui.utils.QuickSendTextChat;
import com.baijiahulian.live.ui.utils.QuickStatsController;
import com.valravia.android.zenberix.common.discuss.chat.span.CenterImageSpan;
import com.valravia.android.zenberix.common.discuss.chat.span.ClickableCenterImageSpan;
import com.valravia.android.zenberix.common.discuss.chat.span.ClickableMovementMethod;
import com.valravia.android.zenberix.common.discuss.chat.span.ImageSpanClickListener;
import com.valravia.android.zenberix.common.discuss.chat.span.LabelType;
import com.valravia.android.zenberix.common.discuss.chat.span.PlaceHolderImageSpan;
import com.valravia.android.zenberix.common.discuss.utils.FontAnalysisEngine;
import com.valravia.android.zenberix.common.support.rock.LiveInjectRockManager;
import com.valravia.android.zenberix.common.support.tracker.Tracker;
import com.valravia.android.zenberix_basesdk.fragment.BaseFragment;
import com.valravia.android.zenberix_basesdk.util.ImageLoader;
import com.valravia.android.zenberix_basesdk.util.LinearLayoutWrapManager;
import com.valravia.android.zenberix_basesdk.util.NavigationBarUtil;
import com.valravia.android.zenberix_basesdk.util.RecycleItemDecoration;
import com.valravia.android.zenberix_basesdk.util.SharedPreferencesUtil;
import com.valravia.hubble.sdk.HubbleStatisticsSDK;
import com.valravia.hubble.sdk.model.EventType;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.zenberix.livecore.context.LPConstants;
import com.zenberix.livecore.models.LPChatExtension;
import com.zenberix.livecore.models.LPMessageModel;
import com.zenberix.livecore.models.LPMessageUserModel;
import com.zenberix.livecore.models.LPQuickStatsUpdateModel;
import com.zenberix.livecore.models.imodels.IMessageModel;
import com.zenberix.livecore.utils.LPErrorPrintSubscriber;
import com.zenberix.livecore.utils.LPFileLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public class ChatZFragment extends BaseFragment implements ChatContract.View {
    public static final String TAG = "ChatZFragment";
    private static final int SILENCE_DELAY = 3000;

    private Handler mHandler = new Handler();
    private RecyclerView recyclerView;
    private LinearLayoutManager mLayoutManager;
    private LinearLayoutManager quickStatsLayoutManager;
    private MessageAdapter adapter;
    private LinearLayout quickStatsContainer;
    private LinearLayout quickSendContainer;
    private TextView hotKey;
    private QuickStatsController statsController;
    private QuickSendTextChat sendController;
    private RelativeLayout quickSendRl;
    private TextView closeNotice;
    private RelativeLayout closeNoticeLL;
    private LinearLayout emptyDataNoticeLL;
    private LinearLayout listEmptyNoticeLL;
    private ImageView emptyIv;
    private TextView newMsgTv;
    private TextView emptyTv;
    private ImageView controlIv;
    private TextView controlTv;
    private ImageView quickSendIv;
    private LinearLayout controlLL;
    private RelativeLayout chatContainerRl;
    private ImageView chatBgImage;
    private RelativeLayout toMsgNow;
    private LinearLayout chatControllDefault;
    private LinearLayout chatControllMsgBanned;
    private TextView chatMsgBanned;
    private TextView chatMsgInput;
    private TextView hintTv;
    private TextView popWindow;
    private RelativeLayout newMsgHintRl;

    private ColorDrawable failedColorDrawable;
    /**
     * Top margin for the parent-room layout. It stays -1 until setDefPkHeight is called, and init
     * applies it as is when presenter.isParentRoom() is true, so setDefPkHeight must be called
     * before init.
     */
    private int defPkHeight = -1;

    /**
     * True while the chat panel is closed through showEmptyNotice. changeChatListEmptyState then
     * hides the empty notice, and showNewMsgHint keeps the jump-to-latest button hidden.
     */
    private boolean isChatClose;

    /**
     * Label and title drawables keyed by image URL. getLabelSpan fills it after a Glide load, and
     * setLabelPlaceHolder and the bind code read it to skip reloading. The same Drawable instance
     * is reused for every row that shows that URL.
     */
    private volatile HashMap<String, Drawable> cacheDrawableMap = new HashMap<>();

    /**
     * A single tap on the list or on message text asks the presenter to toggle clear-screen mode,
     * then falls through to the default handling.
     */
    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (presenter != null)
                presenter.isClearScreen();
            return super.onSingleTapUp(e);
        }
    };
    /**
     * Fed only by the list's touch listener and by textViewTouchListener.
     */
    private GestureDetector gestureDetector = new GestureDetector(gestureListener);

    private ChatContract.Presenter presenter;

    private boolean isLandscape;

    private float itemAlpha;
    /**
     * Selects which presenter list getMessageList copies: getFilterMessageList when true,
     * getMessageList otherwise. filterMessage sets it.
     */
    private boolean isChatFilter = false;
    private boolean isChangeItemBackground;

    private boolean isClearScreen = false; //是否是清屏

    private boolean isForbidSelf = false;// 是否只是自己被禁言了

    private boolean isForbidAll = false;//是否是全员禁言了

    private int emojiSize;

    private int count = 1;

    /**
     * Stats entries currently shown. changeQuickStatsUpdateModelList holds the entries of the
     * latest update while findMark compares the two lists.
     */
    private List<QuickStatsUpdateModel> quickStatsUpdateModelList = new ArrayList<>();
    private List<QuickStatsUpdateModel> changeQuickStatsUpdateModelList = new ArrayList<>();
    //未读消息个数
    private int newMsgCount = 0;

    /**
     * Lets clickable image spans in chat text receive touches while keeping tap-to-clear-screen
     * working. The event goes first to the text's ClickableMovementMethod, but only when the text
     * is a SpannableString; an exception there is logged and treated as not handled. DOWN always
     * reaches the gesture detector and returns false, so the TextView keeps getting the gesture.
     * UP reaches the detector only when no span took it, so tapping a label does not also toggle
     * clear screen. Other events, and an UP a span handled, return true.
     */
    private TextView.OnTouchListener textViewTouchListener = new TextView.OnTouchListener() {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean res = false;
            if (v instanceof TextView) {
                TextView mTextView = (TextView) v;
                MovementMethod mMovementMethod = mTextView.getMovementMethod();
                if (mMovementMethod != null && mMovementMethod instanceof ClickableMovementMethod) {
                    CharSequence text = mTextView.getText();
                    if (text instanceof SpannableString) {
                        try {
                            res = mTextView.getMovementMethod().onTouchEvent(
                                    mTextView, SpannableString.valueOf(text), event);
                        } catch (Exception e) {
                            LPFileLog.e(ChatZFragment.class, e.toString());
                        }

                    }
                }
            }

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                gestureDetector.onTouchEvent(event);
                return false;
            } else if (event.getAction() == MotionEvent.ACTION_UP && !res) {
                gestureDetector.onTouchEvent(event);
                return false;
            }
            return true;
        }
    };


    private int chatExtensionSize = 0;

    /**
     * Returns type full-width spaces, so getIndent(2) gives two of them. Zero or a negative count
     * gives an empty string.
     */
    private String getIndent(int type) {
        StringBuilder sb = new StringBuilder("");
        for (int i = 0; i < type; i++) {
            sb.append("　");
        }
        return sb.toString();
    }

    /**
     * Builds the styled line for one message: a sender prefix, colour spans for sender and
     * content, then any label placeholders that setLabelPlaceHolder adds at the front. getFrom()
     * must be non-null with a non-null name and number. Notifications render as a fixed prefix
     * plus content in one colour, students as "name: content", and every other sender as an
     * indent, name, ": " and content.
     */
    private SpannableStringBuilder getSpanText(IMessageModel messageModel) {
        chatExtensionSize = 0;
        String msgSender = messageModel.getFrom().getName();
        //超过9个字 显示...
        if (msgSender.length() >= 9) {
            // Names of nine or more characters keep their first eight and gain "···", so
            // "ABCDEFGHIJ" becomes "ABCDEFGH···".
            msgSender = messageModel.getFrom().getName().substring(0, 8) + "···";
        }
        //判断消息的数字号码是自己的号码 显示我
        if (presenter != null && presenter.getCurrentUser() != null) {
            // A message whose sender number equals the current user's shows "我" (me) instead of
            // the name. This replaces a truncated name as well.
            if (messageModel.getFrom().getNumber().equals(presenter.getCurrentUser().getNumber()))
                msgSender = "我";
        }

        SpannableStringBuilder msg;
        // 缩进字数: 1 通知 2 老师/助教 4 高途的老师/助教 0 其他
        int spaceSize = 0;
        if (messageModel.getMessageType() == LPConstants.MessageType.Notification) {
            spaceSize = 1;
        } else {
            spaceSize = 4;
            if (messageModel.getFrom().getType() == LPConstants.LPUserType.Teacher) {
                // A missing presenter counts as non-Valdenix, so the indent is 2.
                if (presenter == null || presenter.getClientType() != LPClientType.Valdenix) spaceSize = 2;
            } else if (messageModel.getFrom().getType() == LPConstants.LPUserType.Assistant) {
                if (presenter == null || presenter.getClientType() != LPClientType.Valdenix) spaceSize = 2;
            } else {
                spaceSize = 0;
            }
        }

        String content = "";
        // Content wrapped in square brackets, such as "[smile]", adds no text, and neither do
        // Emoji messages. The emoji row loads its picture from getUrl().
        if (!(messageModel.getContent().startsWith("[") && messageModel.getContent().endsWith("]"))) {
            if (messageModel.getMessageType() != LPConstants.MessageType.Emoji)
                content = messageModel.getContent();
        }


        if (messageModel.getMessageType() == LPConstants.MessageType.Notification) {
            // The whole notification, prefix included, takes the sender colour.
            msg = new SpannableStringBuilder(getString(R.string.live_chat_notification) + content);
            msg.setSpan(new ForegroundColorSpan(getMsgSenderColor(messageModel)), 0, msg.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else if (messageModel.getFrom().getType() == LPConstants.LPUserType.Student) {
            msg = new SpannableStringBuilder(msgSender + ": " + content);
            // Sender colour covers the name and colon, message colour covers the rest. For "Tom:
            // hi" the spans are 0..4 and 4..7.
            msg.setSpan(new ForegroundColorSpan(getMsgSenderColor(messageModel)), 0, msgSender.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            msg.setSpan(new ForegroundColorSpan(getMsgColor(messageModel)), msgSender.length() + 1, msg.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {//老师 / 助教
            if (presenter != null && presenter.getClientType() == LPClientType.Valdenix)
                msgSender = "";
            msg = new SpannableStringBuilder(getIndent(spaceSize) + msgSender + ": " + content);
            // Example: spaceSize 2 and a 2-character sender give sender colour over 2..6, covering
            // the name and ": ", and message colour from 6 to the end. With the Valdenix client type
            // the sender is "", so only ": " gets the sender colour.
            msg.setSpan(new ForegroundColorSpan(getMsgSenderColor(messageModel)), spaceSize, spaceSize + msgSender.length() + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            msg.setSpan(new ForegroundColorSpan(getMsgColor(messageModel)), spaceSize + msgSender.length() + 2, msg.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        setLabelPlaceHolder(msg, messageModel);
        return msg;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_chat_z;
    }

    /**
     * Finds views, wires listeners, configures the list and applies presenter-dependent state.
     * Each presenter check here is skipped if setPresenter has not run yet.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        isChangeItemBackground = true;
        failedColorDrawable = new ColorDrawable(ContextCompat.getColor(getContext(), R.color.live_half_transparent));
        // Emoji size is 32 dp in pixels, for example 64 at density 2.0.
        emojiSize = (int) (DisplayUtils.getScreenDensity(getContext()) * 32f);
        adapter = new MessageAdapter();
        mLayoutManager = new LinearLayoutWrapManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        quickStatsLayoutManager = new LinearLayoutWrapManager(getContext());
        quickStatsLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView = $.id(R.id.fragment_chat_recycler).view();
        recyclerView.addItemDecoration(new RecycleItemDecoration(DisplayUtils.dip2px(getContext(), 7), DisplayUtils.dip2px(getContext(), 8), DisplayUtils.dip2px(getContext(), 10)));
        // Taps on the list background also reach the gesture detector, and its return value
        // decides whether the list consumes the event.
        recyclerView.setOnTouchListener((v, event) -> gestureDetector.onTouchEvent(event));

        quickStatsContainer = $.id(R.id.fragment_chat_quick_container).view();
        quickSendContainer = $.id(R.id.fragment_chat_quick_send_container).view();
        statsController = new QuickStatsController(getActivity(), quickStatsContainer);
        sendController = new QuickSendTextChat(getActivity(), quickSendContainer);
        quickSendRl = $.id(R.id.fragment_chat_quick_send_rl).view();

        closeNotice = $.id(R.id.fragment_chat_empty_notice).view();
        emptyDataNoticeLL = $.id(R.id.fragment_chat_empty_data_ll).view();
        listEmptyNoticeLL = $.id(R.id.fragment_chat_list_empty_notice_notice_ll).view();
        emptyIv = $.id(R.id.fragment_chat_list_empty_notice_iv).view();
        newMsgHintRl = $.id(R.id.fragment_new_message_hint_rl).view();
        newMsgTv = $.id(R.id.fragment_chat_new_message_notice).view();
        emptyTv = $.id(R.id.fragment_chat_list_empty_notice_tv).view();
        controlIv = $.id(R.id.fragment_chat_control_iv).view();
        hintTv = $.id(R.id.fragment_chat_hint_tv).view();
        controlTv = $.id(R.id.fragment_chat_control_tv).view();
        controlLL = $.id(R.id.fragment_chat_control_ll).view();
        quickSendIv = $.id(R.id.fragment_chat_quick_send).view();
        chatContainerRl = $.id(R.id.fragment_chat_fl).view();
        chatBgImage = $.id(R.id.live_ic_chat_image).view();
        toMsgNow = $.id(R.id.fragment_chat_go_location_container).view();
        chatControllDefault = $.id(R.id.live_chat_msg_default_container).view();
        chatControllMsgBanned = $.id(R.id.fragment_chat_msg_banned_container).view();
        chatMsgBanned = $.id(R.id.fragment_chat_msg_banned).view();
        popWindow = $.id(R.id.item_live_message_from_text_type_popwindow).view();
        hotKey = $.id(R.id.fragment_chat_hot_key).view();
        chatMsgInput = $.id(R.id.fragment_chat_msg_input).view();
        final View controlNewContainer = $.id(R.id.fragment_chat_control_new_container).view();

        hotKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection toggles first and the new state is then reported. With no
                // presenter the button still toggles but nothing is sent.
                hotKey.setSelected(!hotKey.isSelected());
                if (presenter == null) return;
                presenter.quickReplyOption(hotKey.isSelected());
            }
        });

        chatMsgInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter == null) return;
                // The input does not open while muted, either for everyone or for this user.
                // Otherwise the current input text is handed to showMessageInput.
                if (presenter.isAllForbidden() || presenter.isForbiddenByTeacher()) {
                    return;
                }
                String input = "";
                if (chatMsgInput != null && chatMsgInput.getText() != null) {
                    input = chatMsgInput.getText().toString();
                }
                presenter.showMessageInput(input);
            }
        });


        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Change animations are off and every duration is zero, so the frequent notifyItemChanged
        // and notifyDataSetChanged calls redraw rows at once without cross-fades.
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
        // Whenever the scroll state changes while the list cannot scroll further down, both
        // new-message hints are hidden and the unread count restarts at 0.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (!recyclerView.canScrollVertically(1)) {
                    // 底部了，滚动结束了
                    newMsgHintRl.setVisibility(View.GONE);
                    toMsgNow.setVisibility(View.GONE);
                    newMsgCount = 0;

                }
            }
        });
        controlIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Toggles teacher-only filtering and shows the matching toast. onlySeeTeacher does
                // the same when driven by the presenter and also hides the jump button.
                controlIv.setSelected(!controlIv.isSelected());
                filterMessage(controlIv.isSelected());
                showHintTv(controlIv.isSelected());
            }
        });
        controlTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter == null) {
                    return;
                }
                // Muted users get a toast instead of the input.
                if (presenter.isAllForbidden() || presenter.isForbiddenByTeacher()) {
                    showToast(getString(R.string.live_forbid_send_message));
                } else {
                    presenter.showMessageInput();
                }
            }
        });
        newMsgHintRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recyclerView == null || adapter == null) {
                    return;
                }
                // 去底部
                recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                // Unlike toMsgNow below, this jumps to the last row without animation and resets
                // the unread count.
                newMsgHintRl.setVisibility(View.GONE);
                newMsgCount = 0;
            }
        });
        toMsgNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recyclerView == null || adapter == null) {
                    return;
                }
                // 去底部
                recyclerView.smoothScrollToPosition(adapter.getItemCount());
                toMsgNow.setVisibility(View.GONE);
            }
        });
        quickSendIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter == null)
                    return;
                // When muted, the quick-send panel closes and the button is disabled and dimmed to
                // alpha 50 of 255. Because the button is then disabled, only showChatForbid
                // enables it again.
                if (presenter.isAllForbidden() || presenter.isForbiddenByTeacher()) {
                    quickSendIv.setSelected(false);
                    changeQuickSendState(false);
                    quickSendIv.setEnabled(false);
                    quickSendIv.getBackground().setAlpha(50);
                    return;
                }
                quickSendIv.setSelected(!quickSendIv.isSelected());
                changeQuickSendState(quickSendIv.isSelected());
            }
        });

        // Tapping a quick phrase sends it as a chat message through the presenter.
        sendController.setOnItemClickListener(new QuickSendController.OnItemClickListener() {
            @Override
            public void onItemClick(String text) {
                if (presenter == null) return;
                presenter.sendMsg(text);
            }
        });
        // The control row shows only for the Gsx client type. With no presenter yet it stays
        // hidden.
        if (presenter != null && presenter.getClientType() == LPClientType.Gsx) {
            controlLL.setVisibility(View.VISIBLE);
        } else {
            controlLL.setVisibility(View.GONE);
        }
        // 默认第一次出现时执行的渐出动画
        LPAnimHelper.bottomExit(getActivity(), hintTv);
        // If muted at start, the button is dimmed but stays enabled, so the first tap runs the
        // muted branch of its click handler.
        if (presenter != null && (presenter.isAllForbidden() || presenter.isForbiddenByTeacher())) {
            quickSendIv.getBackground().setAlpha(100);
        }
        //小组pk模式需要设置顶部间距
        if (presenter != null && presenter.isParentRoom()) {
            setChatListTopMargin(true, defPkHeight);
        }
        // Runs only when the layout uses RelativeLayout params and LiveInjectRockManager reports
        // isCorrectBottomInput(). The input bar is then lifted by the navigation bar height in
        // pixels, and that height is sent as a Hubble click event and logged.
        ViewGroup.LayoutParams layoutParams = controlNewContainer.getLayoutParams();
        if (layoutParams instanceof RelativeLayout.LayoutParams && mContext != null && LiveInjectRockManager.INSTANCE.isCorrectBottomInput()) {
            HashMap<String, String> params = new HashMap<>();
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layoutParams;
            int height = NavigationBarUtil.getNavigationBarHeight(mContext);
            params.put("bottomBarHeight", "" + height);
            lp.bottomMargin = height;
            controlNewContainer.setLayoutParams(lp);
            HubbleStatisticsSDK.onEvent(mContext, EventType.CLICK.getType(), "6182011583293440", "", params);
            LPFileLog.d(ChatZFragment.class, "bottomBarHeight="+ height);
        }
    }

    /**
     * Content colour. With no presenter or the Gsx client type it is gray 800, or 0 if the
     * fragment is detached. Otherwise notifications get a notification colour and everything else
     * a fixed text colour; Valdenix and any other type share that branch.
     */
    private int getMsgColor(IMessageModel messageModel) {
        LPConstants.LPUserType userType = messageModel.getFrom().getType();
        if (presenter == null || presenter.getClientType() == LPClientType.Gsx) {
            if (!isAdded()) return 0;
            return ContextCompat.getColor(getContext(), R.color.live_gray_800);
        } else {
            if (messageModel.getMessageType() == LPConstants.MessageType.Notification)
                return getResources().getColor(R.color.live_msg_notification_color);
            return getResources().getColor(R.color.live_msg_sender_test_color);
        }

    }

    /**
     * Colour 0 is returned when detached or for client types other than Valdenix and Gsx.
     */
    private int getMsgSenderColor(IMessageModel messageModel) {
        LPConstants.LPUserType userType = messageModel.getFrom().getType();
        // For Valdenix, notifications, teachers and assistants, the current user's own messages
        // and other students each get their own colour. Own messages are matched by number, so
        // presenter.getCurrentUser() must be non-null here.
        if (presenter != null && presenter.getClientType() == LPClientType.Valdenix) {
            if (!isAdded()) return 0;
            if (messageModel.getMessageType() == LPConstants.MessageType.Notification)
                return getResources().getColor(R.color.live_msg_notification_color);
            if (userType == LPConstants.LPUserType.Assistant || userType == LPConstants.LPUserType.Teacher) {
                return ContextCompat.getColor(getContext(), R.color.live_orange_message);
            } else if (userType == LPConstants.LPUserType.Student && messageModel.getFrom().getNumber().equals(presenter.getCurrentUser().getNumber())) {
                return getResources().getColor(R.color.live_msg_sender_color);
            } else {
                return getResources().getColor(R.color.live_msg_other_sender_text_color);
            }
        } else if (presenter != null && presenter.getClientType() == LPClientType.Gsx) {
            if (!isAdded()) return 0;
            // Gsx colours by role only: teacher blue, assistant orange, anyone else the student
            // name colour.
            if (userType == LPConstants.LPUserType.Teacher) {
                return ContextCompat.getColor(getContext(), R.color.live_blue_200);
            } else if (userType == LPConstants.LPUserType.Assistant) {
                return ContextCompat.getColor(getActivity(), R.color.live_orange);
            } else {
                return ContextCompat.getColor(getActivity(), R.color.live_chat_student_name);
            }
        }

        return 0;
    }

    //右边type文字的背景颜色资源
    private Drawable getMsgTypeBg(LPConstants.LPUserType userType) {
        // Role-tag background. For Gsx it is orange for assistants and blue for everyone else. Any
        // other client type, or no presenter, yields null, which clears the tag's background.
        Drawable msgTypeBgDrawable = null;
        if (presenter != null && presenter.getClientType() == LPClientType.Gsx) {
            //角色
            if (userType == LPConstants.LPUserType.Assistant) {
                msgTypeBgDrawable = ContextCompat.getDrawable(getActivity(),
                        R.drawable.shape_bg_corners_5dp_color_orange);
            } else {
                msgTypeBgDrawable = ContextCompat.getDrawable(getActivity(),
                        R.drawable.shape_bg_corners_5dp_color_blue_200);
            }
        } else if (presenter != null && presenter.getClientType() == LPClientType.Valdenix) {
            return null;
        }
        return msgTypeBgDrawable;
    }

    //消息发送者的角色文字
    private String getMsgType(LPConstants.LPUserType userType) {
        // Gsx uses two fixed Chinese role words, and Valdenix uses the teacher and assistant
        // string resources. Any other case returns "", leaving the role tag visible but empty.
        String str = "";
        if (presenter != null && presenter.getClientType() == LPClientType.Gsx) {
            //角色
            if (userType == LPConstants.LPUserType.Assistant) {
                str = "辅导";
            } else {
                str = "主讲";
            }
        } else if (presenter != null && presenter.getClientType() == LPClientType.Valdenix) {
            if (userType == LPConstants.LPUserType.Assistant) {
                str = getResources().getString(R.string.live_chat_Assistant);
            } else {
                str = getResources().getString(R.string.live_chat_teacher);
            }
        }
        return str;
    }

    /**
     * Updates the empty-list notice. It is hidden while the chat is closed or the adapter has
     * rows; otherwise it shows the normal or the teacher-only text according to isChatFilter.
     * Every branch sets the container background to the same drawable. It reads the adapter's
     * rows, so it must follow getMessageList.
     */
    private void changeChatListEmptyState() {
        if (isChatClose) {
            listEmptyNoticeLL.setVisibility(View.GONE);
            chatContainerRl.setBackgroundDrawable(getResources().getDrawable(R.drawable.live_ic_chat_bg));
            return;
        }
        if (!isChatFilter) {
            if (adapter != null && adapter.getMessageModelList().size() > 0) {
                listEmptyNoticeLL.setVisibility(View.GONE);
                chatContainerRl.setBackgroundDrawable(getResources().getDrawable(R.drawable.live_ic_chat_bg));
            } else {
                listEmptyNoticeLL.setVisibility(View.VISIBLE);
                emptyTv.setText(getString(R.string.chat_empty_notice_text));
                chatContainerRl.setBackgroundDrawable(getResources().getDrawable(R.drawable.live_ic_chat_bg));
            }
        } else {
            if (adapter != null && adapter.getMessageModelList().size() > 0) {
                listEmptyNoticeLL.setVisibility(View.GONE);
                chatContainerRl.setBackgroundDrawable(getResources().getDrawable(R.drawable.live_ic_chat_bg));
            } else {
                listEmptyNoticeLL.setVisibility(View.VISIBLE);
                emptyTv.setText(getString(R.string.chat_empty_notice_text_filter));
                chatContainerRl.setBackgroundDrawable(getResources().getDrawable(R.drawable.live_ic_chat_bg));
            }
        }

    }


    /**
     * Copies the presenter's current list into the adapter, the filtered one when isChatFilter is
     * set, then refreshes the empty notice. Any exception, such as a null presenter, is printed
     * and the adapter keeps its previous rows. Each notify method calls this first so the
     * RecyclerView's row count matches the data it is told about.
     */
    private void getMessageList() {
        try {
            if (isChatFilter) {
                adapter.initMessageList(presenter.getFilterMessageList());
            } else {
                adapter.initMessageList(presenter.getMessageList());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        changeChatListEmptyState();
    }

    @Override
    public void notifyDataChanged() {
        // Posts the reload to the main thread through RxJava, so this method may be called from
        // any thread. The other notify methods do their work on whatever thread calls them.
        Observable.just(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LPErrorPrintSubscriber<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        getMessageList();
                        adapter.notifyDataSetChanged();
                        recyclerView.smoothScrollToPosition(adapter.getItemCount());
                    }
                });
    }

    @Override
    public void notifyDeleteMessage(int position) {
        getMessageList();
        // In filter mode the whole list is rebound. Only the unfiltered list has a single row
        // removed at position.
        if (isChatFilter) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemRemoved(position);
        }
        changeChatListEmptyState();
    }

    @Override
    public void notifyDeleteMessageTrigger(int position) {
        // Same as notifyDeleteMessage without the closing changeChatListEmptyState call.
        getMessageList();
        if (isChatFilter) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemRemoved(position);
        }
    }

    @Override
    public void notifyItemInserted(int position) {
        getMessageList();
        adapter.notifyItemInserted(position);
        // The row before the new one is rebound too. Math.max keeps that index at 0 when the
        // insert is at the top.
        adapter.notifyItemChanged(Math.max(position - 1, 0));
        // For Gsx and Valdenix, a reader scrolled up is not pulled down; the unread count and hint
        // are updated instead. The presenter must be set here.
        if (presenter.getClientType() == LPClientType.Gsx || presenter.getClientType() == LPClientType.Valdenix) {
            if (recyclerView.canScrollVertically(1)) {
                // 在上方浏览,显示新消息提示
                newMsgCount++;
                showNewMsgHint();
            } else {
                // 已在底部,保持滚动到底部
                recyclerView.smoothScrollToPosition(adapter.getItemCount());
            }
        } else {
            // Any other client type always follows new messages to the bottom.
            recyclerView.smoothScrollToPosition(adapter.getItemCount());
        }

        changeChatListEmptyState();

    }

    @Override
    public void notifyItemChange(int position) {
        getMessageList();
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the list one second after resume on the main looper. The isAdded check skips
        // it if the fragment was detached in the meantime.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) return;
                getMessageList();
                adapter.notifyDataSetChanged();
                recyclerView.smoothScrollToPosition(adapter.getItemCount());
            }
        }, 1000);
    }

    @Override
    public void setPresenter(ChatContract.Presenter presenter) {
        // Stored both here and in the base fragment.
        this.presenter = presenter;
        super.setBasePresenter(presenter);
    }

    @Override
    public void dismissEmptyNotice() {
        isChatClose = false;
        // Reopening the chat shows the jump-to-latest button when the list is not at the bottom.
        if (toMsgNow.getVisibility() == View.GONE && recyclerView.canScrollVertically(1)) {
            toMsgNow.setVisibility(View.VISIBLE);
        }
        changeChatListEmptyState();
    }

    @Override
    public void showEmptyNotice() {
        isChatClose = true;
        listEmptyNoticeLL.setVisibility(View.GONE);
        if (toMsgNow.getVisibility() == View.VISIBLE) {
            toMsgNow.setVisibility(View.GONE);
        }
        changeChatListEmptyState();
    }

    @Override
    public void onlySeeTeacher(boolean isSelected) {
        filterMessage(isSelected);
        showHintTv(isSelected);
        toMsgNow.setVisibility(View.GONE);
    }


    /**
     * Switches between the full and teacher-only lists, rebinding every row and scrolling to the
     * end.
     */
    public void filterMessage(boolean isSelected) {
        isChatFilter = isSelected;
        getMessageList();
        adapter.notifyDataSetChanged();
        recyclerView.smoothScrollToPosition(adapter.getItemCount());
    }

    public void showHintTv(boolean isSelected) {
        if (isSelected) {
            showToast("仅看老师发言");
        } else {
            showToast("查看全部消息");
        }
    }

    public void setDefPkHeight(int defPkHeight) {
        this.defPkHeight = defPkHeight;
    }

    @Override
    public void onQuickSendSuss(List<String> dataList) {
        // Each phrase becomes its own view. changeQuickSendState(false) removes them, so reopening
        // the panel afterwards does not stack a second copy.
        for (String content : dataList) {
            if (sendController != null)
                sendController.addView(content);
        }
    }

    @Override
    public void onQuickSendFailed() {

    }


    @Override
    public void quickSendSuccess() {
        // After a successful quick send the panel closes and its phrase views are removed.
        quickSendIv.setSelected(false);
        changeQuickSendState(quickSendIv.isSelected());
    }

    /**
     * Opening shows the panel and asks the presenter for phrases, which arrive later through
     * onQuickSendSuss. Closing removes the phrase views and hides the panel.
     */
    private void changeQuickSendState(boolean visibility) {
        if (visibility) {
            quickSendRl.setVisibility(View.VISIBLE);
            if (presenter != null)
                presenter.getQuickSendMsgs();
        } else {
            quickSendContainer.removeAllViews();
            quickSendRl.setVisibility(View.GONE);
        }
    }

    @Override
    public void clearScreen() {
        // INVISIBLE rather than GONE keeps the layout size. isClearScreen stops quickStatsUpdate
        // from showing the stats strip again until unClearScreen.
        isClearScreen = true;
        recyclerView.setVisibility(View.INVISIBLE);
        quickStatsContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    public void unClearScreen() {
        isClearScreen = false;
        recyclerView.setVisibility(View.VISIBLE);
        quickStatsContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void sendClazzRoomTip() {
        // Adds the class-room tip once per sub-room, only for small-team rooms (isTinyTeam). A
        // SharedPreferences flag keyed by presenter.getSubRoomNumber() is set after the tip is
        // added, so later calls for that room do nothing.
        if (presenter == null || presenter.getRoomParam() == null) return;
        LiveSDKWithUI.LPRoomParam param = presenter.getRoomParam();
        if (adapter != null && param.isTinyTeam) {
            Context context = getContext();
            // Throws NullPointerException if the fragment has no context.
            Objects.requireNonNull(context);
            boolean isRecord = SharedPreferencesUtil.getInstance().getBoolean(context, presenter.getSubRoomNumber(), false);
            if (!isRecord) {
                // With no team name the method returns before setting the flag, so a later call
                // can still add the tip.
                if (param.subClazzTeamName == null) return;
                presenter.getMessagePool().add(packageResultMsg(String.format(getString(R.string.chat_clazz_room_tip_message), param.subClazzTeamName), LPConstants.MessageType.RoomTipMessage));
                getMessageList();
                // Filtered lists get a full rebind. Otherwise the new row is the last index of the
                // full list.
                if (isChatFilter) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.notifyItemInserted(presenter.getMessageList().size() - 1);
                }
                recyclerView.smoothScrollToPosition(adapter.getItemCount());
                if (presenter.getMessageList().size() > 0) {
                    listEmptyNoticeLL.setVisibility(View.GONE);
                    chatContainerRl.setBackgroundDrawable(getResources().getDrawable(R.drawable.live_ic_chat_bg));
                }
                SharedPreferencesUtil.getInstance().putData(getContext(), presenter.getSubRoomNumber(), true);
            }

        }
    }

    /**
     * Compares the new stats entries with the shown ones by mark. A matched entry takes the old
     * count as startCount, is marked as an update rather than an add, gets delay 0, and restarts
     * the delay counter; unmatched entries get increasing delays. For example, shown [A] and new
     * [A, B, C] give A delay 0, B 0 and C 1. An entry whose mark and count both match is flagged
     * needChange = false. The old count must parse as an int, or NumberFormatException is thrown.
     */
    private void findMark() {
        int delayTime = 0;
        for (int i = 0; i < changeQuickStatsUpdateModelList.size(); i++) {
            changeQuickStatsUpdateModelList.get(i).delayTime = delayTime;
            delayTime++;
            for (int j = 0; j < quickStatsUpdateModelList.size(); j++) {
                if (quickStatsUpdateModelList.get(j).mark.equals(changeQuickStatsUpdateModelList.get(i).mark)) {
                    changeQuickStatsUpdateModelList.get(i).startCount = Integer.parseInt(quickStatsUpdateModelList.get(j).count);
                    changeQuickStatsUpdateModelList.get(i).needAdd = false;
                    changeQuickStatsUpdateModelList.get(i).delayTime = 0;
                    delayTime = 0;
                }
                if (quickStatsUpdateModelList.get(j).mark.equals(changeQuickStatsUpdateModelList.get(i).mark) &&
                        quickStatsUpdateModelList.get(j).count.equals(changeQuickStatsUpdateModelList.get(i).count)) {
                    changeQuickStatsUpdateModelList.get(i).needChange = false;
                }
            }
        }
    }

    /**
     * Replaces the shown list with the new one after findMark. Entries with a new mark get a new
     * view, and known marks call updateView with their index in the new list.
     */
    private void notifyQuickStatsAdapter() {
        findMark();
        quickStatsUpdateModelList.clear();
        quickStatsUpdateModelList.addAll(changeQuickStatsUpdateModelList);
        int size = quickStatsUpdateModelList.size();
        for (int i = 0; i < size; i++) {
            if (quickStatsUpdateModelList.get(i).needAdd) {
                statsController.addView(quickStatsUpdateModelList.get(i));
            } else {
                statsController.updateView(i, quickStatsUpdateModelList.get(i));
            }
        }
    }

    @Override
    public void quickStatsUpdate(LPQuickStatsUpdateModel model) {
        // A null model, or one with no tags, hides the strip with an exit animation. The list is
        // cleared at once, but child views are removed only when the animation ends. A non-null
        // model must have a non-null rank.
        if (model != null && model.rank.tags.length != 0) {
            if (!isClearScreen) {
                quickStatsContainer.setVisibility(View.VISIBLE);
            }
            packageStatsModel(model);
            notifyQuickStatsAdapter();
        } else {
            quickStatsUpdateModelList.clear();
            LPAnimHelper.situExit(getContext(), quickStatsContainer, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    quickStatsContainer.setVisibility(View.GONE);
                    statsController.removeAllChildViews();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        }
    }

    /***
     * 设置禁言状态
     * @param forbid    是否全体禁言
     * @param isTeacher 是否自己被禁言
     */
    @Override
    public void showChatForbid(Boolean forbid, boolean isTeacher) {
        // A whole-room mute and a self mute (isTeacher) both close an open quick-send panel,
        // disable the button and dim it to alpha 100. Otherwise the input label resets and the
        // button is enabled at full alpha 255.
        if (forbid) { //全体禁言  禁止快速回复
            controlTv.setText("全体禁言中");
            if (quickSendIv.isSelected()) {
                quickSendIv.setSelected(false);
                changeQuickSendState(false);
            }
            quickSendIv.setEnabled(false);
            quickSendIv.getBackground().setAlpha(100);
        } else {
            if (isTeacher) {
                controlTv.setText("禁言中");
                if (quickSendIv.isSelected()) {
                    quickSendIv.setSelected(false);
                    changeQuickSendState(false);
                }
                quickSendIv.setEnabled(false);
                quickSendIv.getBackground().setAlpha(100);
            } else {
                controlTv.setText("输入文字");
                quickSendIv.setEnabled(true);
                quickSendIv.getBackground().setAlpha(255);
            }
        }

    }

    /**
     * Builds one entry per tag with the count at the same index, so rank.counts must be at least
     * as long as rank.tags. Every entry starts as needAdd, and findMark changes that for known
     * marks.
     */
    private void packageStatsModel(LPQuickStatsUpdateModel model) {
        changeQuickStatsUpdateModelList.clear();
        for (int i = 0; i < model.rank.tags.length; i++) {
            QuickStatsUpdateModel statsModel = new QuickStatsUpdateModel();
            statsModel.mark = model.rank.tags[i];
            statsModel.count = model.rank.counts[i];
            statsModel.needAdd = true;
            changeQuickStatsUpdateModelList.add(statsModel);
        }
    }

    /**
     * Ignores userType and always returns gray 800. The image row uses it as tvName's base colour,
     * beneath the colour spans from getSpanText.
     */
    public int getMsgColor(LPConstants.LPUserType userType) {
        return ContextCompat.getColor(getContext(), R.color.live_gray_800);
    }

    /**
     * Adds a local Notification message to the presenter's pool and rebinds the whole list. It
     * does nothing before init or without a presenter.
     */
    public void sendResultMsg(String content) {
        if (adapter == null || presenter == null) return;
        presenter.getMessagePool().add(packageResultMsg(content, LPConstants.MessageType.Notification));
        getMessageList();
        adapter.notifyDataSetChanged();
        recyclerView.smoothScrollToPosition(adapter.getItemCount());
        if (presenter.getMessageList().size() > 0) {
            listEmptyNoticeLL.setVisibility(View.GONE);
            chatContainerRl.setBackgroundDrawable(getResources().getDrawable(R.drawable.live_ic_chat_bg));
        }
    }

    /**
     * Keeps whole-room and self mute as separate flags, so lifting one leaves the banner up while
     * the other still holds. Example: forbid all, then forbid self, then lift all; the last call
     * clears isForbidAll, but isForbidSelf keeps the banner with the self-mute text. Each
     * self-mute call posts the reprimand notice again. A whole-room mute posts its notice only if
     * this user is not already self-muted.
     */
    public void forbiddenByTeacher(Boolean forbid, boolean forbidAll) {
        if (forbid) { // 被禁止
            chatControllDefault.setVisibility(View.GONE);
            chatControllMsgBanned.setVisibility(View.VISIBLE);
            // 全体禁止
            if (forbidAll) {
                chatMsgBanned.setText("开启全员禁言中");
                isForbidAll = true;
            } else {
                chatMsgBanned.setText("暂时不能发言哦~");
                sendResultMsg("老师弹了个粉笔头对你说：认真听讲！别聊天！");
                isForbidSelf = true;
            }
            if (isForbidAll && isForbidSelf) {
                chatMsgBanned.setText("暂时不能发言哦~");
            }
            if (isForbidAll && !isForbidSelf) {
                sendResultMsg("老师已开启全员禁言，认真听讲吧~");
            }
        } else { // 解除禁止
            if (forbidAll) {
                isForbidAll = false;
                if (isForbidSelf) {
                    chatControllDefault.setVisibility(View.GONE);
                    chatControllMsgBanned.setVisibility(View.VISIBLE);
                    chatMsgBanned.setText("暂时不能发言哦~");
                } else {
                    chatControllDefault.setVisibility(View.VISIBLE);
                    chatControllMsgBanned.setVisibility(View.GONE);
                    sendResultMsg("老师已解除全员禁言啦~");
                }
            } else {
                isForbidSelf = false;
                if (isForbidAll) {
                    chatControllDefault.setVisibility(View.GONE);
                    chatControllMsgBanned.setVisibility(View.VISIBLE);
                    chatMsgBanned.setText("开启全员禁言中");
                } else {
                    chatControllDefault.setVisibility(View.VISIBLE);
                    chatControllMsgBanned.setVisibility(View.GONE);
                    sendResultMsg("老师解除了禁言，可以发言啦~");
                }
            }
        }
    }

    /**
     * 设置小组pk模式下的顶部间距
     *
     * @param isParent  是否是父房间
     * @param defStatus 默认顶部间距的高度
     */
    public void setChatListTopMargin(boolean isParent, int defStatus) {
        if (recyclerView == null)
            return;
        if (getActivity() == null) return;
        // Assumes the list sits in a RelativeLayout. A parent room uses defStatus as the top
        // margin, and any other room uses 2 dp.
        RelativeLayout.LayoutParams layLayoutParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();

        if (isParent) {
            layLayoutParams.topMargin = defStatus;
        } else {
            layLayoutParams.topMargin = DisplayUtils.dip2px(getActivity(), 2f);
        }
        recyclerView.setLayoutParams(layLayoutParams);
    }

    /**
     * 修改快捷语选中状态
     *
     * @param selected 是否选中
     */
    public void setHotKeySelectStatus(boolean selected) {
        // Ignored before init or once detached.
        if (hotKey == null) return;
        if (!isAdded()) return;
        hotKey.setSelected(selected);
    }

    /**
     * 修改输入框文案
     *
     * @param content 输入框文案
     */
    public void setInputText(String content) {
        if (chatMsgInput == null) {
            return;
        }
        chatMsgInput.setText(content);
    }

    /**
     * Deny rows get two prepended spaces with a 12 dp icon span over the first, which leaves one
     * space between the icon and the text.
     */
    private SpannableStringBuilder getDenySpan() {
        SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.live_chat_deny_message));
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.live_ic_deny_message);
        if (drawable != null) {
            drawable.setBounds(0, 0, DisplayUtils.dip2px(getContext(), 12), DisplayUtils.dip2px(getContext(), 12));
            builder.insert(0, "  ");
            CenterImageSpan imageSpan = new CenterImageSpan(drawable);
            builder.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return builder;
    }

    /**
     * Follows the getDenySpan pattern with a 16 dp icon, but modifies and returns the builder
     * passed in.
     */
    private SpannableStringBuilder getNotificationSpan(SpannableStringBuilder builder) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.live_ic_notification);
        if (drawable != null) {
            drawable.setBounds(0, 0, DisplayUtils.dip2px(getContext(), 16), DisplayUtils.dip2px(getContext(), 16));
            builder.insert(0, "  ");
            CenterImageSpan imageSpan = new CenterImageSpan(drawable);
            builder.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return builder;
    }

    /**
     * Gsx shows the unread count. Valdenix shows only the jump-to-latest button, and only while the
     * chat is open.
     */
    private void showNewMsgHint() {
        // Only called from notifyItemInserted, which has already used the presenter, so it is
        // non-null here.
        if (presenter.getClientType() == LPClientType.Gsx) {
            newMsgHintRl.setVisibility(View.VISIBLE);
            newMsgTv.setText(String.format(getString(R.string.live_chat_new_msg), newMsgCount));
        } else if (presenter.getClientType() == LPClientType.Valdenix) {
            //聊天框没被关闭时才显示
            if (!isChatClose) {
                toMsgNow.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * In teacher and assistant messages, colours each "@" plus the current user's name and starts
     * a new line before a mention that would not fit on the current one. maxWidth estimates the
     * text width as the list width minus 16 dp and the view's horizontal padding, and currentWidth
     * is the mention plus one space. The presenter and its current user must be non-null for such
     * messages; other senders are returned untouched.
     */
    SpannableStringBuilder getAtSpanText(SpannableStringBuilder builder, TextView textView, IMessageModel messageModel) {
        if (getContext() == null)
            return builder;
        if (messageModel.getFrom().getType() == LPConstants.LPUserType.Teacher ||
                messageModel.getFrom().getType() == LPConstants.LPUserType.Assistant) {
            String atString = "@" + presenter.getCurrentUser().getName();
            int textColor = ContextCompat.getColor(getContext(), R.color.live_orange_message);
            String messageModelString = builder.toString();
            int maxWidth = recyclerView.getWidth() - DisplayUtils.dip2px(getContext(), 16f) - textView.getPaddingLeft() - textView.getPaddingRight();
            float currentWidth = (int) textView.getPaint().measureText(atString) +
                    (int) textView.getPaint().measureText(" ");
            int index = 0;
            float textSize = 0;
            // 已计算过宽度的字符位置
            int measuredIndex = 0;
            while (index != -1) {
                index = messageModelString.indexOf(atString, index);
                if (index != -1) {
                    // Adds the widths of the characters before this match to textSize, the used
                    // width of the simulated current line. When it passes maxWidth, a new line
                    // starts with that character's width.
                    for (; measuredIndex < index; measuredIndex++) {
                        float charWidth = textView.getPaint().measureText(String.valueOf(messageModelString.charAt(measuredIndex)));
                        textSize += charWidth;
                        if (textSize > maxWidth) {
                            textSize = charWidth;
                        }
                    }
                    // 当前行剩余宽度放不下@文字时换行
                    if (maxWidth - textSize < currentWidth) {
                        // Example: maxWidth 600, textSize 550 and currentWidth 80 leave 50 pixels,
                        // so a line break goes before the mention, index moves onto the mention,
                        // and the new line starts at width 0.
                        builder.insert(index, "\n");
                        messageModelString = builder.toString();
                        index++;
                        textSize = 0;
                    }
                    // Later matches resume measuring from this mention, so its own characters
                    // count toward the line.
                    measuredIndex = index;


                    builder.setSpan(new ForegroundColorSpan(textColor), index, index + atString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    // Steps past this match's first character so indexOf finds the next one.
                    index++;
                }
            }
        }
        return builder;
    }

    /**
     * Loads url as a Drawable with Glide, and the listener runs only while the fragment still has
     * an activity. On failure nothing is passed on, so the placeholder span stays, and a non-empty
     * url is tracked.
     */
    private void GlideAsImageLoad(Context context, final ImageLoadListener listener, final String url) {
        Glide.with(context).asDrawable().load(url).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                if (getActivity() != null && listener != null) {
                    listener.onResourceReady(resource);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                if (!TextUtils.isEmpty(url)) {
                    Tracker.d("聊天列表图片加载失败:" + url).trackToBizTable();
                }
            }
        });
    }

    /**
     * Builds a local message of the given type attributed to the current user as a Student. With
     * no current user the name and number are empty strings. The presenter must be non-null.
     */
    private IMessageModel packageResultMsg(String resultMsg, LPConstants.MessageType type) {
        LPMessageModel model = new LPMessageModel();
        LPMessageUserModel from = new LPMessageUserModel();
        from.name = (presenter.getCurrentUser() != null) ? presenter.getCurrentUser().getName() : "";
        from.type = LPConstants.LPUserType.Student;
        from.number = (presenter.getCurrentUser() != null) ? presenter.getCurrentUser().getNumber() : "";
        model.content = resultMsg;
        model.type = type;
        model.from = from;
        return model;
    }

    /**
     * Prepends image spans for the sender's personality label and, in a parent room, their title.
     * A cached drawable is shown at once as a clickable span over two inserted spaces. Otherwise a
     * one-space placeholder 1 dp wide and 45 dp tall reserves the line height until getLabelSpan
     * swaps the image in. The title is inserted after the label, both at index 0, so it ends up
     * first. The presenter must be non-null when titleUrl is set.
     */
    private void setLabelPlaceHolder(SpannableStringBuilder builder, IMessageModel msgModel) {
        if (msgModel.getChatExtension() == null || msgModel.getChatExtension().user == null)
            return;
        Drawable drawHolder;

        if (!TextUtils.isEmpty(msgModel.getChatExtension().user.labelUrl)) {
            Drawable cacheDrawable = cacheDrawableMap.get(msgModel.getChatExtension().user.labelUrl);
            if (cacheDrawable == null) {
                drawHolder = ContextCompat.getDrawable(getActivity(), R.drawable.item_empty_bg);
                if (drawHolder != null) {
                    //设置预留占位图
                    PlaceHolderImageSpan placeHolderImage = new PlaceHolderImageSpan(drawHolder, LabelType.PERSONALITY_LABEL);
                    builder.insert(0, " ");
                    drawHolder.setBounds(0, 0, DisplayUtils.dip2px(getContext(), 1),
                            DisplayUtils.dip2px(getContext(), 45f));//标签高度45
                    builder.setSpan(placeHolderImage, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                ClickableCenterImageSpan imgSpan = new ClickableCenterImageSpan(cacheDrawable, LabelType.PERSONALITY_LABEL);
                imgSpan.setOnClickListener(clickSpanlistener);
                builder.insert(0, "  ");
                builder.setSpan(imgSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        if (!TextUtils.isEmpty(msgModel.getChatExtension().user.titleUrl) && presenter.isParentRoom()) {
            Drawable cacheDrawable = cacheDrawableMap.get(msgModel.getChatExtension().user.titleUrl);
            if (cacheDrawable == null) {
                drawHolder = ContextCompat.getDrawable(getActivity(), R.drawable.item_empty_bg);
                if (drawHolder != null) {
                    PlaceHolderImageSpan placeHolderImage = new PlaceHolderImageSpan(drawHolder, LabelType.HIT_LABEL);
                    builder.insert(0, " ");
                    drawHolder.setBounds(0, 0, DisplayUtils.dip2px(getContext(), 1),
                            DisplayUtils.dip2px(getContext(), 45));
                    builder.setSpan(placeHolderImage, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                ClickableCenterImageSpan imgSpan = new ClickableCenterImageSpan(cacheDrawable, LabelType.HIT_LABEL);
                imgSpan.setOnClickListener(clickSpanlistener);
                builder.insert(0, "  ");
                builder.setSpan(imgSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Both label types answer a tap with a fixed hint in popWindow. The hint is reset to GONE,
     * given its text, and handed to bottomToastExit with two seconds.
     */
    private ImageSpanClickListener clickSpanlistener = new ImageSpanClickListener() {
        @Override
        public void onClick(@NotNull LabelType labelType) {
            String toast = "";
            switch (labelType) {
                case PERSONALITY_LABEL:
                    toast = "学币商城兑换";
                    break;
                case HIT_LABEL:
                    toast = "答题连对获得";
                    break;

            }
            popWindow.setVisibility(View.GONE);
            popWindow.setText(toast);
            LPAnimHelper.bottomToastExit(getActivity(), popWindow, 2, TimeUnit.SECONDS);
        }
    };

    /**
     * Picasso target that sizes an image view to the bitmap after ChatImageUtil.calculateImageSize
     * fits it against 100 and 50 dp. The context is held weakly, and a load that finishes after it
     * is gone is dropped. The view must have RelativeLayout params.
     */
    private static class ImageTarget implements Target {
        private ImageView imageView;
        private WeakReference<Context> mContext;

        ImageTarget(Context context, ImageView imageView) {
            this.imageView = imageView;
            mContext = new WeakReference<>(context);
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            imageView.setImageDrawable(errorDrawable);
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            Context context = mContext.get();
            if (context == null) {
                return;
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            int wh[] = new int[]{
                    bitmap.getWidth(),
                    bitmap.getHeight()
            };
            ChatImageUtil.calculateImageSize(wh, DisplayUtils.dip2px(context, 100), DisplayUtils.dip2px(context, 50));
            layoutParams.width = wh[0];
            layoutParams.height = wh[1];
            imageView.setLayoutParams(layoutParams);
            imageView.setImageBitmap(bitmap);
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
            imageView.setImageDrawable(placeHolderDrawable);
        }
    }

    private static class NotificationHolder extends RecyclerView.ViewHolder {
        TextView tvMsg;

        NotificationHolder(View view) {
            super(view);
            tvMsg = view.findViewById(R.id.item_chat_notification_text);
        }
    }

    private static class DenyMessageHolder extends RecyclerView.ViewHolder {
        TextView tvDenyMsg;

        public DenyMessageHolder(@NonNull View itemView) {
            super(itemView);
            tvDenyMsg = itemView.findViewById(R.id.item_chat_deny_text);
        }
    }

    private static class ClazzRoomTipHolder extends RecyclerView.ViewHolder {
        TextView tvRoomTip;

        public ClazzRoomTipHolder(@NonNull View itemView) {
            super(itemView);
            tvRoomTip = itemView.findViewById(R.id.item_chat_clazz_room_tip_text);
        }
    }

    private static class TextViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        TextView messageFromType;
        ImageView personalityLabel;
        ImageView ivHitNew;
        TextView hitTvAfter;
        ImageView mark;

        TextViewHolder(View view) {
            super(view);
            hitTvAfter = view.findViewById(R.id.item_live_message_from_text_type_mark_hit_tv_after);
            personalityLabel = view.findViewById(R.id.item_live_message_from_text_type_personalityLabel);
            ivHitNew = view.findViewById(R.id.item_live_message_from_text_type_mark_hit_iv_new);
            mark = view.findViewById(R.id.item_live_message_from_text_type_mark_iv);
            textView = view.findViewById(R.id.item_chat_text_tv);
            messageFromType = view.findViewById(R.id.item_live_message_from_text_type_tv);
        }
    }

    private static class ImageViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlClick;
        ImageView imageViewNew;
        TextView tvMessageType;
        ImageView personalityLabel;
        ImageView ivHitNew;
        TextView hitTvAfter;
        TextView tvName;
        ImageView mark;

        ImageViewHolder(View view) {
            super(view);
            hitTvAfter = view.findViewById(R.id.item_live_message_from_text_type_mark_hit_tv_after);
            personalityLabel = view.findViewById(R.id.item_live_message_from_text_type_personalityLabel);
            ivHitNew = view.findViewById(R.id.item_live_message_from_text_type_mark_hit_iv_new);
            mark = view.findViewById(R.id.item_live_message_from_image_type_mark_iv);
            tvMessageType = view.findViewById(R.id.item_live_image_message_from_type_tv);
            tvName = view.findViewById(R.id.item_chat_image_name);
            rlClick = view.findViewById(R.id.live_item_chat_message_image_click);
            imageViewNew = view.findViewById(R.id.live_item_chat_message_image_new);
        }
    }


    private static class EmojiViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvMessageFromType;
        ImageView personalityLabel;
        ImageView ivHitNew;
        TextView hitTvAfter;
        ImageView ivEmoji;
        ImageView mark;

        EmojiViewHolder(View view) {
            super(view);
            hitTvAfter = view.findViewById(R.id.item_live_message_from_text_type_mark_hit_tv_after);
            personalityLabel = view.findViewById(R.id.item_live_message_from_text_type_personalityLabel);
            ivHitNew = view.findViewById(R.id.item_live_message_from_text_type_mark_hit_iv_new);
            mark = view.findViewById(R.id.item_live_message_from_emoji_type_mark_iv);
            tvMessageFromType = view.findViewById(R.id.item_live_emoji_message_from_type_tv);
            tvName = view.findViewById(R.id.item_chat_emoji_name);
            ivEmoji = view.findViewById(R.id.item_chat_emoji);
        }
    }

    /**
     * Holds its own copy of the message list, refreshed by initMessageList, and maps each message
     * type to one of six row layouts. The text colours read resources at construction, so the
     * adapter must be created while the fragment is attached, as init does.
     */
    private class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<IMessageModel> messageModelList = new ArrayList<>();
        private static final int MESSAGE_TYPE_TEXT = 0;
        private static final int MESSAGE_TYPE_EMOJI = 1;
        private static final int MESSAGE_TYPE_IMAGE = 2;
        private static final int MESSAGE_TYPE_NOTIFICATION = 3;
        private static final int MESSAGE_TYPE_DENY = 4;
        private static final int MESSAGE_TYPE_CLAZZ_ROOM_TIP = 5;
        private int portraitTextColor = getResources().getColor(R.color.primary_text);
        private int landscapeTextColor = getResources().getColor(R.color.live_white);

        @Override
        public int getItemCount() {
            return messageModelList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Emoji and EmojiWithName share the emoji row. Any type not listed, ordinary text
            // included, uses the text row.
            switch (messageModelList.get(position).getMessageType()) {
                case Emoji:
                case EmojiWithName:
                    return MESSAGE_TYPE_EMOJI;
                case Image:
                    return MESSAGE_TYPE_IMAGE;
                case Notification:
                    return MESSAGE_TYPE_NOTIFICATION;
                case DenyMessage:
                    return MESSAGE_TYPE_DENY;
                case RoomTipMessage:
                    return MESSAGE_TYPE_CLAZZ_ROOM_TIP;
                default:
                    return MESSAGE_TYPE_TEXT;
            }
        }

        public List<IMessageModel> getMessageModelList() {
            return messageModelList;
        }

        /**
         * Replaces the contents in place, so the list object returned by getMessageList stays the
         * same.
         */
        public void initMessageList(List<IMessageModel> messageModels) {
            messageModelList.clear();
            messageModelList.addAll(messageModels);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // Rows are not bound once the fragment is detached, since binding reads resources and
            // the context.
            if (!ChatZFragment.this.isAdded())
                return;
            final IMessageModel messageModel = messageModelList.get(position);
            if (holder instanceof TextViewHolder) {
                final TextViewHolder textViewHolder = (TextViewHolder) holder;
                // 老师 助教 消息右端展示状态
                if (messageModel.getFrom() != null && messageModel.getFrom().getType() == LPConstants.LPUserType.Teacher
                        || messageModel.getFrom().getType() == LPConstants.LPUserType.Assistant) {
                    // Teacher and assistant rows show the role tag with its client-specific text
                    // and background.
                    textViewHolder.messageFromType.setVisibility(View.VISIBLE);
                    textViewHolder.messageFromType.setText(getMsgType(messageModel.getFrom().getType()));//消息type
                    textViewHolder.messageFromType.setBackgroundDrawable(getMsgTypeBg(messageModel.getFrom().getType()));//type为辅导的消息背景框
                } else {
                    textViewHolder.messageFromType.setVisibility(View.GONE);
                }

                // 高途
                if (presenter != null && presenter.getClientType() == LPClientType.Valdenix) {
                    // Valdenix colours the role tag like the sender name, at 12 sp.
                    textViewHolder.messageFromType.setTextColor(getMsgSenderColor(messageModel));
                    textViewHolder.messageFromType.setTextSize(12);
                }


                textViewHolder.textView.setText(getAtSpanText(getSpanText(messageModel), textViewHolder.textView, messageModel));
                // The tag records which message this recycled row shows. The label callbacks below
                // compare it by identity and drop a result meant for an earlier message.
                textViewHolder.textView.setTag(messageModel);

                textViewHolder.textView.setHighlightColor(getContext().getResources().getColor(R.color.live_room_chat_text));
                ClickableMovementMethod movementMethod = new ClickableMovementMethod();

                textViewHolder.textView.setMovementMethod(movementMethod);
                textViewHolder.textView.setOnTouchListener(textViewTouchListener);

                FontAnalysisEngine.setChatFontWithView(getActivity(), textViewHolder.messageFromType);
                FontAnalysisEngine.setChatFontWithView(getActivity(), textViewHolder.textView);
                // Links are added only for teacher and assistant text; student text has auto-link
                // turned off.
                if (messageModel.getFrom() != null && messageModel.getFrom().getType() == LPConstants.LPUserType.Teacher ||
                        messageModel.getFrom() != null && messageModel.getFrom().getType() == LPConstants.LPUserType.Assistant) {
                    Linkify.addLinks(textViewHolder.textView, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
                } else {
                    textViewHolder.textView.setAutoLinkMask(0);
                }
                if (messageModel.getChatExtension() != null && messageModel.getChatExtension().user != null) {
                    final String labelUrl = messageModel.getChatExtension().user.labelUrl;
                    // A load starts only for an uncached label. Once the label is cached,
                    // setLabelPlaceHolder places the image directly on later binds.
                    if (labelUrl != null && !labelUrl.equals("") &&
                            cacheDrawableMap.get(labelUrl) == null) {
                        GlideAsImageLoad(getContext(), new ImageLoadListener() {
                            @Override
                            public void onResourceReady(final Drawable drawable) {
                                if (textViewHolder.textView.getTag() != messageModel) return;
                                final CharSequence current = textViewHolder.textView.getText();
                                // Works on the text as currently shown, so an image the title
                                // callback already swapped in is kept.
                                final SpannableStringBuilder tempBuilder = getLabelSpan(getContext(), labelUrl, drawable, LabelType.PERSONALITY_LABEL, current);
                                textViewHolder.textView.setText(getAtSpanText(tempBuilder, textViewHolder.textView, messageModel));

                            }

                        }, labelUrl);
                    }

                    final String titleIconUrl = messageModel.getChatExtension().user.titleUrl;
                    if (!"".equals(titleIconUrl) && presenter != null
                            && presenter.isParentRoom() && cacheDrawableMap.get(titleIconUrl) == null) {
                        GlideAsImageLoad(getContext(), new ImageLoadListener() {
                            @Override
                            public void onResourceReady(final Drawable drawable) {
                                if (textViewHolder.textView.getTag() != messageModel) return;
                                final CharSequence current = textViewHolder.textView.getText();
                                final SpannableStringBuilder tempBuilder = getLabelSpan(getContext(), titleIconUrl, drawable, LabelType.HIT_LABEL, current);
                                textViewHolder.textView.setText(getAtSpanText(tempBuilder, textViewHolder.textView, messageModel));
                            }
                        }, titleIconUrl);

                    }
                }

            } else if (holder instanceof NotificationHolder) {
                NotificationHolder notificationHolder = (NotificationHolder) holder;
                // Notification rows get the icon prepended to the styled text.
                notificationHolder.tvMsg.setText(getNotificationSpan(getSpanText(messageModel)));
                FontAnalysisEngine.setChatFontWithView(getActivity(), notificationHolder.tvMsg);
            } else if (holder instanceof DenyMessageHolder) {
                DenyMessageHolder denyMessageHolder = (DenyMessageHolder) holder;
                denyMessageHolder.tvDenyMsg.setText(getDenySpan());
            } else if (holder instanceof ClazzRoomTipHolder) {
                ClazzRoomTipHolder clazzRoomTipHolder = (ClazzRoomTipHolder) holder;
                // Room tips show their raw content without styling.
                clazzRoomTipHolder.tvRoomTip.setText(messageModel.getContent());
            } else if (holder instanceof EmojiViewHolder) {
                final EmojiViewHolder emojiViewHolder = (EmojiViewHolder) holder;
                if (messageModel.getFrom() != null && messageModel.getFrom().getType() == LPConstants.LPUserType.Teacher
                        || messageModel.getFrom().getType() == LPConstants.LPUserType.Assistant) {
                    emojiViewHolder.tvMessageFromType.setVisibility(View.VISIBLE);
                    emojiViewHolder.tvMessageFromType.setText(getMsgType(messageModel.getFrom().getType()));// 是否显示消息type
                    emojiViewHolder.tvMessageFromType.setBackgroundDrawable(getMsgTypeBg(messageModel.getFrom().getType()));// type为辅导的消息背景框
                } else {
                    emojiViewHolder.tvMessageFromType.setVisibility(View.GONE);
                }

                if (presenter != null && presenter.getClientType() == LPClientType.Valdenix) {
                    emojiViewHolder.tvMessageFromType.setTextColor(getMsgSenderColor(messageModel));
                    emojiViewHolder.tvMessageFromType.setTextSize(12);
                }

                emojiViewHolder.tvName.setText(getAtSpanText(getSpanText(messageModel), emojiViewHolder.tvName, messageModel));
                emojiViewHolder.tvName.setTag(messageModel);
                ClickableMovementMethod emojiMovementMethod = new ClickableMovementMethod();
                emojiViewHolder.tvName.setMovementMethod(emojiMovementMethod);
                emojiViewHolder.tvName.setOnTouchListener(textViewTouchListener);
                emojiViewHolder.tvName.setHighlightColor(getContext().getResources().getColor(R.color.live_room_chat_text));
                FontAnalysisEngine.setChatFontWithView(getActivity(), emojiViewHolder.tvMessageFromType);
                FontAnalysisEngine.setChatFontWithView(getActivity(), emojiViewHolder.tvName);
                // Only .gif and .png URLs are loaded, both at 55 dp; other URLs load nothing.
                if (!TextUtils.isEmpty(messageModel.getUrl())) {
                    if (messageModel.getUrl().endsWith(".gif")) {
                        ImageLoader.loadImageAsGif(getActivity(), messageModel.getUrl(), DisplayUtils.dip2px(getContext(), 55), DisplayUtils.dip2px(getContext(), 55), emojiViewHolder.ivEmoji);
                    } else if (messageModel.getUrl().endsWith(".png")) {
                        ImageLoader.loadImageWithSize(getActivity(), messageModel.getUrl(), DisplayUtils.dip2px(getContext(), 55), DisplayUtils.dip2px(getContext(), 55), emojiViewHolder.ivEmoji);
                    }
                }
                if (messageModel.getChatExtension() != null && messageModel.getChatExtension().user != null) {
                    final String labelUrl = messageModel.getChatExtension().user.labelUrl;
                    if (labelUrl != null && !labelUrl.equals("") &&
                            cacheDrawableMap.get(labelUrl) == null) {
                        GlideAsImageLoad(getContext(), new ImageLoadListener() {
                            @Override
                            public void onResourceReady(final Drawable drawable) {
                                if (emojiViewHolder.tvName.getTag() != messageModel) return;
                                final CharSequence current = emojiViewHolder.tvName.getText();
                                final SpannableStringBuilder tempBuilder = getLabelSpan(getContext(), labelUrl, drawable, LabelType.PERSONALITY_LABEL, current);
                                emojiViewHolder.tvName.setText(getAtSpanText(tempBuilder, emojiViewHolder.tvName, messageModel));
                            }

                        }, labelUrl);
                    }

                    final String titleIconUrl = messageModel.getChatExtension().user.titleUrl;
                    if (!"".equals(titleIconUrl) && presenter != null
                            && presenter.isParentRoom() && cacheDrawableMap.get(titleIconUrl) == null) {
                        GlideAsImageLoad(getContext(), new ImageLoadListener() {
                            @Override
                            public void onResourceReady(final Drawable drawable) {
                                if (emojiViewHolder.tvName.getTag() != messageModel) return;
                                final CharSequence current = emojiViewHolder.tvName.getText();
                                final SpannableStringBuilder tempBuilder = getLabelSpan(getContext(), titleIconUrl, drawable, LabelType.HIT_LABEL, current);
                                emojiViewHolder.tvName.setText(getAtSpanText(tempBuilder, emojiViewHolder.tvName, messageModel));
                            }
                        }, titleIconUrl);
                    }
                }

                // Cleared first so a recycled row does not keep the previous message's click
                // handler. It is set again only when the message data has a non-empty title.
                emojiViewHolder.ivEmoji.setOnClickListener(null);
                if (messageModel.getMessageDataModel() != null) {
                    if (!TextUtils.isEmpty(messageModel.getMessageDataModel().title)) {
                        emojiViewHolder.ivEmoji.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popWindow.setVisibility(View.GONE);
                                popWindow.setText(messageModel.getMessageDataModel().title);
                                LPAnimHelper.bottomToastExit(getActivity(), popWindow, 2, TimeUnit.SECONDS);
                            }
                        });
                    }
                }


            } else if (holder instanceof ImageViewHolder) {
                final ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
                imageViewHolder.rlClick.setOnClickListener(null);
                if (messageModel.getFrom() != null && messageModel.getFrom().getType() == LPConstants.LPUserType.Teacher
                        || messageModel.getFrom().getType() == LPConstants.LPUserType.Assistant) {
                    imageViewHolder.tvMessageType.setVisibility(View.VISIBLE);
                    imageViewHolder.tvMessageType.setText(getMsgType(messageModel.getFrom().getType()));//右侧角色
                    imageViewHolder.tvMessageType.setBackgroundDrawable(getMsgTypeBg(messageModel.getFrom().getType()));//角色背景框
                } else {
                    imageViewHolder.tvMessageType.setVisibility(View.GONE);
                }

                if (presenter != null && presenter.getClientType() == LPClientType.Valdenix) {
                    imageViewHolder.tvMessageType.setTextColor(getMsgSenderColor(messageModel));
                    imageViewHolder.tvMessageType.setTextSize(12);
                }

                imageViewHolder.tvName.setText(getAtSpanText(getSpanText(messageModel), imageViewHolder.tvName, messageModel));
                imageViewHolder.tvName.setTag(messageModel);
                ClickableMovementMethod imageMovementMethod = new ClickableMovementMethod();
                imageViewHolder.tvName.setMovementMethod(imageMovementMethod);
                imageViewHolder.tvName.setTextColor(getMsgColor(messageModel.getFrom().getType()));
                imageViewHolder.tvName.setOnTouchListener(textViewTouchListener);
                imageViewHolder.tvName.setHighlightColor(getContext().getResources().getColor(R.color.live_room_chat_text));
                FontAnalysisEngine.setChatFontWithView(getActivity(), imageViewHolder.tvMessageType);
                FontAnalysisEngine.setChatFontWithView(getActivity(), imageViewHolder.tvName);

                Glide.with(getContext()).load(messageModel.getUrl()).into(imageViewHolder.imageViewNew);

                // The clickable container is hidden, and taps go to imageViewNew instead.
                imageViewHolder.rlClick.setVisibility(View.GONE);
                imageViewHolder.imageViewNew.setVisibility(View.VISIBLE);

                imageViewHolder.imageViewNew.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the holder's position at tap time along with isChatFilter, the
                        // flag that selects which list the adapter shows.
                        if (!TextUtils.isEmpty(messageModel.getUrl()))
                            presenter.showBigPic(holder.getAdapterPosition(), isChatFilter);
                    }
                });

                if (messageModel.getChatExtension() != null && messageModel.getChatExtension().user != null) {
                    final String labelUrl = messageModel.getChatExtension().user.labelUrl;
                    if (labelUrl != null && !labelUrl.equals("") &&
                            cacheDrawableMap.get(labelUrl) == null) {
                        GlideAsImageLoad(getContext(), new ImageLoadListener() {
                            @Override
                            public void onResourceReady(final Drawable drawable) {
                                if (imageViewHolder.tvName.getTag() != messageModel) return;
                                final CharSequence current = imageViewHolder.tvName.getText();
                                final SpannableStringBuilder tempBuilder = getLabelSpan(getContext(), labelUrl, drawable, LabelType.PERSONALITY_LABEL, current);
                                imageViewHolder.tvName.setText(getAtSpanText(tempBuilder, imageViewHolder.tvName, messageModel));
                            }

                        }, labelUrl);
                    }

                    final String titleIconUrl = messageModel.getChatExtension().user.titleUrl;
                    if (!"".equals(titleIconUrl) && presenter != null
                            && presenter.isParentRoom() && cacheDrawableMap.get(titleIconUrl) == null) {
                        GlideAsImageLoad(getContext(), new ImageLoadListener() {
                            @Override
                            public void onResourceReady(final Drawable drawable) {
                                if (imageViewHolder.tvName.getTag() != messageModel) return;
                                final CharSequence current = imageViewHolder.tvName.getText();
                                final SpannableStringBuilder tempBuilder = getLabelSpan(getContext(), titleIconUrl, drawable, LabelType.HIT_LABEL, current);
                                imageViewHolder.tvName.setText(getAtSpanText(tempBuilder, imageViewHolder.tvName, messageModel));
                            }
                        }, titleIconUrl);

                    }
                }

            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // getItemViewType only returns these six values, and each has a layout here.
            if (viewType == MESSAGE_TYPE_TEXT) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_text_z, parent, false);
                return new TextViewHolder(view);
            } else if (viewType == MESSAGE_TYPE_EMOJI) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_emoji_z, parent, false);
                return new EmojiViewHolder(view);
            } else if (viewType == MESSAGE_TYPE_IMAGE) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_image_z, parent, false);
                return new ImageViewHolder(view);
            } else if (viewType == MESSAGE_TYPE_NOTIFICATION) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_notificatoin, parent, false);
                return new NotificationHolder(view);
            } else if (viewType == MESSAGE_TYPE_DENY) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_deny_message, parent, false);
                return new DenyMessageHolder(view);
            } else if (viewType == MESSAGE_TYPE_CLAZZ_ROOM_TIP) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_clazz_room_tip_message, parent, false);
                return new ClazzRoomTipHolder(view);
            }
            return null;
        }


    }

    private interface ImageLoadListener {
        void onResourceReady(Drawable drawable);
    }

    /**
     * Returns a copy of current with the loaded image in place of the first placeholder of the
     * same type, and caches the resized drawable under iconUrl. The removed placeholder's space
     * stays and one more space is inserted before it, with the clickable image over the new one.
     * That matches the two spaces of the cached path in setLabelPlaceHolder. A null drawable
     * returns an unchanged copy, and with no matching placeholder only the cache is updated.
     */
    private SpannableStringBuilder getLabelSpan(Context context, final String iconUrl, Drawable resource, LabelType type, CharSequence current) {
        SpannableStringBuilder tempBuilder = new SpannableStringBuilder(current);
        if (resource != null) {
            //适配标签大小
            setDrawableBounds(context, resource, type);
            cacheDrawableMap.put(iconUrl, resource);
            int end = tempBuilder.length();
            PlaceHolderImageSpan[] imgSpans = tempBuilder.getSpans(0, end, PlaceHolderImageSpan.class);
            //用加载好的标签替换同类型的占位符
            if (imgSpans != null && imgSpans.length > 0) {
                for (PlaceHolderImageSpan span : imgSpans) {
                    if (span.getType() == type) {
                        ClickableCenterImageSpan imgSpan = new ClickableCenterImageSpan(resource, type);
                        imgSpan.setOnClickListener(clickSpanlistener);
                        int spanStartIndex = tempBuilder.getSpanStart(span);
                        tempBuilder.removeSpan(span);
                        tempBuilder.insert(spanStartIndex,
                                " ");//在标签占位符" "前添加一个隐藏占位符
                        tempBuilder.setSpan(
                                imgSpan,
                                spanStartIndex,
                                spanStartIndex + 1,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        break;
                    }
                }
            }
        }
        return tempBuilder;
    }

    /**
     * 设置标签的大小
     * 个性标签使用固定宽高
     * 荣誉标签按原图比例缩放到固定高度
     *
     * @param context
     * @param drawable
     * @param type     标签类型
     */
    private void setDrawableBounds(Context context, Drawable drawable, LabelType type) {
        if (drawable != null) {
            if (type == LabelType.PERSONALITY_LABEL) {
                //个性标签调整大小
                drawable.setBounds(0, 0, DisplayUtils.dip2px(context, 45),
                        DisplayUtils.dip2px(context, 18));
            } else {
                //荣誉标签调整大小
                int drH = drawable.getIntrinsicHeight();
                // The title height is fixed at 18 dp and the width keeps the image's ratio, using
                // integer division. For example, 120x60 intrinsic at density 2 gives height 36 and
                // width 120*36/60 = 72.
                int originH = DisplayUtils.dip2px(context, 18);
                int originW = drawable.getIntrinsicWidth() * originH / drH;
                drawable.setBounds(0, 0, originW,
                        originH);
            }
        }
    }

    // 父房间下用户的头衔（mvp 除外）
    private String getMarkHitTimes(LPChatExtension.User user) {
        String hitTimes = "";
        // Returns the title only in a parent room, and only when it is non-empty and not "mvp" in
        // any letter case; otherwise it returns "".
        if (presenter != null && presenter.isParentRoom()) {
            if (user != null && !TextUtils.isEmpty(user.title)) {
                if (!user.title.toLowerCase().equals("mvp"))
                    hitTimes = user.title;
            }
        }
        return hitTimes;
    }
}
