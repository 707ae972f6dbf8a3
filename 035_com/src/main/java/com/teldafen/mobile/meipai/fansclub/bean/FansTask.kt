package com.teldafen.mobile.meipai.fansclub.bean

import java.util.ArrayList

/**
 * Progress is meant to be mCurrentIntimacy measured against mNextLevelIntimacy, with mPercent kept
 * within 0 to 1.0.
 */
class FansTask {
    var mCurrentIntimacy: Float = 0F//当前用户的亲蜜度
    var mCurrentIntimacyLevel = 0 //当前等级
    var mNextIntimacyLevel = 0//下一等级
    var mNextLevelIntimacy = 0F//下一级亲蜜度
    var mProgress: List<FansSubTask> = ArrayList() // 任务进度
    var mPercent = 0F//百分比 0-1.0
    var mMedalValidity = 0 //红牌是否可以关闭
    var mCopy = ""//copy

}
