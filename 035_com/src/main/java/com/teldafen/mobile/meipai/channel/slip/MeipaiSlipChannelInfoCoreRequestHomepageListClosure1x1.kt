/*
 * Handles a successful HTTP response for the homepage list and completes the Single's emitter once
 * per call. Each failed check calls onError and returns. So onSuccess is reached only when the
 * body is non-empty, valid JSON, has code 0 and has a data array that parses to a non-null list.
 */
package com.teldafen.mobile.meipai.channel.slip

import com.yy.mobile.http.ResponseListener
import com.yy.mobile.util.json.JsonParser

import io.reactivex.SingleEmitter

import org.json.JSONException
import org.json.JSONObject

internal class MeipaiSlipChannelInfoCoreRequestHomepageListClosure1x1 (private val emitter: SingleEmitter<List<MeipaiHomepageInfo>>)
    : ResponseListener<String> {

    override fun onResponse(response: String) {

        if (response.isEmpty()) {
            emitter.onError(RuntimeException("requestHomepageList: return jsonData is empty"))
            return
        }

        // A non-empty body that is not valid JSON is reported through onError.
        val jsonObject = try {
            JSONObject(response)
        } catch (e: JSONException) {
            emitter.onError(e)
            return
        }
        // optInt returns 0 when code is missing, so a body without a code field passes this check.
        if (jsonObject.optInt("code") != 0) {
            emitter.onError(
                RuntimeException("requestHomepageList: return jsonData's code is not equals zero")
            )
            return
        }
        val dataJsonList =  jsonObject.optJSONArray("data")
        if (dataJsonList == null) {
            emitter.onError(RuntimeException("requestHomepageList: return jsonData has no data array"))
            return
        }
        // The array is turned back into a string so the generic list parser can map each element
        // to MeipaiHomepageInfo.
        val dataList = JsonParser.parseJsonList(
            dataJsonList.toString(),
            MeipaiHomepageInfo::class.java
        )
        // When parsing yields null, subscribers receive an error.
        if (dataList != null) {
            emitter.onSuccess(dataList)
        } else {
            emitter.onError(RuntimeException("requestHomepageList: parsed data list is null"))
        }
    }
}
