package com.teldafen.mobile.meipai.banner

/**
 * 横幅广播的类型（streamerType）：0 真爱守护，1 天使守护，2 全站，3 打赏，4 排名上升（rankType 1 为超级），
 * 5 粉丝团应援，6、7 直接显示 content。
 */
object BannerConstants {
    val BANNER_LIST = listOf(0, 1, 2, 3, 4, 5, 6, 7)
}
