/*
 * Shows a dialog that explains why a set of permissions is needed, lists one row per permission,
 * and reports the user's choice to a listener. Callers set the entity, the request mode and the
 * listener before the dialog is first shown, because onCreate reads them once to build the title,
 * hint, button label and rows. Either button notifies the listener with the current entity and
 * then dismisses the dialog.
 */
package com.valravia.android.zenberix.common.support.permission;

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

import com.valravia.android.zenberix_basesdk.R;

import java.util.Collection;

public class PermissionDialog extends Dialog implements View.OnClickListener {

    private PermissionsEntity mPermission;

    /**
     * True when the app can still ask the system directly; false switches the dialog to the
     * settings hint and the alternate button label. It defaults to true.
     */
    private boolean mCanRequest = true;

    private IPermissionDialogListener mListener;

    private TextView mPermissionTitle;

    private TextView mButtonRequest;

    public PermissionDialog(@NonNull Context context) {
        super(context);
    }

    public PermissionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PermissionDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void addPermissionItems(LinearLayout contentLayout) {
        // Rows fill the width of the container and wrap their content height, since -1 and -2 are
        // MATCH_PARENT and WRAP_CONTENT.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -2);

        // One row is inflated for each value of the map the helper builds for this entity; an
        // empty map leaves the content area with no rows.
        Collection<PermissionData> permissions = PermissionHelper.getPermissionDetail(getContext(), mPermission).values();

        for (PermissionData permission : permissions) {
            // With a null parent the row's root layout params are not applied, so its size comes
            // from layoutParams when it is added.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.view_permission_item, null);
            ImageView permissionIcon = view.findViewById(R.id.permission_icon);
            TextView permissionName = view.findViewById(R.id.permission_title);
            TextView permissionDesc = view.findViewById(R.id.permission_desc);

            // 设置图标、名称以及描述
            permissionIcon.setImageResource(permission.getIconId());
            permissionName.setText(permission.getName());
            permissionDesc.setText(permission.getDesc());

            contentLayout.addView(view, layoutParams);
        }
    }

    private void notifyRequestPermission() {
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
     * This only takes effect if it is called before the dialog is first shown, because the value
     * is read in onCreate.
     */
    public void isCanRequest (boolean canRequest) {
        mCanRequest = canRequest;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Closing reports cancellation before dismissing, so the listener runs while the dialog is
        // still showing; the request button follows the same order.
        if (id == R.id.permission_close) {
            notifyRequestPermissionCancel();
            dismiss();
        } else if (id == R.id.permission_request) {
            notifyRequestPermission();
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission);

        mPermissionTitle = findViewById(R.id.permission_title);

        findViewById(R.id.permission_close).setOnClickListener(this);

        mButtonRequest = findViewById(R.id.permission_request);
        mButtonRequest.setOnClickListener(this);

        TextView permissionHint = findViewById(R.id.permission_settings_hint);
        LinearLayout contentLayout = findViewById(R.id.permission_content);

        // Without an entity the title keeps the layout's text; with one, the necessary flag picks
        // which string is formatted around the app name.
        if (mPermission != null) {
            mPermissionTitle.setText(
                    mPermission.isNecessary()?
                            getContext().getResources().getString(R.string.permission_title_necessary, getContext().getString(R.string.app_name)):
                                    getContext().getResources().getString(R.string.permission_title_no_necessary, getContext().getString(R.string.app_name)));
        }

        permissionHint.setText(getContext().getString(R.string.permission_settings_hint, getContext().getString(R.string.app_name)));
        // Example: with mCanRequest false the settings hint shows and the button reads
        // permission_go_open; with true the hint is gone and the button reads permission_open.
        permissionHint.setVisibility(mCanRequest ? View.GONE : View.VISIBLE);
        mButtonRequest.setText(mCanRequest ?
                getContext().getResources().getString(R.string.permission_open) : getContext().getResources().getString(R.string.permission_go_open));

        addPermissionItems(contentLayout);
    }

    public void setPermission(PermissionsEntity permission) {
        this.mPermission = permission;
    }

    public interface IPermissionDialogListener {
        void requestPermission(PermissionsEntity permission);

        void requestCancel(PermissionsEntity permission);
    }
}
