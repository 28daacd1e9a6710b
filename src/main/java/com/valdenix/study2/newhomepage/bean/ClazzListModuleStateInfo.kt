/*
 * Pairs a module's code, position and config with its ClazzListViewModelState; only moduleData
 * lacks a default, and moduleCode and idx are passed up to StudyCenterBaseModuleInfo.
 */
package com.valdenix.study2.newhomepage.bean

import com.valdenix.study2.homepage.courselist2.ClazzListViewModelState

data class ClazzListModuleStateInfo(
  override val moduleCode: String = StudyCenterModuleCodeEnum.NONE.moduleCode,
  override val idx: Int = 0,
  override val hasMore: Boolean = false,
  val moduleConfig: StudyCenterModuleConfig = StudyCenterModuleConfig(),
  val moduleData: ClazzListViewModelState,
) : StudyCenterBaseModuleInfo(moduleCode, idx)
