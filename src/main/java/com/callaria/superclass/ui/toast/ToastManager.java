/*
 * Shows the app's toasts with custom layouts through one singleton that is created when the class
 * loads. Each method that builds a toast first cancels the toast held in the weak reference. It
 * then creates a new Toast from the application context, possibly wrapping its internal handler so
 * runtime exceptions are caught, and stores it in the reference. Finally it inflates and fills a
 * layout, sets the gravity and calls showToastView, which reads the reference back and shows the
 * toast through AppCompatToast. Only one toast is tracked at a time, so each new toast replaces
 * the previous one and cancels it if it is still reachable.
 */
package com.callaria.superclass.ui.toast;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.callaria.superclass.base.compat.toast.AppCompatToast;
import com.callaria.superclass.base.rock.BaseLibRockHelper;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.base.utils.BuglyUtil;
import com.callaria.superclass.base.utils.Reflection;
import com.callaria.superclass.ui.R;
import com.callaria.superclass.ui.utils.DisplayUtils;

import java.lang.ref.WeakReference;

public class ToastManager {

    /**
     * Created when the class loads, so getInstance needs no locking and always returns this same
     * object.
     */
    private static ToastManager sInstance = new ToastManager();

    /** Toast的弱引用 */
    WeakReference<Toast> toastRef = new WeakReference<Toast>(null);

    private ToastManager() {

    }

    /**
     * Always uses the application context's inflater, whatever context the caller passed.
     */
    private LayoutInflater getLayoutInflater(Context context) {
        return (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private Toast createToast(Context context) {
        // The toast is built on the application context, so it does not hold the caller's context,
        // such as an Activity.
        Toast toast = new Toast(context.getApplicationContext());
        hookToastHandler(toast);
        return toast;
    }

    /**
     * Callers must store the new toast in toastRef before calling this. If the reference has been
     * cleared, it returns silently and nothing is shown.
     */
    private void showToastView(View view) {
        Toast toast = toastRef.get();
        if (toast == null) {
            return;
        }
        toast.setView(view);
        AppCompatToast.show(toast);
    }

    /**
     * 统一保护Toast的mHandler，捕获RuntimeException异常
     */
    private static void hookToastHandler(Toast toast) {
        // Runs only on API 26 and above, and only when BaseLibRockHelper.isHookFixToast() returns
        // true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && BaseLibRockHelper.isHookFixToast()) {
            try {
                // Reads the private mTN field and its mHandler by reflection, then swaps in a
                // SafeHandler that wraps the original handler so messages still reach it.
                Object mTN = Reflection.getFieldValue(toast, "mTN");
                Handler mHandler = (Handler) Reflection.getFieldValue(mTN, "mHandler");
                Reflection.setFieldValue(mTN, "mHandler", new SafeHandler(mHandler));
            } catch (Exception e) {
                // A reflection failure is only tracked. The toast keeps its unwrapped handler and
                // is still shown.
                Tracker.e(e).trackToBizTable();
            }
        }
    }

    /**
     * Forwards each message to the wrapped handler's handleMessage. A RuntimeException from it is
     * reported and swallowed instead of propagating out of the message loop.
     */
    private static class SafeHandler extends Handler {
        private Handler handler;

        SafeHandler(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                handler.handleMessage(msg);
            } catch (RuntimeException e) {
                BuglyUtil.postCatchedException(e);
            }
        }
    }

    /**
     * {@link ToastManager}的唯一实例对象，使用单例
     * @return {@link ToastManager}的唯一实例对象
     */
    public static ToastManager getInstance() {
        return sInstance;
    }

    /**
     * 取消上一个Toast
     */
    public void cancelToast() {
        // Cancels only a toast that is still reachable through toastRef. It does nothing when no
        // toast has been shown or the toast has been collected.
        Toast toast = toastRef.get();
        if (toast == null) {
            return;
        }
        toast.cancel();
    }

