/*
 * Copies the "searchWord" extra from the launch intent into AISiteSearchActivity.searchWord. If
 * the extra or the whole extras bundle is missing, the field keeps its current value.
 */
package com.valdenix.course.aisearch.sitesearch

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter looks this class up by name to inject the activity's @Autowired fields
public class `AISiteSearchActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // The cast throws if target is null or is not an AISiteSearchActivity.
    val substitute: AISiteSearchActivity = target as AISiteSearchActivity
    val bundle = substitute.intent.extras
    if (bundle == null) {
      substitute.searchWord = substitute.searchWord
    } else {
      // getString returns the given default when the key is absent, so the field keeps its initial
      // value.
      substitute.searchWord = bundle.getString("searchWord", substitute.searchWord)
    }
  }
}
