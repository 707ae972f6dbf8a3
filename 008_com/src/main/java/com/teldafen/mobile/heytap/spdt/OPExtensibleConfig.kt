/*
 * Fetches the extension config through OPLiveConfigModel and turns it into ExtensibleConfig
 * entries for the HEYTAP and ANCHORHEYTAP flavours. Only the first config object of the response
 * is read, and each key of its configMap becomes one entry holding that key and its value parsed
 * as a JSON object.
 */
package com.teldafen.mobile.heytap.spdt

import android.annotation.SuppressLint

import com.google.gson.JsonParser
import com.teldafen.mobile.heytap.config.OPLiveConfigModel
import com.teldafen.mobile.spdt.annotation.ANCHORHEYTAP
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtActual
import com.yy.config.liveconfig.data.ExtensionConfig
import com.yy.mobile.ui.vacancy.SpdtExtensibleConfig
import com.yy.mobile.ui.vacancy.model.ExtensibleConfig

import io.reactivex.Single

// oppo入口部分实现，oppo及其上游对接部分
@SpdtActual(values = [HEYTAP::class, ANCHORHEYTAP::class])
class OPExtensibleConfig : SpdtExtensibleConfig {

    @SuppressLint("CheckResult")
    override fun requestConfig(): Single<List<ExtensibleConfig>> {
        // If the response list is empty or its first item has a null configMap, the map step
        // returns an empty list instead of failing.
        return OPLiveConfigModel.requestConfig(
            ExtensionConfig::class.java, false
        ).map { cfgList ->
            cfgList
                    .firstOrNull()
                    ?.configMap
                    .let { configMap ->
                        return@map configMap?.entries?.map {
                            // A value that is not valid JSON, or not a JSON object, makes Gson
                            // throw here, which fails the whole Single rather than skipping that
                            // one entry.
                            ExtensibleConfig(
                                it.key,
                                JsonParser.parseString(it.value).asJsonObject
                            )
                        } ?: emptyList<ExtensibleConfig>()
                    }
        }
    }
}
