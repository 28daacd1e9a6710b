/*
 * Draws one slot in a row of group-order members. The constructor inflates the slot layout and
 * caches its child views; setGroupCount then sizes and fills the slot from its position and the
 * total member count. Up to three members get large avatars and wide spacing, and more get a
 * compact layout. Only the first slot shows the identity badge, and when there are more than five
 * members, the fourth slot becomes an ellipsis.
 */
package com.callaria.superclass.order.adjust.ui.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.callaria.superclass.order.R;
import com.callaria.superclass.order.pay.network.bean.PaySuccessGroupOrderModel;
import com.callaria.superclass.ui.utils.DisplayUtils;
import com.callaria.superclass.ui.utils.ImageRender;
import com.callaria.superclass.ui.widget.CircleImageView;

public class GroupMemberView extends LinearLayout {

    private LinearLayout ellipsisLayout;
    private LinearLayout layout;
    private CircleImageView pictureView;
    private ImageView waitForInviteView;
    private TextView identityView;
    private TextView nameView;
    private Context context;

    /**
     * Named after their values; they serve as count thresholds, slot indexes and dp amounts below.
     */
    private final int  zeroValue = 0;
    private final int oneValue = 1;
    private final int threeValue = 3;
    private final int fourValue = 4;
    private final int fiveValue = 5;

    private final int zeroMargin = 0;
    /**
     * Sizes in dp for rows of at most three members.
     */
    private final int spacingWide = 30;

    private final int avatarLargeSize = 60;
    private final int identityWidth = 38;
    private final int identityHeight = 18;
    private final int identityTextSizeSmall = 12;
    private final int identityTopMarginSmall = 8;
    private final int nameTextSizeLarge = 14;

    /**
     * Sizes in dp for rows of four or more; marginTiny is used as the badge height.
     */
    private final int marginSmall = 16;
    private final int avatarSmallSize = 48;
    private final int identityWidthSmall = 30;
    private final int marginTiny = 16;
    private final int identityTopOffset = -14;
    private final int nameTextSizeSmall = 10;
    private final int marginMedium = 5;
    private final int nameTextSizeMedium = 12;


    public GroupMemberView(Context context) {
        this(context, null);
    }

