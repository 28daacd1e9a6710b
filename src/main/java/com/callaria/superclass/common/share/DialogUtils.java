/*
 * Builds and shows a modal dialog holding a bundled QR image and two actions. Long-pressing the
 * image saves the decoded bitmap to the album through ImageOperateExtKt, with the custom toast
 * option enabled. The copy view puts a fixed account string on the clipboard and shows a centered
 * toast, and the close view dismisses the dialog. The dialog is already showing when it is
 * returned, so callers only need to keep it if they want to dismiss it later.
 */
package com.callaria.superclass.common.share;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.valdenix.ui.extension.ImageOperateExtKt;
import com.valdenix.ui.extension.ImageOption;
import com.callaria.superclass.share.R;
import com.callaria.superclass.ui.toast.ToastManager;

public class DialogUtils {

    //关注微信弹框
    public static Dialog dialogFollowMeWeChat(final Context context) {

        final Dialog dialog = new Dialog(context, R.style.DataSheet);

        //填充布局
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.dialog_follow_me_wechat, null);

        // The bitmap is decoded once, when the dialog is built; if decoding yields null, a long
        // press saves nothing but still consumes the gesture.
        final Bitmap qrBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.me_wechat);

        layout.findViewById(R.id.followdialog_qrcode_imageview).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (qrBitmap != null) {
                    // 长按保存二维码到相册
                    ImageOption imageOption = new ImageOption();
                    imageOption.setUseCustomToast(true);
                    ImageOperateExtKt.saveToAlbum(qrBitmap, context, imageOption);
                }
                return true;
            }
        });
        layout.findViewById(R.id.followdialog_close).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The isShowing check skips dismiss when the dialog is already gone.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

            }
        });

        layout.findViewById(R.id.followdialog_copy_view).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //复制功能
                ClipboardManager cmb = (ClipboardManager) context
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                // The clipboard service is cast and used without a null check.
                cmb.setText("10000000000");
                ToastManager.getInstance().showToastCenter(context, "微信号复制成功");
            }
        });
        layout.setMinimumWidth(10000);
        // Touches outside the dialog do not close it; the close view, and the back key unless
        // setCancelable is changed, still do.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(layout);
        dialog.show();

        return dialog;
    }
}
