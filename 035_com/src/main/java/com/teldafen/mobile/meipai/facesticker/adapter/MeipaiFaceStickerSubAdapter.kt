/*
 * Shows the face stickers as a list whose first cell is a fixed "clear" cell, followed by the
 * configured stickers from mData. The selected sticker is read from and written to mCurrentSticker
 * on an activity-scoped view model, where an empty string means no sticker is applied. Each bind
 * picks one of three download states from AIFileDownloadHelper. Clicks on sticker cells go to a
 * separate closure object, and saveSticker records sticker use as a JSON list in CommonPref under
 * "stickerList".
 */
package com.teldafen.mobile.meipai.facesticker.adapter

import android.annotation.SuppressLint
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.graphics.drawable.Drawable
import android.support.constraint.ConstraintLayout
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.config.data.MPEmotionFilterConfigV2
import com.teldafen.mobile.meipai.facesticker.entity.MeipaiStickerStoreInfo
import com.teldafen.mobile.meipai.facesticker.view_model.MeipaiFaceStickerViewModel
import com.teldafen.mobile.meipai.preview.utils.InjectorUtils
import com.yy.mobile.pluginstartlive.component.cover.preview.core.IStickerFilterCore
import com.yy.mobile.pluginstartlive.component.cover.preview.core.LevelOfEffect
import com.yy.mobile.pluginstartlive.component.cover.preview.utils.AIFileDownloadHelper
import com.yy.mobile.util.FP
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yymobile.core.ICoreManagerBase

class MeipaiFaceStickerSubAdapter(val mContext: Context?): RecyclerView.Adapter<MeipaiFaceStickerSubAdapter.StickerViewHolder>() {

    companion object{
        const val TAG = "MeipaiFaceStickerSubAdapter"
    }

    /**
     * Scoped to the hosting activity, so anything else that gets this view model from the same
     * activity sees the same mCurrentSticker.
     */
    internal var mViewModel: MeipaiFaceStickerViewModel? = null
    private val mData: MutableList<MPEmotionFilterConfigV2> = mutableListOf()

