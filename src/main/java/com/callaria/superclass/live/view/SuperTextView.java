/*
 * Shows rich quiz content: parsed holders become one SpannableStringBuilder where text and line
 * breaks are appended at once, and each image, table, HTML or LaTeX entry gets a one-character
 * placeholder that Glide later replaces with an image span. mCount holds the number of entries
 * still pending; each text or break, each inserted image and each failed load counts down, and the
 * listener is told when the count reaches zero. mBuilder marks the current content so that delayed
 * insertions for replaced content are dropped, and clearLoadDrawable cancels the previous requests
 * before each new text is set.
 */
package com.callaria.superclass.live.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.gtlog.LiveLog;
import com.callaria.superclass.live.model.SuperStringHolder;
import com.callaria.superclass.liveutils.LiveExamParser;
import com.callaria.superclass.liveutils.StringHelper;
import com.callaria.superclass.quiz.QuizReporter;
import com.callaria.superclass.ui.textspan.SuperImageSpan;

import java.util.ArrayList;
import java.util.List;

public class SuperTextView extends AppCompatTextView {

    private static final String TAG = "SuperTextView";
    /* 空白字符占位符，用于后续 图片等样式插入 */
    private static final String IMAGE_PLACEHOLDER = "\b";
    private static final String TYPE_TEXT = "text";
    private static final String TYPE_IMAGE = "image";
    private static final String TYPE_HTML = "html";
    private static final String TYPE_TABLE = "table";
    private static final String TYPE_LATEX = "latex";
    private static final String TYPE_BR = "br";
    /**
     * Glide targets still waiting for an image; each removes itself on success, and
     * clearLoadDrawable cancels the rest.
     */
    private List<Target> mTargets = new ArrayList<>();
    /**
     * Built and locked on the first image load, then reused for every request.
     */
    private RequestOptions mOptions;
    /**
     * Entries not yet finished for the current content; see countDown.
     */
    private int mCount;
    /**
     * Builder of the current content.
     */
    private SpannableStringBuilder mBuilder;
    private LoadStatusListener mLoadStatusListener;

    public SuperTextView(Context context) {
        super(context);
    }

    public SuperTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 此方法为试题内容设置样式。
     *
     * @param text 试题内容富文本
     */
    public final void setSuperText(String text) {
        // Earlier requests are cancelled first so their images cannot land in the new content.
        clearLoadDrawable();
        setText(createSpannableString("", parser(text)));
    }

    public final void setSuperText(CharSequence prefix, String text) {
        clearLoadDrawable();
        setText(createSpannableString(prefix, parser(text)));
    }

    /**
     * 此方法为试题内容设置样式。
     *
     * @param holders 试题内容富文本
     */
    public void setSuperStringHolders(List<SuperStringHolder> holders) {
        clearLoadDrawable();
        setText(createSpannableString("", holders));
    }

    private List<SuperStringHolder> parser(String quizContext) {
        return LiveExamParser.parserQuizContent(quizContext);
    }

