/*
 * Plain event payloads: each holds only the values given to its constructor, and the template and
 * fighting-over events travel over RxBus.
 */
package com.teldafen.mobile.meipai.pk.event

/** PK 模板开关：打开时主播退出需先结束 PK */
class ChangeToMeiPaiPkTemplateArgs(val isOpenPk: Boolean)

/** 对战时间结束 */
class EventPKFightingOver

class EventPkInveteAgainRsp(val result: Int, val massage: String, val leftTime: Int)

/** 惩罚时间结束，不能再来一局 */
class EventPubOverCanclePkAgain

class EventQueryStopPkCount(val result: Int, val message: String, val totalTimes: Int, val leftTimes: Int)

class EventStopPkRsp(val result: Int, val message: String)
