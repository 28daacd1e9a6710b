/*
 * Shows a dialog that explains why permissions are needed, with one row per PermissionData, a
 * close button and a request button, and reports the user's choice to an
 * IPermissionDialogListener. Callers set the entity, the listener, the can-request flag and an
 * optional detail callback before the dialog is first shown, because onCreate reads them once to
 * build the title, hint, button text and rows. Either button records a tracking event, notifies
 * the listener, then dismisses the dialog.
 */
package com.callaria.superclass.base.permission;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.base.utils.AppUtil;
import com.callaria.superclass.permission.R;

import java.util.Map;

public class PermissionDialog extends Dialog implements View.OnClickListener {
    private PermissionsEntity mPermission;
    private TextView mPermissionTitle;
    private TextView mButtonRequest;

    private IPermissionDialogListener mListener;
    private boolean mCanRequest = true; // true：权限没有被永久拒绝；false：权限被用户永久拒绝
    private SelfDefineCallback selfDefineCallback;

    /**
     * Rows come from PermissionHelper's details for the entity, but a callback whose map is
     * non-empty replaces that map entirely; a null or empty callback map falls back to the
     * helper's. Rows appear in the map's values() iteration order.
     */
    private void addPermissionItems(LinearLayout content) {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        Map<String, PermissionData> permissionList = PermissionHelper.getPermissionDetail(getContext(),mPermission);

        if (selfDefineCallback != null && selfDefineCallback.getPermissionDetail() != null && selfDefineCallback.getPermissionDetail().size() > 0){
            permissionList = selfDefineCallback.getPermissionDetail();
        }


        for (PermissionData permission : permissionList.values()) {
            // Inflated with a null root, so the item's own root layout params are dropped and the
            // MATCH_PARENT/WRAP_CONTENT params passed to addView decide its size.
            View item = LayoutInflater.from(getContext()).inflate(R.layout.view_permission_item, null);
            ImageView icon = item.findViewById(R.id.permission_icon);
            TextView title = item.findViewById(R.id.permission_title);
            TextView desc = item.findViewById(R.id.permission_desc);

            icon.setImageResource(permission.getIconId());
            title.setText(permission.getName());
            desc.setText(permission.getDesc());

            content.addView(item, layoutParams);
        }
    }

    private void notifyRequestPermission() {
        // Without a listener, a button click only tracks the event and dismisses the dialog.
        if (mListener != null) {
            mListener.requestPermission(mPermission);
        }
    }

    private void notifyRequestPermissionCancel() {
        if (mListener != null) {
            mListener.requestCancel(mPermission);
        }
    }

    public void addPermissionClickListener(IPermissionDialogListener listener) {
        mListener = listener;
    }

    /**
     * onCreate reads this flag once, so it must be set before the first show; later changes do not
     * update the hint or the button text.
     */
    public void isCanRequest(boolean canRequest) {
        mCanRequest = canRequest;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The listener is notified before dismiss, so it still runs while the dialog is showing.
        if (id == R.id.permission_close) {
            Tracker.w("权限申请弹窗-点击叉关闭").trackToBizTable();
            notifyRequestPermissionCancel();
            dismiss();
        } else if (id == R.id.permission_request) {
            Tracker.w("权限申请弹窗-点击给予按钮").trackToBizTable();
            notifyRequestPermission();
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_permission);

        mPermissionTitle = findViewById(R.id.permission_title);
        View buttonClose = findViewById(R.id.permission_close);
        buttonClose.setOnClickListener(this);

        mButtonRequest = findViewById(R.id.permission_request);
        mButtonRequest.setOnClickListener(this);

        TextView settingHint = findViewById(R.id.permission_settings_hint);
        LinearLayout content = findViewById(R.id.permission_content);

        // With no entity, the title keeps its layout text. Otherwise the necessary or optional
        // string is chosen, each formatted with the app name.
        if (mPermission != null) {
            if (mPermission.isNecessary()){
                mPermissionTitle.setText(getContext().getResources().getString(R.string.permission_title_necessary, AppUtil.getAppName(getContext())));
            }else {
                mPermissionTitle.setText(getContext().getResources().getString(R.string.permission_title_no_necessary, AppUtil.getAppName(getContext())));
            }

        }

        settingHint.setText(getContext().getString(R.string.permission_settings_hint, AppUtil.getAppName(getContext())));
        // A false flag means the permission can no longer be asked for in the app, so the settings
        // hint appears and the button switches to the go-to-settings text.
        settingHint.setVisibility(mCanRequest ? View.GONE : View.VISIBLE);
        mButtonRequest.setText(mCanRequest ? getContext().getResources().getString(R.string.permission_open)
                : getContext().getResources().getString(R.string.permission_go_open));

        addPermissionItems(content);

        Tracker.w("权限申请弹窗-弹出").trackToBizTable();
    }

    public void setPermission(PermissionsEntity permissionList) {
        this.mPermission = permissionList;
    }

    /**
     * A non-empty map from this callback overrides the helper's details. Like the other setters,
     * it is read only in onCreate.
     */
    public void setSelfDefineCallback(SelfDefineCallback selfDefineCallback) {
        this.selfDefineCallback = selfDefineCallback;
    }

    public PermissionDialog(@NonNull Context context) {
        super(context);
    }

    public PermissionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PermissionDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public interface IPermissionDialogListener {
        void requestCancel(PermissionsEntity permissionEntity); // 用户点击了关闭按钮
        void requestPermission(PermissionsEntity permissionEntity);  // 继续请求权限或者在设置界面请求权限
    }

    public interface SelfDefineCallback{

        Map<String, PermissionData> getPermissionDetail();

    }
}
