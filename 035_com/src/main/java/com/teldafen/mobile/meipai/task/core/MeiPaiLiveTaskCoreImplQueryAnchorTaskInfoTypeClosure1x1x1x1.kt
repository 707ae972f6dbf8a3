/*
 * TypeToken subclass keeping the generic type BaseHttpResponse<AnchorTaskInfo> at runtime so Gson
 * can parse the wrapped payload.
 */
package com.teldafen.mobile.meipai.task.core

import com.google.gson.reflect.TypeToken
import com.teldafen.mobile.meipai.task.dto.AnchorTaskInfo
import com.teldafen.mobile.meipai.task.dto.BaseHttpResponse

internal class MeiPaiLiveTaskCoreImplQueryAnchorTaskInfoTypeClosure1x1x1x1 : TypeToken<BaseHttpResponse<AnchorTaskInfo>>()
