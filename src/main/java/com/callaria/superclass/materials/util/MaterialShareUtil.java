/*
 * Opens the app's own share screen for a material link. handleShare builds a share model,
 * serializes it with Gson and passes it to getShareIntent. There it is parsed back as a
 * KeChengKaShareModel, so only fields whose JSON names match carry over. The bundle then tells the
 * target which fragment to show and what text to copy.
 */
package com.callaria.superclass.materials.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.callaria.superclass.common.share.AnotherShareFragment;
import com.callaria.superclass.common.share.bean.KeChengKaShareModel;
import com.callaria.superclass.common.share.bean.ShareInfoModel;
import com.google.gson.Gson;

public class MaterialShareUtil {

    public static final String SHARE_MODEL_TAG = "ShareModel";
    public static final String COPY_SHARE_URL = "copy_share_url";
    public static final String IS_STUDY_REPORT = "isStudyReport";

    /**
     * Does nothing when the url is empty or the context is null. The copy text joins title, the
     * fixed content ("点击查看文件内容", tap to view the file content) and url on three lines.
     */
    public static void handleShare(Context context, String url, String title) {
        if (!TextUtils.isEmpty(url) && context != null) {
            ShareInfoModel shareModel = new ShareInfoModel(url);
            shareModel.content = "点击查看文件内容";
            shareModel.title = title;
            shareModel.url = url;
            Intent intent = getShareIntent(context, new Gson().toJson(shareModel), title + '\n' + shareModel.content + '\n' + shareModel.url);
            context.startActivity(intent);
        }
    }

    /**
     * setPackage keeps the custom action inside this app. The study-report flag is always set to
     * the string "true", whatever the caller passes.
     */
    public static Intent getShareIntent(Context context, String shareData, String wxShareUrl) {
        KeChengKaShareModel modelForH = new Gson().fromJson(shareData, KeChengKaShareModel.class);
        Intent shareIntent = new Intent("com.valravia.plugins.share.noanim");
        shareIntent.setPackage(context.getPackageName());
        Bundle b = new Bundle();
        b.putString("FRAGMENT", AnotherShareFragment.class.getName());
        b.putParcelable(SHARE_MODEL_TAG, modelForH);
        b.putString(COPY_SHARE_URL, wxShareUrl);
        b.putString(IS_STUDY_REPORT, "true");
        shareIntent.putExtras(b);
        return shareIntent;
    }


}
