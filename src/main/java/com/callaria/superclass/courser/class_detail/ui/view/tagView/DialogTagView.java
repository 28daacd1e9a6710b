/*
 * Dialog content that lists course tags: it inflates a ListView backed by a TagAdapter, plus close
 * controls. setData passes a non-empty list to the adapter. setParentDialog gives the close
 * controls the dialog to dismiss; until it is called, tapping them does nothing.
 */
package com.callaria.superclass.courser.class_detail.ui.view.tagView;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.callaria.superclass.courser.R;
import com.callaria.superclass.courser.class_detail.ui.adapter.TagAdapter;
import com.callaria.superclass.courser.common.network.bean.ClassCourseDetailData;

import java.util.List;

/**
 * Description: 课程tags标签
 */
public class DialogTagView extends LinearLayout {

    private TagAdapter adapter;
    private Dialog parentDialog;

    public DialogTagView(Context context) {
        super(context);
        initView();
    }

    public DialogTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DialogTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_classcourse_dialogtagview, this);
        ListView listView = findViewById(R.id.listview);
        adapter = new TagAdapter(getContext());
        listView.setAdapter(adapter);
        ImageView img_close = findViewById(R.id.dialogtagview_close);
        View.OnClickListener close_listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses only a dialog that is set and still showing, so a second tap after
                // dismissal does nothing.
                if (parentDialog != null && parentDialog.isShowing()) {
                    parentDialog.dismiss();
                }
            }
        };
        img_close.setOnClickListener(close_listener);
        // The top section closes the dialog the same way as the close icon.
        findViewById(R.id.top_section).setOnClickListener(close_listener);
    }

    public void setData(List<ClassCourseDetailData.TagData> list) {
        // Null or empty input is ignored, so the adapter keeps whatever list it already had.
        if (list != null && list.size() > 0) {
            adapter.setData(list);
        }
    }

    public void setParentDialog(Dialog dialog) {
        this.parentDialog = dialog;
    }
}
