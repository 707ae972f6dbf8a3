/*
 * Serves as both directions of a String adapter: it always writes a JSON string and reads any JSON
 * shape back into a string.
 */
package com.teldafen.mobile.meipai.chat.message.passthrough.protocol

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

/**
 * biz 在安卓端是字符串，iOS 端发来的是 JSON 对象：对象原样转成字符串；发出时写成字符串
 */
class MPCMCompatIOSBizDeserializer : JsonDeserializer<String>, JsonSerializer<String> {
    override fun serialize(src: String, typeOfSrc: Type?, context: JsonSerializationContext?) = JsonPrimitive(src)

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): String? {
        return when {
            // Null becomes null, and a primitive yields its string value, so numbers and booleans
            // become text. Objects and arrays become their JSON text, e.g. {"a":1} becomes the
            // string {"a":1}.
            json == null || json.isJsonNull -> null
            json.isJsonPrimitive -> json.asString
            else -> json.toString()
        }
    }
}
