/*
 * Process-wide slot for the teacher's user model, null until assigned elsewhere.
 */
package com.baijiahulian.live.ui.logic

import com.zenberix.livecore.models.imodels.IUserModel

object LiveParamHolder {
    var teacherUser: IUserModel? = null
}