    init {
        val factory = InjectorUtils.provideMeipaiFaceStickerViewModelFactory()
        // The cast needs a FragmentActivity, so building the adapter with any other context, or
        // with null, fails right away.
        mViewModel = ViewModelProviders.of(mContext as FragmentActivity, factory).get(MeipaiFaceStickerViewModel::class.java)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.meipai_item_face_sticker_sub, parent, false)
        return StickerViewHolder(view)
    }

    override fun getItemCount(): Int {
        // The extra 1 is the clear cell, so an empty mData still shows one cell.
        return mData.size + 1
    }

    @SuppressLint("CheckResult")
    override fun onBindViewHolder(holder: StickerViewHolder, position: Int) {
        if (position == 0) {
            holder.mImgStickerFaceClean.visibility = View.VISIBLE
            holder.mImgStickerFaceClean.setImageResource(R.drawable.meipai_sticker_face_cancel)
            holder.mImgStickerFaceChoose.visibility = View.GONE
            holder.mImgStickerFaceDownload.visibility = View.GONE
            holder.mImgStickerFace.visibility = View.GONE
            holder.mViewBg.visibility = View.GONE
            // The block runs only when mCurrentSticker is non-null; when it is null, the check
            // mark stays hidden from the line above.
            mViewModel?.mCurrentSticker?.let {
                if (it == "") {
                    holder.mImgStickerFaceChoose.visibility = View.VISIBLE
                } else {
                    holder.mImgStickerFaceChoose.visibility = View.GONE
                }
            }
            holder.mRoot.setOnClickListener {
                // Clears the effect at LOW level and resets the selection to "". It then rebinds
                // every cell so the check mark moves to this cell.
                ICoreManagerBase.getCore(IStickerFilterCore::class.java).cleanEffect(LevelOfEffect.LOW)
                mViewModel?.mCurrentSticker = ""
                notifyDataSetChanged()
            }

        } else {
            // The data index is offset by the clear cell, so position 1 reads mData[0].
            val item = mData[position - 1]
            MLog.info(TAG, "-- onBindViewHolder image = ${item.image}")
            holder.mImgStickerFaceClean.visibility = View.GONE
            holder.mImgStickerFace.visibility = View.VISIBLE
            // The tag records which sticker this recycled holder shows. Async download callbacks
            // compare it with their item id before touching the holder.
            holder.itemView.tag = item.id
            Glide.with(holder.mImgStickerFace.context).load(item.image).into(holder.mImgStickerFace)
            val isDownloaded = AIFileDownloadHelper.isReadyDownload(item.id)
            mViewModel?.mCurrentSticker?.let {
                // Selection is stored as a string, so the numeric id is compared through
                // toString().
                if (it == item.id.toString()) {
                    holder.mImgStickerFaceChoose.visibility = View.VISIBLE
                } else {
                    holder.mImgStickerFaceChoose.visibility = View.GONE
                }
            }

            // Three states are possible. A downloaded sticker hides the overlay and spinner. One
            // still downloading shows the spinner. Any other sticker shows the static download
            // icon.
            if (isDownloaded) {
                holder.mImgStickerFaceDownload.clearAnimation()
                holder.mImgStickerFaceDownload.visibility = View.GONE
                holder.mViewBg.visibility = View.GONE
            } else if (AIFileDownloadHelper.isDownloading(item.id)) {
                holder.mImgStickerFaceDownload.visibility = View.VISIBLE
                holder.mViewBg.visibility = View.VISIBLE
                setLoadingAnim(holder.mImgStickerFaceDownload)
            } else {
                holder.mImgStickerFaceDownload.clearAnimation()
                // setLoadingAnim replaces the drawable, so the original icon is restored here from
                // mDownloadIcon.
                holder.mImgStickerFaceDownload.setImageDrawable(holder.mDownloadIcon)
                holder.mImgStickerFaceDownload.visibility = View.VISIBLE
                holder.mViewBg.visibility = View.VISIBLE
            }
            // The closure gets this adapter, the item and the holder, and uses them from its own
            // callbacks.
            holder.mRoot.setOnClickListener(MeipaiFaceStickerSubAdapterOnBindViewHolderClosure4(this, item, holder))
        }

    }

    internal fun saveSticker(info: MPEmotionFilterConfigV2) {
        MLog.info(TAG, "-- saveSticker info = $info")
        // If parsing throws, the list stays empty, and the stored list is then rewritten with only
        // this sticker.
        var stickers: MutableList<MeipaiStickerStoreInfo> = mutableListOf()
        var isContainThisSticker = false
        if (!FP.empty(CommonPref.instance().get("stickerList"))) {
            try {
                stickers = JsonParser.parseJsonList(CommonPref.instance().get("stickerList"), MeipaiStickerStoreInfo::class.java)
            } catch (e: Exception) {
                MLog.error(TAG, "-- saveSticker error msg: ${e.message}")
            }

            // Every stored entry with a matching id gets the current time, so duplicates are all
            // refreshed and nothing is appended.
            for (it in stickers) {
                if (it.id == info.id) {
                    it.useTimeStamp = System.currentTimeMillis()
                    isContainThisSticker = true
                }
            }
        }
        if (!isContainThisSticker) {
            // A new entry is appended at the end. The stored order is insertion order, not use
            // time.
            val stickerInfo = MeipaiStickerStoreInfo(info.id, System.currentTimeMillis())
            stickers.add(stickerInfo)
        }

        MLog.info(TAG, "-- saveSticker stickers = $stickers")

        CommonPref.instance().putString("stickerList", JsonParser.toJson(stickers))
    }

    fun setData(data: List<MPEmotionFilterConfigV2>?) {
        MLog.info(TAG, "-- setData data = $data")
        // A null list is ignored and the current data stays. An empty list clears the grid down to
        // the clear cell.
        if (data != null) {
            mData.clear()
            mData.addAll(data)
            // Higher sort values come first, so sort values 5, 9, 1 display as 9, 5, 1.
            mData.sortByDescending { it.sort }
            notifyDataSetChanged()
        }
    }

    /**
     * Called at bind time and on each progress callback. Every call loads a fresh rotation, swaps
     * in the downloading drawable and restarts the animation from the start.
     */
    internal fun setLoadingAnim(view: ImageView) {
        val rotateAnim: Animation = AnimationUtils.loadAnimation(mContext, R.anim.meipai_sticker_loading_animation)
        val lin = LinearInterpolator()
        // A linear interpolator keeps the spin at a constant speed.
        rotateAnim.setInterpolator(lin)
        val `is` = mContext?.resources?.getDrawable(R.drawable.meipai_lr_sticker_downloading_1)
        view.setImageDrawable(`is`)
        view.startAnimation(rotateAnim)
    }

    inner class StickerViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        var mImgStickerFace: ImageView = itemView.findViewById(R.id.img_sticker_face)
        var mImgStickerFaceClean: ImageView = itemView.findViewById(R.id.img_sticker_face_clean)
        var mImgStickerFaceChoose: ImageView = itemView.findViewById(R.id.img_sticker_face_choose)
        var mImgStickerFaceDownload: ImageView = itemView.findViewById(R.id.face_sticker_item_status)
        /**
         * Captured once when the holder is created, before any drawable swap, so it holds the
         * layout's own download icon.
         */
        val mDownloadIcon: Drawable? = mImgStickerFaceDownload.drawable
        var mRoot: ConstraintLayout = itemView.findViewById(R.id.root)
        var mViewBg: View = itemView.findViewById(R.id.view_bg)
    }

}