    /**
     * @param holders 解析完毕的富文本内容
     */
    private CharSequence createSpannableString(CharSequence prefix, List<SuperStringHolder> holders) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        mBuilder = builder;
        // The prefix goes first, so the placeholder positions recorded below already include it.
        if(!TextUtils.isEmpty((prefix))){
            builder.append(prefix);
        }
        if (holders != null && holders.size() > 0) {
            mCount = holders.size();
        }else {
            // With no holders there is nothing to wait for, so the listener fires at once and only
            // the prefix is shown, as a plain String.
            notifyLoadFinished();
            return builder.toString();
        }
        for (SuperStringHolder holder : holders) {
            switch (holder.textType) {
                case TYPE_TABLE:
                case TYPE_HTML:
                case TYPE_LATEX:
                case TYPE_IMAGE:
                    // start is the index of the placeholder about to be appended; the image span
                    // later replaces exactly that character.
                    int start = builder.length();
                    builder.append(IMAGE_PLACEHOLDER);
                    parserImage(builder, start, holder);
                    break;
                case TYPE_TEXT:
                    builder.append(parserText(holder));
                    countDown();
                    break;
                case TYPE_BR:
                    builder.append(parserFormat(holder));
                    countDown();
                    break;
                // Other types append nothing.
                default:
                    break;
            }

        }
        return builder;
    }

    /**
     * 占位+样式+时机都已满足，插入图片文件
     *
     * @param drawable drawable
     * @param holder   内容数据
     * @param builder 待插入文本块
     */
    private void handlerInsertDrawable(Drawable drawable, SuperStringHolder holder, SpannableStringBuilder builder, int position) {
        // Width is 0 before the first layout, so the insertion is then posted to run after layout,
        // when it can be sized against the view.
        int containerWidth = getMeasuredWidth();
        if (containerWidth > 0) {
            insertDrawable(drawable, holder, builder, position, containerWidth);
        } else {
            postInsertDrawable(drawable, holder, builder, position);
        }
    }

    private void insertDrawable(Drawable drawable, SuperStringHolder holder, SpannableStringBuilder builder, int position, int containerWidth) {
        int imageWidth = 0;
        int imageHeight = 0;
        if (holder.style != null) {
            // Style sizes are read as dp numbers; a missing or non-positive size falls back to the
            // drawable's intrinsic size below.
            String widthStr = StringHelper.parseFirstInteger(holder.style.width);
            String heightStr = StringHelper.parseFirstInteger(holder.style.height);
            imageWidth = Integer.parseInt(widthStr);
            imageHeight = Integer.parseInt(heightStr);
        }
        // 选项的宽高为负数,负数将导致drawable无法显示
        imageWidth = imageWidth > 0 ? imageWidth : drawable.getIntrinsicWidth();
        imageHeight = imageHeight > 0 ? imageHeight : drawable.getIntrinsicHeight();
        // 宽度大于容器才做缩放适配，小于容器的不做处理
        if (containerWidth != 0 && DisplayUtils.dp2px(getContext(), imageWidth) > containerWidth) {
            imageHeight = imageHeight * containerWidth / imageWidth;
            imageWidth = containerWidth;
        } else {
            imageWidth = DisplayUtils.dp2px(getContext(), imageWidth);
            imageHeight = DisplayUtils.dp2px(getContext(), imageHeight);
        }
        drawable.setBounds(0, 0, imageWidth, imageHeight);
        SpannableString spanable = new SpannableString(IMAGE_PLACEHOLDER);
        SuperImageSpan span = new SuperImageSpan(drawable, 10);
        spanable.setSpan(span, 0, spanable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // 生成CharSequence
        builder.replace(position, position + 1, spanable);
        setText(builder);
        countDown();
    }

    private void postInsertDrawable(final Drawable resource, final SuperStringHolder holder, final SpannableStringBuilder builder, final int position) {
        post(new Runnable() {
            @Override
            public void run() {
                // Content was replaced before this ran; the old builder must not be shown.
                if (builder != mBuilder) {
                    return;
                }
                insertDrawable(resource, holder, builder, position, getMeasuredWidth());
            }
        });
    }

    private void countDown() {
        mCount--;
        // The listener fires when the last pending entry finishes.
        if (mCount <= 0) {
            notifyLoadFinished();
        }
    }

    private CharSequence parserFormat(SuperStringHolder textHolder) {
        return "\n";
    }

    private CharSequence parserText(final SuperStringHolder textHolder) {
        return textHolder.content;
    }

    private void parserImage(final SpannableStringBuilder builder, final int start, final SuperStringHolder textHolder) {
        // 数据为空时不加载
        if (textHolder == null) {
            return;
        }
        if (mOptions == null) {
            mOptions = new RequestOptions();
            // RESOURCE keeps the decoded image in the disk cache, and lock() makes the shared
            // options immutable so no request can change them.
            mOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE).skipMemoryCache(false).lock();
        }

        SimpleTarget<Drawable> target = new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                // Success inserts the image, which also counts down, and drops this target from
                // the pending list.
                handlerInsertDrawable(drawable, textHolder, builder, start);
                mTargets.remove(this);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // A failed image still counts down so the listener can fire; its placeholder stays
                // in the text.
                countDown();
            }
        };
        Glide.with(getContext())
                .asDrawable()
                .apply(mOptions)
                .load(textHolder.content)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // 资源请求失败统计
                        String errorPath = model != null ? model.toString() : "null";
                        String error = e != null ? e.getMessage() : "null";
                        LiveLog.record("Quiz_ImgLoad", "load failure: " + errorPath + ", exp: " + error);
                        QuizReporter.reportQuizResMatchStatus(errorPath, "0", error);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // 资源请求成功统计
                        String successPath = model != null ? model.toString() : "null";
                        String fileType = dataSource != null ? dataSource.name() : "null";
                        // Load source 0 means fetched remotely; 1 means any other source, such as
                        // a cache.
                        int loadSource = DataSource.REMOTE.name().equals(fileType) ? 0 : 1;
                        QuizReporter.reportQuizResMatchStatus(successPath, String.valueOf(loadSource), fileType);
                        return false;
                    }
                }) .into(target);
        mTargets.add(target);
    }

    private void clearLoadDrawable() {
        for (Target target : mTargets) {
            // Clearing a target cancels its request so that its callbacks no longer run.
            Glide.with(getContext()).clear(target);
        }
        mTargets.clear();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending requests are kept, so their images still land when the view is attached again.
        // New content cancels them through clearLoadDrawable.
    }

    public void setLoadStatusListener(LoadStatusListener l) {
        // Passing null stops notifications.
        mLoadStatusListener = l;
    }

    private void notifyLoadFinished() {
        if (mLoadStatusListener != null) {
            mLoadStatusListener.onLoadFinished();
        }
    }

    public interface LoadStatusListener {

        void onLoadFinished();
    }
}
