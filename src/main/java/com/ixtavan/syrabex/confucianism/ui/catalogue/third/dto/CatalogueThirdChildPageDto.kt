package com.ixtavan.syrabex.confucianism.ui.catalogue.third.dto

/**
 * @describe: 全目录三级列表分页数据
 */
class CatalogueThirdChildPageDto {
    var weekListInfo: List<CatalogueThirdWeekInfoDto> = ArrayList<CatalogueThirdWeekInfoDto>() //周信息

    /**
     * Month index that the next load-more request should ask for. The ViewModel copies it into
     * monthLevel.
     */
    var nextIndexId = 0  //当前返回全目录第几个月,下次传

    var cTableId = 0  //全目录id
    var cTableType = 0  //全目录类型

    var monthName: String = ""  //月份名称
    var hasNext = false  //是否有下一个月了
    var subjectId = 1  //科目id
    var curCourseId = 0  //原课id
    var curMonthLevel = 0  //当前月 最新的月
    var isShowStage = 0  //是否展示期内容 1 展示 0不展示
    var courseStartTime: Long = 0
}
