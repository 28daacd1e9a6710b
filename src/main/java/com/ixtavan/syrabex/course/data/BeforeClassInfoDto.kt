/*
 * Pre-class card data implementing CardDto; cardCode is fixed at 10002, so every instance reports
 * the same card type.
 */
package com.ixtavan.syrabex.course.data

import com.ixtavan.app_resource.dto.CardDto

/**
 * 提供上课前的基础数据实体
 */
class BeforeClassInfoDto:CardDto {
    var isEditUserInfo = false
    var teacherImage: String? = null
    var groupId:Int = 0
    var courseStartTime: Long = 0
    var isAddTeacher: Boolean = false
    var imgUrl: String? = null

    override val cardCode: Int = 10002
}
