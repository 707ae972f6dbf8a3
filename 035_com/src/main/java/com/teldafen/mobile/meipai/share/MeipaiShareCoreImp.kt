package com.teldafen.mobile.meipai.share

import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yymobile.core.share.IShareCore

/**
 * 美拍插件的分享 core：替换宿主的 [IShareCore]（分享信息由 [MeipaiShareInfoManager] 请求）
 */
@DartsRegister(dependent = IShareCore::class)
class MeipaiShareCoreImp : IShareCore
