package com.valdenix.study2.ui.activity

import com.callaria.superclass.base.storage.FilePathManager
import java.io.File

/**
 * Path ends with a separator, so file names append directly.
 */
var studyPhotoCorrectDir = FilePathManager.getExternalFilesImageDirectory() +
        File.separator + "correct" +
        File.separator + "work" + File.separator
