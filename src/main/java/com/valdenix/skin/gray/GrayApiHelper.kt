/*
 * Persists the gray-skin config as JSON in common preferences and refreshes it from the CMS API.
 * getStorageCmsConfig parses whatever was last saved, and requestCmsConfigApi overwrites it when a
 * request succeeds.
 */
package com.valdenix.skin.gray

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import com.valdenix.skin.api.SkinApiService
import com.valdenix.skin.data.GraySkinConfig
import com.callaria.superclass.JsonUtils
import com.callaria.superclass.base.storage.v2.Storage
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import com.squareup.moshi.Moshi
import kotlinx.coroutines.launch

class GrayApiHelper {
  private val remoteDataSource by lazy {
    APIFactory.getMoshiApiService(SkinApiService::class.java)
  }

  private fun saveConfig(data: GraySkinConfig) {
    val json = JsonUtils.getJsonStringByObject(data)
    // A blank serialization is not stored, leaving any previous config in place.
    if (json.isBlank()) {
      return
    }
    Storage.getCommonPrefs().putString(STORAGE_KEY, json)
  }

  fun getStorageCmsConfig(): GraySkinConfig? {
    // All spaces and newlines are removed, including those inside string values, so a stored path
    // "a b" parses as "ab".
    val configDataJson =
        Storage.getCommonPrefs().getString(STORAGE_KEY, "")
            .replace(" ", "").replace("\n", "")
    if (configDataJson.isBlank()) {
      return null
    }

    val moshi = Moshi.Builder().build()
    val jsonAdapter = moshi.adapter(GraySkinConfig::class.java)

    // Malformed stored JSON makes Moshi throw here instead of returning null.
    return jsonAdapter.fromJson(configDataJson)
  }

  fun requestCmsConfigApi(context: Context) {
    // Contexts that are not LifecycleOwners get no refresh; the request runs in the owner's
    // lifecycle scope and is cancelled with it.
    if (context is LifecycleOwner) {
      context.lifecycle.coroutineScope.launch {
        val result = apiCall {
          remoteDataSource.getCmsConfigData(2)
        }
        // Failed results and responses without a gray config are ignored, keeping the stored
        // value.
        if (result is Success) {
          result.data?.graySKinConfig?.let {
            saveConfig(it)
          }
        }
      }
    }
  }

  companion object {
    private const val STORAGE_KEY = "gray_key"
  }
}
