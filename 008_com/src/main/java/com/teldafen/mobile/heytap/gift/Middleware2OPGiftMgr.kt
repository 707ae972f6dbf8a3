/*
 * Keeps the gift panel's shared state in one lazily created instance: an OPGiftSelectRecorder per
 * tab, the gift id requested from outside, and lookups into the gift config. Paid gift lists are
 * rebuilt from GiftConfigParser on each call and split by send grade limit. As a result, every
 * paid gift lands in either the privilege list or the ordinary one, never both. The remaining tab
 * reads free gifts from IGiftCore's gift container.
 */
package com.teldafen.mobile.heytap.gift

import com.yymobile.core.CoreFactory
import com.yymobile.core.gift.GiftConfigItemBase
import com.yymobile.core.gift.GiftConfigParser
import com.yymobile.core.gift.GiftSendAuthorityController
import com.yymobile.core.gift.IGiftCore

/**
 * 礼物栏与外部（网页、任务）之间的中间层：外部指定要选中的礼物，礼物栏打开时按它选中。
 */
class Middleware2OPGiftMgr private constructor() {

    companion object {
        @get:JvmName("instances")
        val instances: Middleware2OPGiftMgr by lazy { Middleware2OPGiftMgr() }

        /**
         * The property getter is renamed to instances(), so this function supplies the usual
         * getInstances() name.
         */
        fun getInstances() = instances
    }

    /** 礼物、背包、特权三页各自的选中/送出位置 */
    @get:JvmName("mGiftSelectRecorder")
    var mGiftSelectRecorder: OPGiftSelectRecorder? = OPGiftSelectRecorder()
    @get:JvmName("mPackageRecorder")
    var mPackageRecorder: OPGiftSelectRecorder? = OPGiftSelectRecorder()
    @get:JvmName("mPrivilegeRecorder")
    var mPrivilegeRecorder: OPGiftSelectRecorder? = OPGiftSelectRecorder()

    fun getMGiftSelectRecorder() = mGiftSelectRecorder
    fun getMPackageRecorder() = mPackageRecorder
    fun getMPrivilegeRecorder() = mPrivilegeRecorder

    /** 付费礼物中有送礼等级要求的是特权礼物，按礼物 id 存 */
    @get:JvmName("privilegeDataList")
    val privilegeDataList: Map<Int, GiftConfigItemBase>
        get() = GiftConfigParser.getInstance().getPaidPropsList("1")
            .filter { GiftSendAuthorityController.getSendGradeLimit(it.type) > 0 }
            .associateBy { it.type }

    fun getPrivilegeDataList() = privilegeDataList

    /**
     * Exact complement of the privilegeDataList filter, applied to the same "1" list.
     */
    fun getPaidGiftDataList(): List<GiftConfigItemBase> = GiftConfigParser.getInstance().getPaidPropsList("1")
        .filter { GiftSendAuthorityController.getSendGradeLimit(it.type) <= 0 }

    /** 按页签取礼物：0 礼物，2 特权，其它为背包 */
    fun getGiftsData(tab: Int): List<GiftConfigItemBase> = when (tab) {
        HeyTapGiftComponent.GIFT_TYPE -> getPaidGiftDataList()
        // associateBy keeps one entry per type in first-seen order, holding the last item when a
        // type repeats.
        HeyTapGiftComponent.PRIVILEGE_GIFT -> privilegeDataList.values.toList()
        else -> CoreFactory.getCore(IGiftCore::class.java).giftContainer.freeGift
    }

    /**
     * Returns an empty string when the id has no config bean or its description is null.
     */
    fun getGiftDescInfo(type: Int): String = GiftConfigParser.getInstance().getGiftConfigBeanById(type)?.description ?: ""

    /** 是否由外部指定了礼物 */
    var isAssignGift = false

    /** 外部指定的礼物 id，0 为未指定 */
    var assignGiftId = 0
        private set

    /** 大转盘页面要求选中的礼物 */
    fun dealWithTurntableGiftSelectRecorder(giftId: Int) {
        assignGiftId = giftId
    }
}