    /**
     * 在屏幕中央显示Toast内容，支持添加Toast的icon，并自定义内容和icon的图片。
     * @param context 应用的Context
     * @param content Toast中显示的文案内容
     * @param imgRes Toast中显示的icon的资源ID(如果不需要显示，可传0)
     */
    public void centerToast(Context context, String content, int imgRes) {
        if (context == null) {
            return;
        }
        // Cancel before replacing toastRef; otherwise the previous toast could no longer be
        // reached to cancel it.
        cancelToast();
        Toast toast = createToast(context);
        toastRef = new WeakReference<Toast>(toast);

        LayoutInflater layoutInflater = getLayoutInflater(context);
        View view = layoutInflater.inflate(R.layout.toast_view_shared_iconview, null);

        TextView textView = view.findViewById(R.id.toast_tip_text);
        // 设置文字内容
        textView.setText(content);
        // 设置icon图片（如果图片ID是空,则不显示icon）
        if (0 != imgRes) {
            // With imgRes 0 this block is skipped, and the image view stays as the layout defines
            // it.
            ImageView imageView = view.findViewById(R.id.toast_tip_image);
            imageView.setImageResource(imgRes);
        }
        // 设置显示位置
        toast.setGravity(Gravity.CENTER, 0, 0);
        // 显示
        showToastView(view);
    }

    /**
     * 销毁
     */
    public void onDestroy() {
        this.cancelToast();
    }

    /**
     * 以黑色样式全屏显示Toast内容
     * @param context 应用的Context
     * @param msg Toast中显示的内容
     */
    public void showBlackCenterToast(Context context, String msg) {
        if (context == null) {
            return;
        }
        cancelToast();
        Toast toast = createToast(context);
        toastRef = new WeakReference<Toast>(toast);

        LayoutInflater layoutInflater = getLayoutInflater(context);
        View view = layoutInflater.inflate(R.layout.toast_view_black_center, null);
        TextView textView = view.findViewById(R.id.black_toast_text);
        textView.setText(msg);
        // FILL gravity stretches the toast over the whole screen, which gives the full-screen
        // black style.
        toast.setGravity(Gravity.FILL, 0, 0);

        showToastView(view);
    }

    /**
     * 红包类专用Toast
     * @param context 应用的Context
     * @param msgFirst 红包类专用Toast的第一行文本信息
     * @param msgSecond 红包类专用Toast的第二行文本信息
     */
    public void showRedPackageToast(Context context, String msgFirst, String msgSecond) {
        if (context == null) {
            return;
        }
        cancelToast();
        Toast toast = createToast(context);
        toastRef = new WeakReference<Toast>(toast);

        LayoutInflater layoutInflater = getLayoutInflater(context);
        View view = layoutInflater.inflate(R.layout.toast_view_shared_red_package, null);

        TextView firstTextView = view.findViewById(R.id.first_textview);
        TextView secondTextView = view.findViewById(R.id.second_textview);
        firstTextView.setText(msgFirst);
        secondTextView.setText(msgSecond);

        toast.setGravity(Gravity.CENTER, 0, 0);
        showToastView(view);
    }

    /**
     * 签到专用Toast
     * @param context 应用的Context
     * @param msgFirst 签到专用Toast的第一行文本信息
     * @param msgSecond 签到专用Toast的第二行文本信息
     */
    public void showSignToast(Context context, String msgFirst, String msgSecond) {
        if (context == null) {
            return;
        }
        cancelToast();
        Toast toast = createToast(context);
        toastRef = new WeakReference<Toast>(toast);

        LayoutInflater layoutInflater = getLayoutInflater(context);
        View view = layoutInflater.inflate(R.layout.toast_view_shared_sign, null);

        TextView firstTextView = view.findViewById(R.id.first_textview);
        TextView secondTextView = view.findViewById(R.id.second_textview);
        firstTextView.setText(msgFirst);
        secondTextView.setText(msgSecond);

        toast.setGravity(Gravity.CENTER, 0, 0);
        showToastView(view);
    }

    /**
     * Delegates with Gravity.BOTTOM, which the four-argument showToast turns into a bottom toast
     * raised by 70 dp.
     */
    public void showToast(Context context, String msg) {
        if (context == null) {
            return;
        }
        this.showToast(context, msg, Gravity.BOTTOM);
    }

    public void showToastCenter(Context context, String msg) {
        if (context == null) {
            return;
        }
        this.showToast(context, msg, Gravity.CENTER);
    }

    /**
     * duration is passed unchanged to Toast.setDuration, for example Toast.LENGTH_LONG.
     */
    public void showToastCenterWithDuration(Context context, String msg, int duration) {
        if (context == null) {
            return;
        }
        this.showToast(context, duration, msg, Gravity.CENTER);
    }

    /**
     * 保存图片到相册的Toast提示
     * @param context 应用的Context
     */
    public void showToastStorePic(Context context) {
        // Shows a fixed layout. No text or image is set by code.
        if (context == null) {
            return;
        }
        cancelToast();
        Toast toast = createToast(context);
        toastRef = new WeakReference<Toast>(toast);

        LayoutInflater layoutInflater = getLayoutInflater(context);
        View view = layoutInflater.inflate(R.layout.toast_view_shared_store_pic, null);

        toast.setGravity(Gravity.CENTER, 0, 0);
        showToastView(view);
    }

