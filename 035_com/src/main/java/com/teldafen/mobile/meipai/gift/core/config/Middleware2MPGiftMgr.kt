/*
 * Turns parsed gift configuration into display beans, keeps them in a singleton cache, and queues
 * their animation resource archives for download and unzip. converGiftInfo fills mpGiftMap and
 * mMPGiftList, records page slots for turntable gifts, and then posts UpdateGiftComponentData over
 * RxBus. converPackageGiftInfo builds backpack beans from a props map and MPGiftConfigParser's
 * config. Both paths register new ids in mpGiftMap and start resource jobs through
 * executorRunnable. loadMaterialFailed and downloadAndShowAnimation download the resources again
 * and post EventShowGiftAnmi once the download succeeds, but only if the channel has not changed;
 * reset clears the cached lists together with the parser.
 */
package com.teldafen.mobile.meipai.gift.core.config

import android.annotation.SuppressLint
import com.teldafen.mobile.meipai.gift.animation.model.GiftMessage
import com.teldafen.mobile.meipai.gift.animation.model.GiftSelectRecorder
import com.teldafen.mobile.meipai.gift.core.event.UpdateGiftComponentData
import com.teldafen.mobile.meipai.gift.data.bean.GiftMaterialBean
import com.teldafen.mobile.meipai.gift.down.DownloadPriority
import com.teldafen.mobile.meipai.gift.down.PriorityExecutor
import com.teldafen.mobile.meipai.gift.down.PriorityRunnable
import com.teldafen.mobile.meipai.gift.event.EventShowGiftAnmi
import com.yy.mobile.RxBus
import com.yy.mobile.util.FileUtil
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.gift.config.bean.GiftConfigBean
import java.io.File
import org.json.JSONException
import org.json.JSONObject

/**
 * The constructor is private, so the only instance is the lazily created `instances` in the
 * companion.
 */
class Middleware2MPGiftMgr private constructor() {


    var mGiftSelectRecorder: GiftSelectRecorder? = GiftSelectRecorder()
    var mPackageRecorder: GiftSelectRecorder? = GiftSelectRecorder()
    var isAssignGift: Boolean = false
    /**
     * Keyed by gift id; filled by converGiftInfo for each new turntable gift with its page and
     * slot.
     */
    var mpTurntableGiftSelectRecorderMap: MutableMap<Int, GiftSelectRecorder> = mutableMapOf()

    /**
     * Copies a turntable gift's stored page and slot into mGiftSelectRecorder so the panel can
     * select it; unknown ids are only logged.
     */
    fun dealWithTurntableGiftSelectRecorder(giftId: Int) {

        val selectRecorder = mpTurntableGiftSelectRecorderMap[giftId]
        if (selectRecorder != null) {
            mGiftSelectRecorder?.recordSelectPosition(selectRecorder.lastSelectIndex, selectRecorder.lastSelectPosition, selectRecorder.lastSelectPagerCount)
        } else {
            MLog.info(TAG, "giftID = $giftId selectRecorder is null")
        }
    }

    /**
     * Acts as the de-duplication set for both the full list and backpack beans; an id already here
     * is never rebuilt into the list or downloaded again by the conversion methods.
     */
    var mpGiftMap: MutableMap<Int, GiftMaterialBean> = mutableMapOf()

    /**
     * Guards against inserting the week card bean a second time across repeated converGiftInfo
     * calls until reset.
     */
    private var weekCardIsAdd = false

    private val mMPGiftList = mutableListOf<GiftMaterialBean>()

    val mPGiftList: List<GiftMaterialBean>
        get() = mMPGiftList

    var popularityGiftId = 0

    /**
     * Collects every archive job that converGiftInfo creates; it runs all of them at the end of
     * each call.
     */
    private val mDownloadQueue = mutableListOf<ResZipInfo>()

    /**
     * Every download and unzip job in this class goes through this executor, built with
     * MAX_THREAD_POOL (1) and true.
     */
    var mDownloadPriotiryExecutor: PriorityExecutor = PriorityExecutor(MAX_THREAD_POOL, true)

