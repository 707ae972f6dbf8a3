/*
 * Parses MPCMBroadcastData from either form with a fresh default Gson, so custom adapters in the
 * calling context are not applied.
 */
package com.teldafen.mobile.meipai.chat.message.passthrough

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.teldafen.mobile.meipai.chat.message.passthrough.protocol.MPCMBroadcastData
import java.lang.reflect.Type

/**
 * extInfo 可能是 JSON 对象，也可能是内容为 JSON 的字符串
 */
class MPCMBroadcastDataDeserializer : JsonDeserializer<MPCMBroadcastData> {
    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): MPCMBroadcastData {
        val gson = Gson()
        // A primitive holds the JSON as text and is parsed again from its string value; anything
        // else is mapped directly.
        return if (json.isJsonPrimitive) {
            gson.fromJson(json.asString, MPCMBroadcastData::class.java)
        } else {
            gson.fromJson(json, MPCMBroadcastData::class.java)
        }
    }
}
