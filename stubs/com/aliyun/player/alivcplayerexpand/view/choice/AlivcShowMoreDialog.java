// Stand-in for the Aliyun player UI kit's AlivcShowMoreDialog (com.aliyun.player.alivcplayerexpand),
// which no registry serves: a dialog at the bottom of the screen, of the given height, holding the
// content view it is given.
package com.aliyun.player.alivcplayerexpand.view.choice;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public class AlivcShowMoreDialog extends Dialog {

    private final int height;

    public AlivcShowMoreDialog(Context context) {
        this(context, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public AlivcShowMoreDialog(Context context, int height) {
        super(context);
        this.height = height;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.argb(0xCC, 0, 0, 0)));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, height);
        }
    }
}
