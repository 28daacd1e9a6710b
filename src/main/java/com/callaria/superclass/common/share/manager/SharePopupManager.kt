/*
 * Builds an explicit in-app intent that opens a share screen hosting AnotherShareFragment, and
 * launches it for promotion shares. The share data travels as JSON: sharePromotion serializes its
 * model, and getShareIntent parses that text back into KeChengKaShareModel before packing it into
 * the extras.
 */
package com.callaria.superclass.common.share.manager

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.callaria.superclass.common.share.AnotherShareFragment
import com.callaria.superclass.common.share.bean.KeChengKaShareModel
import com.callaria.superclass.common.share.bean.ShareInfoModel
import com.google.gson.Gson

object SharePopupManager{

    fun getShareIntent(
        context: Context,
        result: String, shareUrl: String? = "", isStudyReport: Boolean
    ):Intent{
        var model = Gson().fromJson(result, KeChengKaShareModel::class.java)
        val intent = Intent("com.valravia.plugins.share.noanim")
        intent.setPackage(context.packageName)
        val bundle = Bundle()
        bundle.putString("FRAGMENT", AnotherShareFragment::class.java.name)
        bundle.putParcelable("ShareModel",model)
        bundle.putString("copy_share_url",shareUrl)
        // Study reports get only a string flag. Other shares also carry the course number and
        // type, so their JSON must contain share_course.
        if (isStudyReport) {
            bundle.putString("isStudyReport", "true")
        } else {
            bundle.putString("course_number", model.share_course.course_number)
            bundle.putInt("course_type", model.share_course.course_type)
        }
        intent.putExtras(bundle)
        return intent
    }


    fun sharePromotion(context: Context, shareModel: ShareInfoModel){
        val result = Gson().toJson(shareModel)
        context.startActivity(getShareIntent(context, result, null, isStudyReport = true))
    }
}
