/*
 * Gson model for a broadcast payload: "msg" fills the required text, and "biz" is read through a
 * custom deserializer.
 */
package com.teldafen.mobile.meipai.chat.message.passthrough.protocol

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

data class MPCMBroadcastData(
  @SerializedName("biz")
  @JsonAdapter(MPCMCompatIOSBizDeserializer::class) val biz: String? = null,
  @SerializedName("msg")
  val mpcmText: String
)
