/*
 * Fetches the sticker config list and turns it into tabs. A fixed first tab with id 0 and no list
 * comes first, then one group per category id in ascending order, with at most ten tabs in all.
 */
package com.teldafen.mobile.meipai.facesticker.repository

import com.teldafen.mobile.meipai.config.MPLiveRoomConfigMgr
import com.teldafen.mobile.meipai.config.data.MPEmotionFilterConfigV2
import com.teldafen.mobile.meipai.facesticker.entity.MeipaiFaceStickerGroupEntity

import io.reactivex.Single

/**
 * Function: 美拍贴纸数据
 */
class MeipaiFaceStickerRepository {

    fun requestFaceStickerData(): Single<List<MeipaiFaceStickerGroupEntity>> {

        return MPLiveRoomConfigMgr.requestConfig(MPEmotionFilterConfigV2::class.java)
                .map { configList ->
                    // 将贴纸接口返回的数据按categoryId分组
                    val emotionMap = configList.groupBy { it.categoryId.toInt() }

                    val faceStickerTabList = mutableListOf(
                            MeipaiFaceStickerGroupEntity(0, "我的", null))

                    val keyList = emotionMap.keys.sorted()
                    keyList.forEach {
                        val categoryId = it
                        val categoryName = emotionMap[it]?.get(0)?.categoryName ?: ""

                        faceStickerTabList.add(MeipaiFaceStickerGroupEntity(categoryId, categoryName, emotionMap[it]))
                    }

                    //取10个，只支持10个类别的贴纸展示
                    val tabRange = faceStickerTabList.take(10)

                    // The fixed first tab counts toward the ten, so at most nine categories
                    // appear. For example, twelve category ids yield the first tab plus the nine
                    // lowest ids.
                    tabRange
                }
    }

    companion object {
        private const val TAG = "MeipaiFaceStickerRepository"

        @Volatile
        private var mInstance: MeipaiFaceStickerRepository? = null

        fun getInstance(): MeipaiFaceStickerRepository =
                mInstance ?: synchronized(this) {
                    // The second null check inside the lock stops two threads that both saw null
                    // from each creating an instance.
                    mInstance ?: MeipaiFaceStickerRepository().also { mInstance = it }
                }
    }
}
