/*
 * Renders a playback chat panel inside a tabbed ViewPager: the replayed chat messages, an optional
 * list of timed points the user can seek to, and a tally of marks (digits 0–9 and letters A–D)
 * with counts. onInitView builds the chat page first and then the pager. setKnowLedgeModel later
 * puts a point-list page in front of the chat page, and clearChat takes it out again. Each message
 * line is a colored SpannableStringBuilder from getSpanText. Sender label and title images come
 * from cacheDrawableMap, or from a blank placeholder span that setChatExtension swaps for the
 * image once Glide delivers it. Player events move the point-list selection, and setQuickStats
 * diffs each tally snapshot against the rows on screen.
 */
package com.zenberix.playback.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valravia.android.zenberix.common.support.tracker.Tracker;
import com.valravia.android.zenberix_basesdk.util.DisplayUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dralania.emoji.EmojiLoader;
import com.google.android.material.tabs.TabLayout;
import com.zenberix.pbvm.LPConstants;
import com.zenberix.pbvm.models.IPBMsgModel;
import com.zenberix.pbvm.models.IPBUserModel;
import com.zenberix.pbvm.models.PBChatExtension;
import com.zenberix.pbvm.models.PBQuickStatsUpdateModel;
import com.zenberix.playback.chat.knowledge.KnowLedgeAdapter;
import com.zenberix.playback.chat.quick.IncNumTextViewGT;
import com.zenberix.playback.chat.span.CenterImageSpan;
import com.zenberix.playback.chat.span.LabelType;
import com.zenberix.playback.chat.span.PlaceHolderImageSpan;
import com.zenberix.playback.chat.viewholder.EmojiViewHolder;
import com.zenberix.playback.chat.viewholder.ImageViewHolder;
import com.zenberix.playback.chat.viewholder.TextViewHolder;
import com.zenberix.playback.model.KnowLedgeModel;
import com.zenberix.playback.ui.R;
import com.zenberix.playback.ui.component.chat.ChatComponent;
import com.zenberix.playback.ui.component.chat.LinearLayoutWrapManager;
import com.zenberix.playback.ui.component.chat.RecyclerItemDecoration;
import com.zenberix.playback.ui.component.chat.quick.QuickStatsUpdateModel;
import com.zenberix.playback.ui.listener.OnSeekListener;
import com.zenberix.playback.util.AnimHelper;
import com.zenberix.playback.util.LPDefEmoticonsOld;
import com.zenberix.playback.util.PBActionStatistics;
import com.zenberix.playback.util.PicturePreviewDialogFragment;
import com.zenberix.playback.util.SkinAnalysisEngine;
import com.zenberix.wzzbvideoplayer.event.BundlePool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PBChatComponent extends ChatComponent {

    /**
     * Staging list rebuilt from each incoming tally snapshot. findMark compares it against
     * quickStatsUpdateModelList before its entries are copied over.
     */
    private List<QuickStatsUpdateModel> changeQuickStatsUpdateModelList = new ArrayList<>();
    /**
     * Rows that QuickStatsAdapter displays. notifyQuickStatsAdapter replaces them wholesale, and
     * they are emptied once the tally panel's exit animation ends.
     */
    private List<QuickStatsUpdateModel> quickStatsUpdateModelList = new ArrayList<>();

    private QuickStatsAdapter quickStatsAdapter;
    private RecyclerView quickStatsRV;

    /**
     * Drawables for sender label and title images, keyed by their URL. getLabelSpan fills it after
     * a download, setLabelPlaceHolder reads it to draw a cached image at once, and
     * setChatExtension starts no download for a key already present.
     */
    private volatile HashMap<String, Drawable> cacheDrawableMap = new HashMap<>();

    private TabLayout chatTablayout;
    /**
     * Pages shown by the ViewPager, in tab order. It holds only chatView until a point list
     * arrives, then the point-list page first and chatView second.
     */
    private ArrayList<View> viewList;
    private InteractPageAdaper interactPageAdaper;
    private View chatView;

    private RecyclerView knowLedgeRV;
    private KnowLedgeModel knowLedgeModel;
    private KnowLedgeAdapter knowLedgeAdapter;
    private View knowLedgeView;

    public PBChatComponent(Context context) {
        super(context);
    }

    @Override
    protected int getMsgColor(IPBUserModel userModel) {
        // Every sender gets the same message color; the user argument is not consulted.
        return ContextCompat.getColor(getContext(), R.color.live_sk_msg_sender_test_color);
    }

    @Override
    protected LPConstants.PartnerType getPartnerType() {
        return LPConstants.PartnerType.GT;
    }

    /**
     * Returns a copy of text in which the first PlaceHolderImageSpan of the given labelType is
     * replaced by the loaded image. The drawable is cached under type, the image URL, even when no
     * placeholder matches, so the next bind of a message with that URL draws it directly.
     * Replacement inserts a space at the placeholder's start and puts the image span on it. The
     * old placeholder space stays behind, so the image again sits on the first of two spaces, the
     * same layout as the cached path of setLabelPlaceHolder.
     */
    private SpannableStringBuilder getLabelSpan(Context context, String type, Drawable drawable, LabelType labelType, CharSequence text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);

        if (drawable != null) {
            setDrawableBounds(context, drawable, labelType);
            cacheDrawableMap.put(type, drawable);

            // The SpannableStringBuilder copy carries over the spans of text, which is how
            // placeholders set earlier by setLabelPlaceHolder are found here.
            PlaceHolderImageSpan placeHolderImageSpans[] = builder.getSpans(0, builder.length(), PlaceHolderImageSpan.class);
            if (null != placeHolderImageSpans && placeHolderImageSpans.length > 0) {
                for (PlaceHolderImageSpan span : placeHolderImageSpans) {

                    if (span.getType() == labelType) {
                        CenterImageSpan imageSpan = new CenterImageSpan(drawable);

                        // start is read before removeSpan because a span that has been removed no
                        // longer reports a position.
                        int start = builder.getSpanStart(span);
                        builder.removeSpan(span);
                        builder.insert(start, " ");
                        builder.setSpan(imageSpan, start, start + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                    }
                }
            }
        }

        return builder;
    }

    /**
     * Personality labels get a fixed box of 45 by 18 dp. Every other label keeps its aspect ratio
     * at a height of 18 dp.
     */
    private void setDrawableBounds(Context context, Drawable drawable, LabelType labelType) {
        if (drawable != null) {
            if (labelType == LabelType.PERSONALITY_LABEL) {
                drawable.setBounds(0, 0, DisplayUtils.dip2px(context, 45), DisplayUtils.dip2px(context, 18)); // 人格标签
            } else {
                // 获取 Drawable 的原始宽高
                int intrinsicWidth = drawable.getIntrinsicWidth();
                // Scaled width keeps the image's proportions. For example, a 120x40 image, with 18
                // dp at 36 px, becomes 120*36/40 = 108 px wide; integer division drops any
                // fraction.
                int intrinsicHeight = drawable.getIntrinsicHeight();

                // 目标高度
                int targetHeight = DisplayUtils.dip2px(context, 18);

                // 计算缩放后的宽度
                int targetWidth = (intrinsicWidth * targetHeight) / intrinsicHeight;

                // 设置 Drawable 的边界
                drawable.setBounds(0, 0, targetWidth, targetHeight);
            }
        }
    }

    /**
     * Prepends image slots for the sender's label and title when the extension has a user and
     * custom info enables labels. Each slot is inserted at index 0, so the title slot, added
     * second, ends up before the label slot. A cached drawable is drawn at once. Otherwise a
     * single space carries a PlaceHolderImageSpan tagged with its LabelType and a blank drawable 1
     * dp wide and 45 dp high, which getLabelSpan replaces when the download finishes.
     */
    private void setLabelPlaceHolder(SpannableStringBuilder builder, IPBMsgModel message) {
        if(message.getChatExtension() != null
                && message.getChatExtension().user != null
                && statusGetter.getCustomInfo() != null
                && statusGetter.getCustomInfo().isShowLabel){

            if (!TextUtils.isEmpty(message.getChatExtension().user.labelUrl)) {
                Drawable drawable = cacheDrawableMap.get(message.getChatExtension().user.labelUrl);
                if(drawable == null){
                    drawable = ContextCompat.getDrawable(getContext(), R.drawable.item_empty_bg);
                    if(drawable != null){
                        PlaceHolderImageSpan imageSpan = new PlaceHolderImageSpan(drawable, LabelType.PERSONALITY_LABEL);
                        builder.insert(0, " ");
                        drawable.setBounds(0, 0, DisplayUtils.dip2px(getContext(), 1), DisplayUtils.dip2px(getContext(), 45));
                        builder.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else{
                    CenterImageSpan centerImageSpan = new CenterImageSpan(drawable);
                    // Two spaces with the image on the first match the text getLabelSpan leaves
                    // after replacing a placeholder, so cached and freshly loaded images occupy
                    // the same room.
                    builder.insert(0, "  ");
                    builder.setSpan(centerImageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            // Title images are skipped when the session id is "1" or "2". setChatExtension applies
            // the same rule, so no download starts for a title that has no slot here.
            String sessionId = "";
            if (statusGetter.getCustomInfo() != null) {
                sessionId = statusGetter.getCustomInfo().sessionId;
            }
            if (!TextUtils.isEmpty(message.getChatExtension().user.titleUrl) &&
                    !"2".equals(sessionId) && !"1".equals(sessionId)) {
                Drawable drawable = cacheDrawableMap.get(message.getChatExtension().user.titleUrl);
                if(drawable == null){
                    drawable = ContextCompat.getDrawable(getContext(), R.drawable.item_empty_bg);
                    if(drawable != null){
                        PlaceHolderImageSpan imageSpan = new PlaceHolderImageSpan(drawable, LabelType.HIT_LABEL);
                        builder.insert(0, " ");
                        drawable.setBounds(0, 0, DisplayUtils.dip2px(getContext(), 1), DisplayUtils.dip2px(getContext(), 45));
                        builder.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else{
                    CenterImageSpan centerImageSpan = new CenterImageSpan(drawable);
                    // 插入两个空格代替图片 占位用
                    builder.insert(0, "  ");
                    builder.setSpan(centerImageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }

    @Override
    protected String getMarkHitTimes(PBChatExtension.User user) {
        // Yields an empty string for a missing user, an empty title, or a title equal to "mvp" in
        // any letter case; any other title is returned unchanged.
        if (user == null || TextUtils.isEmpty(user.title) ||
                user.title.toLowerCase().equals("mvp")) {
            return "";
        } else {
            return user.title;
        }
    }

    @Override
    protected SpannableStringBuilder getSpanText(IPBMsgModel message) {

        // For students the text is "name: content". For other senders it is an indent of width
        // characters followed by ": content". The pieces are colored, then label and title slots
        // are added in front. Image and emoji messages contribute no content text because their
        // picture is shown in the holder's own image view.
        String text;
        String messageName = message.getFrom().getName();
        // The sender's own messages show "我" in place of the name. The comparison calls equals on
        // the sender's number, so that number must not be null.
        if (statusGetter.getCustomInfo() != null &&
                message.getFrom().getNumber().equals(statusGetter.getCustomInfo().userNumber)) {
            messageName = "我";
        }
        // Names of 9 or more characters keep their first 8 and gain three middle dots. A
        // 10-character name becomes 8 characters plus "···", while an 8-character name is left as
        // it is.
        if (messageName.length() >= 9) {
            messageName = messageName.substring(0, 8) + "\u00B7\u00B7\u00B7";
        }

        int width = 0;

        // Teachers and assistants get a 4-character indent in place of their name. Any other
        // non-student sender gets a width of 0.
        if (message.getFrom().getType() == LPConstants.LPUserType.Teacher || message.getFrom().getType() == LPConstants.LPUserType.Assistant) {
            width = 4;
        }

        if (message.getMessageType() == LPConstants.MessageType.Image || message.getMessageType() == LPConstants.MessageType.Emoji) {
            text = "";
        } else {
            text = message.getContent();
        }
        SpannableStringBuilder builder;

        if (message.getFrom().getType() == LPConstants.LPUserType.Student) {

            builder = new SpannableStringBuilder(messageName + ": " + text);

            // The sender color covers only the name, and the message color starts at the colon.
            // For example, the name "Lin" colors 0..3 with the sender color and 3..end with the
            // message color.
            builder.setSpan(new ForegroundColorSpan(getMsgSenderColor(message.getFrom())), 0, messageName.length(), Spannable
                    .SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(getMsgColor(message.getFrom())), messageName.length(), builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        } else {

            // The offsets below are computed from width alone, so they rely on getIndent(width)
            // returning exactly width characters, which puts ": " at width and width+1.
            builder = new SpannableStringBuilder(getIndent(width) + ": " + text);

            // With a width of 4 the sender color spans 0..3. With a width of 0 this span is
            // skipped.
            if (width - 1 >= 0) {
                builder.setSpan(new ForegroundColorSpan(getMsgSenderColor(message.getFrom())), 0, width - 1, Spannable
                        .SPAN_INCLUSIVE_EXCLUSIVE);
            }

            // Colors the ": " pair with the sender color, for example 4..6 for teachers or 0..2
            // for a width of 0. Everything after it takes the message color.
            builder.setSpan(new ForegroundColorSpan(getMsgSenderColor(message.getFrom())), width, width + 1 + 1, Spannable
                    .SPAN_INCLUSIVE_EXCLUSIVE);

            builder.setSpan(new ForegroundColorSpan(getMsgColor(message.getFrom())), (width + 1 + 1), builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // 设置标签
        setLabelPlaceHolder(builder, message);
        return builder;
    }

    @Override
    protected View onCreateComponentView(Context context) {
        // Inflates the pager layout that holds the tab strip and ViewPager. The chat list lives in
        // a separate layout that initChatView inflates and the pager shows as a page.
        return LayoutInflater.from(getContext()).inflate(R.layout.wzzb_playback_chat_view_pager, null, false);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onInitView() {
        // initChatView must run first, because initViewPager adds chatView to viewList, and
        // chatView would otherwise still be null.
        initChatView();
        initViewPager();
    }

    /**
     * 初始化聊天
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initChatView() {
        // chatView is inflated without a parent so the pager adapter can attach it as a page
        // later.
        chatView = LayoutInflater.from(getContext()).inflate(R.layout.wzzb_playback_chat, null, false);
        chatRootRL = chatView.findViewById(R.id.chat_message_root);
        messageRecycleView = chatView.findViewById(R.id.chat_message_recycleview);

        messageRecycleView.setLayoutManager(new LinearLayoutWrapManager(getContext()));

        // Change animations are turned off and every item animation duration is set to zero, so
        // new or rebound messages appear at once without cross-fades.
        messageAdapter = new MessageAdapter();
        ((SimpleItemAnimator) messageRecycleView.getItemAnimator()).setSupportsChangeAnimations(false);
        messageRecycleView.getItemAnimator().setAddDuration(0);
        messageRecycleView.getItemAnimator().setChangeDuration(0);
        messageRecycleView.getItemAnimator().setMoveDuration(0);
        messageRecycleView.getItemAnimator().setRemoveDuration(0);

        messageRecycleView.setAdapter(messageAdapter);
        // Any state other than idle (dragging or settling) counts as scrolling. The local flag and
        // the presenter are updated together so both see the same state.
        messageRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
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
        messageRecycleView.addItemDecoration(new RecyclerItemDecoration(DisplayUtils.dip2px(getContext(), 7), DisplayUtils.dip2px(getContext(), 8), DisplayUtils
                .dip2px(getContext(), 10)));

        // Touches on the list feed gestureDetector, so a single tap on empty list space raises the
        // same component event as a tap on a message's text.
        messageRecycleView.setOnTouchListener((v, event) -> gestureDetector.onTouchEvent(event));

        // The tally list lives inside the chat page and uses its own QuickStatsAdapter over
        // quickStatsUpdateModelList.
        quickStatsRV = chatView.findViewById(R.id.fragment_quick_stats_update_recycler);
        chatRootRL.setBackgroundResource(R.drawable.live_ic_chat_bg);
        quickStatsRV.setLayoutManager(new LinearLayoutWrapManager(getContext()));
        quickStatsAdapter = new QuickStatsAdapter();
        quickStatsRV.setAdapter(quickStatsAdapter);
    }

    /**
     * 初始化视图
     */
    private void initViewPager() {
        chatTablayout = (TabLayout) findViewById(R.id.fragment_chat_bottom_control);
        ViewPager chatViewPager = (ViewPager) findViewById(R.id.fragment_chat_bottom_viewpager);

        // At first the pager has one page, chatView. addKnowLedgePagerView rebuilds this list
        // later.
        viewList = new ArrayList<>();
        viewList.add(chatView);

        interactPageAdaper = new InteractPageAdaper(viewList);
        chatViewPager.setAdapter(interactPageAdaper);
        chatTablayout.setupWithViewPager(chatViewPager);
        // updateTab must follow setupWithViewPager, which creates one tab per adapter page; custom
        // views are attached to those tabs.
        updateTab();

        // Tab styling changes only for positions 0 and 1. A selected tab gets dark bold text with
        // its underline shown; an unselected tab gets grey normal text with the underline gone.
        // Tabs without a custom view are left alone.
        chatTablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {

                    if (tab.getCustomView() != null) {
                        ((TextView) tab.getCustomView().findViewById(R.id.live_tablayout_item)).setTextColor(Color.parseColor("#ff333333"));
                        ((TextView) tab.getCustomView().findViewById(R.id.live_tablayout_item)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        tab.getCustomView().findViewById(R.id.live_tablayout_under_line).setVisibility(View.VISIBLE);
                    }
                } else if (tab.getPosition() == 1) {
                    if (tab.getCustomView() != null) {
                        ((TextView) tab.getCustomView().findViewById(R.id.live_tablayout_item)).setTextColor(Color.parseColor("#ff333333"));
                        ((TextView) tab.getCustomView().findViewById(R.id.live_tablayout_item)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        tab.getCustomView().findViewById(R.id.live_tablayout_under_line).setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

                if (tab.getPosition() == 0) {

                    if (tab.getCustomView() != null) {
                        ((TextView) tab.getCustomView().findViewById(R.id.live_tablayout_item)).setTextColor(Color.parseColor("#ff666666"));
                        ((TextView) tab.getCustomView().findViewById(R.id.live_tablayout_item)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tab.getCustomView().findViewById(R.id.live_tablayout_under_line).setVisibility(View.GONE);
                    }
                } else if (tab.getPosition() == 1) {

                    if (tab.getCustomView() != null) {
                        ((TextView) tab.getCustomView().findViewById(R.id.live_tablayout_item)).setTextColor(Color.parseColor("#ff666666"));
                        ((TextView) tab.getCustomView().findViewById(R.id.live_tablayout_item)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        tab.getCustomView().findViewById(R.id.live_tablayout_under_line).setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Casts the TabLayout's first child to a LinearLayout, taking it as the tab strip, so a
        // divider with 8 dp padding is drawn between tabs.
        LinearLayout tabStrip = (LinearLayout) chatTablayout.getChildAt(0);
        tabStrip.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

        tabStrip.setDividerDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shape_bg_playback_tablayout_divider));
        tabStrip.setDividerPadding(DisplayUtils.dip2px(getContext(), 8));

    }

    /**
     * Gives each page's tab a fresh custom view from getTabLayout and selects the first tab, so
     * position 0 starts with the selected style. It reads viewList, so it must run after that list
     * changes.
     */
    private void updateTab() {
        for (int i = 0; i < viewList.size(); i++) {
            TabLayout.Tab tab = chatTablayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabLayout(i));
                if (i == 0) {
                    tab.select();
                }
            }
        }
    }

    /**
     * 获取TabLayout 自定义view
     */
    @SuppressLint("InflateParams")
    private View getTabLayout(int index) {
        // Index 0 gets the dark bold selected style, its underline and the text "知识列表". Index 1
        // gets grey text "讨论区", with the underline left as the layout sets it. Any other index
        // returns the inflated layout untouched.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.wzzb_playback_tablayout_msg, null);
        if (index == 0) {
            ((TextView) inflate.findViewById(R.id.live_tablayout_item)).setTextColor(Color.parseColor("#ff333333"));
            ((TextView) inflate.findViewById(R.id.live_tablayout_item)).setText("知识列表");
            inflate.findViewById(R.id.live_tablayout_under_line).setVisibility(View.VISIBLE);
            ((TextView) inflate.findViewById(R.id.live_tablayout_item)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else if (index == 1) {
            ((TextView) inflate.findViewById(R.id.live_tablayout_item)).setTextColor(Color.parseColor("#ff666666"));
            ((TextView) inflate.findViewById(R.id.live_tablayout_item)).setText("讨论区");
        }
        return inflate;
    }

    @Override
    public void onComponentEvent(int eventKey, Bundle bundle) {
        // super runs first so the base component handles every event. For -80039, the "bool_data"
        // flag is then forwarded as event -90000 and applied through showOnlyTeacherMsg.
        super.onComponentEvent(eventKey, bundle);
        // 只看老师消息
        if (eventKey == -80039) {
            notifyComponentEvent(-90000, BundlePool.obtain(bundle.getBoolean("bool_data")));
            showOnlyTeacherMsg(bundle.getBoolean("bool_data"));
        }
    }


    @Override
    public void onPlayerEvent(int eventKey, Bundle bundle) {
        super.onPlayerEvent(eventKey, bundle);
        // The -99014 branch reads position and duration from statusGetter and looks up the
        // interval containing the position. The -99019 branch takes "int_arg1" and "int_arg2" from
        // the bundle and needs an exact start-time match.
        if (eventKey == -99014) {
            //列表进度跳转后更新ui
            if (statusGetter != null)
                updateSeekPosition(statusGetter.getCurrentPosition(), statusGetter.getDuration());
        } else if (eventKey == -99019) {
            //知识列表正常播放更新
            updatePosition(bundle.getInt("int_arg1"), bundle.getInt("int_arg2"));
        }
    }


    /**
     * Declared before gestureDetector because field initializers run in source order; swapping the
     * two would build the detector with a null listener.
     */
    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Raises event -70005 with no bundle for every single tap on the message list or on
            // message text. The default result is still returned.
            notifyComponentEvent(-70005, null);
            return super.onSingleTapUp(e);
        }
    };
    private GestureDetector gestureDetector = new GestureDetector(gestureListener);
    /**
     * Lets the TextView's MovementMethod see each touch first so links react, then decides whether
     * the touch also goes to gestureDetector.
     */
    private View.OnTouchListener textViewTouchListener = new View.OnTouchListener() {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            boolean isTouchLink = false;
            if (v instanceof TextView) {
                TextView team = (TextView) v;
                CharSequence text = team.getText();
                // Only SpannableString text is offered to the MovementMethod; for any other text
                // isTouchLink stays false.
                if (text instanceof SpannableString) {
                    MovementMethod m = team.getMovementMethod();
                    if (m != null) {
                        isTouchLink = m.onTouchEvent(team, SpannableString.valueOf(text), event);
                    }
                }

            }

            // ACTION_DOWN always reaches the detector so it can track the gesture. On ACTION_UP, a
            // touch that hit a link is consumed without reaching the detector, so tapping a link
            // does not also fire the single-tap event. Every other action is consumed as well.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                return gestureDetector.onTouchEvent(event);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {

                if (!isTouchLink) {
                    return gestureDetector.onTouchEvent(event);
                } else {
                    return true;
                }
            }
            return true;
        }
    };

    /**
     * Teachers and assistants share one orange sender color, and all other senders share another.
     */
    private int getMsgSenderColor(IPBUserModel fromUser) {
        if (fromUser.getType() == LPConstants.LPUserType.Assistant || fromUser.getType() == LPConstants.LPUserType.Teacher) {
            return ContextCompat.getColor(getContext(), R.color.liveback_orange_700);
        } else {
            return ContextCompat.getColor(getContext(), R.color.live_sk_msg_other_sender_color);
        }
    }

    @Override
    protected void setMessageSenderType(TextView senderTextView, IPBMsgModel message) {
        // Only teachers and assistants get a visible role caption; other senders hide it.
        // setTextSize(12) uses scaled pixels, the TextView default unit.
        if (message.getFrom().getType() == LPConstants.LPUserType.Teacher) {
            senderTextView.setText("主讲老师");
            senderTextView.setVisibility(View.VISIBLE);
        } else if (message.getFrom().getType() == LPConstants.LPUserType.Assistant) {
            senderTextView.setText("二讲老师");
            senderTextView.setVisibility(View.VISIBLE);
        } else {
            senderTextView.setVisibility(View.GONE);
        }
        senderTextView.setTextColor(getMsgSenderColor(message.getFrom()));
        senderTextView.setTextSize(12);
    }

    @Override
    protected void onViewMeasuredOver() {
        // Docks the chat layout to the bottom-right corner, inset by the profiled margins. Width
        // is (mWidth - 2*mProfiledWidth) / 4. Height is cast to int before / 3 * 2, so the
        // division truncates before doubling. For example, 1920 by 1080 with 60 profiled on each
        // side gives 1800/4 = 450 wide and 960/3*2 = 640 high.
        final RelativeLayout chatLayout = (RelativeLayout) findViewById(R.id.fragment_chat_relativelayout);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) chatLayout.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

        layoutParams.width = (int) (mWidth - 2 * mProfiledWidth) / 4;
        layoutParams.height = (int) (mHeight - 2 * mProfiledHeight) / 3 * 2;

        layoutParams.rightMargin = (int) mProfiledWidth;
        layoutParams.bottomMargin = (int) mProfiledHeight;

        chatLayout.setLayoutParams(layoutParams);
        chatRootRL.setVisibility(View.VISIBLE);
        // Showing the layout is posted to a later turn of the message loop, after setLayoutParams
        // has requested a new layout.
        chatLayout.post(() -> chatLayout.setVisibility(View.VISIBLE));
    }

    /**
     * A null or tag-less snapshot plays the exit animation, and the list is only cleared and
     * hidden when that animation ends. Otherwise the snapshot is applied only when custom info
     * exists and its groupId equals the user's group or is -1. rank must be non-null because its
     * tags are read directly.
     */
    private void quickStatsUpdate(PBQuickStatsUpdateModel quickStatsJsonModel) {
        if (quickStatsJsonModel == null || quickStatsJsonModel.rank.tags.length == 0) {
            AnimHelper.situExit(getContext(), quickStatsRV, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    quickStatsUpdateModelList.clear();
                    quickStatsAdapter.notifyDataSetChanged();
                    quickStatsRV.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        } else {
            if (statusGetter.getCustomInfo() != null && (quickStatsJsonModel.groupId == statusGetter.getCustomInfo().groupId || quickStatsJsonModel.groupId == -1)) {
                quickStatsRV.setVisibility(View.VISIBLE);
                // Order matters: packageStatsModel fills the staging list, then
                // notifyQuickStatsAdapter diffs it against the rows still on screen before
                // replacing them.
                packageStatsModel(quickStatsJsonModel);
                notifyQuickStatsAdapter();
            }
        }
    }

    @Override
    public void setQuickStats(PBQuickStatsUpdateModel model) {
        quickStatsUpdate(model);
    }

    /**
     * Pairs tags[i] with counts[i], so counts needs at least as many entries as tags. The staging
     * list is cleared first so each snapshot starts fresh.
     */
    private void packageStatsModel(PBQuickStatsUpdateModel quickStatsJsonModel) {
        changeQuickStatsUpdateModelList.clear();
        for (int i = 0; i < quickStatsJsonModel.rank.tags.length; i++) {
            QuickStatsUpdateModel quickStatsUpdateModel = new QuickStatsUpdateModel();
            quickStatsUpdateModel.mark = quickStatsJsonModel.rank.tags[i];
            quickStatsUpdateModel.count = quickStatsJsonModel.rank.counts[i];
            changeQuickStatsUpdateModelList.add(quickStatsUpdateModel);
        }
    }

    private void notifyQuickStatsAdapter() {
        // findMark must run before the clear below, because it reads the previous rows to find
        // each start count.
        findMark();
        quickStatsUpdateModelList.clear();
        quickStatsUpdateModelList.addAll(changeQuickStatsUpdateModelList);
        quickStatsAdapter.notifyDataSetChanged();
    }

    /**
     * For each new row, an old row with the same mark supplies its count as startCount, marks the
     * new row as not new and resets the delay. New rows get staggered delays counting up from the
     * last matched row. For example, old [A] and new [A, B, C] give delays 0, 0, 1, so B enters
     * first and C one step later. Rows equal in both mark and count get needChange false. Old
     * counts go through Integer.parseInt, so they must be numeric strings.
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
                if (quickStatsUpdateModelList.get(j).mark.equals(changeQuickStatsUpdateModelList.get(i).mark) && quickStatsUpdateModelList.get(j).count.equals(changeQuickStatsUpdateModelList.get(i).count)) {
                    changeQuickStatsUpdateModelList.get(i).needChange = false;
                }

            }
        }
    }

    @Override
    protected void setBindViewHolder(RecyclerView.ViewHolder holder, IPBMsgModel message) {

        // Each branch sets the span text and then the message as the view's tag, before the touch
        // listener. setChatExtension's callbacks check that tag and rewrite that text.
        if (holder instanceof TextViewHolder) {
            TextViewHolder textViewHolder = (TextViewHolder) holder;
            textViewHolder.messageInfo.setText(getSpanText(message));
            textViewHolder.messageInfo.setTag(message);
            textViewHolder.messageInfo.setOnTouchListener(textViewTouchListener);
            // Only teacher and assistant text is scanned for web and email links.
            if (message.getFrom().getType() == LPConstants.LPUserType.Teacher || message.getFrom().getType() == LPConstants.LPUserType.Assistant) {
                Linkify.addLinks(textViewHolder.messageInfo, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
            } else {
                textViewHolder.messageInfo.setAutoLinkMask(0);
            }
            setMessageSenderType(textViewHolder.messageSenderType, message);
        } else if (holder instanceof EmojiViewHolder) {
            EmojiViewHolder emojiViewHolder = (EmojiViewHolder) holder;
            // The picture comes from the first source that applies. A URL is loaded with Glide;
            // otherwise content naming a built-in emoticon shows that resource; otherwise the
            // image is hidden. The isShowEmoji check after this hides it in every case when custom
            // info turns emoji off.
            if (message.getUrl() != null) {
                emojiViewHolder.gifImg.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(message.getUrl()).into(emojiViewHolder.gifImg);
            } else if (LPDefEmoticonsOld.sXhsEmoticonHashMap.containsKey(message.getContent())) {
                emojiViewHolder.gifImg.setVisibility(View.VISIBLE);
                emojiViewHolder.gifImg.setImageResource(EmojiLoader.getEmojiResourceId(getContext(), message.getContent
                        ()));
            } else {
                emojiViewHolder.gifImg.setVisibility(View.GONE);
            }
            if (statusGetter.getCustomInfo() != null && !statusGetter.getCustomInfo().isShowEmoji) {
                emojiViewHolder.gifImg.setVisibility(View.GONE);
            }
            emojiViewHolder.messageInfo.setText(getSpanText(message));
            emojiViewHolder.messageInfo.setTag(message);
            emojiViewHolder.messageInfo.setOnTouchListener(textViewTouchListener);
            setMessageSenderType(emojiViewHolder.messageSenderType, message);
        } else if (holder instanceof ImageViewHolder) {
            ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            Glide.with(getContext()).load(message.getUrl()).into(imageViewHolder.chatImg);
            // Tapping the image opens a preview dialog that receives the image URL under
            // "picture_image_url".
            imageViewHolder.imgContainer.setOnClickListener(v -> {
                PicturePreviewDialogFragment dialogFragment = new PicturePreviewDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("picture_image_url", message.getUrl());
                dialogFragment.setArguments(bundle);
                showDialogFragment(getContext(), dialogFragment);
            });
            imageViewHolder.messageInfo.setText(getSpanText(message));
            imageViewHolder.messageInfo.setTag(message);
            imageViewHolder.messageInfo.setOnTouchListener(textViewTouchListener);
            setMessageSenderType(imageViewHolder.messageSenderType, message);
        }
        setChatExtension(message, holder);
    }

    /**
     * Callback through which GlideAsImageLoad hands back a downloaded drawable.
     */
    private interface ImageLoadListener {
        void onResourceReady(Drawable drawable);
    }

    /**
     * Loads url as a Drawable into a SimpleTarget, so the result goes to the listener rather than
     * into a view. The listener is skipped when getContext() returns null. A failed load is only
     * logged, with the URL when it is non-empty, and any placeholder stays as it was.
     */
    private void GlideAsImageLoad(Context context, ImageLoadListener listener, String url) {
        Glide.with(context)
                .asDrawable()
                .load(url)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                        if (getContext() != null) {
                            if (listener != null) {
                                listener.onResourceReady(drawable);
                            }
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        if (!TextUtils.isEmpty(url)) {
                            Tracker.d("回放聊天列表图片加载失败:" + url).trackToBizTable();
                        }
                    }
                });
    }

    /**
     * Starts async loads only for label or title URLs not yet in cacheDrawableMap; cached ones
     * were already drawn by getSpanText. Must run after messageInfo has its text, because the
     * callback rewrites the text the view holds when the image arrives, unless the view shows
     * another message by then. The title check uses the same session id rule as
     * setLabelPlaceHolder.
     */
    private void setChatExtension(IPBMsgModel message, RecyclerView.ViewHolder holder) {

        String sessionId = "";
        if (statusGetter.getCustomInfo() != null) {
            sessionId = statusGetter.getCustomInfo().sessionId;
        }

        if (holder instanceof TextViewHolder) {
            TextViewHolder textViewHolder = (TextViewHolder) holder;
            if (message.getChatExtension() != null
                    && message.getChatExtension().user != null
                    && statusGetter.getCustomInfo() != null
                    && statusGetter.getCustomInfo().isShowLabel) {
                // 人格标签
                String labelUrl = message.getChatExtension().user.labelUrl;

                // URLs already cached were drawn by getSpanText, so only cache misses start a
                // download.
                if (labelUrl != null && !labelUrl.equals("") && cacheDrawableMap.get(labelUrl) == null) {
                    // 异步加载人格标签
                    GlideAsImageLoad(getContext(), drawable -> {
                        // The holder may have been rebound to another message while the image
                        // loaded. The identity check against the tag then drops the result before
                        // getLabelSpan, so the drawable is not cached on that path.
                        if (textViewHolder.messageInfo.getTag() != message) return;
                        CharSequence charSequence = textViewHolder.messageInfo.getText();
                        // The view's current text is rewritten, not a fresh getSpanText result, so
                        // an image already swapped in for the other slot stays in place.
                        textViewHolder.messageInfo.setText(getLabelSpan(getContext(), labelUrl, drawable, LabelType.PERSONALITY_LABEL, charSequence));

                    }, labelUrl);
                }

                //标题标签
                String titleUrl = message.getChatExtension().user.titleUrl;
                if (!"".equals(titleUrl) && !"2".equals(sessionId)
                        && !"1".equals(sessionId) && cacheDrawableMap.get(titleUrl) == null) {
                    // 异步加载标题标签
                    GlideAsImageLoad(getContext(), drawable -> {
                        if (textViewHolder.messageInfo.getTag() != message) return;
                        CharSequence charSequence = textViewHolder.messageInfo.getText();
                        textViewHolder.messageInfo.setText(getLabelSpan(getContext(), titleUrl, drawable, LabelType.HIT_LABEL, charSequence));

                    }, titleUrl);
                }
            }
        } else if (holder instanceof EmojiViewHolder) {
            // Same two loads as the text branch, applied to the emoji holder's messageInfo.
            EmojiViewHolder emojiViewHolder = (EmojiViewHolder) holder;
            if (message.getChatExtension() != null
                    && message.getChatExtension().user != null
                    && statusGetter.getCustomInfo() != null
                    && statusGetter.getCustomInfo().isShowLabel) {
                // 人格标签
                String labelUrl = message.getChatExtension().user.labelUrl;

                if (labelUrl != null && !labelUrl.equals("") && cacheDrawableMap.get(labelUrl) == null) {
                    // 异步加载人格标签
                    GlideAsImageLoad(getContext(), drawable -> {
                        if (emojiViewHolder.messageInfo.getTag() != message) return;
                        CharSequence charSequence = emojiViewHolder.messageInfo.getText();
                        emojiViewHolder.messageInfo.setText(getLabelSpan(getContext(), labelUrl, drawable, LabelType.PERSONALITY_LABEL, charSequence));

                    }, labelUrl);
                }

                //标题标签
                String titleUrl = message.getChatExtension().user.titleUrl;
                if (!"".equals(titleUrl) && !"2".equals(sessionId)
                        && !"1".equals(sessionId) && cacheDrawableMap.get(titleUrl) == null) {
                    // 异步加载标题标签
                    GlideAsImageLoad(getContext(), drawable -> {
                        if (emojiViewHolder.messageInfo.getTag() != message) return;

                        CharSequence charSequence = emojiViewHolder.messageInfo.getText();
                        emojiViewHolder.messageInfo.setText(getLabelSpan(getContext(), titleUrl, drawable, LabelType.HIT_LABEL, charSequence));

                    }, titleUrl);
                }
            }
        } else if (holder instanceof ImageViewHolder) {
            // Same two loads again, for the image holder's messageInfo.
            ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            if (message.getChatExtension() != null
                    && message.getChatExtension().user != null
                    && statusGetter.getCustomInfo() != null
                    && statusGetter.getCustomInfo().isShowLabel) {
                // 人格标签
                String labelUrl = message.getChatExtension().user.labelUrl;

                if (labelUrl != null && !labelUrl.equals("") && cacheDrawableMap.get(labelUrl) == null) {
                    // 异步加载人格标签
                    GlideAsImageLoad(getContext(), drawable -> {
                        if (imageViewHolder.messageInfo.getTag() != message) return;
                        CharSequence charSequence = imageViewHolder.messageInfo.getText();
                        imageViewHolder.messageInfo.setText(getLabelSpan(getContext(), labelUrl, drawable, LabelType.PERSONALITY_LABEL, charSequence));

                    }, labelUrl);
                }

                //标题标签
                String titleUrl = message.getChatExtension().user.titleUrl;
                if (!"".equals(titleUrl) && !"2".equals(sessionId)
                        && !"1".equals(sessionId) && cacheDrawableMap.get(titleUrl) == null) {
                    // 异步加载标题标签
                    GlideAsImageLoad(getContext(), drawable -> {
                        if (imageViewHolder.messageInfo.getTag() != message) return;
                        CharSequence charSequence = imageViewHolder.messageInfo.getText();
                        imageViewHolder.messageInfo.setText(getLabelSpan(getContext(), titleUrl, drawable, LabelType.HIT_LABEL, charSequence));
                    }, titleUrl);
                }
            }
        }
    }

    //录播 知识列表设置数据
    @Override
    public void setKnowLedgeModel(KnowLedgeModel knowLedgeModel) {
        // Each point's endTime is taken from the next point's startTime, and the last point gets
        // the total duration. The point whose [startTime, endTime) holds the current position is
        // then selected. For example, starts 0, 60000 and 150000 with a duration of 200000 give
        // ends 60000, 150000 and 200000, and a position of 90000 selects the second point. The
        // times are written into the passed model; a null or empty list keeps the model but adds
        // no page.
        this.knowLedgeModel = knowLedgeModel;
        if (knowLedgeModel.pointInfoDTOList != null && knowLedgeModel.pointInfoDTOList.length > 0) {

            for (int i = 0; i < knowLedgeModel.pointInfoDTOList.length - 1; i++) {
                knowLedgeModel.pointInfoDTOList[i].endTime = knowLedgeModel.pointInfoDTOList[i + 1].startTime;
            }
            knowLedgeModel.pointInfoDTOList[knowLedgeModel.pointInfoDTOList.length - 1].endTime = statusGetter.getDuration();

            //这边第一次设置列表时需要给对应的选中的position赋值
            for (int i = 0; i < knowLedgeModel.pointInfoDTOList.length; i++) {
                if (statusGetter.getCurrentPosition() >= knowLedgeModel.pointInfoDTOList[i].startTime && statusGetter.getCurrentPosition() < knowLedgeModel.pointInfoDTOList[i].endTime) {
                    knowLedgeModel.pointInfoDTOList[i].isSelect = true;
                } else {
                    knowLedgeModel.pointInfoDTOList[i].isSelect = false;
                }
            }
            //设置knowledge页面
            addKnowLedgePagerView();
        }
    }

    //录播 添加知识列表页面
    private void addKnowLedgePagerView() {
        // Marks the point list as present so position updates act on it, then builds its page and
        // puts it in front of chatView.
        isHaveKnowLedge = true;
        knowLedgeView = LayoutInflater.from(getContext()).inflate(R.layout.wzzb_playback_knowledge, null, false);
        knowLedgeRV = knowLedgeView.findViewById(R.id.playback_knowledge_recyclerview);
        knowLedgeRV.setLayoutManager(new LinearLayoutWrapManager(getContext()));
        // The adapter reads the playback position through this listener and calls requestSeekTo
        // when a point is chosen. Each seek is also reported with the point's id and name.
        knowLedgeAdapter = new KnowLedgeAdapter(knowLedgeModel, getContext(), new OnSeekListener() {
            @Override
            public int getCurrentPosition() {
                return statusGetter.getCurrentPosition();
            }

            @Override
            public void requestSeekTo(int msec, String pointId, String pointName) {
                requestSeek(BundlePool.obtain(msec));
                //打点统计
                HashMap<String, String> params = new HashMap<>();
                params.put("point_id", pointId);
                params.put("point_name", pointName);
                PBActionStatistics.getInstance().onClickReportParams(getContext(), params, "7647784989648896");
            }
        });
        ((SimpleItemAnimator) (knowLedgeRV.getItemAnimator())).setSupportsChangeAnimations(false);
        knowLedgeRV.getItemAnimator().setAddDuration(0);
        knowLedgeRV.getItemAnimator().setChangeDuration(0);
        knowLedgeRV.getItemAnimator().setMoveDuration(0);
        knowLedgeRV.getItemAnimator().setRemoveDuration(0);

        knowLedgeRV.setAdapter(knowLedgeAdapter);
        chatTablayout.setVisibility(View.VISIBLE);
        // chatView is detached from its current parent before the pages are rebuilt, because a
        // View that has a parent cannot be added to another when the pager instantiates it again.
        if (chatView.getParent() != null) {
            ((ViewGroup) chatView.getParent()).removeView(chatView);
        }
        viewList.clear();
        viewList.add(knowLedgeView);
        viewList.add(chatView);
        // After the pager refresh, updateTab re-creates the tab views so tabs 0 and 1 get their
        // titles and tab 0 is selected.
        interactPageAdaper.notifyDataSetChanged();
        updateTab();
    }

    //录播 是否有知识列表
    private boolean isHaveKnowLedge = false;

    //录播 更新知识列表
    private void updatePosition(int time, int duration) {
        // Selects the first point whose startTime equals time exactly. The list scrolls to it only
        // when refreshPosition reports true.
        if (isHaveKnowLedge) {
            for (int i = 0; i < knowLedgeModel.pointInfoDTOList.length; i++) {
                if (knowLedgeModel.pointInfoDTOList[i].startTime == time) {
                    knowLedgeModel.pointInfoDTOList[i].isSelect = true;
                    if (knowLedgeAdapter.refreshPosition(i)) {
                        knowLedgeRV.scrollToPosition(i);
                    }
                    break;
                }
            }
        }
    }


    //录播 知识列表进度跳转更新数据
    private void updateSeekPosition(int time, int duration) {
        // A time before the first start selects the first point; otherwise the first point whose
        // [startTime, endTime) holds the time is selected. With the ends set by setKnowLedgeModel,
        // time 70000 picks the point from 60000 to 150000. A time at or past the last endTime
        // matches nothing.
        if (isHaveKnowLedge) {
            for (int i = 0; i < knowLedgeModel.pointInfoDTOList.length; i++) {

                //如果进度小于首项开始时间取首项,在首项区间中，恰好跳转到某一项
                if (time < knowLedgeModel.pointInfoDTOList[0].startTime) {
                    // This branch can only fire at i = 0, since time does not change inside the
                    // loop, so it always selects index 0.
                    knowLedgeModel.pointInfoDTOList[i].isSelect = true;
                    if (knowLedgeAdapter.refreshPosition(0)) {
                        knowLedgeRV.scrollToPosition(0);
                    }
                    break;
                } else if (time >= knowLedgeModel.pointInfoDTOList[i].startTime && time < knowLedgeModel.pointInfoDTOList[i].endTime) {
                    knowLedgeModel.pointInfoDTOList[i].isSelect = true;
                    if (knowLedgeAdapter.refreshPosition(i)) {
                        knowLedgeRV.scrollToPosition(i);
                    }
                    break;
                }
            }
        }
    }


    @Override
    public void clearChat() {
        // After the base class clears the messages, the point-list page is detached and removed
        // from viewList and the tab strip is hidden, leaving chatView as the only page.
        // isHaveKnowLedge stays set.
        super.clearChat();
        //如果有知识点列表才去移除这些View
        if(isHaveKnowLedge){
            //移除tab layout
            chatTablayout.setVisibility(View.GONE);
            //移除知识点listView
            if (knowLedgeView.getParent() != null) {
                ((ViewGroup) knowLedgeView.getParent()).removeView(knowLedgeView);
            }
            viewList.remove(knowLedgeView);
            interactPageAdaper.notifyDataSetChanged();
        }
    }


    private class ViewPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return 0;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return false;
        }
    }

    /**
     * Binds quickStatsUpdateModelList rows: a mark image chosen by getQucikNum and a counter that
     * rolls from startCount to the new count.
     */
    private class QuickStatsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return quickStatsUpdateModelList.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.wzzb_gt_item_quick_stats_update_layout, parent, false);
            return new QuickStatsHolder(rootView);
        }

        //0-9  A-D
        private int getQucikNum(String mark) {
            // Maps digits 0–9 and letters A–D in either case to their drawables. Any other mark
            // returns 0, and setBackgroundResource(0) then removes the background.
            int num = 0;
            switch (mark) {
                case "0":
                    num = R.drawable.wzzb_ic_quick_stats_0;
                    break;
                case "1":
                    num = R.drawable.wzzb_ic_quick_stats_1;
                    break;
                case "2":
                    num = R.drawable.wzzb_ic_quick_stats_2;
                    break;
                case "3":
                    num = R.drawable.wzzb_ic_quick_stats_3;
                    break;
                case "4":
                    num = R.drawable.wzzb_ic_quick_stats_4;
                    break;
                case "5":
                    num = R.drawable.wzzb_ic_quick_stats_5;
                    break;
                case "6":
                    num = R.drawable.wzzb_ic_quick_stats_6;
                    break;
                case "7":
                    num = R.drawable.wzzb_ic_quick_stats_7;
                    break;
                case "8":
                    num = R.drawable.wzzb_ic_quick_stats_8;
                    break;
                case "9":
                    num = R.drawable.wzzb_ic_quick_stats_9;
                    break;
                case "A":
                case "a":
                    num = R.drawable.wzzb_ic_quick_stats_a;
                    break;
                case "B":
                case "b":
                    num = R.drawable.wzzb_ic_quick_stats_b;
                    break;
                case "C":
                case "c":
                    num = R.drawable.wzzb_ic_quick_stats_c;
                    break;
                case "D":
                case "d":
                    num = R.drawable.wzzb_ic_quick_stats_d;
                    break;
                default:
                    break;
            }
            return num;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            QuickStatsHolder quickStatsHolder = (QuickStatsHolder) holder;
            // Skips binding when the position lies past the list's end or the row is null.
            if (quickStatsUpdateModelList == null || quickStatsUpdateModelList.size() <= position || quickStatsUpdateModelList.get(position) == null)
                return;
            int num = getQucikNum(quickStatsUpdateModelList.get(position).mark);
            quickStatsHolder.mark.setBackgroundResource(num);
            quickStatsHolder.divider.setInnerAndOutColor(ContextCompat.getColor(getContext(), R.color.live_sk_quick_stats_update_color), ContextCompat.getColor(getContext(), R.color.live_sk_quick_stats_update_color));
            quickStatsHolder.count.setInnerAndOutColor(ContextCompat.getColor(getContext(), R.color.live_sk_quick_stats_update_color), ContextCompat.getColor(getContext(), R.color.live_sk_quick_stats_update_color));
            SkinAnalysisEngine.getInstance().setViewSkin(quickStatsHolder.mark);
            // Counts of 99999 or more show a fixed max-number string and skip the roll animation.
            // The count must parse as an integer.
            if (Integer.parseInt(quickStatsUpdateModelList.get(position).count) >= 99999) {
                quickStatsHolder.count.setText(R.string.liveback_quick_max_number);
            } else {
                // New rows slide in from the right with one of four delayed animations chosen by
                // delayTime 0–3. A larger delayTime gets no enter animation, and rows carried over
                // from the last snapshot never slide in.
                if (quickStatsUpdateModelList.get(position).needAdd) {
                    if (quickStatsUpdateModelList.get(position).delayTime == 0) {
                        AnimHelper.rightEnter(getContext(), quickStatsHolder.itemView, R.anim.wzzb_dialog_right_enter_delay);
                    } else if (quickStatsUpdateModelList.get(position).delayTime == 1) {
                        AnimHelper.rightEnter(getContext(), quickStatsHolder.itemView, R.anim.wzzb_dialog_right_enter_delay_one);
                    } else if (quickStatsUpdateModelList.get(position).delayTime == 2) {
                        AnimHelper.rightEnter(getContext(), quickStatsHolder.itemView, R.anim.wzzb_dialog_right_enter_delay_two);
                    } else if (quickStatsUpdateModelList.get(position).delayTime == 3) {
                        AnimHelper.rightEnter(getContext(), quickStatsHolder.itemView, R.anim.wzzb_dialog_right_enter_delay_three);
                    }
                }
                // Rolls the count from the old value found by findMark up to the new one.
                quickStatsHolder.count.setDuration(2).setStartAndEndNumber(quickStatsUpdateModelList.get(position).startCount, Integer.parseInt(quickStatsUpdateModelList.get(position).count)).start();
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    /**
     * Holds the mark view and two counter views; onBindViewHolder gives divider the same colors as
     * count.
     */
    private static class QuickStatsHolder extends RecyclerView.ViewHolder {

        TextView mark;
        IncNumTextViewGT divider;
        IncNumTextViewGT count;

        QuickStatsHolder(View itemView) {
            super(itemView);
            mark = itemView.findViewById(R.id.item_quick_stats_update_mark);
            count = itemView.findViewById(R.id.item_quick_stats_update_count);
            divider = itemView.findViewById(R.id.item_quick_stats_update_divider);
        }
    }
}
