/*
 * Base chat panel for playback. It inflates a layout holding a RecyclerView and installs a
 * MessageAdapter that reads the count and each message straight from the presenter, leaving
 * per-partner rendering to subclass hooks. The presenter registers itself through setPresenter and
 * pushes changes back through notifyDataChanged, notifyItemInserted and setQuickStats. A scroll
 * listener keeps a scrolling flag in step with the presenter, and every list refresh is skipped
 * while it is set. Once the view is measured, fitChat sizes the panel and anchors it bottom-right.
 */
package com.zenberix.playback.ui.component.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.zenberix.pbvm.LPConstants;
import com.zenberix.pbvm.chat.ChatVM;
import com.zenberix.pbvm.models.IPBMsgModel;
import com.zenberix.pbvm.models.IPBUserModel;
import com.zenberix.pbvm.models.PBChatExtension;
import com.zenberix.pbvm.models.PBQuickStatsUpdateModel;
import com.zenberix.playback.chat.viewholder.EmojiViewHolder;
import com.zenberix.playback.chat.viewholder.ImageViewHolder;
import com.zenberix.playback.chat.viewholder.TextViewHolder;
import com.zenberix.playback.logic.SessionModel;
import com.zenberix.playback.ui.R;
import com.zenberix.playback.ui.component.BaseComponent;
import com.zenberix.playback.ui.component.ComponentKey;

/**
 * desc : 聊天组件基类<p>
 */
public abstract class ChatComponent extends BaseComponent implements ChatComponentContract.View {

    protected RecyclerView messageRecycleView;
    protected MessageAdapter messageAdapter;
    protected ChatComponentContract.Presenter presenter;
    /**
     * True while the list is being dragged or is settling. It is set by the scroll listener in
     * onInitView and read by each refresh method, which returns early while it is set.
     */
    protected boolean scrolling = false;

    protected RelativeLayout chatRootRL;


    public ChatComponent(Context context) {
        super(context);
    }

    protected int ivHitNewWidth = 0;