    companion object {
        const val TAG = "Middleware2MPGiftMgr"
        const val MAX_THREAD_POOL = 1
        // Combo duration that a gift gets when its business is 6 or 2, or when its DOUBLE_HIT
        // attribute is 1; other gifts keep 0.
        const val ComboTimeSec = 3L
        val instances: Middleware2MPGiftMgr by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { Middleware2MPGiftMgr() }
    }

    /**
     * 解析礼物配置，生成礼物列表并把资源加入下载队列
     *
     * @param giftItemList 礼物信息
     */
    fun converGiftInfo(giftItemList: MutableList<GiftConfigBean>, mAllGiftResMap: Map<Int, String>) {
        // When the week card is open it takes slot 0 of the list, so counting of real gifts starts
        // at 1.
        val weekCardIsOpen = MPGiftConfigParser.INSTANCES.getWeekCardIsOpen()

        /**
         * 礼物位置计数，开启周卡时从 1 开始
         */
        var jiaCount = if (weekCardIsOpen) {
            1
        } else {
            0
        }

        // Only gifts whose id is not yet in mpGiftMap are added, so calling this again with the
        // same config adds no duplicates.
        giftItemList.forEach { item ->
            if (item == null) {
                return@forEach
            }
            MLog.debug(TAG, item.toString())
            //连击时长，默认 0
            var comboTimesEachSecond: Long = 0

            if (item.business == 6 || item.business == 2) {
                comboTimesEachSecond = ComboTimeSec
            }
            // A missing attribute object leaves every attr value null, and the bean receives those
            // nulls.
            val attribute = item.attribute

            // AR 资源路径
            val arResPath = attribute?.optString("attr5", "")
            //礼物等级
            val level = attribute?.optInt("attr4", 0)
            //播出礼物的 item lottie
            val resourceId = attribute?.optInt("attr3", 0)
            // 提示语
            val tip = attribute?.optString("attr2", "")
            // 标签图片 id
            val tagPicId = attribute?.optInt("attr1", 0)
            //人气
            val popularity = attribute?.optInt("attr5", 0)

            val doubleHit = attribute?.optInt("DOUBLE_HIT", 0)
            if (doubleHit == 1) {
                comboTimesEachSecond = ComboTimeSec
            }


            // Resource ids of 0 map to an empty string instead of a lookup in mAllGiftResMap;
            // other ids map to their URL, or null if the map has no entry.
            val beanGift = GiftMaterialBean(item.giftid.toLong(), item.name, "", item.price.toLong(), mAllGiftResMap[item.iconMob], resourceId?.let {
                if (it == 0) {
                    ""
                } else {
                    mAllGiftResMap[it]
                }
            }, comboTimesEachSecond, item.business, 0, level, 0.0f, 0.0f, arResPath, tip, popularity, 1, null, 0, 0L, "", false, "", tagPicId?.let {
                if (it == 0) {
                    ""
                } else {
                    mAllGiftResMap[it]
                }
            })

            // 是否是周卡
            beanGift.weekCard = false
            // 支付方式
            beanGift.payType = item.payType
            if (!mpGiftMap.containsKey(item.giftid)) {
                mpGiftMap[item.giftid] = beanGift
                mMPGiftList.add(beanGift)
                MLog.debug(TAG, "resourceId = $resourceId")

                val lottieResUrl = resourceId?.let {
                    mAllGiftResMap[it]
                } ?: ""

                // srcPath is the local archive location derived from the URL; dest is a per-gift
                // folder named by the id, the same path getPreEffectPath returns.
                val srcPath: String = MPGiftConfigParser.INSTANCES.getGiftConfigFilePath(lottieResUrl)
                val dest = MPGiftConfigParser.INSTANCES.giftConfigFile.toString() + File.separator + beanGift.id
                // 转盘礼物记录所在的页和位置
                if (item.business == 10) {

                    // Eight gifts per page: with the week card open, the ninth gift has jiaCount
                    // 9, so it lands on page 1, slot 1.
                    val position = jiaCount % 8
                    val pager = jiaCount / 8

                    val selectRecorder = GiftSelectRecorder()
                    selectRecorder.recordSelectPosition(pager, position, 8)
                    instances.mpTurntableGiftSelectRecorderMap[item.giftid] = selectRecorder

                    val couponNum = attribute?.optInt("attr6", 0)
                    val couponName = attribute?.optString("attr7", "")

                    beanGift.turntableCouponNum = couponNum ?: 0
                    beanGift.turntableCouponName = couponName
                }
                // jiaCount only increments for gifts that were newly added, so skipped duplicates
                // do not shift later positions.
                jiaCount++
                val resZipInfo = ResZipInfo(srcPath, dest, lottieResUrl, null) { _ -> }
                mDownloadQueue.add(resZipInfo)
            }
        }
        if (weekCardIsOpen && !weekCardIsAdd) {
            weekCardIsAdd = true
            // Index 0 puts the week card bean first, matching the offset of 1 given to jiaCount.
            mMPGiftList.add(0, createWeekCarGiftBean())
        }

        if (mDownloadQueue.isNotEmpty()) {
            mDownloadQueue.forEach { executorRunnable(it) }
        }

        // Posted even when no gift was new, so listeners refresh after every call.
        val updateGiftComponentData = UpdateGiftComponentData(true)
        RxBus.getDefault().post(updateGiftComponentData)
    }

