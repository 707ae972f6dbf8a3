/*
 * Feeds a RecyclerView with PK MVP ranking rows: a header row at position 0, ordinary rank rows
 * and an end-of-list footer row. setData replaces the rows and refreshes them, while setMvps only
 * stores the MVP uid that is read when rows are next bound. getItemViewType chooses the layout
 * inflated in onCreateViewHolder, and onBindViewHolder fills header and ordinary rows through the
 * same MvpRankItemHolder with the rank, avatar, name, score and MVP marker.
 */
package com.teldafen.mobile.heytap.pk.mvp

import android.content.Context
import android.support.annotation.DrawableRes
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.teldafen.mobile.heytap.pk.R
import com.teldafen.mobile.heytap.utils.OPFontUtil
import com.yy.mobile.channel.core.AbsChannelControllerCore
import com.yy.mobile.channelpk.coremodule.model.pkmvp.PkMvpRankListItem
import com.yymobile.core.ICoreManagerBase

class MvpRankAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        const val TAG: String = "MvpRankAdapter"
    }
    private val items: MutableList<PkMvpRankListItem> = mutableListOf()
    private val mLayoutInflater: LayoutInflater = LayoutInflater.from(context)
    private var pkWmvp = 0L
    private var pkTmvp = 0L
    private var isOurTeam = true
    /**
     * Precondition: items[0] must be an MvpRankFirstItemView, or the cast throws
     * ClassCastException. Later positions get the footer type if they are MvpRankItemDataIsEndView
     * and the superclass default type otherwise.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) (items[position] as MvpRankFirstItemView).itemViewType
        else if (items[position] is MvpRankItemDataIsEndView) (items[position] as MvpRankItemDataIsEndView).itemViewType
        else super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == MvpRankItemDataIsEndView.VIEWTYPE) {
            val itemView = mLayoutInflater.inflate(R.layout.live_listview_end_ly, parent, false)
            return MvpRankEndView(itemView)
        } else if (viewType == MvpRankFirstItemView.VIEWTYPE) {
            return MvpRankItemHolder(mLayoutInflater.inflate(R.layout.op_mvp_rank_header_item_ly, parent, false))
        }
        return MvpRankItemHolder(mLayoutInflater.inflate(R.layout.op_mvp_rank_item_ly, parent, false))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Footer holders are not MvpRankItemHolder, so they get no binding here.
        if (holder is MvpRankItemHolder) {
            val item: PkMvpRankListItem = items[position]
            // Ranks above 3 show as text, so rank 5 shows "5" and the image is hidden. Ranks up to
            // 3 hide the text and show an image chosen by topIvResId.
            if (item.rank > 3) {
                // Visibility is written only when it differs, so a recycled holder whose views are
                // already in the right state is left untouched.
                if (holder.mUserRankTv.visibility != View.VISIBLE) {
                    holder.mUserRankTv.visibility = View.VISIBLE
                }
                if (holder.mRankTop1_3.visibility != View.GONE) {
                    holder.mRankTop1_3.visibility = View.GONE
                }
                OPFontUtil.setFont(holder.mUserRankTv, true)
                holder.mUserRankTv.setText("${item.rank}")
            } else {
                if (holder.mUserRankTv.visibility != View.GONE) {
                    holder.mUserRankTv.visibility = View.GONE
                }
                if (holder.mRankTop1_3.visibility != View.VISIBLE) {
                    holder.mRankTop1_3.visibility = View.VISIBLE
                }
                holder.mRankTop1_3.setImageDrawable(context.resources.getDrawable(topIvResId(item.rank)))
            }
            Glide.with(context)
                    .load(item.headUrl)
                    .apply(RequestOptions.bitmapTransform(CircleCrop()))
                    .placeholder(R.drawable.ic_op_default)
                    .into(holder.mUserAvatarIv)
            // Only the row whose uid equals the stored pkWmvp gets the MVP ring and tag. Every
            // other row hides the tag and takes the left ring when isOurTeam is true and the right
            // ring otherwise.
            if (item.uid == pkWmvp) {
                holder.mUserAvatarLoop.setImageDrawable(context.resources.getDrawable(R.drawable.op_mvp_rank_loop))
                if (holder.mMvpRankTag.visibility != View.VISIBLE) {
                    holder.mMvpRankTag.visibility = View.VISIBLE
                }
            } else {
                if (holder.mMvpRankTag.visibility != View.GONE) {
                    holder.mMvpRankTag.visibility = View.GONE
                }
                if (isOurTeam){
                    holder.mUserAvatarLoop.setImageDrawable(context.resources.getDrawable(R.drawable.op_mvp_left_rank_loop))
                } else {
                    holder.mUserAvatarLoop.setImageDrawable(context.resources.getDrawable(R.drawable.op_mvp_right_rank_loop))
                }
            }
            OPFontUtil.setFont(holder.mUserNameTv, true)
            OPFontUtil.setFont(holder.mUserDevote, false)
            holder.mUserNameTv.setText(item.nick)
            holder.mUserDevote.text = String.format("贡献值：%d", item.score)
            // The item is stored as a tag on the avatar so the click listener reads whichever row
            // the recycled holder currently shows, not the item from an earlier bind.
            holder.mUserAvatarIv.setTag(R.id.user_avatar, item)
            holder.mUserAvatarIv.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    val item: PkMvpRankListItem = v?.getTag(R.id.user_avatar) as PkMvpRankListItem
                    // The cast requires the adapter's context to be a FragmentActivity, whose
                    // fragment manager is passed on with the clicked uid.
                    ICoreManagerBase.getCore(AbsChannelControllerCore::class.java).isInterceptShowPersonalCard(item.uid, false, 2, (context as FragmentActivity).supportFragmentManager)
                }
            })
        }
    }

    @DrawableRes
    private fun topIvResId(rank: Int): Int {
        // Any rank outside 1 to 3 falls back to the third-place image.
        return when(rank) {
            1 -> R.drawable.op_mvp_rank_top_1
            2 -> R.drawable.op_mvp_rank_top_2
            3 -> R.drawable.op_mvp_rank_top_3
            else -> R.drawable.op_mvp_rank_top_3
        }
    }

    /**
     * The old rows are cleared before the new ones are added, and the full refresh rebinds every
     * visible row with the new team flag.
     */
    fun setData(data: List<PkMvpRankListItem>, isOurTeam: Boolean) {
        items.clear()
        items.addAll(data)
        this.isOurTeam = isOurTeam
        notifyDataSetChanged()
    }

    /**
     * There is no notify call here, so rows that are already bound keep their old MVP marker until
     * they are bound again, for example after setData.
     */
    fun setMvps(tMvp: Long, wMvp: Long) {
        this.pkWmvp = wMvp
        this.pkTmvp = tMvp
    }
}