    public void showToast(Context context, int msg) {
        if (context == null) {
            return;
        }
        // The resource id is resolved with getString before delegating, and an unknown id throws
        // Resources.NotFoundException.
        this.showToast(context, context.getResources().getString(msg), Gravity.BOTTOM);
    }

    public void showToastCenter(Context context, int msg) {
        if (context == null) {
            return;
        }
        this.showToastCenter(context, context.getResources().getString(msg));
    }

    /**
     * Uses Toast.LENGTH_SHORT as the duration.
     */
    public void showToast(Context context, String msg, int gravity) {
        this.showToast(context, Toast.LENGTH_SHORT, msg, gravity);
    }

    /**
     * 在屏幕中央显示Toast内容，支持添加Toast的icon，并自定义内容和icon的图片。
     * @param context 应用的Context
     * @param msgID 要显示的内容资源ID，在{@code String.xml}中配置
     * @param imgRes 要显示的Toast的icon，在{@code drawable}中配置
     */
    public void showToastCenter(Context context, int msgID, int imgRes) {
        if (context == null) {
            return;
        }
        this.showToast(context, context.getResources().getString(msgID), imgRes, Gravity.CENTER);
    }

    public void showToast(Context context, int duration, String msg, int gravity) {
        // Unlike the other builders, this also rejects a null or empty message. It returns before
        // cancelling, so an empty call leaves the current toast on screen.
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        cancelToast();
        Toast toast = createToast(context);
        toastRef = new WeakReference<Toast>(toast);
        toast.setDuration(duration);

        LayoutInflater layoutInflater = getLayoutInflater(context);
        View view = layoutInflater.inflate(R.layout.toast_view_shared_tipview, null);

        TextView textView = view.findViewById(R.id.toast_tip_text);
        // 设置要显示的文案
        textView.setText(msg);
        // 根据调用者要求的Toast显示位置（在中央或者底部）设置具体位置
        if (Gravity.CENTER == gravity) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            toast.setGravity(Gravity.BOTTOM, 0, DisplayUtils.dpToPx(context.getApplicationContext(), 70));
        }
        showToastView(view);
    }

    public void showToastCenter(Context context, String msg, int imgRes) {
        if (context == null) {
            return;
        }
        this.showToast(context, msg, imgRes, Gravity.CENTER);
    }

    public void showToastCenter(Context context, int msgID, TOAST_TYPE type) {
        if (context == null) {
            return;
        }
        this.showToastCenter(context, context.getResources().getString(msgID), type);
    }

    /**
     * Routes to the plain centered text toast. The type never affects the text or layout, and a
     * null type throws NullPointerException at the switch.
     */
    public void showToastCenter(Context context, String msg, TOAST_TYPE type) {
        if (context == null) {
            return;
        }
        String toastText = "";
        // 所有类型都显示传入的文案
        switch (type) {
            case DEFAULT:
            case ERROR:
            case DONE:
            case NOWIFI:
            case ATTENTION:
            case STORE:

            default:
                toastText = msg;
                break;
        }
        this.showToastCenter(context, toastText);
    }

    /**
     * 显示带图片的Toast
     */
    public void showToast(Context context, String msg, int imgRes, int gravity) {
        // Always sets imgRes on the image view, unlike centerToast, which skips 0. Gravity is
        // handled as in the four-argument text showToast.
        if (context == null) {
            return;
        }
        cancelToast();
        Toast toast = createToast(context);
        toastRef = new WeakReference<Toast>(toast);

        LayoutInflater layoutInflater = getLayoutInflater(context);
        View view = layoutInflater.inflate(R.layout.toast_view_shared_with_image_tipview, null);

        TextView textView = view.findViewById(R.id.toast_tip_text);
        textView.setText(msg);
        ImageView imageView = view.findViewById(R.id.toast_tip_image);
        imageView.setImageResource(imgRes);
        if (Gravity.CENTER == gravity) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            toast.setGravity(Gravity.BOTTOM, 0, DisplayUtils.dpToPx(context.getApplicationContext(), 70));
        }
        showToastView(view);
    }

    /**
     * Values accepted by the showToastCenter type overloads; no value changes what is shown.
     */
    public enum TOAST_TYPE {
        DEFAULT, ERROR, DONE, ATTENTION, NOWIFI, STORE
    }

}
