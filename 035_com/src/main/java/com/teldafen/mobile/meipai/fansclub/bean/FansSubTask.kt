package com.teldafen.mobile.meipai.fansclub.bean

/**
 * Plain holder for one sub-task row; all text fields default to empty strings.
 */
class FansSubTask {
    var icon = ""//图标
    var name = ""//名称
    var description = ""//描述
    var intimacy = 0//对应亲密度
    var behaviourMark = ""//行为标志    // 1必须送，2或者送，0啥也不用送
    var status = 0//状态     // 0 未点亮 1 点亮 2 必须要送    行为标志为1 状态为2的, 去展示
    var leastLevel = ""//最粉丝团等级
    var giftId = 0
    var btntxt = ""//按钮
}
