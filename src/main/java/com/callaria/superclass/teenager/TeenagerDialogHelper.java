/*
 * Builds the clickable rich text for the teenager policy dialogs and opens the linked policy
 * pages. Each builder passes a body string and three colored links to
 * RichTextUtils.getSpanBuilder. Tapping a link calls openUrl with a URL that is read from
 * IAppContext at tap time, so a URL that changes after the text is built still takes effect.
 */
package com.callaria.superclass.teenager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.callaria.superclass.account.RichTextUtils;
import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.utils.AppUtil;
import com.callaria.superclass.user_security.R;

import kotlin.Unit;

/**
 * 未成年人弹窗辅助
 */
public class TeenagerDialogHelper {
    private static final String TAG = "TeenagerDialog";


    private static void openUrl(Context context, String url) {
        // A null context falls back to the application context. That is why the intent below needs
        // FLAG_ACTIVITY_NEW_TASK: starting an activity from a non-activity context without that
        // flag throws.
        if (context == null) {
            // 保底的，防止调用的时候没传 Context
            context = IAppContext.Companion.getApplication();
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Any failure, such as no installed app being able to handle the URL, is printed and
        // ignored, so a bad link does not crash the dialog.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static SpannableStringBuilder getPolicyConfirmContent(Context context) {
        // Body of the confirmation dialog. The three links go to the user agreement, privacy
        // policy and child policy URLs, in that order, all in the same primary color. The lambdas
        // return Unit.INSTANCE because the click handlers are typed as functions returning Unit.
        return RichTextUtils.getSpanBuilder(context.getString(R.string.teenager_dialog_confirm_content),
                new RichTextUtils.RichChild(context.getString(R.string.teenager_dialog_info1), ContextCompat.getColor(context, R.color.privacy_primary_color), () -> {
                    openUrl(context, IAppContext.Companion.get().getUserProtocolUrl());
                    return Unit.INSTANCE;
                }), new RichTextUtils.RichChild(context.getString(R.string.teenager_dialog_info2), ContextCompat.getColor(context, R.color.privacy_primary_color), () -> {
                    openUrl(context, IAppContext.Companion.get().getUserPrivacyPolicyUrl());
                    return Unit.INSTANCE;
                }),
                new RichTextUtils.RichChild(context.getString(R.string.teenager_dialog_info3), ContextCompat.getColor(context, R.color.privacy_primary_color), () -> {
                    openUrl(context, IAppContext.Companion.get().getChildPolicyUrl());
                    return Unit.INSTANCE;
                }));
    }

    public static SpannableStringBuilder getPolicyContent(Context context) {
        // Has the same three links as the confirmation body, but the main string is formatted with
        // the app name from AppUtil.getAppName.
        return RichTextUtils.getSpanBuilder(context.getString(R.string.teenager_dialog_content, AppUtil.getAppName(context)),
                new RichTextUtils.RichChild(context.getString(R.string.teenager_dialog_info1), ContextCompat.getColor(context, R.color.privacy_primary_color), () -> {
                    openUrl(context, IAppContext.Companion.get().getUserProtocolUrl());
                    return Unit.INSTANCE;
                }), new RichTextUtils.RichChild(context.getString(R.string.teenager_dialog_info2), ContextCompat.getColor(context, R.color.privacy_primary_color), () -> {
                    openUrl(context, IAppContext.Companion.get().getUserPrivacyPolicyUrl());
                    return Unit.INSTANCE;
                }),
                new RichTextUtils.RichChild(context.getString(R.string.teenager_dialog_info3), ContextCompat.getColor(context, R.color.privacy_primary_color), () -> {
                    openUrl(context, IAppContext.Companion.get().getChildPolicyUrl());
                    return Unit.INSTANCE;
                }));
    }
}
