/*
 * Coarse document kinds returned by tellFileType, each with a lowercase name.
 */
package com.valdenix.filereader.util

enum class FileType(val typeName: String) {
    PDF("pdf"), WORD("word"), EXCEL("excel"), OTHER("other")
}
