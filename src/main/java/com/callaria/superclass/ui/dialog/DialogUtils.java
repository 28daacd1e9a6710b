/*
 * Static factory methods that build, configure and usually show dialogs. They cover bottom sheets
 * with up to two option buttons plus a cancel button, confirmation dialogs built on CommonDialog,
 * an edit dialog, a single-choice list, one- and two-wheel pickers, and loading or progress
 * dialogs. Every CommonDialog factory returns null when handed an Activity that is finishing.
 * Shorter overloads delegate to fuller ones and fill in defaults, such as -1 colours or no
 * full-screen mode. The bottom-sheet builders share one order of steps: inflate the content, set
 * the window's bottom gravity and size, allow cancel on outside touch, set the content, then show.
 */
package com.callaria.superclass.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.callaria.superclass.ui.R;
import com.callaria.superclass.ui.utils.DisplayUtils;
import com.callaria.superclass.ui.widget.CustomTwoWheelView;
import com.callaria.superclass.ui.widget.CustomeWheelView;
import com.callaria.superclass.ui.widget.OnAreaWheelChangedListener;
import com.callaria.superclass.ui.widget.spinnerwheel.OnWheelChangedListener;

import java.util.List;

/**
 * Holds no fields or state. Each call creates a new dialog, and the caller keeps the returned
 * reference if it needs to dismiss or reconfigure it later.
 */
public class DialogUtils {

    /**
     * Image-source sheet with no title: both buttons are shown and labelled with the capture and
     * picture strings. The listener gets the clicked view, and the sheet dismisses itself after
     * the listener runs.
     */
    public static Dialog dialogCustomImageSelectView(Context context, View.OnClickListener l) {
        return dialogCustomSelectView(context, null, R.string.text_capture, R.string.text_picture, true, true, l);
    }

    public static Dialog dialogCustomImageSelectView(Context context, String title, View.OnClickListener l) {
        return dialogCustomSelectView(context, title, R.string.text_capture, R.string.text_picture, true, true, l);
    }

