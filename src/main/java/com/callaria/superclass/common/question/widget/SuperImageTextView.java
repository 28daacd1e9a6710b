/*
 * Renders a question's mixed content of text, line breaks and images as one spannable text in a
 * TextView. Content arrives either as a list of ExerciseSelectData or as a JSON array string that
 * parser turns into that list. createSpannableString appends text and newlines directly; for each
 * html, image, latex or table item it appends a one-character placeholder and hands that offset to
 * parserImage. parserImage starts a Glide load into a target kept in mTargets. When the drawable
 * arrives, insertDrawable sizes it, swaps the placeholder for an image span and sets the builder
 * as text again.
 */
package com.callaria.superclass.common.question.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.base.thread.ThreadManager;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.common.question.bean.ExerciseSelectData;
import com.callaria.superclass.common.util.GTLoganUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 解析图片，文本
 */
public class SuperImageTextView extends AppCompatTextView {
    /**
     * Because it is a single char and is later replaced by a one-char span string, the builder's
     * length never changes, so offsets kept for other placeholders stay valid whatever order
     * images arrive in.
     */
    private static final String IMAGE_PLACEHOLDER = "\b"; //  \b是占位字符，在整个字符串中的其中一个字符，渲染时替换
    /**
     * Targets of pending loads for the current text; a target removes itself when its drawable
     * arrives, failed ones stay until the next clear, and retries check membership here.
     */
    private List<Target> mTargets = new ArrayList<>();
    /**
     * Built on the first image, locked, then shared by every later request of this view.
     */
    private RequestOptions mOptions;
    private static final String TAG = "SuperImageTextView";
    /**
     * Main-thread handler used to post retry loads from Glide's failure callback.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Retry count per image URL, reset to 0 whenever parserImage meets that URL; items sharing a
     * URL share one counter.
     */
    private ConcurrentHashMap<String, Integer> mRetryTimesMap = new ConcurrentHashMap<>();


    public SuperImageTextView(Context context) {
        super(context);
    }

    public SuperImageTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    public SuperImageTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Cancels each pending Glide request so its result is no longer delivered into an older
     * builder, then empties the list; every public setter calls this first.
     */
    private void clearLoadDrawable() {
        if (mTargets != null) {
            for (Target t : mTargets) {
                if (t != null) {
                    Glide.with(getContext()).clear(t);
                }
            }
            mTargets.clear();
        }
    }

    /**
     * 包含标题的，末尾追加文本
     */
    public void setExerciseSelectDatas(String title, List<ExerciseSelectData> datas, String hl) {
        clearLoadDrawable();
        setText(createSpannableString(title, datas, hl));
    }

    public void setExerciseSelectDatas(List<ExerciseSelectData> datas, String hl) {
        clearLoadDrawable();
        setText(createSpannableString("", datas, hl));
    }

    public void setExerciseSelectDatas(String title, List<ExerciseSelectData> datas) {
        clearLoadDrawable();
        setText(createSpannableString(title, datas));
    }

    public void setExerciseSelectDatas(List<ExerciseSelectData> datas) {
        clearLoadDrawable();
        setText(createSpannableString("", datas));
    }

    /**
     * 可传入的是JSON字符串的
     */
    public final void setSuperText(String replaceJString) {
        // A null or empty string gives an empty list and thus empty text; a malformed one keeps
        // the items parsed before the error.
        clearLoadDrawable();
        setText(createSpannableString("", parser(replaceJString)));
    }

    /**
     * 支持传入Html，text格式数Json字符串
     */
    public final void setSuperText(CharSequence title, String replaceJString) {
        clearLoadDrawable();
        setText(createSpannableString(title, parser(replaceJString)));
    }

    /**
     * 生成CharSequence
     *
     * @param title    标题
     * @param datas    解析项
     * @param keywords 追加在末尾的文本
     */
    private CharSequence createSpannableString(CharSequence title, List<ExerciseSelectData> datas,
                                               CharSequence keywords) {
        SpannableStringBuilder spannableSb = new SpannableStringBuilder();

        if (!TextUtils.isEmpty(title)) {
            spannableSb.append(title);
        }

        // With no items the result is a plain String of the title and appended text, with no spans.
        if (datas == null) {
            if (!TextUtils.isEmpty(keywords)) {
                spannableSb.append(keywords);
            }
            return spannableSb.toString();
        }

        // Null items, items without a type and unknown types (default branch) add nothing.
        for (ExerciseSelectData data : datas) {
            if (data == null) {
                continue;
            }
            if (data.typeEnum == null) {
                continue;
            }

            switch (data.typeEnum) {
                case "text":
                    spannableSb.append(parserText(data));
                    break;
                case "html":
                case "image":
                case "latex":
                case "table":
                    // Taken before appending so it points at the placeholder itself; e.g. after
                    // the title "Q1: " it is 4.
                    int offset = spannableSb.length();
                    spannableSb.append(IMAGE_PLACEHOLDER);
                    // The load is asynchronous, so this returns at once and the placeholder char
                    // stays in the text until a drawable replaces it.
                    parserImage(spannableSb, offset, data);
                    break;
                case "br":
                    // Each br item becomes one newline whatever its content.
                    spannableSb.append(parserFormat(data));
                    break;
                default:
                    break;
            }
        }
        // Appended after all items; image spans replace in place, so this text keeps its position.
        if (!TextUtils.isEmpty(keywords)) {
            spannableSb.append(keywords);
        }
        // Image callbacks later edit this same builder and set it as text again.
        return spannableSb;
    }