    /**
     * 解析背包礼物信息
     */
    fun converPackageGiftInfo(propsInfoArray: Map<String, String>): MutableList<GiftMaterialBean> {
        // Only config-known, non-hidden entries end up in the returned list; nothing is added to
        // mMPGiftList here.
        val mPackageList = mutableListOf<GiftMaterialBean>()
        propsInfoArray.forEach { entry ->
            val giftId = StringUtils.safeParseInt(entry.key)
            // Keys that parse to an id missing from the config give null, and that entry is
            // skipped silently.
            val giftConfigBean = findGiftByAllGiftConfig(giftId)
            try {
                val infoJson = JSONObject(entry.value)
                val isHide = infoJson.optBoolean("isHide", false)
                giftConfigBean?.let {

                    // Hidden items are still built, which registers them in mpGiftMap and starts
                    // their download, but they are left out of the result.
                    val giftMaterialBean = createGiftMaterialBeanByGiftConfigBean(infoJson, giftConfigBean)
                    if (!isHide) {
                        mPackageList.add(giftMaterialBean)
                    }
                }
            } catch (e: JSONException) {
                // A malformed JSON value only drops that one entry; the rest of the map is still
                // processed.
                MLog.info(TAG, e.toString())
            }

        }

        return mPackageList
    }