    public GroupMemberView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so the child views are cached before any setGroupCount
     * call.
     */
    public GroupMemberView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // With this view as root, the layout is attached to it and the returned view is this view
        // itself.
        View v = LayoutInflater.from(context).inflate(R.layout.group_order_member, this);
        ellipsisLayout = v.findViewById(R.id.ellipsis_layout);
        layout = v.findViewById(R.id.layout);
        pictureView = v.findViewById(R.id.picture);
        waitForInviteView = v.findViewById(R.id.wait_for_invite);
        identityView = v.findViewById(R.id.identity);
        nameView = v.findViewById(R.id.name);

    }

    /**
     * index is expected to be from 0 to count-1. Every call resets sizes, margins, text and
     * visibility, so a slot can be reused for a different member or count.
     */
    public void setGroupCount(PaySuccessGroupOrderModel.JoinedUser joinedUser, int count, int index, boolean waitForInvite) {
        if(index == zeroValue) {
            identityView.setVisibility(VISIBLE);
        } else {
            identityView.setVisibility(GONE);
        }

        // LayoutParams resolves to LinearLayout.LayoutParams here, so each of these children must
        // sit directly in a LinearLayout in the inflated layout.
        LayoutParams layoutParams = (LayoutParams) layout.getLayoutParams();
        LayoutParams pictureParams = (LayoutParams) pictureView.getLayoutParams();
        LayoutParams invitParams = (LayoutParams) waitForInviteView.getLayoutParams();
        LayoutParams identityParams = (LayoutParams) identityView.getLayoutParams();
        LayoutParams nameParams = (LayoutParams) nameView.getLayoutParams();
        if (count <= threeValue) {
            // For example, with count 3, slots 0 and 1 get a 30dp right margin and slot 2, the
            // last, gets 0.
            layoutParams.setMargins(
                    zeroMargin, zeroMargin, index == count - oneValue ? zeroMargin : DisplayUtils.dp2px(context, spacingWide), zeroMargin
            );
            pictureParams.width = DisplayUtils.dp2px(context, avatarLargeSize);
            pictureParams.height = DisplayUtils.dp2px(context, avatarLargeSize);
            invitParams.width = DisplayUtils.dp2px(context, avatarLargeSize);
            invitParams.height = DisplayUtils.dp2px(context, avatarLargeSize);
            identityParams.width = DisplayUtils.dp2px(context, identityWidth);
            identityParams.height = DisplayUtils.dp2px(context, identityHeight);
            identityView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, identityTextSizeSmall);
            // The name sits 4dp below the content in slot 0, which carries the badge, and 8dp
            // below it elsewhere.
            nameParams.setMargins(
                    zeroMargin, DisplayUtils.dp2px(context, index == zeroValue ? fourValue : identityTopMarginSmall), zeroMargin, zeroMargin
            );
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, nameTextSizeLarge);
        } else {
            // For example, with count 4, slots 0 to 2 get a 16dp right margin and slot 3 gets 0.
            layoutParams.setMargins(
                    zeroMargin, zeroMargin, index == count - oneValue ? zeroMargin : DisplayUtils.dp2px(context, marginSmall), zeroMargin
            );
            pictureParams.width = DisplayUtils.dp2px(context, avatarSmallSize);
            pictureParams.height = DisplayUtils.dp2px(context, avatarSmallSize);
            invitParams.width = DisplayUtils.dp2px(context, avatarSmallSize);
            invitParams.height = DisplayUtils.dp2px(context, avatarSmallSize);
            identityParams.width = DisplayUtils.dp2px(context, identityWidthSmall);
            identityParams.height = DisplayUtils.dp2px(context, marginTiny);
            identityView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, nameTextSizeSmall);
            nameParams.setMargins(
                    zeroMargin, DisplayUtils.dp2px(context, index == zeroValue ? threeValue : marginMedium), zeroMargin, zeroMargin
            );
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, nameTextSizeMedium);
        }
        // A negative top margin of 14dp pulls the badge up into the view above it, in both
        // layouts.
        identityParams.setMargins(
                zeroMargin, DisplayUtils.dp2px(context, identityTopOffset), zeroMargin, zeroMargin
        );

        // For count 7, slots 0 to 2 show members and slot 3 shows the ellipsis; a count of exactly
        // 5 shows no ellipsis.
        if (count > fiveValue && index == threeValue) {
            ellipsisLayout.setVisibility(VISIBLE);
            waitForInviteView.setVisibility(GONE);
            nameView.setVisibility(GONE);
            pictureView.setVisibility(GONE);
        } else {
            // The waiting placeholder and fixed text replace the avatar, and joinedUser is not
            // read.
            if (waitForInvite) {
                nameView.setVisibility(VISIBLE);
                ellipsisLayout.setVisibility(GONE);
                waitForInviteView.setVisibility(VISIBLE);
                pictureView.setVisibility(GONE);
                nameView.setText(context.getResources().getString(R.string.wait_for_invite));
            } else {
                nameView.setVisibility(VISIBLE);
                ellipsisLayout.setVisibility(GONE);
                waitForInviteView.setVisibility(GONE);
                pictureView.setVisibility(VISIBLE);
                // A null joinedUser gives an empty name, and a null URL is passed with the default
                // avatar resource.
                nameView.setText(joinedUser != null ? joinedUser.nickName:"");
                ImageRender.getInstance().setImage(pictureView, joinedUser != null ? joinedUser.avaratorUrl : null,
                        R.drawable.defaultavatar_default);
            }

        }
        // The layout params were changed in place, so a new layout pass is requested for them to
        // take effect.
        requestLayout();
        invalidate();
    }
}
