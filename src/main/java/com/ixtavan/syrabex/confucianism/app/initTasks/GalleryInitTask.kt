/*
 * Sets up the GalleryFinal picker with the orange theme, a Glide-backed image loader, and camera,
 * edit, crop, rotate and preview turned on, then initialises it. Afterwards it installs an empty
 * StrictMode VM policy and logs the elapsed time.
 */
package com.ixtavan.syrabex.confucianism.app.initTasks

import android.os.StrictMode
import android.util.Log
import cn.finalteam.galleryfinal.CoreConfig
import cn.finalteam.galleryfinal.FunctionConfig
import cn.finalteam.galleryfinal.GalleryFinal
import cn.finalteam.galleryfinal.ThemeConfig
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.task.dag.NodeTask
import com.ixtavan.common_library.utils.GlideImageLoader

/**
 * GalleryFinal 初始化任务 - runOnMain = false
 */
class GalleryInitTask : NodeTask() {
    override val runOnMain = false

    override suspend fun run() {
        val start = System.currentTimeMillis()
        val themeConfig = ThemeConfig.ORANGE

        val functionConfig = FunctionConfig.Builder()
            .setEnableCamera(true)
            .setEnableEdit(true)
            .setEnableCrop(true)
            .setEnableRotate(true)
            .setCropSquare(true)
            .setEnablePreview(true)
            .build()

        // The application context is used so the picker's config is not tied to a single Activity.
        val coreConfig = CoreConfig.Builder(
            AppConfig.application,
            GlideImageLoader(),
            themeConfig
        ).setFunctionConfig(functionConfig).build()

        GalleryFinal.init(coreConfig)

        // 使用空的 VmPolicy，不做任何检测
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
        Log.i("LAUNCH_PERF", "[Splash > GalleryInitTask] ${System.currentTimeMillis() - start}ms")
    }
}