    /**
     * Builds a backpack bean: unlike converGiftInfo it carries count, expiry and the gift id as an
     * extra field, and it looks resources up without the zero-id check.
     */
    private fun createGiftMaterialBeanByGiftConfigBean(infoJson: JSONObject, item: GiftConfigBean): GiftMaterialBean {
        // 到期时间
        var expiredAt = 0L
        // 到期数据
        var dueDate: String? = null
        // 时间戳
        val timeoutCount = infoJson.optLong("timeoutCount", 0)
        //只在 5 天内记录到期时间
        if (timeoutCount > 0 && timeoutCount <= 5 * 24 * 60 * 60) {
            // The window is 5*24*60*60 = 432000; a value of 500000 or 0 leaves expiredAt at 0 and
            // dueDate null.
            expiredAt = timeoutCount
            dueDate = infoJson.optString("dueDate", "")
        }
        // 纯数量
        val num = infoJson.optInt("num", 0)
        var comboTimesEachSecond: Long = 0

        if (item.business == 6 || item.business == 2) {
            comboTimesEachSecond = ComboTimeSec
        }
        val attribute = item.attribute

        // AR 资源路径
        val arResPath = attribute?.optString("attr5", "")
        //礼物等级
        val level = attribute?.optInt("attr4", 0)
        //播出礼物的 item lottie
        val resourceId = attribute?.optInt("attr3", 0)
        // 提示语
        val tip = attribute?.optString("attr2", "")
        // 标签图片 id
        val tagPicId = attribute?.optInt("attr1", 0)
        //人气
        val popularity = attribute?.optInt("attr5", 0)

        val doubleHit = attribute?.optInt("DOUBLE_HIT", 0)
        if (doubleHit == 1) {
            comboTimesEachSecond = ComboTimeSec
        }


        val beanGift = GiftMaterialBean(
                item.giftid.toLong(), item.name, "", item.price.toLong(),
                MPGiftConfigParser.INSTANCES.mAllGiftResMap[item.iconMob], MPGiftConfigParser.INSTANCES.mAllGiftResMap[resourceId],
                comboTimesEachSecond, item.business, 0, level, 0.0f, 0.0f, arResPath, tip, popularity, 1, item.giftid.toLong(), num, expiredAt, dueDate,
                false, "", MPGiftConfigParser.INSTANCES.mAllGiftResMap[tagPicId])


        //支付方式
        beanGift.payType = item.payType

        MLog.debug(TAG, item.toString())
        // The bean is returned either way, but only the first bean for an id is cached and has its
        // resources downloaded.
        if (!mpGiftMap.containsKey(item.giftid)) {
            mpGiftMap[item.giftid] = beanGift
            val lottieResUrl = MPGiftConfigParser.INSTANCES.mAllGiftResMap[resourceId] ?: ""

            val srcPath: String = MPGiftConfigParser.INSTANCES.getGiftConfigFilePath(lottieResUrl)
            val dest = MPGiftConfigParser.INSTANCES.giftConfigFile.toString() + File.separator + beanGift.id
            val resZipInfo = ResZipInfo(srcPath, dest, lottieResUrl, null) { _ -> }

            executorRunnable(resZipInfo)
        }

        return beanGift
    }


    /**
     * Returns null when the config is not parsed yet, and callers treat that as "not configured,
     * do not show".
     */
    private fun findGiftByAllGiftConfig(type: Int): GiftConfigBean? {
        //检测配置 如果礼物没配置 不进行下载显示
        return if (MPGiftConfigParser.INSTANCES.mGiftConfigParams != null) {
            MPGiftConfigParser.INSTANCES.mGiftConfigParams!!.mAllGiftConfig[type]
        } else {
            null
        }
    }

    /**
     * 通过 礼物的 type 获得礼物的缩略图
     */
    fun findGiftThumbResUrlByType(type: Int): String {
        // Gives an empty string both when the config is not parsed and when the type or its icon
        // has no URL.
        if (MPGiftConfigParser.INSTANCES.mGiftConfigParams != null) {
            //通过 type 找到给定的 url
            val item = MPGiftConfigParser.INSTANCES.mGiftConfigParams!!.mAllGiftConfig[type]
            item?.let {
                val iconMob = item.iconMob
                return MPGiftConfigParser.INSTANCES.mAllGiftResMap[iconMob] ?: ""
            }
        } else {
            MLog.info(TAG, "MPGiftConfigParser.INSTANCES.mGiftConfigParams is null")
        }
        return ""
    }

    /**
     * 礼物素材加载失败时，删除旧文件并重新下载后播放动画
     */
    fun loadMaterialFailed(giftId: Int, msg: GiftMessage?) {
        // When the gift config has not been parsed, bean is null and the re-parse branch runs.
        val bean = MPGiftConfigParser.INSTANCES.mGiftConfigParams?.mAllGiftConfig?.get(giftId)
        var resId = 0
        var lotUrl = ""
        // The URL comes from the config's attr3 resource id first; without a config it falls back
        // to the URL stored on the cached bean.
        bean?.let {
            resId = it.attribute?.optInt("attr3", 0) ?: 0
            lotUrl = MPGiftConfigParser.INSTANCES.mAllGiftResMap[resId] ?: ""
        } ?: run {
            MLog.info(TAG, "loadMaterialFailed bean is null")
            lotUrl = instances.mpGiftMap[giftId]?.resource ?: ""
            //重新解析本地礼物配置
            MPGiftConfigParser.INSTANCES.parseLocalGiftConfig()
        }
        // Both the archive and the unpacked folder are deleted before downloading again, so the
        // new job cannot reuse a damaged file.
        if (!StringUtils.isEmpty(lotUrl)) {
            MLog.info(TAG, "loadMaterialFailed bean downResToShow")
            //删除老图
            val srcPath: String = MPGiftConfigParser.INSTANCES.getGiftConfigFilePath(lotUrl)
            val dest = MPGiftConfigParser.INSTANCES.giftConfigFile.toString() + File.separator + giftId
            FileUtil.removeDir(srcPath)
            FileUtil.removeDir(dest)
            this.downloadAndShowAnimation(srcPath, dest, lotUrl, msg)
        } else {
            MLog.info(TAG, "url  is empty")
        }
    }

