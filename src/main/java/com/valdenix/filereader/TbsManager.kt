/*
 * Starts the TBS file reader engine when it is not already loaded. initTbs asks a remote toggle
 * for a license key, and initEngine falls back to the app-provided key when the toggle gives none
 * or cannot be fetched. The engine answers asynchronously, and only the callback with code 7002
 * sets isValid and sends a tracking event.
 */
package com.valdenix.filereader

import android.os.Looper
import com.ixtavan.rock.ToggleCallback
import com.ixtavan.rock.http.pojo.Toggle
import com.valdenix.filereader.statistic.trackFileBrowse
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.rock.RockToggleName
import com.callaria.superclass.base.rock.RockUtils
import com.tencent.tbs.reader.TbsFileInterfaceImpl

object TbsManager {
    /**
     * Written only by the 7002 engine callback, so it stays false until then, and also when the
     * toggle disallows the service.
     */
    var isValid = false

    private fun initEngine(key: String = "") {
        // An empty or blank key falls back to the app context's service key, which may itself be
        // null.
        val realKey = key.takeIf { !it.isNullOrBlank() } ?: IAppContext.get().getTbsServiceKey()

        // When both keys are null or blank, nothing is started and isValid stays unchanged.
        realKey.takeIf { !(it?.isBlank() ?: true) }?.run {
            TbsFileInterfaceImpl.setLicenseKey(this)
            TbsFileInterfaceImpl.initEngineAsync(
                IAppContext.getApplication()
            ) { p0, p1, p2 ->
                when (p0) {
                    7002 -> {
                        // Success is a second value of 0; any other value marks the engine
                        // invalid.
                        isValid = p1 == 0
                        trackFileBrowse(
                            "0",
                            p1.toString(),
                            if (isValid) "" else "licenseKey=${this} detail=$p2"
                        )
                        MyLogger.d("tbs p0=$p0 p1=$p1 p2=$p2 isMain=${Looper.getMainLooper() == Looper.myLooper()}")
                    }
                }
            }
        }

    }

    fun initTbs() {
        if (!TbsFileInterfaceImpl.isEngineLoaded()) {
            RockUtils.getAsyncToggle(RockToggleName.TbsFileService, object : ToggleCallback {
                override fun onFailure(e: Exception) {
                    initEngine()
                }

                override fun onSuccess(toggle: Toggle) {
                    // A disallowed toggle starts no engine at all, while a missing "key" param
                    // falls back inside initEngine.
                    when {
                        toggle.isAllow -> {
                            val params = toggle.params
                            val key = params?.get("key")
                            initEngine(key ?: "")
                        }
                    }
                }
            })
        }
    }
}
