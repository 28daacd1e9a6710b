package com.valdenix.cmstemplate.api.model

/**
 * Compile-time constants are inlined into callers, so changing a value means recompiling the
 * callers too.
 */
const val CMS_MATERIAL_BUSINESS = "learn_material"

const val LEARN_DOWNLOAD_ROOT_PATH = "LearnMaterial"
