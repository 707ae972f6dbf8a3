package com.teldafen.mobile.meipai.channel.slip

import com.yy.mobile.http.ResponseListener
import com.yy.mobile.util.json.JsonParser

import io.reactivex.SingleEmitter

import org.json.JSONObject

internal class MeipaiSlipChannelInfoCoreRequestHomepageListClosure1x1 (private val emitter: SingleEmitter<List<MeipaiHomepageInfo>>)
    : ResponseListener<String> {

    override fun onResponse(response: String) {

        if (response.isEmpty()) {
            emitter.onError(RuntimeException("requestHomepageList: return jsonData is empty"))
            return
        }

        // A non-empty body that is not valid JSON makes this constructor throw rather than calling
        // onError.
        val jsonObject = JSONObject(response)
        // A missing "code" field reads as 0 here and is treated as success.
        if (jsonObject.optInt("code") != 0) {
            emitter.onError(
                RuntimeException("requestHomepageList: return jsonData's code is not equals zero")
            )
            return
        }
        val dataJsonList =  jsonObject.optJSONArray("data")
        val dataList = JsonParser.parseJsonList(
            dataJsonList.toString(),
            MeipaiHomepageInfo::class.java
        )
        // When parsing yields null, the emitter is never completed, so subscribers get neither a
        // value nor an error.
        dataList?.let(emitter::onSuccess)
    }
}
