/*
 * Shows the full discount list in a dialog anchored to the bottom of the screen. The constructor
 * only stores the list, the joint flag and the course data. onCreate sets the content layout and
 * then calls initView. initView sizes the window, hands the stored values to a DiscountAdapter in
 * a vertical RecyclerView and wires three ways to dismiss: the close icon, other_view and the
 * adapter's own callback.
 */
package com.callaria.superclass.courser.class_detail.ui.view.discount;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callaria.superclass.common.R;
import com.callaria.superclass.courser.class_detail.ui.adapter.DiscountAdapter;
import com.callaria.superclass.courser.common.network.bean.ClassCourseDetailData;
import com.callaria.superclass.courser.common.network.bean.DiscountDetailData;

import java.util.List;

/**
 * Description: 课程详情优惠弹层
 */
public class DiscountDialog extends Dialog {
    private List<DiscountDetailData> data;
    private DiscountAdapter mAdapter;
    private boolean isJoint;
    private ClassCourseDetailData classCourseDetailData;

    public DiscountDialog(@NonNull Context context, List<DiscountDetailData> data, boolean isJoint, ClassCourseDetailData classCourseDetailData) {
        // The theme comes from the common module's R, while the views below come from the courser
        // module's R, hence the fully qualified ids.
        super(context, R.style.DataSheet);
        this.data = data;
        this.isJoint = isJoint;
        this.classCourseDetailData = classCourseDetailData;
    }

    public void initView() {
        // getWindow may return null, in which case the window keeps its default size and gravity.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lay = window.getAttributes();
            // The window fills the screen and is anchored to the bottom; tapping other_view also
            // closes the dialog.
            lay.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lay.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lay.gravity = Gravity.BOTTOM;
            window.setAttributes(lay);
        }

        RecyclerView recyclerView = findViewById(com.callaria.superclass.courser.R.id.discount_recycler_view);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(llm);
        mAdapter = new DiscountAdapter(getContext(), data, isJoint, classCourseDetailData);
        recyclerView.setAdapter(mAdapter);

        ImageView img_close = findViewById(com.callaria.superclass.courser.R.id.img_dialog_discount_close);
        View.OnClickListener close_listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        };
        img_close.setOnClickListener(close_listener);
        findViewById(com.callaria.superclass.courser.R.id.other_view).setOnClickListener(close_listener);

        // Lets an action inside the list close the dialog.
        mAdapter.setListener(new DiscountAdapter.MyListener() {
            @Override
            public void onClick() {
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set before initView, because every findViewById there looks up views
        // in this layout.
        setContentView(com.callaria.superclass.courser.R.layout.view_classcourse_dialogdiscount);
        initView();
    }
}
