package com.teldafen.mobile.meipai.gift.data.bean

/**
 * 礼物面板与动画使用的礼物素材(由礼物配置或包裹信息生成)
 *
 * @param pic 缩略图 url
 * @param resource 特效资源包 url
 * @param keep_hitting_sec 连击时长(秒)，0 为不可连击
 * @param type 业务类型(business)
 * @param bag_gift_id 包裹礼物 id，普通礼物为 null
 * @param remain_num 包裹剩余数量
 * @param expired_at 到期剩余秒数(5 天内才记录)
 * @param desc 价格处显示的描述(红包、周卡)
 * @param tag_pic 角标图片 url
 */
data class GiftMaterialBean(
        val id: Long?,
        val name: String?,
        val giftDesc: String?,
        val price: Long?,
        val pic: String?,
        val resource: String?,
        val keep_hitting_sec: Long?,
        val type: Int?,
        val weight: Int?,
        val level: Int?,
        val x: Float,
        val y: Float,
        val resource_ar: String?,
        val tip: String?,
        val popularity: Int?,
        val count: Int?,
        val bag_gift_id: Long?,
        var remain_num: Int?,
        val expired_at: Long?,
        val expired_caption: String?,
        @get:JvmName("getIsRedPacket") val isRedPacket: Boolean,
        val desc: String?,
        val tag_pic: String?
) {
    /** 是否是周卡 */
    @get:JvmName("isWeekCard")
    var weekCard = false

    /** 周卡红点 */
    @get:JvmName("isShowRedPoint")
    var showRedPoint = false

    /** 支付方式 */
    var payType = 0

    /** 转盘礼物的抵用券 */
    var turntableCouponNum = 0
    var turntableCouponName: String? = null
}
