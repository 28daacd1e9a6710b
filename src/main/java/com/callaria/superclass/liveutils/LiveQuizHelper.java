/*
 * Chooses how many grid columns quiz options get, and picks the streak title and image shown after
 * answers. Both createQuizDisplayLayoutManager variants measure each option and add a margin. One
 * works from a raw option string parsed into segment lists, the other from QuizOptions text. Each
 * keeps the smallest power-of-two column count that any option allows, capped by the option count,
 * then builds a GridLayoutManager. Row 0 of that grid spans every column, and each later item
 * takes one cell. The streak lookups map grade and streak length to a string or drawable, with an
 * empty string or -1 meaning nothing to show.
 */
package com.callaria.superclass.liveutils;

import android.content.Context;
import android.graphics.Rect;
import android.text.BoringLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;

import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.live.R;
import com.callaria.superclass.live.model.QuizOptions;
import com.callaria.superclass.live.model.SuperStringHolder;

import java.util.List;
import java.util.Map;

public class LiveQuizHelper {
    private static final int GRADE_SIX = 6;
    private static final int GRAND_NINE = 9;

    /**
     * Returns the largest power of two not above width / columnWidth (integer division), or 1 for
     * non-positive input. Example: width 1000 and columnWidth 300 fit 3, so column goes 1 → 2 and
     * stops because 3 < 4, returning 2.
     */
    private static int calculateColumn(int width, int columnWidth) {
        int column = 1;
        if (width <= 0 || columnWidth <= 0) {
            return column;
        }

        while (width / columnWidth >= (column << 1)) {
            column = column << 1;
        }
        return column;
    }

    private static int calculateOptionsColumn(Context context, String optionString, int textSizeDp, int width, int extraMarign) {
        Map<String, List<SuperStringHolder>> listMap = LiveExamParser.parserOptionsContent(optionString);
        // Starting at the option count means a parse with no options returns 0, which the caller
        // raises to 1. Options measuring 0 or less are skipped and do not narrow the result.
        int minColumns = listMap.size();
        for (List<SuperStringHolder> superStringList : listMap.values()) {
            int optionWidth = getOptionContentWidth(context, textSizeDp, superStringList)
                    + extraMarign;
            if (optionWidth > 0) {
                // The widest option decides. Example with 4 options and width 1000: widths 200 and
                // 450 allow 4 and 2 columns, so 2 is kept.
                minColumns = Math.min(Math.min(calculateColumn(width, optionWidth), listMap.size()), minColumns);
            }
        }
        return minColumns;
    }

