/*
 * Builds styled text for TextViews. The tag helpers put a tag before a string and cover its
 * characters with a RoundSpan, or with an ImageSpan made from a rendered view. parseString styles
 * the pieces between <span> markers. The remaining helpers pick a role label or join two
 * introduction fields. Span offsets come from tag lengths, because tag text comes first in each
 * combined string.
 */
package com.callaria.superclass.ui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.callaria.superclass.ui.R;

public class TextUtils {

    /**
     * 向textview内添加tag
     *
     * @param context          上下文
     * @param textView         textview
     * @param text             文本
     * @param tag              tag
     * @param otherTextSize 其他TAG字体大小
     */
    public static void addTagToTextView(Context context, TextView textView, String text, String tag, int otherTextSize) {
        // Empty text leaves the view untouched; an empty tag shows only the plain text.
        if (android.text.TextUtils.isEmpty(text)) {
            return;
        }
        if (android.text.TextUtils.isEmpty(tag)) {
            textView.setText(text);
            return;
        }
        // The tag comes first so the span covers 0 to tag.length. The same combined string goes to
        // the builder, whose draw reads characters from it by those indices.
        String tag1Str = tag + text;
        // No background or gradient colours are set, so draw uses its fixed default gradient; text
        // size 10 and right margin 5 go through dp2px.
        RoundSpan tag1Span = RoundSpan.getBuilder(context, tag1Str)
                .textSize(10)
                .marginRight(5)
                .otherTextSize(otherTextSize)
                .textColor(Color.parseColor("#FFFFFF"))
                .isBold(true)
                .builder();
        SpannableString spannableString = new SpannableString(tag1Str);
        spannableString.setSpan(tag1Span, 0, tag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    /**
     * Same as the form above, but with a configured gradient; if both colours are 0, draw still
     * falls back to the default gradient.
     */
    public static void addTagToTextView(Context context, TextView textView, String text, String tag, int otherTextSize, @ColorInt int gradientStartColor, @ColorInt int gradientEndColor) {
        if (android.text.TextUtils.isEmpty(text)) {
            return;
        }
        if (android.text.TextUtils.isEmpty(tag)) {
            textView.setText(text);
            return;
        }
        String tag1Str = tag + text;
        RoundSpan tag1Span = RoundSpan.getBuilder(context, tag1Str)
                .textSize(10)
                .marginRight(5)
                .otherTextSize(otherTextSize)
                .textColor(Color.parseColor("#FFFFFF"))
                .bgGradientStartColor(gradientStartColor)
                .bgGradientEndColor(gradientEndColor)
                .isBold(true)
                .builder();
        SpannableString spannableString = new SpannableString(tag1Str);
        spannableString.setSpan(tag1Span, 0, tag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    /**
     * 向textview内添加两个tag
     *
     * @param context          上下文
     * @param textView         textView
     * @param text             文本
     * @param tag              tag
     * @param otherTextSize 其他TAG字体大小
     * @param tag2             secondTag
     */
    public static void setTitleViews2(Context context, TextView textView, String text, String tag, String tag2, int otherTextSize) {
        // Two tags come before the text. tag1Span covers the first tag and tag2Span the second;
        // both are configured identically and built on the whole combined string. There are no
        // empty checks here, so an empty tag gives a zero-length span.
        String tag1Str = tag + tag2 + text;
        RoundSpan tag1Span = RoundSpan.getBuilder(context, tag1Str)
                .textSize(10)
                .marginRight(5)
                .otherTextSize(otherTextSize)
                .textColor(Color.parseColor("#FFFFFF"))
                .isBold(true)
                .builder();
        RoundSpan tag2Span = RoundSpan.getBuilder(context, tag1Str)
                .textSize(10)
                .marginRight(5)
                .otherTextSize(otherTextSize)
                .textColor(Color.parseColor("#FFFFFF"))
                .isBold(true)
                .builder();
        SpannableString spannableString = new SpannableString(tag1Str);
        spannableString.setSpan(tag1Span, 0, tag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(tag2Span, tag.length(), tag.length() + tag2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    /**
     * Single-tag form of the above, without the empty checks that addTagToTextView performs.
     */
    public static void setTitleViews2(Context context, TextView textView, String text, String tag, int otherTextSize) {
        String tag1Str = tag + text;
        RoundSpan tag1Span = RoundSpan.getBuilder(context, tag1Str)
                .textSize(10)
                .marginRight(5)
                .otherTextSize(otherTextSize)
                .textColor(Color.parseColor("#FFFFFF"))
                .isBold(true)
                .builder();
        SpannableString spannableString = new SpannableString(tag1Str);
        spannableString.setSpan(tag1Span, 0, tag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    /**
     * 将String拆分合成SpannableStringBuilder, 并对<span>标签内的文本添加属性
     * 传入一个参数时只设置大小, 两个参数时设置大小和颜色, 应用到所有span
     *
     * @param inputStr 被设置参数的字符串
     * @param args     大小和颜色参数int[], size in dp
     * @return 设置参数后的SpannableStringBuilder
     */
    public static SpannableStringBuilder parseString(Context context, String inputStr, int... args) {
        String SPLIT_REGEX = "<span>|</span>";
        int SIZE_POSITION = 0;
        int COLOR_POSITION = 1;
        // Limit -1 keeps trailing empty pieces; for example, "a<span>b</span>c" splits into a, b
        // and c, so with balanced markers the styled pieces sit at odd indices.
        String[] strings = inputStr.split(SPLIT_REGEX, -1);
        SpannableStringBuilder string = new SpannableStringBuilder(strings[0]);

        // 如果拆分后的段数为偶数, 则不解析
        if (strings.length % 2 == 0) {
            // split keeps trailing empty pieces, so an even count means unbalanced tags and the
            // input comes back unparsed.
            return new SpannableStringBuilder(inputStr);
        }

        // Each pass appends one styled piece with a space on each side, then the plain piece after
        // it; the example yields "a b c" with b styled.
        for (int i = 0; i < strings.length / 2; i++) {
            SpannableString spannableString = new SpannableString(strings[i * 2 + 1]);
            // Case 2 falls through into case 1, so two args set both colour and size, and one arg
            // sets size only; zero args or more than two leave the pieces unstyled.
            switch (args.length) {
                case 2:
                    // args[1] is read as a colour resource id through getResources().getColor, not
                    // as a colour value.
                    spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(args[COLOR_POSITION])), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                case 1:
                    // The true flag makes args[0] a size in dip.
                    spannableString.setSpan(new AbsoluteSizeSpan(args[SIZE_POSITION], true), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                case 0:
                default:
            }
            string.append(" ").append(spannableString).append(" ");
            string.append(strings[(i + 1) * 2]);
        }
        return string;
    }

    public static void setCounselorRoleView(TextView textView, String counselorRole) {
        // Passes null as the second role, so the resource default applies when counselorRole is
        // empty.
        setCounselorRoleView(textView, counselorRole, null);

    }

    /**
     * 设置导师（学姐）角色
     *
     * @param secondTeacherTitleView TextView
     * @param counselorRole          导师（学姐）角色
     */
    public static void setCounselorRoleView(TextView secondTeacherTitleView, String counselorRole, String counselorRole2) {
        // Precedence is counselorRole if non-empty, else counselorRole2 if non-empty, else the
        // str_second_teacher_title resource string; a null view is ignored.
        if (secondTeacherTitleView != null) {
            String role;
            if (android.text.TextUtils.isEmpty(counselorRole)) {
                if (!android.text.TextUtils.isEmpty(counselorRole2)) {
                    role = counselorRole2;
                } else {
                    role = secondTeacherTitleView.getContext().getResources().getString(R.string.str_second_teacher_title);
                }
            } else {
                role = counselorRole;
            }
            secondTeacherTitleView.setText(role);
        }
    }

    public static void setIntroductionView(TextView textView, String subject, String character) {
        if (textView == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        // When both parts are present they are joined as character, " · ", subject; otherwise
        // whichever one is non-empty is used alone.
        if (android.text.TextUtils.isEmpty(subject) || android.text.TextUtils.isEmpty(character)) {
            if (!android.text.TextUtils.isEmpty(character)) {
                sb.append(character);
            } else if (!android.text.TextUtils.isEmpty(subject)) {
                sb.append(subject);
            }
        } else {
            sb.append(character);
            sb.append(" · ");
            sb.append(subject);
        }

        String introduction = sb.toString();
        // An empty result hides the view with GONE; otherwise the view is set VISIBLE, so the same
        // view can switch between the two states across calls.
        if (!android.text.TextUtils.isEmpty(introduction)) {
            textView.setVisibility(View.VISIBLE);
            // Only the first "|" in the joined text gets the fixed colour; any later ones keep the
            // default colour.
            int index = introduction.indexOf("|");
            SpannableString s = new SpannableString(introduction);
            if (index != -1) {
                s.setSpan(new ForegroundColorSpan(Color.parseColor("#ededed")), index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(s);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * 向textview内添加以drawable为背景的tag
     *
     * @param context   上下文
     * @param textView  textView
     * @param text      文本
     * @param tag       tag
     * @param drawable  tag背景
     * @param textColor tag文字颜色
     */
    public static void addTagToTextView(Context context, TextView textView, String text, String tag,
                                        Drawable drawable, int textColor) {
        if (android.text.TextUtils.isEmpty(text)) {
            return;
        }
        if (android.text.TextUtils.isEmpty(tag)) {
            textView.setText(text);
            return;
        }
        // The tag comes first so the image span can cover 0 to tag.length.
        String tagStr = tag + text;
        // Renders the tag into an off-screen LinearLayout holding one TextView with the given
        // drawable as background, text size 12, 5 dp horizontal padding and 16 dp height. The 8 dp
        // right and 2 dp bottom margins leave space after the tag in the snapshot.
        LinearLayout linearLayout = new LinearLayout(context);
        TextView textLayout = new TextView(context);
        textLayout.setText(tag);
        textLayout.setBackground(drawable);
        textLayout.setTextSize(12);
        textLayout.setTextColor(textColor);
        textLayout.setIncludeFontPadding(false);
        textLayout.setPadding(DisplayUtils.dp2px(context, 5.0F), 0, DisplayUtils.dp2px(context, 5.0F), 0);
        textLayout.setHeight(DisplayUtils.dp2px(context, 16.0F));
        textLayout.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = DisplayUtils.dp2px(context, 8.0F);
        layoutParams.bottomMargin = DisplayUtils.dp2px(context, 2.0F);
        linearLayout.addView(textLayout, layoutParams);
        try {
            // DrawingCache获取LinearLayout快照
            linearLayout.setDrawingCacheEnabled(true);
            // Measuring with UNSPECIFIED lets the child take its natural size; layout then sizes
            // the parent to the child's width plus 8 dp and height plus 2 dp, so the margins are
            // part of the image.
            linearLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            linearLayout.layout(0, 0, textLayout.getMeasuredWidth() + DisplayUtils.dp2px(context, 8.0F), textLayout.getMeasuredHeight() + DisplayUtils.dp2px(context, 2.0F));
            //linearLayout的快照
            Bitmap drawingCache = Bitmap.createBitmap(linearLayout.getDrawingCache());
            linearLayout.destroyDrawingCache();
            ImageSpan imageSpan = new ImageSpan(context, drawingCache);
            SpannableStringBuilder spannable = new SpannableStringBuilder(tagStr);
            // The image replaces the tag characters on screen; EXCLUSIVE_INCLUSIVE lets text
            // inserted at the span's end join the span.
            spannable.setSpan(imageSpan, 0, tag.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            textView.setText(spannable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
