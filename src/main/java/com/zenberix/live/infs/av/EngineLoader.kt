/*
 * Creates an engine by class name through reflection, using its (Application, AVConfig)
 * constructor, and returns null if the instance is not an AVEngine.
 */
package com.zenberix.live.infs.av

import android.app.Application

object EngineLoader {
  @JvmStatic
  fun loadEngine(classPath: String, application: Application, avConfig: AVConfig): AVEngine? {
    val clazz = Class.forName(classPath)
    val method = clazz.getConstructor(Application::class.java, AVConfig::class.java)
    return method?.newInstance(application, avConfig) as? AVEngine
  }
}