    /**
     * Takes a quarter of the width and two thirds of the height left after removing the profiled
     * margin on both sides, then pins the panel bottom-right inside that margin. Example: width
     * 1920 with margin 60 gives (1920 - 120) / 4 = 450. Height 1080 with margin 40 gives 1000 / 3
     * = 333, then 666, because the integer division happens before the multiply.
     * profiledScreenDialogWidth becomes 450 + 60 = 510.
     */
    private void fitChat() {
        RelativeLayout.LayoutParams chatParams = (RelativeLayout.LayoutParams) chatRootRL.getLayoutParams();
        chatParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        chatParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        chatParams.width = (int) (mWidth - 2 * mProfiledWidth) / 4;
        chatParams.height = (int) (mHeight - 2 * mProfiledHeight) / 3 * 2;
        chatParams.rightMargin = (int) mProfiledWidth;
        chatParams.bottomMargin = (int) mProfiledHeight;
        profiledScreenDialogWidth = chatParams.width + chatParams.rightMargin;
        chatRootRL.setLayoutParams(chatParams);
        chatRootRL.setVisibility(View.VISIBLE);
        if (messageAdapter != null && !scrolling) {
            messageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Quick stats are reset to null on every call, but the list refresh is skipped while
     * scrolling.
     */
    public void clearChat() {
        setQuickStats(null);
        if (scrolling) {
            return;
        }
        messageAdapter.notifyDataSetChanged();
    }

    @Override
    public void destroy() {
        super.destroy();
    }


    /**
     * The presenter drops its subscriptions and its ChatVM, so the adapter count is 0 from then
     * on, and the whole component view is hidden.
     */
    public void disConnect() {
        if (null != presenter) {
            presenter.disConnect();
        }

        getView().setVisibility(View.GONE);
    }

    /**
     * Builds num full-width spaces; zero or a negative num gives an empty string.
     */
    protected String getIndent(int num) {
        StringBuilder indentString = new StringBuilder();
        for (int i = 0; i < num; i++) {
            indentString.append("　");
        }
        return indentString.toString();
    }

    @Override
    public ComponentKey getKey() {
        return ComponentKey.CHAT_COMPONENT;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initPresenter() {
        // The instance is kept: its constructor hands itself back through setPresenter.
        new ChatComponentPresenter(this);
    }


    /**
     * True only when a presenter is attached and its show-only-teacher flag is false; without a
     * presenter it returns false.
     */
    protected boolean isSeeTeacher() {
        return presenter != null && !presenter.getIsSeeTeacher();
    }

    /**
     * Order matters: the view is shown, the ChatVM's own messages are emptied, the presenter
     * subscribes to it, then quick stats are cleared and the list refreshed. A null chatVM is
     * stored by the presenter, so the list shows zero rows.
     */
    public void loadMessage(ChatVM chatVM) {
        getView().setVisibility(View.VISIBLE);
        if(null != chatVM){
            chatVM.clearChat();
        }
        if (presenter != null) {
            presenter.load(chatVM);
        }
        clearChat();
    }

    @Override
    public void notifyDataChanged() {
        if (scrolling) {
            return;
        }
        messageAdapter.notifyDataSetChanged();
        if (messageAdapter.getItemCount() > 0) {
            // Jumps to the last row, e.g. 12 items scroll to position 11; the count check keeps an
            // empty list from scrolling.
            messageRecycleView.scrollToPosition(Math.max(messageAdapter.getItemCount() - 1, 0));
        }
    }

    @Override
    public void notifyItemInserted(int position) {
        if (scrolling) {
            return;
        }
        // The whole list is refreshed rather than one row, so rows that arrived while scrolling
        // are caught up here before jumping to position.
        messageAdapter.notifyDataSetChanged();
        if (messageAdapter.getItemCount() > 0) {
            messageRecycleView.scrollToPosition(position);
        }
    }

    @Override
    public void onComponentEvent(int eventCode, Bundle bundle) {
        super.onComponentEvent(eventCode, bundle);
        switch (eventCode) {
            // screen position dispatched: shift the message list down
            case -50002: {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) messageRecycleView.getLayoutParams();
                // Bundle.getInt returns 0 when the key is absent, which removes the top margin.
                params.topMargin = bundle.getInt("int_data");
                messageRecycleView.setLayoutParams(params);
                break;
            }
            // custom info updated: load the knowledge point list
            case -60015: {
                // Runs only when a presenter is attached and custom info exists; the numeric
                // sessionId is turned into a string for SessionModel.
                if(null != presenter && null != statusGetter.getCustomInfo()){
                    String roomNumber = statusGetter.getCustomInfo().entityNumber;
                    String sessionId = String.valueOf(statusGetter.getCustomInfo().sessionId);
                    String clazzLessonNumber = statusGetter.getCustomInfo().lessonId;
                    String videoId = statusGetter.getCustomInfo().videoId;
                    SessionModel sessionModel = new SessionModel(roomNumber, sessionId, clazzLessonNumber, videoId);
                    presenter.getKnowLedgeList(sessionModel);
                }
                break;
            }
            default:

                break;


        }
    }


    @Override
    @SuppressLint("InflateParams")
    protected View onCreateComponentView(Context context) {
        // With no parent, the root's layout_ attributes are not applied at inflation time.
        return LayoutInflater.from(getContext()).inflate(R.layout.wzzb_playback_chat, null, false);
    }

    @Override
    protected void onInitListeners() {
    }

    @Override
    protected void onInitView() {
        chatRootRL = (RelativeLayout) findViewById(R.id.chat_message_root);

        messageRecycleView = (RecyclerView) findViewById(R.id.chat_message_recycleview);
        messageRecycleView.setLayoutManager(new LinearLayoutWrapManager(getContext()));
        messageAdapter = new MessageAdapter();
        ((SimpleItemAnimator) messageRecycleView.getItemAnimator()).setSupportsChangeAnimations(false);
        messageRecycleView.getItemAnimator().setChangeDuration(0);
        messageRecycleView.getItemAnimator().setAddDuration(0);
        messageRecycleView.getItemAnimator().setMoveDuration(0);
        messageRecycleView.getItemAnimator().setRemoveDuration(0);
        messageRecycleView.setAdapter(messageAdapter);
        messageRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Dragging and settling both count as scrolling; the presenter forwards the flag
                // to the ChatVM.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrolling = false;
                    if (presenter != null) {
                        presenter.setScrolling(false);
                    }
                } else {
                    if (presenter != null) {
                        presenter.setScrolling(true);
                    }
                    scrolling = true;
                }
            }
        });

    }


    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        super.onPlayerEvent(eventCode, bundle);
    }

    @Override
    protected void onViewMeasuredOver() {
        fitChat();
    }

    protected void showOnlyTeacherMsg(boolean isSeeTeacher) {
        // Only stores the flag in the presenter, so a presenter must already be attached.
        presenter.showOnlyTeacherMsg(isSeeTeacher);
    }


    /**
     * Hooks each subclass supplies for colors, text spans, sender labels and row binding;
     * MessageAdapter calls setBindViewHolder for every bound row.
     */
    protected abstract int getMsgColor(IPBUserModel userModel);

    protected abstract SpannableStringBuilder getSpanText(IPBMsgModel msgModel);

    protected abstract void setMessageSenderType(TextView senderType, IPBMsgModel msgModel);

    protected abstract String getMarkHitTimes(PBChatExtension.User user);

    protected abstract void setBindViewHolder(RecyclerView.ViewHolder viewHolder, IPBMsgModel msgModel);

    protected abstract LPConstants.PartnerType getPartnerType();

    @Override
    public abstract void setQuickStats(PBQuickStatsUpdateModel statsUpdateModel);


    @Override
    public void setPresenter(ChatComponentContract.Presenter presenter) {
        this.presenter = presenter;
    }


    /**
     * Holds no data of its own: the count and every row are read from the presenter on each call,
     * so the list shows whatever the ChatVM holds at that moment.
     */
    public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

        private static final int MESSAGE_TYPE_TEXT = 0;
        private static final int MESSAGE_TYPE_EMOJI = 1;
        private static final int MESSAGE_TYPE_IMAGE = 2;


        @Override
        public int getItemCount() {
            return presenter.getCount();
        }


        @Override
        public int getItemViewType(int position) {
            // EmojiWithName and Emoji share the emoji row, Image gets the image row, and every
            // other message type is shown as text.
            IPBMsgModel msgModel = presenter.getMessage(position);
            switch (msgModel.getMessageType()) {
                case EmojiWithName:
                case Emoji:
                    return MESSAGE_TYPE_EMOJI;
                case Image:
                    return MESSAGE_TYPE_IMAGE;
                default:
                    return MESSAGE_TYPE_TEXT;
            }
        }


        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Positions at or beyond the presenter's current count are skipped, leaving the holder
            // with its previous content.
            if (position >= presenter.getCount()) {
                return;
            }
            IPBMsgModel msgModel = presenter.getMessage(position);
            setBindViewHolder(holder, msgModel);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == MESSAGE_TYPE_TEXT) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wzzb_playback_chat_text_item, parent, false);
                return new TextViewHolder(view);
            } else if (viewType == MESSAGE_TYPE_EMOJI) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wzzb_playback_chat_emoji_item, parent, false);
                return new EmojiViewHolder(view);
            } else if (viewType == MESSAGE_TYPE_IMAGE) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wzzb_playback_chat_image_item, parent, false);
                return new ImageViewHolder(view);
            }
            // Any unknown view type falls back to a text row.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wzzb_playback_chat_text_item, parent, false);
            return new TextViewHolder(view);
        }


        @Override
        public Filter getFilter() {
            return null;
        }
    }
}
