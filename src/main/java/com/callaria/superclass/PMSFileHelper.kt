/*
 * Flattens a libs directory to the device's ABI. It deletes whichever of the arm32 or arm64
 * subfolders does not match, then copies each .so file from the matching subfolder up into libs
 * and deletes the source copy. Only an existing directory named exactly libs is processed; a blank
 * path, any other folder, a missing ABI folder or an empty one returns without changes.
 * deleteRecursively is the private helper that removes the unused ABI tree.
 */
package com.callaria.superclass

import android.text.TextUtils

import com.callaria.android.util.soloader.LibraryFileHelper
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.utils.AppUtil
import com.callaria.superclass.common.rock.CommonRockHelper

import java.io.File

private const val libsDirName = "libs"
private const val arm64Dir = "arm64"
private const val arm32Dir = "arm32"

fun fileMoveUpFromAbi(path: String) {
    if (TextUtils.isEmpty(path)) {
        return
    }
    val dir = File(path)
    if (!dir.exists() || !dir.isDirectory || !TextUtils.equals(dir.name, libsDirName)) {
        return
    }
    // Picks arm64 when AppUtil reports 64-bit support, e.g. a 64-bit device keeps libs/arm64 and
    // removes libs/arm32.
    val isDevice64 = AppUtil.isPhoneSupport64(CommonRockHelper.isOnlyMostPreferred())
    val currentAbiDirName = if (isDevice64) arm64Dir else arm32Dir
    val otherAbiDir = File(path, if (isDevice64) arm32Dir else arm64Dir)
    if (otherAbiDir.exists() && otherAbiDir.isDirectory) {
        deleteRecursively(otherAbiDir)
    }
    val currentAbiDir = File(path, currentAbiDirName)
    if (!currentAbiDir.exists() || !currentAbiDir.isDirectory) {
        // abi下不存在，不需要移到libs下
        return
    }
    val files = currentAbiDir.listFiles()
    if (files.isNullOrEmpty()) {
        return
    }
    // An exception stops the loop over the remaining files and is tracked; files moved before it
    // stay in libs.
    try {
        files.forEach {
            if (!it.exists() || !it.isFile) return@forEach
            // Only regular files ending in .so are moved; other entries stay in the ABI folder.
            if (!it.name.endsWith(".so")) return@forEach
            val fileLibToUnpackDir = File(dir, it.name)
            val unCompress = LibraryFileHelper.copyFile(it, fileLibToUnpackDir)
            // A null result from copyFile counts as success, and only then is the source .so
            // deleted; otherwise it stays in the ABI folder.
            if (unCompress == null) {
                val ret = LibraryFileHelper.deleteFiles(it)
                if (!ret) {
                    Tracker.d("so file delete fail:${it.path}")
                }
                Tracker.d("so file move success:${it.path}")
            } else {
                Tracker.d("so file move fail:${it.path}")
            }
        }
    } catch (e: Exception) {
        Tracker.e(e).trackToBizTable()
    }
}

private fun deleteRecursively(file: File) {
    if (file.isDirectory) {
        file.listFiles()?.forEach { deleteRecursively(it) }
    }
    // Children are deleted first because File.delete does not remove a non-empty directory; delete
    // results are ignored.
    file.delete()
}
