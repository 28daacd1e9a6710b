/*
 * Builds a guide overlay that cuts a rounded rectangle around the head bar's right button and
 * shows a hint view next to it. The clip area array and the view are each created once and cached
 * in fields. getMarginTop reads the first clip area's transformed margin, so the view's offset
 * follows the cutout. Tapping the "know" text, the view itself or the layer content all go through
 * closeGuide, which hands control to the next guide. Each request for the view also records in
 * homework preferences that the PDF guide has been shown.
 */
package com.callaria.superclass.homework.errorbook.guide;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.storage.HomeworkPrefHelper;
import com.callaria.superclass.ui.guide.area.IGuideClipArea;
import com.callaria.superclass.ui.guide.area.RectangleGuideClipArea;
import com.callaria.superclass.ui.guide.content.AbstractGuideContent;
import com.callaria.superclass.ui.utils.DisplayUtils;

public class ErrorBookDownloadPdfGuideContent extends AbstractGuideContent {

    @Nullable
    private IGuideClipArea[] clipAreas;

    @Nullable
    private View guideView;

    public ErrorBookDownloadPdfGuideContent(@NonNull Context context) {
        super(context);
    }

    private void closeGuide() {
        notifyNextGuide();
    }

    @Override
    public boolean canClickLayerContent() {
        return true;
    }

    @Override
    @Nullable
    public IGuideClipArea[] getGuideClipAreas() {
        // Built only on the first call; later calls return the same array, so getMarginTop and the
        // caller always see one consistent area.
        if (clipAreas == null) {
            // 背景镂空区域的 rect 信息
            clipAreas = new IGuideClipArea[]{
                    new RectangleGuideClipArea.Builder(context, R.id.headbar_right_btn)
                            .left(0)
                            .top(0)
                            .right(32)
                            .bottom(32)
                            .clipType(0)
                            .radius(5)
                            .gapBetweenGuideContent(19)
                            .build(),
            };
        }

        return clipAreas;
    }

    @NonNull
    @Override
    public View getGuideView() {
        if (guideView == null) {
            // Inflated without a parent; the view is returned to the caller to attach.
            guideView = LayoutInflater.from(context).inflate(R.layout.view_pdf_download_guide, null);
            TextView tvHint = guideView.findViewById(R.id.tv_guide_hint);
            TextView tvKnown = guideView.findViewById(R.id.tv_guide_know);
            SpannableStringBuilder spannable = new SpannableStringBuilder(
                    context.getResources().getString(R.string.error_book_pdf_download_guide_hint));
            // Characters at indices 6 to 8 of the hint string get a 20sp size and the colour
            // resource below, so the string must be at least 9 characters long or setSpan throws.
            spannable.setSpan(new AbsoluteSizeSpan(DisplayUtils.spToPx(Env.getApplication(), 20F)), 6, 9, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_FF1E45)), 6, 9, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvHint.setText(spannable);

            tvKnown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeGuide();
                }
            });
            // Tapping anywhere on the guide view also dismisses it, not only the "know" text.
            guideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeGuide();
                }
            });
        }
        // Runs on every call, not only on first inflation, so the flag is written each time the
        // view is requested.
        HomeworkPrefHelper.Companion
                .getInstance(context)
                .setErrorBookShowPdfGuide(true);
        return guideView;
    }

    /**
     * 设置 guideView 和 rect 的间隔
     */
    @Override
    public int getMarginTop() {
        IGuideClipArea[] guideClipAreas = getGuideClipAreas();
        // With no clip area the guide view gets no offset.
        if (guideClipAreas != null && guideClipAreas.length > 0) {
            return guideClipAreas[0].getTransformedGuideContentMarginTop();
        } else {
            return 0;
        }
    }

    /**
     * Taps on the layer content reach here because canClickLayerContent returns true, and they
     * dismiss the guide the same way.
     */
    @Override
    public void processClickLayerContent() {
        closeGuide();
    }
}
