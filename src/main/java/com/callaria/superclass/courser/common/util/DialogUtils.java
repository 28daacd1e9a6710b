/*
 * Builds, but does not show, a dialog from the course's tag list. It adds one inflated item view
 * per tag to a container, sets a close handler, and uses window attributes that stretch the dialog
 * across the screen and pin it to the bottom.
 */
package com.callaria.superclass.courser.common.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.callaria.superclass.courser.R;
import com.callaria.superclass.courser.common.network.bean.ClassCourseDetailData;

import java.util.List;

/**
 * Dialogs of the course detail page.
 */
public class DialogUtils {

    /**
     * A bottom sheet that lists the course's service tags, each with its detail title and detail
     * text; the close icon dismisses it. The caller shows it.
     */
    public static Dialog dialogCourseTagView(Context context, List<ClassCourseDetailData.TagData> tagList) {
        final Dialog dialog = new Dialog(context, R.style.DataSheet);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.popup_service_view_layout, null);
        TextView titleView = layout.findViewById(R.id.tv_title);
        titleView.setText(R.string.course_service_title);
        ViewGroup container = layout.findViewById(R.id.ll_container);
        // A null list leaves only the title and the close icon; null entries in the list are
        // skipped.
        if (tagList != null) {
            for (ClassCourseDetailData.TagData tag : tagList) {
                if (tag == null) {
                    continue;
                }
                // Inflated against the container without attaching, so the row takes its layout
                // params from it; addView below attaches it. The row title falls back to tag_title
                // only when tag_detail_title is null, so an empty detail title still wins.
                View item = inflater.inflate(R.layout.popup_service_item_view_layout, container, false);
                ((TextView) item.findViewById(R.id.tv_title)).setText(tag.tag_detail_title != null ? tag.tag_detail_title : tag.tag_title);
                ((TextView) item.findViewById(R.id.tv_content)).setText(tag.tag_detail);
                container.addView(item);
            }
        }
        layout.findViewById(R.id.ic_close).setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(layout);
        // A tap outside the sheet cancels it, just as the close icon does.
        dialog.setCanceledOnTouchOutside(true);
        // getWindow may return null, so the size and gravity are set only when there is a window;
        // MATCH_PARENT width with BOTTOM gravity gives the full-width sheet.
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
        return dialog;
    }
}
