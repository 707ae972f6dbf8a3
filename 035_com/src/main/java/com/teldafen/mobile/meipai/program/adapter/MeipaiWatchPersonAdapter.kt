/*
 * Adapter for the list of users watching a live room: one avatar cell per user, with a rank badge
 * and guard medal, plus footer rows for the tourist count and the person-times text. setData
 * copies the caller's entries and always appends a PERSON_TIMES entry, so that row is last.
 * getItemViewType maps each entry's TypeOfWatchList value to an int constant, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder casts the holder by the same entry type. The
 * tourist row first shows a count computed from the list and the channel's online count, then may
 * raise it when an asynchronous video-info query returns.
 */
package com.teldafen.mobile.meipai.program.adapter

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.channel.videoinfo.MPVideoInfoMgr
import com.teldafen.mobile.meipai.personalcard.MeipaiPersonalCardBuilder
import com.teldafen.mobile.meipai.program.entity.TypeOfWatchList
import com.teldafen.mobile.meipai.program.entity.WatchPersonEntity
import com.yy.mobile.image.CircleCompatImageView
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * 观看用户列表
 */
class MeipaiWatchPersonAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View-type ids returned by getItemViewType; each one matches a TypeOfWatchList value, and an
     * unknown id falls back to the normal avatar layout.
     */
    companion object {
        const val TAG = "MeipaiWatchPersonAdapter"
        const val NORMAL = 273
        const val TOURIST = 274
        const val CURRENT_WATCH = 275
        const val PERSON_TIMES = 276
    }

    private val mDataList: MutableList<WatchPersonEntity> = mutableListOf()
    /**
     * Set each time a holder is created and read in bind to convert dip to pixels, so it stays
     * null until the first holder exists.
     */
    private var mContext: Context? = null
    /**
     * Text passed into the person-times string resource; it stays "0" until setPersonTimes is
     * called.
     */
    private var mPersonTimes: String = "0"

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        mContext = parent?.getContext()
        return when (viewType) {
            NORMAL -> WatchPersonViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.meipai_item_watch_person, parent, false))
            TOURIST -> TouristViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.meipai_item_watch_person_footer_tourist, parent, false))
            CURRENT_WATCH -> CurrentWatchViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.meipai_item_watch_person_footer_current_online, parent, false))
            PERSON_TIMES -> PersonTimesViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.meipai_item_watch_person_footer_person_times, parent, false))
            else -> WatchPersonViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.meipai_item_watch_person, parent, false))
        }
    }

    /**
     * The when is an expression with no else, so it must cover every TypeOfWatchList value; the
     * ids chosen here decide which holder class onBindViewHolder receives for the cast below.
     */
    override fun getItemViewType(position: Int): Int {
        val data = mDataList[position]
        return when (data.type) {
            TypeOfWatchList.NORMAL -> NORMAL
            TypeOfWatchList.TOURIST -> TOURIST
            TypeOfWatchList.CURRENT_WATCH -> CURRENT_WATCH
            TypeOfWatchList.PERSON_TIMES -> PERSON_TIMES
        }
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = mDataList[position]
        when (data.type) {
            TypeOfWatchList.TOURIST -> {
                // Smart cast that relies on getItemViewType having produced the TOURIST layout for
                // this position; a mismatch throws ClassCastException.
                holder as TouristViewHolder
                val channelLinkCore = ICoreManagerBase.getChannelLinkCore()
                val onLineNum = channelLinkCore.getChannelTotalOnlineCount()
                //游客统计
                val mTouristNum = mDataList.count {
                    it.type == TypeOfWatchList.NORMAL && (1 > it.consumeTop || 3 < it.consumeTop)
                }

                MLog.info(TAG, "-- onBindViewHolder online num: $onLineNum, touristNum = $mTouristNum")

                // Immediate value: the larger of the local count and the online count minus one,
                // never below zero; online 10 with local count 2 shows 9, and online 0 with local
                // count 0 shows 0.
                holder.mTxtTouristNum.text = Math.max(0, Math.max(mTouristNum, onLineNum - 1)).toString()

                // The callback writes to the holder it captured. A query still pending from an
                // earlier bind of this holder is disposed so it cannot overwrite the new row.
                holder.mDisposable?.dispose()
                holder.mDisposable = MPVideoInfoMgr.queryCurrentVideoInfo()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer { videoInfo ->
                            MLog.info(TAG, "get video info: text = ${videoInfo.text}, videoId =${videoInfo.video_id}")
                            // A missing audience list or total counts as 0, so a reply lacking
                            // either field falls through the check below and leaves the immediate
                            // value shown.
                            val audienceListSize = videoInfo.audience_list?.size ?: 0
                            val totle = videoInfo.total ?: 0
                            // The text is only replaced when the reported total is positive and
                            // exceeds the listed audience; otherwise the value from bind time
                            // remains.
                            if (totle > 0 && totle > audienceListSize) {
                                val touristNumber = Math.max(0, (totle - audienceListSize))
                                // Worked example: total 20 and 5 listed audience give 15 tourists,
                                // the local count 2 is lower, so 15 is kept.
                                var rankTouristNum = Math.max(0, Math.max(mTouristNum, touristNumber))
                                MLog.info(TAG, "get video info，need duration -------------->" + rankTouristNum)

                                MLog.info(TAG, "get online num->$onLineNum")
                                // onLineNum was read at bind time and is not refreshed; with 10
                                // online, max(9, 15) shows 15.
                                rankTouristNum = Math.max(onLineNum - 1, rankTouristNum)
                                holder.mTxtTouristNum.text = rankTouristNum.toString()
                            }
                        }, RxUtils.errorConsumer(TAG))
            }
            TypeOfWatchList.NORMAL -> {
                holder as WatchPersonViewHolder
                Glide.with(holder.mImgWatchPerson.context)
                        .load(data.image)
                        .apply(RequestOptions().placeholder(R.drawable.meipai_default_avatar_small))
                        .into(holder.mImgWatchPerson)
                // The click opens the personal card for the uid of the entry bound at this moment;
                // a later bind replaces the listener.
                holder.mImgWatchPerson.setOnClickListener({
                    MeipaiPersonalCardBuilder(data.uid).fromWhereArea(MeipaiPersonalCardBuilder.FromWhereArea.NORMAL_USER).show()
                })
                // A 0.5dp border is converted to pixels and truncated by toInt, so at density 1.5
                // the 0.75px result becomes 0.
                holder.mImgWatchPerson.setBorderWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, mContext?.resources?.displayMetrics).toInt())
                // Every branch sets both the border color and the badge visibility because holders
                // are recycled; without the else branch a reused cell would keep a previous user's
                // badge.
                when (data.consumeTop) {
                    1 -> {
                        holder.mImgWatchPerson.setBorderColor(Color.parseColor("#FFC62E"))
                        holder.mRakingImg.visibility = View.VISIBLE
                        holder.mRakingImg.setImageResource(R.drawable.meipai_icon_live_one)
                    }
                    2 -> {
                        holder.mImgWatchPerson.setBorderColor(Color.parseColor("#DADBDB"))
                        holder.mRakingImg.visibility = View.VISIBLE
                        holder.mRakingImg.setImageResource(R.drawable.meipai_icon_live_two)
                    }
                    3 -> {
                        holder.mImgWatchPerson.setBorderColor(Color.parseColor("#D09B6F"))
                        holder.mRakingImg.visibility = View.VISIBLE
                        holder.mRakingImg.setImageResource(R.drawable.meipai_icon_live_three)
                    }
                    else -> {
                        holder.mImgWatchPerson.setBorderColor(Color.parseColor("#ffffff"))
                        holder.mRakingImg.visibility = View.GONE
                    }
                }

                // Guard type 1 shows the blue medal and 2 the red one; 0 and any other value hide
                // it, again so that recycled cells are reset.
                when (data.guardType) {
                    0 -> holder.mImgMedal.visibility = View.GONE
                    1 -> {
                        holder.mImgMedal.visibility = View.VISIBLE
                        holder.mImgMedal.setImageResource(R.drawable.meipai_guadian_image_icon_blue_normal)
                    }
                    2 -> {
                        holder.mImgMedal.visibility = View.VISIBLE
                        holder.mImgMedal.setImageResource(R.drawable.meipai_guadian_image_icon_red_normal)
                    }
                    else -> holder.mImgMedal.visibility = View.GONE
                }
            }
            // The current-watch row has no data to bind.
            TypeOfWatchList.CURRENT_WATCH -> {

            }
            TypeOfWatchList.PERSON_TIMES -> {
                holder as PersonTimesViewHolder
                // Fills the person-times string resource with mPersonTimes each time the last row
                // is bound.
                holder?.tvPersonTimes?.text = holder?.tvPersonTimes?.context?.getString(R.string.meipai_live_person_times_format, mPersonTimes)?.format()
            }
            else -> {

            }
        }
    }

    /**
     * Replaces the whole list, so an empty input still yields one row, the person-times footer.
     */
    fun setData(list: MutableList<WatchPersonEntity>) {
        MLog.info(TAG, "-- setData list = $list")
        mDataList.clear()
        mDataList.addAll(list)
        val personTimes = WatchPersonEntity(TypeOfWatchList.PERSON_TIMES, "", 0, 0, 0)
        mDataList.add(personTimes)
        notifyDataSetChanged()
    }

    /**
     * Assumes the last position is the PERSON_TIMES row appended by setData, so only that row is
     * rebound.
     */
    fun setPersonTimes(personTimes: String) {
        mPersonTimes = personTimes
        notifyItemChanged(itemCount - 1)
    }

    inner class WatchPersonViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Views are looked up once per holder; the casts require these ids to exist in the
         * inflated layout with these view classes.
         */
        val mImgWatchPerson = view.findViewById<View>(R.id.mImgWatchPerson) as CircleCompatImageView
        val mRakingImg = view.findViewById<View>(R.id.img_ranking) as ImageView
        val mImgMedal = view.findViewById<View>(R.id.img_medal) as ImageView
    }

    inner class CurrentWatchViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    }

    inner class TouristViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val mTxtTouristNum = view.findViewById<View>(R.id.mTxtTouristNum) as TextView
        /**
         * Subscription of the video-info query started by the latest bind; the next bind disposes
         * it before starting a new query.
         */
        var mDisposable: Disposable? = null
    }

    inner class PersonTimesViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvPersonTimes = view.findViewById<View>(R.id.tv_person_times) as TextView
    }
}
