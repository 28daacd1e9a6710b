package com.ixtavan.syrabex.confucianism.ui.catalogue.third.dto

import com.ixtavan.app_resource.dto.CardDto
import com.ixtavan.app_resource.dto.CourseInfoDto

/**
 * @describe: 周信息
 */
class CatalogueThirdWeekInfoDto : CardDto {
    /**
     * 全目录周课程卡片
     */
    override val cardCode: Int get() {
        return 10031
    }

    var courseIdxWeekName: String = ""  //目录页第几期
    var weekId = 0 //周id
    var weekType = 0 //0普通课，1测试卷，2小程310，3考试页
    var weekName: String = ""  //周名称
    var weekIndexName: String = ""  //所在月的索引周期名，月度语文第一期
    var weekSubject: String = ""  //目录页上面科目，如：语文/数学
    var weekImg: String = ""  //目录页课程封面图
    var weekLock = 0  //0未锁，1锁
    var weekLevel = 0  //课程等级
    var weekOpenTime: String = ""  //目录页解锁时间显示
    var weekNum = 0   //第几周
    var weekOpenTimeUnix:Long=0 //开课时间 
    var weekStartNotice: String = ""  //目录页周课程开始通知 例如：【第一课】汉字的演变规律
    /**
     * Weeks with an empty list get no card. The last course in a non-empty list is flagged as the
     * end of its week.
     */
    var courseInfoList: List<CourseInfoDto> = ArrayList<CourseInfoDto>() //课程信息
    var monthName: String = ""  //月份名称
    var courseNum = 0 //课程数量
}
