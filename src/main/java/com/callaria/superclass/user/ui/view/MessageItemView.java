package com.callaria.superclass.user.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.callaria.superclass.base.utils.DateTimeUtils;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.callaria.superclass.user.R;
import com.callaria.superclass.user.event.DeleteAdMessageEvent;
import com.callaria.superclass.user.model.ConversationInfo;
import com.callaria.superclass.user.utils.IMChatUtils;
import com.callaria.superclass.user.utils.MessageUtils;

import org.greenrobot.eventbus.EventBus;

public class MessageItemView extends LinearLayout {
    private ImageView msgAvatarView;
    private TextView msgTitleView;
    private TextView msgCountView;
    private TextView msgDesView;
    private TextView msgTimeView;
    private GTUITextView msgTagText;
    private ImageView msgCancelIconView;
    private ConversationInfo conversation;

    public MessageItemView(Context context) {
        super(context);
    }

    public MessageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 是否忽略剩余内容
     */
    private String omitCardTag(String s, Boolean omit, int max) {
        if (s.length() >= max) {
            if (!omit) {
                s = s.substring(0, max);
                return s + "...";
            } else {
                s = s.substring(0, max);
            }
        }
        return s;
    }

    public void bind(ConversationInfo conversation) {
        this.conversation = conversation;
        if (this.conversation == null) {
            return;
        }
        if (!IMChatUtils.isIMCommunityAdHelper(conversation.userChatId)) {
            Glide.with(getContext()).load(conversation.iconURL).into(msgAvatarView);
        } else {
            RequestOptions op = new RequestOptions().transform(new CircleCrop()).override(48, 48);
            Glide.with(getContext()).load(conversation.iconURL).apply(op).into(msgAvatarView);
        }
        msgTitleView.setText(omitCardTag(conversation.title, false, 10));
        long newMsgNum = this.conversation.newMsgNum;
        if (newMsgNum > 0 && !IMChatUtils.isIMCommunityAdHelper(conversation.userChatId)) {
            msgCountView.setVisibility(View.VISIBLE);
        } else {
            msgCountView.setVisibility(View.GONE);
        }
        msgCountView.setText(newMsgNum > 99 ? "99+" : String.valueOf(newMsgNum));
        if (newMsgNum < 10) {
            msgCountView.setBackgroundResource(R.drawable.red_point_circle_drawable);
        } else {
            msgCountView.setBackgroundResource(R.drawable.red_point_radius_16_drawable);
        }
        String lastMsgData = conversation.lastMessage;
        String lastMsg = "";
        if (lastMsgData != null) {
            lastMsg = MessageUtils.parseMessageContent1(lastMsgData);
        }
        if (lastMsg == null || TextUtils.isEmpty(lastMsg)) {
            lastMsg = "暂无消息";
        }
        msgDesView.setText(lastMsg);
        if (this.conversation.time > 0 && !IMChatUtils.isIMCommunityAdHelper(conversation.userChatId)) {
            msgTimeView.setVisibility(View.VISIBLE);
            msgTimeView.setText(DateTimeUtils.formatDate4MessageItem(this.conversation.time));
        } else {
            msgTimeView.setVisibility(View.GONE);
        }
        msgTagText.setVisibility(View.GONE);
        msgCancelIconView.setVisibility(View.GONE);
        msgCancelIconView.setOnClickListener(null);
        if (IMChatUtils.isIMCommunityAdHelper(conversation.userChatId)) {
            // 广告消息
            if (null != conversation.userTag && !conversation.userTag.isEmpty()) {
                msgTagText.setVisibility(View.VISIBLE);
                msgTagText.setText(omitCardTag(conversation.userTag, true, 4));
            }
            msgCancelIconView.setVisibility(View.VISIBLE);
            msgCancelIconView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new DeleteAdMessageEvent(conversation));
                }
            });
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        msgAvatarView = findViewById(R.id.messageitemview_message_avatar);
        msgCountView = findViewById(R.id.messageitemview_message_count);
        msgTitleView = findViewById(R.id.messageitemview_message_title);
        msgDesView = findViewById(R.id.messageitemview_message_des);
        msgTimeView = findViewById(R.id.messageitemview_message_time);
        msgTagText = findViewById(R.id.messageitemview_message_tag);
        msgCancelIconView = findViewById(R.id.messageitemview_message_cancel);
    }
}