    public static GridLayoutManager createQuizDisplayLayoutManager(
            Context context,
            String options,
            int optionTextSize,
            int totoalWidth,
            int flagWidth) {
        // The clamp to 1 covers the 0 that an empty option set produces, since GridLayoutManager
        // needs at least one span.
        int optionsColumn = Math.max(calculateOptionsColumn(context,
                options,
                optionTextSize,
                totoalWidth,
                flagWidth), 1);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, optionsColumn);
        // The first adapter item sits alone on a full-width row; with 2 columns, items 1 and 2
        // share the next row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == 0 ? optionsColumn : 1;
            }
        });
        return gridLayoutManager;
    }

    /**
     * Sums the widths of one option's segments: text is measured with the paint, other segments
     * take the width in their style. A null list, or one with only null or empty segments, gives
     * 0, so the caller skips that option.
     */
    private static int getOptionContentWidth(Context context, int textSizeDp, List<SuperStringHolder> superStringList) {
        int optionWidth = 0;
        TextPaint textPaint = new TextPaint();
        Rect tmpBounds = new Rect();
        textPaint.setTextSize(textSizeDp);

        if (superStringList == null) return optionWidth;

        for (SuperStringHolder stringHolder : superStringList) {
            if (stringHolder == null) continue;
            if ("text".equals(stringHolder.textType)) {
                if (TextUtils.isEmpty(stringHolder.content)) continue;
                //优化measureText
                BoringLayout.Metrics metrics = BoringLayout.isBoring(stringHolder.content, textPaint);
                if (metrics == null) {
                    textPaint.getTextBounds(stringHolder.content, 0, stringHolder.content.length(), tmpBounds);
                    optionWidth += tmpBounds.width();
                } else {
                    optionWidth += metrics.width;
                }
            } else {
                if (stringHolder.style == null) continue;
                // The first integer found in style.width is read as dp and converted to pixels.
                int width = Integer.parseInt(StringHelper.parseFirstInteger(stringHolder.style.width));
                optionWidth += DisplayUtils.dp2px(context, width);
            }
        }
        return optionWidth;
    }

    /**
     * Grades up to GRADE_SIX use the lower-grade thresholds, and higher grades use the stricter
     * ones.
     */
    public static String getQuizContinueRightTitle(Context context, int gradeNum, int continueRightTimes) {
        if (gradeNum <= GRADE_SIX) {
            //学生年级小于等于6，展示连对信息
            return getQuizContinueRightTitleByGradeBelowSix(context, continueRightTimes);
        } else {
            //学生年级大于6，展示连对信息
            return getQuizContinueRightTitleByGradeUpSix(context, continueRightTimes);
        }
    }

    /**
     * A streak below 1 gives an empty title, and exactly 1 gives live_hit with the count. 2 to 5
     * give live_continous with the count, and 6 or more give live_legendary without one.
     */
    private static String getQuizContinueRightTitleByGradeBelowSix(Context context, int continueRightTimes) {
        if (continueRightTimes < 1) {
            return "";
        } else if (continueRightTimes == 1) {
            return String.format(context.getString(R.string.live_hit), continueRightTimes);
        } else if (continueRightTimes < 6) {
            return String.format(context.getString(R.string.live_continous), continueRightTimes);
        } else {
            return context.getString(R.string.live_legendary);
        }
    }

    /**
     * Streaks below 3 show nothing, 3 to 9 give live_continous with the count, and 10 or more give
     * live_legendary. Example: a streak of 2 shows a title at grade 6 but none at grade 7.
     */
    private static String getQuizContinueRightTitleByGradeUpSix(Context context, int continueRightTimes) {
        if (continueRightTimes < 3) {
            return "";
        } else if (continueRightTimes < 10) {
            return String.format(context.getString(R.string.live_continous), continueRightTimes);
        } else {
            return context.getString(R.string.live_legendary);
        }
    }
    //-------------------- 连对-------------

    /**
     * 连对提示 (显示系列图片)
     */
    public static int getQuizRightTimesResId(int gradeNum, int continueRightTimes) {
        // Callers must treat -1 as no image and check for it before using the result as a drawable
        // id.
        if (gradeNum <= GRAND_NINE) {
            //学生年级小于等于9，不显示图片
            return -1;
        } else {
            //学生年级大于9使用真人
            return getQuizRightTimesResIdForGrown(continueRightTimes);
        }
    }

    /**
     * Only exact streaks of 3, 6, 9 and 10 have an image; 4, 11 or any other count returns -1.
     */
    private static int getQuizRightTimesResIdForGrown(int continueRight) {
        switch (continueRight) {
            case 3:
                return R.drawable.live_right_three_praise_grown;
            case 6:
                return R.drawable.live_right_six_praise_grown;
            case 9:
                return R.drawable.live_right_nine_praise_grown;
            case 10:
                return R.drawable.live_right_ten_praise_grown;
            default:
                return -1;
        }
    }

    /**
     * 答题区选项外边框缩进值
     */
    public static int getSurveyOptionsExrMargin(Context context) {
        int flagWidth = context.getResources().getDimensionPixelSize(R.dimen.live_survey_quiz_option_flag_width);
        int textPadding = context.getResources().getDimensionPixelSize(R.dimen.live_survey_quiz_option_text_hor_padding);
        // The padding counts once per horizontal side, so this is the whole horizontal space
        // around an option's text beside its flag.
        return flagWidth + textPadding * 2;
    }

    /////////////////////////////////////////////////问答区展示/////////////////////////////////////////////////

    public static GridLayoutManager createQuizDisplayLayoutManager(
            Context context,
            List<QuizOptions> options,
            int optionTextSize,
            int totoalWidth,
            int flagWidth) {
        int optionsColumn = Math.max(calculateOptionsColumn(options,
                optionTextSize,
                totoalWidth,
                flagWidth), 1);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, optionsColumn);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == 0 ? optionsColumn : 1;
            }
        });
        return gridLayoutManager;
    }

    private static int calculateOptionsColumn(
            List<QuizOptions> options,
            int textSizeDp,
            int width,
            int quizMarign) {

        // Null returns 1 directly, while an empty list returns 0, which the caller raises to 1.
        if (options == null){
            return 1;
        }

        int minColumns = options.size();
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(textSizeDp);
        Rect rect = new Rect();

        for (QuizOptions quizOptions : options){
            // Options with empty content neither widen nor narrow the grid.
            if (TextUtils.isEmpty(quizOptions.content)){
                continue;
            }
            //优化measureText
            BoringLayout.Metrics metrics = BoringLayout.isBoring(quizOptions.content, textPaint);

            int contentWidth;
            if (metrics != null) {
                contentWidth = metrics.width;
            } else {
                textPaint.getTextBounds(quizOptions.content, 0,
                        quizOptions.content.length(), rect);
                contentWidth = rect.width();
            }
            int optionWidth = contentWidth + quizMarign;

            if (optionWidth <= 0){
                continue;
            }

            // Same narrowing rule as the string-based variant: minimum over options of the
            // power-of-two fit, capped by the option count.
            minColumns = Math.min(Math.min(calculateColumn(width, optionWidth), options.size()), minColumns);
        }

        return minColumns;
    }
}
