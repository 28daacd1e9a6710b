/*
 * Sealed base for every template entry of a page, holding a module code, a list position and flags
 * that default to false, as showDataFilterPredicate does unless a subclass overrides it.
 */
package com.valdenix.cmstemplate.api.model

sealed class CMSBaseTemplateData(
  open val moduleCode: String,
  /** CMSPageData#templates 列表中的 index,也即对应 MVVM ViewModel 中的 layoutPosition */
  open val idx: Int,
  open val silenceRefresh: Boolean = false,
  open val showDataFilterSupport : Boolean = false,
  open val isLocalDataView : Boolean = false,
  open val needParse: Boolean = false,
  open val isCMSTemplateType: Boolean = false,
  open val isRealExam: Boolean = false,
  open val isRemoveable: Boolean = false,
  open val disablePadding: Boolean = false
){
  open fun showDataFilterPredicate() = false
}
