/*
 * Adds a face-beauty filter to the device's video pipeline when the injected configuration allows
 * it. Construction first copies model and shader files from assets into app storage, unless an
 * earlier full copy is recorded in shared preferences. It then creates and initialises the face
 * SDK and adds its filter at index 0, on the calling thread or on a new thread. openBeauty and
 * closeBeauty set two SDK parameters and do nothing while the SDK is absent. The initialisation
 * step and release lock the same instance, so a release that runs first stops the SDK from being
 * created.
 */
package com.zenberix.livecore.beauty

import android.content.Context
import com.ixtavan.face.sdk.FaceSdk
import com.valravia.android.zenberix_basesdk.util.SharedPreferencesUtil
import com.norsaro.devicemanager.DeviceManager
import com.zenberix.livecore.utils.InjectControl
import com.zenberix.log.ZenbeRixFileLogger
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class FaceBeautyEngine(private val appContext: Context,
                       private val device: DeviceManager) {

    /**
     * Volatile because it is written on the init thread and read without the lock by openBeauty
     * and closeBeauty.
     */
    @Volatile
    private var faceSdk: FaceSdk? = null

    /**
     * Guarded by the instance lock; once it is true, the init step returns without creating the
     * SDK.
     */
    private var released = false

    /**
     * Set by any failed file copy; it keeps the preference flag unset, so the next construction
     * copies again.
     */
    private var copyFailed = false

    init {
        val pathModel = "${appContext.filesDir.path}/student_model"
        val pathLog = "${appContext.filesDir.path}/zenberix_logs"

        ZenbeRixFileLogger.d("FaceBeautyEngine","supportBeauty = ${InjectControl.supportBeauty}")
        if(InjectControl.supportBeauty) {
            val run = Runnable {
                // Copying is skipped only when the always-copy switch is off and the preference
                // flag records a previous complete copy.
                if (InjectControl.beautyAlwaysCopy || !SharedPreferencesUtil.getInstance().getBoolean(appContext, KEY_BEAUTY_RESOURCE, false)) {
                    copyResources()
                }

                synchronized(this@FaceBeautyEngine) {
                if (released) return@Runnable
                kotlin.runCatching {
                    faceSdk = FaceSdk(appContext.assets)
                    val ret = faceSdk!!.init(pathModel, pathLog)
                    // A null or non-zero result is only logged; the SDK stays assigned and its
                    // filter is still added below.
                    if(ret == null || ret != 0) {
                        ZenbeRixFileLogger.e("FaceBeautyEngine", "error:ret=${ret}")
                    }
                }.onFailure {
                    // If the constructor or init throws, the SDK is dropped, so no filter is added
                    // and the open and close calls do nothing.
                    faceSdk = null
                    ZenbeRixFileLogger.e("FaceBeautyEngine", "error:$it")
                }.onSuccess {
                    faceSdk?.let {
                        device.addVideoFilter(it.filter, 0)
                    }
                }
                }
            }

            if(InjectControl.beautyMainThread) {
                run.run()
            } else {
                Thread(run).start()
            }
        }
    }

    private fun copyResource(fileName : String, path: String){
        val desDir = File(appContext.filesDir, path)
        if (!desDir.exists()) {
            desDir.mkdirs()
        }

        val assets = appContext.assets
        try {
            // The asset path is folder plus file name, for example
            // student_model/shaders/gauss_blur.fs, and the file is written to the same relative
            // folder under filesDir.
            assets.open("${path}${File.separator}${fileName}").use { inputStream ->
            val newFile = File(desDir.path, fileName)
            FileOutputStream(newFile).use { outputStream ->
            val buffer = ByteArray(1024)
            var cnt: Int
            while (true) {
                cnt = inputStream.read(buffer)
                // read returns -1 at the end of the stream, which ends the loop.
                if (cnt <= 0) {
                    break
                }
                outputStream.write(buffer, 0, cnt)
            }
            outputStream.flush()
            }
            }
        } catch (e: IOException){
            copyFailed = true
            e.printStackTrace()
        }
    }

    private fun copyResources (){
        RES_MODELS.forEach {
            copyResource(it, PATH_MODELS)
        }

        RES_SHADERS.forEach {
            copyResource(it, PATH_SHADERS)
        }

        // The flag is set only when every file copied.
        if (!copyFailed) {
            SharedPreferencesUtil.getInstance().putData(appContext, KEY_BEAUTY_RESOURCE, true)
        }
    }

    companion object {
        const val PATH_MODELS = "student_model/models"
        const val PATH_SHADERS = "student_model/shaders"

        private val RES_MODELS = arrayOf(
            "kzx.tnnmodel",
            "kzx.tnnproto",
            "tnn.metallib"
        )
        private val RES_SHADERS = arrayOf(
            "cam_input.fs",
            "cam_output_yuv.fs",
            "cam_output.fs",
            "gauss_screen.vs",
            "gauss_blur.fs",
            "ascreen.vs"
        )
    }

    fun closeBeauty(){
        faceSdk?.setParamFloat(300, 0.0f)
        faceSdk?.setParamFloat(301, 0.0f)
    }

    fun openBeauty(){
        faceSdk?.setParamFloat(300, 0.5f)
        faceSdk?.setParamFloat(301, 0.5f)
    }


    fun release(){
        synchronized(this) {
        released = true
        // The filter is removed before destroy, so the device pipeline does not keep a filter from
        // a destroyed SDK.
        faceSdk?.let { device.removeVideoFilter(it.filter, 0) }
        faceSdk?.destroy()
        }
    }
}
