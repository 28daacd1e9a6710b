/*
 * Shows a bottom sheet where the user picks a class time for one gift present and confirms it. The
 * constructor only stores the present, the currently chosen class, the options and the callback.
 * onCreate sizes the window, wires the views and then binds the present, which also fills the
 * option list. Tapping an option records it as selectedClazz and moves the highlight, but nothing
 * is reported until confirm. The listener fires only when the pick differs from the class last
 * reported.
 */
package com.callaria.superclass.order.cart.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.callaria.superclass.common.util.GTLoganUtil;
import com.callaria.superclass.order.R;
import com.callaria.superclass.order.cart.bean.GiftCourseSelectData;
import com.callaria.superclass.order.cart.callback.OnSelectClazzListener;
import com.callaria.superclass.order.cart.ui.adapter.CourseTimeSelectAdapter;
import com.callaria.superclass.order.cart.util.PriceUtil;
import com.callaria.superclass.ui.utils.TextUtils;
import com.callaria.superclass.ui.widget.CustomListView;

import java.util.List;

public class CourseTimeSelectDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {

    private GiftCourseSelectData.PresentData present;

    /**
     * initialClazz starts as the class chosen when the dialog opened and is advanced on each
     * reported confirm. selectedClazz stays null until an option is tapped.
     */
    private GiftCourseSelectData.ClazzData initialClazz, selectedClazz;

    private List<GiftCourseSelectData.ClazzData> clazzList;

    private TextView titleView;

    private TextView lectureNumberView;

    private TextView priceView;

    private CourseTimeSelectAdapter adapter;

    private OnSelectClazzListener listener;

    public CourseTimeSelectDialog(@NonNull Context context, GiftCourseSelectData.PresentData present, GiftCourseSelectData.ClazzData selectedClazz, List<GiftCourseSelectData.ClazzData> list, OnSelectClazzListener listener) {
        super(context, com.callaria.superclass.common.R.style.DataSheet);
        this.present = present;
        this.initialClazz = selectedClazz;
        this.listener = listener;
        this.clazzList = list;
    }

    private void initViews() {
        ImageView closeView = findViewById(R.id.iv_close);
        titleView = findViewById(R.id.tv_title);
        lectureNumberView = findViewById(R.id.tv_lecture_number);
        priceView = findViewById(R.id.tv_price);
        CustomListView listView = findViewById(R.id.recycler_view);
        listView.setAdapter(adapter = new CourseTimeSelectAdapter(getContext()));
        listView.setOnItemClickListener(this);
        Button confirmBtn = findViewById(R.id.btn_confirm);
        closeView.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        // Taps on other_view close the dialog without reporting any pick.
        findViewById(R.id.other_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void refreshClazzList(List<GiftCourseSelectData.ClazzData> list) {
        // With no options the adapter is left without data, so the list shows nothing.
        if (list == null || list.size() == 0) {
            return;
        }
        if (adapter != null) {
            adapter.setData(list, initialClazz);
        }
    }

    private void bindPresent(GiftCourseSelectData.PresentData data) {
        if (data == null) {
            return;
        }
        TextUtils.addTagToTextView(getContext(), titleView, data.productName, getContext().getString(R.string.str_cart_gift_course), 16, Color.parseColor("#FF7908"), Color.parseColor("#F08123"));
        lectureNumberView.setText(String.format(getContext().getString(R.string.slave_course_num), data.lessonCount));
        priceView.setText(String.format(getContext().getString(R.string.price_param_string), PriceUtil.getFormatPrice(data.price)));
        // setFlags replaces all paint flags, so anti-aliasing is set again alongside the
        // strike-through.
        priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // Runs last so the options load only after the header is bound. A null present returns
        // early and skips both steps.
        refreshClazzList(clazzList);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.btn_confirm) {
            if (present == null) {
                return;
            }

            // Confirming with no tap, or with the same class, does nothing. equals decides
            // sameness, and the dialog stays open either way.
            if (selectedClazz != null && !selectedClazz.equals(initialClazz)) {
                // Advancing initialClazz first means a second confirm of the same pick does not
                // call the listener again.
                initialClazz = selectedClazz;
                if (listener != null) {
                    listener.onSelectClazz(present.productNumber, initialClazz);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_course_time_select);
        Window window = getWindow();
        WindowManager.LayoutParams params;
        if (window != null) {
            params = window.getAttributes();
            // Full width at the bottom of the screen, applied after setContentView.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
        // initViews must run before bindPresent, since binding writes to the text views and to the
        // adapter that initViews creates.
        initViews();
        bindPresent(present);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the item from the clicked list's adapter. A null or non-ClazzData item fails the
        // instanceof check, so the tap is ignored.
        Object object = parent.getAdapter().getItem(position);
        if (object instanceof GiftCourseSelectData.ClazzData) {
            selectedClazz = (GiftCourseSelectData.ClazzData) object;
            if (adapter != null) {
                adapter.setSelectClazzNumber(selectedClazz.clazzNumber);
                GTLoganUtil.w("赠课选择 - 选择课程时间");
            }
        }
    }
}
