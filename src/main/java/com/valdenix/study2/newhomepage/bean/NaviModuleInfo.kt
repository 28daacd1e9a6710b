/*
 * Module info whose defaults give the SECTION_NAVI code, index 0 and a config built from a fixed
 * string.
 */
package com.valdenix.study2.newhomepage.bean

data class NaviModuleInfo(
  override val moduleCode: String = StudyCenterModuleCodeEnum.SECTION_NAVI.moduleCode,
  override val idx: Int = 0,
  val moduleConfig: StudyCenterModuleConfig = StudyCenterModuleConfig("全部课程"),
) : StudyCenterBaseModuleInfo(moduleCode, idx)