    /**
     * The job captures the gift message, and the animation plays only after the callback reports
     * success.
     */
    @SuppressLint("CheckResult")
    fun downloadAndShowAnimation(filePath: String, dest: String, url: String, giftMessage: GiftMessage?) {
        MLog.info(TAG, "downloadAndShowAnimation FUN JOIN")
        //记录一下下载时候的频道
        giftMessage?.downCurrentChannelId = ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId()
        val resZipInfo = ResZipInfo(filePath, dest, url, giftMessage, { callbackMessage ->
            callbackMessage?.let {
                if (it.boolean) {
                    MLog.info(TAG, "downloadAndShowAnimation ${it.message?.giftId}")
                    showAnimation(it.message)
                }
            }
        })
        executorRunnable(resZipInfo)
    }

    /**
     * Null messages and messages from a different top mic id are dropped without posting anything.
     */
    private fun showAnimation(giftMessage: GiftMessage?) {

        giftMessage?.let {

            //频道已切换则不播放
            if (it.downCurrentChannelId != ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId()) {
                return
            }

            EventShowGiftAnmi(it).let { event ->
                RxBus.getDefault().post(event)
            }
        }
    }

    /**
     * Clears the de-duplication map and list so the next converGiftInfo rebuilds everything and
     * can insert the week card again.
     */
    fun reset() {
        weekCardIsAdd = false
        mpGiftMap.clear()
        mMPGiftList.clear()
        MPGiftConfigParser.INSTANCES.reset()
    }

    fun getGiftConfigPath(): String {
        return MPGiftConfigParser.INSTANCES.giftConfigFile.toString()
    }

    /**
     * Builds the same per-gift folder path that the download jobs use as their destination.
     */
    fun getPreEffectPath(giftId: Long): String {
        val dest = MPGiftConfigParser.INSTANCES.giftConfigFile.toString() + File.separator + giftId.toString()
        return dest
    }

    /**
     * Synthetic entry with id 0 and weekCard set, used only as the first tile when the week card
     * is open.
     */
    private fun createWeekCarGiftBean(): GiftMaterialBean {
        //周卡曝光礼物
        val beanWeekGift = GiftMaterialBean(0, "周卡月卡", "", 0
                , "", "", 0, 0,
                0, 0, 0.0f,
                0.0f, "", "", 0
                , 1, 0, 0, 0, "", false, "超值礼包", "")

        beanWeekGift.weekCard = true


        return beanWeekGift
    }

    /**
     * Queues an unzip with an empty URL and hands the caller's callback straight to ResZipInfo.
     */
    @SuppressLint("CheckResult")
    fun unzipFileToShow(filePath: String, dest: String, giftMessage: GiftMessage?, callback: (CallBackMessage) -> Unit) {
        val resZipInfo = ResZipInfo(filePath, dest, "", giftMessage, callback)
        val unzipRunnable = PriorityRunnable(resZipInfo, DownloadPriority.NORMAL, Runnable { })
        mDownloadPriotiryExecutor.execute(unzipRunnable)
    }

    /**
     * All internal jobs use NORMAL priority and an empty completion Runnable; results come only
     * through the ResZipInfo callback.
     */
    private fun executorRunnable(resZipInfo: ResZipInfo) {

        val runnable = PriorityRunnable(resZipInfo, DownloadPriority.NORMAL, Runnable { })
        mDownloadPriotiryExecutor.execute(runnable)
    }

}
