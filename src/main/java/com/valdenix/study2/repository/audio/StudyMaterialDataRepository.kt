package com.valdenix.study2.repository.audio

import com.valdenix.cmstemplate.api.model.LearnMaterialFile

/**
 * Plain concatenation with no separator, e.g. folder "12" and id 3 give "123".
 */
fun LearnMaterialFile.uniqueId(folderNumber: String): String {
    return folderNumber + id
}
