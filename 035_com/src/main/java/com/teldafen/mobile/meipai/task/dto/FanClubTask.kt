/*
 * Holds the fan club task block as read by Gson. The JSON key mincnt fills minCount, and the
 * nested tasks reuse TaskInfo.
 */
package com.teldafen.mobile.meipai.task.dto

import com.google.gson.annotations.SerializedName

data class FanClubTask(@SerializedName("result") val result: Long,
                       @SerializedName("mincnt") val minCount: Long,
                       @SerializedName("status") val status: Long,
                       @SerializedName("taskList") val taskList: List<TaskInfo>? = null
  )
