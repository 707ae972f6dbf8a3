/*
 * Shows one page of face stickers in a six-column grid, with the page index taken from the
 * arguments that instance() sets. When the view is created, initView builds the grid and adapter,
 * and subscribeUI then copies the emotion groups from a view model shared with the host activity.
 * subscribeUI fills the grid once and refills it whenever the view model's selected page equals
 * this page. Page 0 shows recently used stickers, built by getCurrentSticker from the JSON stored
 * in preferences under "stickerList", newest use first and capped at 17. initView must run before
 * subscribeUI, because it sets the adapter and the page index.
 */
package com.teldafen.mobile.meipai.facesticker

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.config.data.MPEmotionFilterConfigV2
import com.teldafen.mobile.meipai.facesticker.adapter.MeipaiFaceStickerSubAdapter
import com.teldafen.mobile.meipai.facesticker.entity.MeipaiFaceStickerGroupEntity
import com.teldafen.mobile.meipai.facesticker.entity.MeipaiStickerStoreInfo
import com.teldafen.mobile.meipai.facesticker.view_model.MeipaiFaceStickerViewModel
import com.teldafen.mobile.meipai.preview.utils.InjectorUtils
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref

class MeipaiFaceStickerListComponent : Component<MvpPresenter<MvpView>, MvpView>() {

    companion object {
        const val TAG = "MeipaiFaceStickerListComponent"
        const val STICKER_POS = "sticker_pos"

        /**
         * 工程调用入口
         * @param position 传页面位置入参
         */
        fun instance(position: Int): MeipaiFaceStickerListComponent {
            val fragment = MeipaiFaceStickerListComponent()
            val argument = Bundle()
            argument.putInt(STICKER_POS, position)
            fragment.arguments = argument
            return fragment
        }
    }

    private var mSubFaceAdapter: MeipaiFaceStickerSubAdapter? = null
    private var mViewModel: MeipaiFaceStickerViewModel? = null
    /**
     * Snapshot of the view model's groups, taken once in subscribeUI. It holds the same sticker
     * objects as the view model's list, not copies.
     */
    private var mEmotionList: MutableList<MeipaiFaceStickerGroupEntity> = mutableListOf()

    /**
     * 0 selects the recent-stickers page; any other value indexes into mEmotionList.
     */
    private var mStickerPos: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.meipai_fragment_face_sticker_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        subscribeUI()
    }

    private fun initView() {
        // Falls back to 0, the recent page, when no arguments were set.
        mStickerPos = arguments?.getInt(STICKER_POS) ?: 0
        mSubFaceAdapter = MeipaiFaceStickerSubAdapter(context)
        // Safe to force-unwrap only because this runs from onViewCreated.
        val mRecyclerView = view!!.findViewById<RecyclerView>(R.id.mRecyclerView)
        mRecyclerView.layoutManager = GridLayoutManager(activity, 6)
        mRecyclerView.adapter = mSubFaceAdapter
    }

    /**
     * 订阅比如
     *  页面显示需要的数据
     */
    private fun subscribeUI() {
        val factory = InjectorUtils.provideMeipaiFaceStickerViewModelFactory()
        // Scoping the view model to the host activity lets every page share one instance; the cast
        // throws if the context is not a FragmentActivity.
        mViewModel = ViewModelProviders.of(context as FragmentActivity, factory)
            .get(MeipaiFaceStickerViewModel::class.java)
        // Read once here, so later changes to this LiveData do not reach mEmotionList.
        val emotionList = mViewModel?.mEmotionList?.value
        MLog.info(TAG, "-- subscribeUI emotion behind list: $emotionList")
        emotionList?.let {
            mEmotionList.clear()
            mEmotionList.addAll(it)
        }

        //先给recyclerview塞初始数据
        if (mStickerPos == 0) {
            // On the first fill, an out-of-range index leaves the grid empty; for example, page 5
            // with 3 groups shows nothing.
            mSubFaceAdapter?.setData(getCurrentSticker())
        } else if (mStickerPos < mEmotionList.size) {
            mSubFaceAdapter?.setData(mEmotionList[mStickerPos].list)
        }

        //观察者模式, 打开表情包或者切换表情包类型时收到回调
        mViewModel?.mPageSelected?.observe(this, Observer {
            MLog.info(TAG, "-- subscribeUI pos = $it")
            // Each page ignores selections of other pages.
            it?.takeIf { pos -> pos == mStickerPos }?.let {
                // Unlike the first fill, an out-of-range index here falls back to the recent
                // stickers; page 5 with 3 groups shows recents.
                if (it == 0 || it >= mEmotionList.size) {
                    mSubFaceAdapter?.setData(getCurrentSticker())
                } else {
                    mSubFaceAdapter?.setData(mEmotionList[it].list)
                }
            }
        })
    }

    /**
     * 获取当前的贴纸列表
     */
    private fun getCurrentSticker(): List<MPEmotionFilterConfigV2> {
        var result = arrayListOf<MPEmotionFilterConfigV2>()
        val jsonStr = CommonPref.instance().get("stickerList")
        // A missing or empty preference yields an empty list.
        if (!jsonStr.isNullOrEmpty()) {
            var storeInfos: List<MeipaiStickerStoreInfo> = mutableListOf()
            try {
                // If parsing fails, storeInfos stays empty, so nothing matches and the result is
                // empty.
                storeInfos = JsonParser.parseJsonList(
                    jsonStr,
                    MeipaiStickerStoreInfo::class.java
                )
            } catch (e: Exception) {
                MLog.error(TAG, "-- getCurrentSticker error msg: ${e.message}")
            }

            MLog.info(TAG, "-- getCurrentSticker mEmotionList size = ${mEmotionList.size}")
            // Scans every sticker in every group, so matching costs groups' stickers times store
            // entries.
            mEmotionList.forEach {
                it.list?.forEach { sticker ->
                    //只找第一个满足条件的就行了
                    val pos = getPosByStoreInfos(storeInfos, sticker.id)
                    // A sticker id that appears in several groups is added only once, from the
                    // first group that holds it.
                    if (pos >= 0 && !isStickerContainerId(result, storeInfos[pos].id)) {
                        // This writes onto the sticker object shared with the group list.
                        sticker.useTimeStamp = storeInfos[pos].useTimeStamp
                        result.add(sticker)
                    }
                }
            }
        }
        MLog.info(TAG, "-- getCurrentSticker result = $result")
        // With 20 matches, only the 17 with the latest useTimeStamp are kept.
        return result.sortedByDescending { return@sortedByDescending it.useTimeStamp }
            .take(17)
    }

    /**
     * 获取id在infos中的位置
     * @return 返回pos, 若没找到返回-1
     */
    private fun getPosByStoreInfos(infos: List<MeipaiStickerStoreInfo>, id: Int): Int {
        MLog.info(TAG, "-- getPosByStoreInfos infos = $infos, id = $id")
        // Linear scan that returns the first entry with the id.
        for (index in 0 until infos.size) {
            if (infos[index].id == id) {
                return index
            }
        }
        return -1
    }

    /**
     * 判断id是否存在
     */
    private fun isStickerContainerId(
        stickerInfos: MutableList<MPEmotionFilterConfigV2>,
        checkId: Int
    ): Boolean {
        MLog.info(
            TAG,
            "-- isStickerContainerId stickerInfos = $stickerInfos, checkId = $checkId"
        )
        stickerInfos.forEach {
            if (it.id == checkId) {
                return true
            }
        }

        return false
    }
}