    /**
     * One shared click listener serves the top, second and cancel buttons, so callers tell them
     * apart by the id of the view passed to l. showTop and showBottom hide a button together with
     * the spacer view, and a null or empty title hides both the title and its divider.
     */
    public static Dialog dialogCustomSelectView(Context context, String title, int topButtonTextId, int bottomButtonTextId, boolean showTop,
                                                 boolean showBottom, View.OnClickListener l) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) layoutInflater.inflate(R.layout.view_custom_selectview, null);
        View buttonView = layout.findViewById(R.id.view_custom_selector_container);
        // A minimum width far above typical screen widths makes the content ask for as much width
        // as the window will give it.
        layout.setMinimumWidth(10000);
        final Dialog dialog = new Dialog(context, R.style.DataSheet);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs first, while the dialog is still showing. The dismiss
                // that follows happens for every button, cancel included.
                l.onClick(v);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        };
        Button button = buttonView.findViewById(R.id.view_custom_selector_first);
        if (showTop) {
            button.setText(topButtonTextId);
            button.setOnClickListener(onClickListener);
        } else {
            // Hiding a button also hides the shared spacer. If both showTop and showBottom are
            // false, the same spacer is simply hidden twice.
            button.setVisibility(View.GONE);
            View view = buttonView.findViewById(R.id.view_custom_selector_space);
            view.setVisibility(View.GONE);
        }
        // The cancel button also goes through l, so l must handle or ignore the cancel id rather
        // than treat every click as a choice.
        buttonView.findViewById(R.id.view_custom_selector_cancle).setOnClickListener(onClickListener);
        // The button variable is reused for the second button. Its text and listener are set
        // further down, after the title is handled.
        button = buttonView.findViewById(R.id.view_custom_selector_second);

        TextView textView = layout.findViewById(R.id.view_custom_selector_title);
        View divdierLine = layout.findViewById(R.id.view_custom_selector_title_divider);
        // TextUtils.isEmpty treats null and "" the same. The image and sex overloads pass null, so
        // they never show a title or divider.
        if (TextUtils.isEmpty(title)) {
            textView.setVisibility(View.GONE);
            divdierLine.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            divdierLine.setVisibility(View.VISIBLE);
            textView.setText(title);
        }

        if (showBottom) {
            button.setText(bottomButtonTextId);
            button.setOnClickListener(onClickListener);
        } else {
            button.setVisibility(View.GONE);
            View view = buttonView.findViewById(R.id.view_custom_selector_space);
            view.setVisibility(View.GONE);
        }
        // The bottom gravity anchors the sheet to the lower edge. The changed attributes are
        // passed to onWindowAttributesChanged before the content is set and the dialog is shown.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = -1000;
        lp.gravity = Gravity.BOTTOM;
        lp.width = 80;
        dialog.onWindowAttributesChanged(lp);

        // A tap outside cancels the sheet without calling l, because cancelling does not go
        // through the button listener.
        dialog.setCanceledOnTouchOutside(true);

        dialog.setContentView(layout);
        dialog.show();

        return dialog;
    }

    /**
     * Passes -1 for both colours. The colour checks apply only positive values, so CommonDialog's
     * own button colours stay in place.
     */
    public static CommonDialog dialogMessage(Context context, String title, String message,
                                             String negativeText, String positiveText,
                                             CommonDialog.OnCommonDialogClickListener clickListener) {
        return dialogMessage(context, title, message, negativeText, -1, positiveText, -1, clickListener);
    }

    /**
     * The delegate has already shown the dialog before cancelable and rich text are applied. A
     * null result, meaning the context was unusable, is returned as is.
     */
    public static CommonDialog dialogMessage(Context context, String title, String message,
                                             String negativeText, String positiveText, Boolean cancelable,
                                             Boolean useRichText,
                                             CommonDialog.OnCommonDialogClickListener clickListener) {
        CommonDialog dialog = dialogMessage(context, title, message, negativeText, -1, positiveText, -1, clickListener);
        if (dialog != null) {
            dialog.setCancelable(cancelable);
            dialog.setUseRichText(useRichText);
        }
        return dialog;
    }

    public static CommonDialog dialogMessage(Context context, String title, String message,
                                             String negativeText, int negativeColor, String positiveText, int positiveColor,
                                             CommonDialog.OnCommonDialogClickListener clickListener) {
        return dialogMessage(context, title, message, negativeText, negativeColor, positiveText, positiveColor,
                false, clickListener);
    }

    /**
     * Most complete message builder, and the target of the colour overloads. It returns null for a
     * finishing Activity, a null context or an Application context, so the caller must null-check
     * the result.
     */
    public static CommonDialog dialogMessage(Context context, String title, String message,
                                             String negativeText, int negativeColor, String positiveText, int positiveColor,
                                             boolean showFullScreen,
                                             CommonDialog.OnCommonDialogClickListener clickListener) {
        // instanceof is false for null, so a null context passes this check and is caught by the
        // next one.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        if (context == null || context instanceof Application) {
            return null;
        }
        CommonDialog dialog = new CommonDialog(context, R.style.Custome_Dialog_Style);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setNegativeButtonText(negativeText);
        dialog.setPositiveButtonText(positiveText);
        // Only positive values are applied. For example, the -1 sent by the shorter overloads
        // skips both setter calls.
        if (negativeColor > 0) {
            dialog.setNegativeColor(negativeColor);
        }
        if (positiveColor > 0) {
            dialog.setPositiveColor(positiveColor);
        }
        dialog.setClickListener(clickListener);
        if (showFullScreen) {
            // Show without focus so the host's system UI visibility can be copied before the dialog takes focus
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.show();
            // The host window's system UI flags are copied only when the context is an Activity.
            // Any other context shows the dialog with its default flags.
            if (context instanceof Activity) {
                int uiOptions = ((Activity) context).getWindow().getDecorView().getSystemUiVisibility();
                dialog.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
            }
            // Removing the flag after the copy lets the dialog take focus and key input again.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        } else {
            dialog.show();
        }
        return dialog;
    }

    /**
     * When isSystemWindow is true, the window is turned into an overlay so it can appear outside
     * the app's own windows. The type has to be set before show(). Unlike the full overload, this
     * one does not reject a null or Application context.
     */
    public static CommonDialog dialogMessage(Context context, String title, String message,
                                             String negativeText, String positiveText,
                                             CommonDialog.OnCommonDialogClickListener clickListener,
                                             boolean isSystemWindow) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        CommonDialog dialog = new CommonDialog(context, R.style.Custome_Dialog_Style);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setNegativeButtonText(negativeText);
        dialog.setPositiveButtonText(positiveText);
        if (isSystemWindow) {
            // TYPE_APPLICATION_OVERLAY exists from API 26. Earlier releases use TYPE_SYSTEM_ALERT
            // instead. Either way, the app needs the overlay permission, or show() fails.
            if (Build.VERSION.SDK_INT >= 26) {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
        }
        dialog.setClickListener(clickListener);
        dialog.show();
        return dialog;
    }

    /**
     * Button labels are given as string resource ids instead of strings. There are no colour or
     * cancelable settings here.
     */
    public static CommonDialog dialogMessage(Context context, String title, String message,
                                             int negativeTextId, int positiveTextId,
                                             CommonDialog.OnCommonDialogClickListener clickListener) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        CommonDialog dialog = new CommonDialog(context, R.style.Custome_Dialog_Style);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setNegativeButtonText(negativeTextId);
        dialog.setPositiveButtonText(positiveTextId);
        dialog.setClickListener(clickListener);
        dialog.show();
        return dialog;
    }

    /**
     * Same as the string-label builder, with an added title colour id that is passed straight to
     * CommonDialog.
     */
    public static CommonDialog dialogMessage(Context context, String title, int titleColorId, String message,
                                             String negativeText, String positiveText,
                                             CommonDialog.OnCommonDialogClickListener clickListener) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        CommonDialog dialog = new CommonDialog(context, R.style.Custome_Dialog_Style);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setTitleColorId(titleColorId);
        dialog.setNegativeButtonText(negativeText);
        dialog.setPositiveButtonText(positiveText);
        dialog.setClickListener(clickListener);
        dialog.show();
        return dialog;
    }

    /**
     * Like the colour-aware dialogMessage, with cancelable set before show(). Here cancelable is
     * the first parameter, not a trailing flag.
     */
    public static CommonDialog dialogMessageIsCancelable(Boolean cancelable, Context context, String title, String message, String negativeText, int negativeColor,
                                                         String positiveText, int positiveColor, CommonDialog.OnCommonDialogClickListener clickListener) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        CommonDialog dialog = new CommonDialog(context, R.style.Custome_Dialog_Style);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setNegativeButtonText(negativeText);
        dialog.setPositiveButtonText(positiveText);
        if (negativeColor > 0) {
            dialog.setNegativeColor(negativeColor);
        }
        if (positiveColor > 0) {
            dialog.setPositiveColor(positiveColor);
        }
        dialog.setClickListener(clickListener);
        dialog.setCancelable(cancelable);

        dialog.show();
        return dialog;
    }

    /**
     * Title and message are resource ids, and no button text is set, so the buttons keep whatever
     * labels CommonDialog gives them.
     */
    public static CommonDialog dialogMessage(Context context, int title, int message,
                                             CommonDialog.OnCommonDialogClickListener clickListener) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        CommonDialog dialog = new CommonDialog(context, R.style.Custome_Dialog_Style);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setClickListener(clickListener);
        dialog.show();
        return dialog;
    }

    public static CommonDialog dialogMessage(Context context, String title, String message,
                                             CommonDialog.OnCommonDialogClickListener clickListener) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        CommonDialog dialog = new CommonDialog(context, R.style.Custome_Dialog_Style);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setClickListener(clickListener);
        dialog.show();
        return dialog;
    }

    /**
     * Calling setPositiveButtonEnable(false) leaves the negative button as the single action, and
     * negativeText labels it.
     */
    public static CommonDialog dialogSigleButtonMessage(Context context, String title, CharSequence message, String negativeText,
                                                        CommonDialog.OnCommonDialogClickListener clickListener) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        CommonDialog dialog = new CommonDialog(context, R.style.Custome_Dialog_Style);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setNegativeButtonText(negativeText);
        dialog.setPositiveButtonEnable(false);
        dialog.setClickListener(clickListener);
        dialog.show();
        return dialog;
    }


    /**
     * This single-button variant also returns null for a null context, and it keeps CommonDialog's
     * default label on the remaining button.
     */
    public static CommonDialog dialogSigleButtonMessage(Context context, String title, CharSequence message,
                                                        CommonDialog.OnCommonDialogClickListener clickListener) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        CommonDialog dialog = new CommonDialog(context, R.style.Custome_Dialog_Style);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setPositiveButtonEnable(false);
        dialog.setClickListener(clickListener);
        dialog.show();
        return dialog;
    }

    /**
     * Unlike the CommonDialog builders, this does not check whether the Activity is finishing. The
     * listener is added through addClickListener and the dialog is shown at once.
     */
    public static EditDialog showEditDialog(Context context, String title, String content, String editHint, String negativeText, String positiveText,
                                            EditDialog.IEditDialogClickListener listener) {
        EditDialog editDialog = new EditDialog(context, R.style.Custome_Dialog_Style);
        editDialog.setTitle(title);
        editDialog.setMessage(content);
        editDialog.setHint(editHint);
        editDialog.setNegativeButtonText(negativeText);
        editDialog.setPositiveButtonText(positiveText);
        editDialog.addClickListener(listener);
        editDialog.show();
        return editDialog;
    }


    /**
     * When canShow is false, the dialog comes back fully configured but not shown, so the caller
     * decides when to call show(). A finishing Activity still yields null.
     */
    public static CommonDialog dialogSigleButtonMessage(Context context, String title, String message,
                                                        CommonDialog.OnCommonDialogClickListener clickListener, boolean canShow) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        final CommonDialog dialog = new CommonDialog(context, R.style.Custome_Dialog_Style);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setPositiveButtonEnable(false);
        dialog.setClickListener(clickListener);
        if (canShow) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * The one cancelable flag controls both back-key cancel and cancel on outside touch.
     */
    public static CommonDialog dialogSingleButtonMessage(Context context, int title, int message, boolean cancelable,
                                                        CommonDialog.OnCommonDialogClickListener clickListener) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        CommonDialog dialog = new CommonDialog(context, R.style.Custome_Dialog_Style);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setPositiveButtonEnable(false);
        dialog.setClickListener(clickListener);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
        return dialog;
    }

    public static CommonDialog dialogSigleButtonMessage(Context context, int title, int message, int negativeText,
                                                        CommonDialog.OnCommonDialogClickListener clickListener) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        CommonDialog dialog = new CommonDialog(context, R.style.Custome_Dialog_Style);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setNegativeButtonText(negativeText);
        dialog.setPositiveButtonEnable(false);
        dialog.setClickListener(clickListener);
        dialog.show();
        return dialog;
    }
    /**
     * Each option string becomes a row in the radio group. Tapping a row dismisses the sheet and
     * then passes that row's text to selectListener. A null array returns null, while an empty
     * array shows a sheet with only the title.
     */
    public static Dialog showBottomSingleSelectDialog(Context context, String title,
                                                      final String[] optionsStr,
                                                      final ISelectListener selectListener) {
        if (optionsStr == null) {
            return null;
        }
        // The single-element array lets the anonymous click listeners below refer to the dialog.
        final Dialog[] dialog = {new Dialog(context, R.style.DataSheet)};

        LayoutInflater inflater = LayoutInflater.from(context);
        View inflate = inflater.inflate(R.layout.dialog_bottom_single_select_layout, null);

        TextView tvTitle = inflate.findViewById(R.id.single_select_dialog_title);
        RadioGroup rgOption = inflate.findViewById(R.id.select_options_content);
        tvTitle.setText(title);

        Point point = new Point();
        Window window = dialog[0].getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // getSize fills point with the display size in pixels. If the window is null, point
            // stays at 0,0 and the minimum width below becomes 0.
            window.getWindowManager().getDefaultDisplay().getSize(point);
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
        inflate.setMinimumWidth(point.x);

        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT,
                RadioGroup.LayoutParams.WRAP_CONTENT);
        for (final String option : optionsStr) {
            RadioButton radioButton = new RadioButton(context);
            // A transparent button drawable hides the radio indicator, so each option looks like a
            // plain centred text row.
            radioButton.setButtonDrawable(R.color.transparent);
            radioButton.setText(option);
            radioButton.setTextSize(16.0f);
            radioButton.setTextColor(context.getResources().getColor(R.color.common_black_text));
            // Adds 21dp of vertical padding above and below, converted to pixels for this
            // context's density.
            radioButton.setPadding(0, DisplayUtils.dpToPx(context, 21), 0, DisplayUtils.dpToPx(context, 21));
            radioButton.setGravity(Gravity.CENTER_HORIZONTAL);
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet is dismissed before the callback runs, and the group's checked
                    // state is never read. The option string captured by each listener is the only
                    // result.
                    if (dialog[0] != null && dialog[0].isShowing()) {
                        dialog[0].dismiss();
                    }
                    if (selectListener != null) {
                        selectListener.onSelected(option);
                    }
                }
            });
            rgOption.addView(radioButton, layoutParams);
        }
        dialog[0].setContentView(inflate);
        dialog[0].show();
        return dialog[0];
    }

    /**
     * Same bottom sheet, with the two button labels taken from the sex strings and no title.
     */
    public static Dialog dialogCustomSexSelectView(Context context, View.OnClickListener l) {
        return dialogCustomSelectView(context, null, R.string.sex_boy, R.string.sex_girl, true, true, l);
    }

    /**
     * Loading dialog that reuses the error popup layout: the error text and image are hidden and
     * the loading view is shown. Outside touch never cancels it, and cancelable decides only the
     * back key.
     */
    public static Dialog dialogSigleProgress(Context context, boolean cancelable) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        final Dialog dialog = new Dialog(context, R.style.Dialog);

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) layoutInflater.inflate(R.layout.view_shared_error_popupwindowerrorview, null);
        View loadingText = layout.findViewById(R.id.popupwindow_error_text);
        loadingText.setVisibility(View.GONE);
        View imageView = layout.findViewById(R.id.popupwindow_error_image);
        imageView.setVisibility(View.GONE);
        View loadingView = layout.findViewById(R.id.popupwindow_loading_view);
        loadingView.setVisibility(View.VISIBLE);

        layout.setBackgroundResource(R.drawable.loading_bg);

        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(layout);
        dialog.show();

        return dialog;
    }

    /**
     * Delegates with no show listener.
     */
    public static Dialog dialogCustomWheelView(Context context, String title, List<String> stringList, int index, CustomeWheelView.OnWheelViewClickListener l) {
        return dialogCustomWheelView(context, title, stringList, index, l, null);
    }

    /**
     * A null or empty list returns null before any dialog exists. The list and index go together
     * to setStringListAdapter, and the show listener is attached before show() so that it fires.
     */
    public static Dialog dialogCustomWheelView(Context context, String title, List<String> stringList, int index, CustomeWheelView.OnWheelViewClickListener l, DialogInterface.OnShowListener showListener) {
        if (stringList == null || stringList.size() <= 0) {
            return null;
        }
        final Dialog dialog = new Dialog(context, R.style.DataSheet);
        if (showListener != null) {
            dialog.setOnShowListener(showListener);
        }

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) layoutInflater.inflate(R.layout.view_dialog_wheel_view, null);
        CustomeWheelView view = layout.findViewById(R.id.dialog_costomer_wheel_view);
        view.setWheelListener(l);
        view.setStringListAdapter(stringList, index);
        if (!TextUtils.isEmpty(title)) {
            view.setTitle(title);
        }
        view.show();
        layout.setMinimumWidth(10000);
        Window window = dialog.getWindow();
        // If the window is null, the method returns null without showing, even though the wheel
        // was already configured.
        if (window == null) {
            return null;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = -1000;
        lp.gravity = Gravity.BOTTOM;
        lp.width = 80;
        dialog.onWindowAttributesChanged(lp);

        dialog.setCanceledOnTouchOutside(true);

        dialog.setContentView(layout);
        dialog.show();
        // The wheel gets its parent dialog only after show(), and only on the path that returns a
        // dialog.
        view.setParentDialog(dialog);
        return dialog;
    }

    /**
     * Two-wheel picker. The area listener is handed the wheel view before any data is set, so it
     * can keep the reference and change the second wheel later. The first-wheel listener is
     * attached after both adapters are set.
     */
    public static Dialog dialogTowCustomTowWheelView(Context context, List<String> firstStringList, int firstIndex,
                                                     List<String> secondStringList, int secondIndex,
                                                     CustomeWheelView.OnWheelViewClickListener l,
                                                     OnWheelChangedListener firstWheelChangedListener,
                                                     OnAreaWheelChangedListener secondWheelchangedlistener) {
        final Dialog dialog = new Dialog(context, R.style.DataSheet);

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) layoutInflater.inflate(R.layout.view_dialog_two_wheel_view, null);
        CustomTwoWheelView view = layout.findViewById(R.id.dialog_costomer_tow_wheel_view);
        if(secondWheelchangedlistener!=null){
            secondWheelchangedlistener.getCustomTwoWheelView(view);
        }

        view.setWheelListener(l);
        view.setStringListAdapter(firstStringList, firstIndex);
        view.setSecondStringListAdapter(secondStringList, secondIndex);
        view.setFirstWheelChangedListener(firstWheelChangedListener);
        view.showSecondWheel();
        layout.setMinimumWidth(10000);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = -1000;
        lp.gravity = Gravity.BOTTOM;
        lp.width = 80;
        dialog.onWindowAttributesChanged(lp);

        dialog.setCanceledOnTouchOutside(true);

        dialog.setContentView(layout);
        dialog.show();
        view.setParentDialog(dialog);
        return dialog;
    }

    public static Dialog progressDialog(Context context, View contentView, boolean cancelable, boolean showImmediate) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        // The window's contentView, size and gravity are set inside try. An exception there is
        // only printed, and the dialog is still returned, shown or not depending on showImmediate.
        Dialog baseDialog = new AlertDialog.Builder(context).create();
        // If showImmediate is false, create() still builds the window so the content can be set
        // now, and the caller calls show() later.
        if (showImmediate) {
            baseDialog.show();
        } else {
            baseDialog.create();
        }
        try {
            baseDialog.setCancelable(cancelable);
            baseDialog.setCanceledOnTouchOutside(false);

            // The window content is set after show() or create() because AlertDialog installs its
            // own layout the first time it is created; content set after that point stays in place.
            baseDialog.getWindow().setContentView(contentView);
            baseDialog.getWindow().setGravity(Gravity.CENTER);
            WindowManager.LayoutParams attrs = baseDialog.getWindow().getAttributes();
            Display d = baseDialog.getWindow().getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
            attrs.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // The width is 40% of the display width. For example, a 1080-pixel-wide display gives
            // (int) 432.0 = 432 pixels, while the height wraps the content.
            attrs.width = (int) (d.getWidth() * 0.4);
            baseDialog.getWindow().setAttributes(attrs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return baseDialog;
    }

    /**
     * Spinner-style ProgressDialog. It returns null for a finishing Activity, and when
     * showImmediate is false it returns the dialog configured but unshown, for the caller to show.
     */
    public static ProgressDialog dialogProgress(Context context, String title, String message, boolean cancelable, boolean showImmediate) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        ProgressDialog baseDialog = new ProgressDialog(context);
        baseDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        baseDialog.setTitle(title);
        baseDialog.setMessage(message);
        baseDialog.setIndeterminate(false);
        baseDialog.setCancelable(cancelable);
        if (showImmediate) {
            baseDialog.show();
        }
        return baseDialog;
    }
}
