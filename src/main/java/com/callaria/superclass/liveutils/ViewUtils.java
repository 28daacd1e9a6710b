/*
 * Counts the lines a TextView's text takes at a given width. It builds a StaticLayout that copies
 * the view's paint, line spacing, padding flag, break strategy, hyphenation, max lines and
 * ellipsize settings, then limits the count by the view's maxLines. getTextViewLines always uses
 * the Builder path, which needs API 23.
 */
package com.callaria.superclass.liveutils;

import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

public class ViewUtils {

    /**
     * Uses the older StaticLayout constructor and passes the layout width as the ellipsize width
     * too.
     */
    private static StaticLayout getStaticLayout(TextView mTextView, int width) {
        StaticLayout staticLayout;
        staticLayout = new StaticLayout(mTextView.getText(),
                0,
                mTextView.getText().length(),
                mTextView.getPaint(),
                width,
                Layout.Alignment.ALIGN_NORMAL,
                mTextView.getLineSpacingMultiplier(),
                mTextView.getLineSpacingExtra(),
                mTextView.getIncludeFontPadding(),
                mTextView.getEllipsize(),
                width);
        return staticLayout;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private static StaticLayout getStaticLayout23(TextView mTextView, int width) {
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(mTextView.getText(), 0, mTextView.getText().length(), mTextView
                .getPaint(), width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setTextDirection(TextDirectionHeuristics.FIRSTSTRONG_LTR)
                .setLineSpacing(mTextView.getLineSpacingExtra(), mTextView.getLineSpacingMultiplier())
                .setIncludePad(mTextView.getIncludeFontPadding())
                .setBreakStrategy(mTextView.getBreakStrategy())
                .setHyphenationFrequency(mTextView.getHyphenationFrequency())
                .setMaxLines(mTextView.getMaxLines() == -1 ? Integer.MAX_VALUE : mTextView.getMaxLines());
        // Justification mode exists only from API 26 (O).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setJustificationMode(mTextView.getJustificationMode());
        }

        // Ellipsizing is applied only to views without a key listener, using the same width as the
        // layout.
        if (mTextView.getEllipsize() != null && mTextView.getKeyListener() == null) {
            builder.setEllipsize(mTextView.getEllipsize()).setEllipsizedWidth(width);
        }

        return builder.build();
    }

    public static int getTextViewLines(TextView mTextView, int width) {
        // Takes away the compound padding on both sides, so a width of 300 with 20 on each side
        // lays out text in 260.
        int validWidth = width - mTextView.getCompoundPaddingLeft() - mTextView.getCompoundPaddingRight();
        StaticLayout staticLayout = getStaticLayout23(mTextView, validWidth);

        int lines = staticLayout.getLineCount();

        int maxLine = mTextView.getMaxLines();

        // With 5 layout lines and maxLines 3 the result is 3; with maxLines -1 it is 5.
        return (maxLine == -1 || maxLine > lines) ? lines : maxLine;
    }

}
