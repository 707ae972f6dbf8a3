package com.teldafen.mobile.meipai.task.dto

import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, so an absent list or block reads as null rather than empty.
 */
data class AnchorTaskInfo(@SerializedName("anchor") val anchor: AnchorInfo? = null,
                          @SerializedName("giftTaskList") val giftTaskList: List<TaskInfo>? = null,
                          @SerializedName("liveTaskList") val liveTaskList: List<TaskInfo>? = null,
                          @SerializedName("fanClubTask") val fanClubTask: FanClubTask? = null
  )
