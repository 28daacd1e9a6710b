/*
 * Lists the guide stages that a stage-finish event can report.
 */
package com.valdenix.guideapi

/**
 * Desc :引导阶段
 *
 */
enum class GuideStageType {
    LearnGuide, K12GuideAddress, K12GuidePage, ExaminationArea
}