    /**
     * 解析
     * title:标题
     * datas:解析的数据
     */

    private CharSequence createSpannableString(CharSequence title, List<ExerciseSelectData> datas) {
        // Handles the same types as the three-argument variant, with no text added at the end.
        SpannableStringBuilder spannableSb = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(title)) {
            spannableSb.append(title);
        }

        if (datas == null) {
            return spannableSb.toString();
        }

        for (ExerciseSelectData data : datas) {
            if (data == null) {
                continue;
            }
            if (data.typeEnum == null) {
                continue;
            }

            switch (data.typeEnum) {
                case "text":
                    spannableSb.append(parserText(data));
                    break;
                case "html":
                case "image":
                case "latex":
                case "table":
                    int offset = spannableSb.length();
                    spannableSb.append(IMAGE_PLACEHOLDER);
                    parserImage(spannableSb, offset, data);
                    break;
                case "br":
                    spannableSb.append(parserFormat(data));
                    break;
                default:
                    break;
            }
        }
        return spannableSb;
    }


    /**
     * 解析Json字符串
     *
     * @param text Json字符串
     */
    private List<ExerciseSelectData> parser(String text) {
        // Filled in order, so on an error the items read before it are still returned.
        List<ExerciseSelectData> datas = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(text)) {
                Gson g = new Gson();
                JsonParser parser = new JsonParser();
                // getAsJsonArray throws when the top level is not an array, e.g. an object, which
                // lands in the catch.
                JsonArray array = parser.parse(text).getAsJsonArray();
                if (array == null) {
                    return datas;
                }
                for (JsonElement jsonElement : array) {
                    // Gson maps fields by name; fields absent from the JSON stay null and are
                    // skipped or defaulted later.
                    datas.add(g.fromJson(jsonElement, ExerciseSelectData.class));
                }
            }
        } catch (Exception e) {
            // Error reporting is posted to the IO thread while this method returns its list.
            ThreadManager.getInstance().post(ThreadManager.ThreadType.IO, new Runnable() {
                @Override
                public void run() {
                    Tracker.e(e).track();
                }
            });
            e.printStackTrace();
        }
        return datas;
    }

    /**
     * 格式化
     */
    private CharSequence parserFormat(ExerciseSelectData data) {
        return "\n";
    }

    /**
     * 解析文本
     */
    private CharSequence parserText(ExerciseSelectData data) {
        // Null data or null content adds nothing to the text; only a warning is logged.
        if (data == null || data.content == null) {
            ThreadManager.getInstance().post(ThreadManager.ThreadType.IO, new Runnable() {
                @Override
                public void run() {
                    GTLoganUtil.w(TAG, "parserText数据为空");
                }
            });
            return "";
        }
        return data.content;
    }

    /**
     * 解析图片
     *
     * @param index  占位字符的位置
     * @param holder
     */
    private void parserImage(final SpannableStringBuilder spannableSb, final int index, final ExerciseSelectData holder) {
        if (holder == null) {
            ThreadManager.getInstance().post(ThreadManager.ThreadType.IO, new Runnable() {
                @Override
                public void run() {
                    GTLoganUtil.w(TAG, "parserImage方法ExerciseSelectData为空");
                }
            });
            return;
        }

        // Built on the first image only: devices whose brand matches the check below get no disk
        // cache, others cache the decoded resource, and lock() stops later changes to the shared
        // options.
        if (mOptions == null) {
            mOptions = new RequestOptions();
            boolean isOppo = Build.BRAND.toLowerCase().contains("oppo");
            mOptions.diskCacheStrategy(isOppo ? DiskCacheStrategy.NONE : DiskCacheStrategy.RESOURCE)
                    .skipMemoryCache(false)
                    .lock();
        }


        // On success the target inserts the drawable and drops itself from mTargets; failures are
        // handled by the listener in loadImage.
        final SimpleTarget target = new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                handlerInsertDrawable(resource, holder, spannableSb, index);
                mTargets.remove(this);
            }
        };


        int width = 0;
        int height = 0;
        try {
            // Style sizes are in dp; a null style or non-numeric value throws into the catch
            // below, keeping whatever was parsed so far.
            width = Integer.parseInt(holder.style.width);
            height = Integer.parseInt(holder.style.height);

            final int screeWidth = DisplayUtils.getScreenWidth(getContext(), false);
            // No override when the screen width is unknown or the dp width fits on screen; both
            // set to 0 tells loadImage to add none.
            if (screeWidth == 0 || DisplayUtils.dp2px(getContext(), width) <= screeWidth) {
                GTLoganUtil.w(TAG, "不需要计算");
                height = 0;
                width = 0;
            } else {
                //超出屏幕宽高 重新计算宽高
                width = screeWidth;
                // Keeps the aspect ratio; e.g. style 800x400 on a 1080 px screen at density 3:
                // 2400 px is too wide, so width 1080 and height 400*1080/800 = 540.
                height =
                        Integer.parseInt(holder.style.height) * screeWidth / Integer.parseInt(holder.style.width);
                final int finalHeight = height;
                ThreadManager.getInstance().post(ThreadManager.ThreadType.IO, new Runnable() {
                    @Override
                    public void run() {
                        GTLoganUtil.w(TAG, "超过屏幕宽高 重新计算宽高，计算后的宽 =" + screeWidth + " 计算后高=" + finalHeight);
                    }
                });
            }
        } catch (Exception e) {
            // A parse failure is only tracked; if just the width parsed, height stays 0 and
            // loadImage skips the override.
            Tracker.e(e).track();
        }

        if (holder.content != null) {
            mRetryTimesMap.put(holder.content, 0);
        }
        loadImage(holder, target, width, height);
        mTargets.add(target);
    }

    /**
     * 加载图片，失败时重试
     */
    private void loadImage(final ExerciseSelectData holder, final SimpleTarget<Drawable> target, final int finalWidth,
                           final int finalHeight) {
        RequestBuilder<Drawable> requestBuilder = Glide.with(getContext())
                .asDrawable().apply(mOptions);
        // Override only when parserImage found the image wider than the screen and both sizes are
        // nonzero.
        if (finalWidth != 0 && finalHeight != 0) {
            final int finalWidth1 = finalWidth;
            final int finalHeight1 = finalHeight;
            ThreadManager.getInstance().post(ThreadManager.ThreadType.IO, new Runnable() {
                @Override
                public void run() {
                    GTLoganUtil.w(TAG, "设置glide的override配置 宽=" + finalWidth1 + "  高=" + finalHeight1);
                }
            });
            requestBuilder.override(finalWidth, finalHeight);
        }
        requestBuilder
                .load(holder.content)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                Target<Drawable> failedTarget, boolean isFirstResource) {
                        if (holder.content != null && mRetryTimesMap.containsKey(holder.content)
                                && mRetryTimesMap.get(holder.content) <= 3) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // A target cleared by a newer setter is no longer in mTargets,
                                    // so its retry stops here.
                                    if (!mTargets.contains(target)) {
                                        return;
                                    }
                                    GTLoganUtil.w(TAG, "parserImage方法加载图片失败，" + holder.content + ",retryTimes:" + mRetryTimesMap.get(
                                            holder.content));
                                    // Reuses the same target and size; the count is raised after
                                    // the new load starts, still on the main thread.
                                    loadImage(holder, target, finalWidth, finalHeight);
                                    mRetryTimesMap.put(holder.content, mRetryTimesMap.get(holder.content) + 1);
                                }
                            });
                        } else {
                            GTLoganUtil.w(TAG, "parserImage方法加载图片重试多次依然失败，" + holder.content);
                            Tracker.d(TAG, "加载图片重试3次依然失败 =" + holder.content);
                        }
                        // Returning false lets Glide go on to notify the target as usual.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> readyTarget, DataSource dataSource,
                                                   boolean isFirstResource) {
                        // Returning false leaves delivery to the target's onResourceReady, which
                        // does the insertion.
                        return false;
                    }
                }).into(target);
    }

    /**
     * post到主线程 添加图片解析
     */
    private void postInsertDrawable(final Drawable resource, final ExerciseSelectData holder, final SpannableStringBuilder spannableSb, final int index) {
        // Runs later from the view's message queue and reads the measured width again; it may
        // still be 0, in which case insertDrawable uses the dp sizes unscaled.
        post(new Runnable() {
            @Override
            public void run() {
                insertDrawable(resource, holder, spannableSb, index, getMeasuredWidth());
            }
        });
    }

    private void handlerInsertDrawable(final Drawable resource, final ExerciseSelectData holder, final SpannableStringBuilder spannableSb, final int index) {
        // A view not yet measured reports 0, so insertion is deferred by one post.
        final int measuredWidth = getMeasuredWidth();
        ThreadManager.getInstance().post(ThreadManager.ThreadType.IO, new Runnable() {
            @Override
            public void run() {
                GTLoganUtil.w(TAG, "handlerInsertDrawable方法width，图片：" + holder.content);
            }
        });

        if (measuredWidth > 0) {
            insertDrawable(resource, holder, spannableSb, index, measuredWidth);
        } else {
            postInsertDrawable(resource, holder, spannableSb, index);
        }
    }

    /**
     * @param resource    图片资源
     */
    private void insertDrawable(final Drawable resource, final ExerciseSelectData holder, final SpannableStringBuilder spannableSb, final int index,
                                final int measuredWidth) {
        Drawable drawable = resource;
        int drawableWidth = 0, drawableHeight = 0;
        try {
            // Uses the style width in dp when it is a positive number, otherwise, or if parsing
            // throws, the drawable's intrinsic width.
            if (holder.style != null && holder.style.width != null && Integer.parseInt(holder.style.width) > 0) {
                drawableWidth = Integer.parseInt(holder.style.width);
                ThreadManager.getInstance().post(ThreadManager.ThreadType.IO, new Runnable() {
                    @Override
                    public void run() {
                        GTLoganUtil.w(TAG, "insertDrawable方法中通过Integer.parseInt(holder.style.width)获取drawableWidth，图片："
                                + holder.content);
                    }
                });
            } else {
                drawableWidth = drawable.getIntrinsicWidth();
                ThreadManager.getInstance().post(ThreadManager.ThreadType.IO, new Runnable() {
                    @Override
                    public void run() {
                        GTLoganUtil.w(TAG, "insertDrawable方法中通过resource.getIntrinsicWidth()获取drawableWidth");
                    }
                });
            }
        } catch (final Exception e) {
            drawableWidth = drawable.getIntrinsicWidth();
            ThreadManager.getInstance().post(ThreadManager.ThreadType.IO, new Runnable() {
                @Override
                public void run() {
                    Tracker.e(e).track();
                }
            });
            e.printStackTrace();
        }

        try {
            // Height is chosen the same way but on its own, so it may come from the style while
            // the width comes from the drawable.
            if (holder.style != null && holder.style.height != null && Integer.parseInt(holder.style.height) > 0) {
                drawableHeight = Integer.parseInt(holder.style.height);
                ThreadManager.getInstance().post(ThreadManager.ThreadType.IO, new Runnable() {
                    @Override
                    public void run() {
                        GTLoganUtil.w(TAG, "insertDrawable方法中通过Integer.parseInt(holder.style.height)方式获取drawableHeight，图片："
                                + holder.content);
                    }
                });
            } else {
                drawableHeight = drawable.getIntrinsicHeight();
                ThreadManager.getInstance().post(ThreadManager.ThreadType.IO, new Runnable() {
                    @Override
                    public void run() {
                        GTLoganUtil.w(TAG, "insertDrawable方法中通过resource.getIntrinsicHeight()方式获取drawableHeight");
                    }
                });
            }
        } catch (final Exception e) {
            drawableHeight = drawable.getIntrinsicHeight();
            ThreadManager.getInstance().post(ThreadManager.ThreadType.IO, new Runnable() {
                @Override
                public void run() {
                    Tracker.e(e).track();
                }
            });

            e.printStackTrace();
        }

        int width = 0, height = 0;
        // Fits to the measured width only when the px size would overflow it; e.g. 400x200 dp,
        // density 3, measured 900 px: 1200 px is too wide, so bounds are 900 by 200*900/400 = 450.
        if (measuredWidth != 0 && DisplayUtils.dp2px(getContext(), drawableWidth) > measuredWidth) {
            width = measuredWidth;
            height = drawableHeight * measuredWidth / drawableWidth;
        } else {
            // 重新设置drawable宽高, 单位dp 转px
            width = DisplayUtils.dp2px(getContext(), drawableWidth);
            height = DisplayUtils.dp2px(getContext(), drawableHeight);
        }
        // The bounds set the size at which the span draws the drawable.
        drawable.setBounds(0, 0, width, height);

        SpannableString spanImage = new SpannableString(IMAGE_PLACEHOLDER);
        CenterImageSpan span = new CenterImageSpan(drawable, 2);
        spanImage.setSpan(span, 0, spanImage.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Swaps exactly the one placeholder char at index in the builder made by the setter that
        // started this load.
        spannableSb.replace(index, index + IMAGE_PLACEHOLDER.length(), spanImage);
        // Sets the whole builder as text again so the new span shows; each arriving image causes
        // one such reset.
        setText(spannableSb);
    }
}
