/*
 * Binds the top three guards of a guard list into one RecyclerView row, each shown as a slot with
 * avatar, nickname, guard-type icon, guard time and contribution. The constructor looks up the
 * three groups of views once and attaches click handlers to each avatar and nickname. updateItem
 * later stores the Top3GuardInfo that those handlers read, then refreshes every slot. A null guard
 * turns its slot into an empty-seat placeholder. Tapping a filled slot opens that user's personal
 * card and posts an MPDissmissListDialogEvent on RxBus.
 */
package com.teldafen.mobile.meipai.guard.guardlist

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.gift.animation.utils.GlideUtil
import com.teldafen.mobile.meipai.guard.GuardUtil
import com.teldafen.mobile.meipai.guard.protocol.IMPGuardCore
import com.teldafen.mobile.meipai.guard.protocol.data.MPUserGuardInfo
import com.teldafen.mobile.meipai.personalcard.MeipaiPersonalCardBuilder
import com.yy.mobile.RxBus
import com.yymobile.core.ICoreManagerBase

class GuardTop3ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), IGuardInfoViewHolder {

    /**
     * Slots in rank order: index 0, 1 and 2 match userGuardInfo1, 2 and 3. initView adds exactly
     * three, and updateItem and the click handlers rely on those fixed indexes.
     */
    private val smallItemList = ArrayList<SmallItem>()

    private val context: Context = itemView.context

    private val mGuardCoreImpl = ICoreManagerBase.getCore(IMPGuardCore::class.java)

    /**
     * Last bound row. The click handlers read it at click time, so a recycled holder opens the
     * card of the guard it currently shows. It stays null until the first updateItem, and until
     * then clicks do nothing.
     */
    private var top3GuardInfo: Top3GuardInfo? = null


    init {
        initView()
    }

    private fun initView() {
        // Each slot is added before its listeners are attached, so the index used just below
        // refers to the slot that was just built.
        smallItemList.add(
                SmallItem(
                        itemView.findViewById(R.id.guard_1st_pic),
                        itemView.findViewById(R.id.guard_1st_name),
                        itemView.findViewById(R.id.guard_1st_guard_icon),
                        itemView.findViewById(R.id.guard_1st_guard_time),
                        itemView.findViewById(R.id.guard_1st_contribution)
                )
        )

        smallItemList[0].pic.setOnClickListener {
            top3GuardInfo?.let {
                showPersonalCardBuilder(it.userGuardInfo1)
            }
        }
        smallItemList[0].name.setOnClickListener {
            top3GuardInfo?.let {
                showPersonalCardBuilder(it.userGuardInfo1)
            }
        }

        smallItemList.add(
                SmallItem(
                        itemView.findViewById(R.id.guard_2nd_pic),
                        itemView.findViewById(R.id.guard_2nd_name),
                        itemView.findViewById(R.id.guard_2nd_guard_icon),
                        itemView.findViewById(R.id.guard_2nd_guard_time),
                        itemView.findViewById(R.id.guard_2nd_contribution)
                )
        )
        smallItemList[1].pic.setOnClickListener {
            top3GuardInfo?.let {
                showPersonalCardBuilder(it.userGuardInfo2)
            }
        }
        smallItemList[1].name.setOnClickListener {
            top3GuardInfo?.let {
                showPersonalCardBuilder(it.userGuardInfo2)
            }
        }

        smallItemList.add(
                SmallItem(
                        itemView.findViewById(R.id.guard_3rd_pic),
                        itemView.findViewById(R.id.guard_3rd_name),
                        itemView.findViewById(R.id.guard_3rd_guard_icon),
                        itemView.findViewById(R.id.guard_3rd_guard_time),
                        itemView.findViewById(R.id.guard_3rd_contribution)
                )
        )
        smallItemList[2].pic.setOnClickListener {
            top3GuardInfo?.let {
                showPersonalCardBuilder(it.userGuardInfo3)
            }
        }
        smallItemList[2].name.setOnClickListener {
            top3GuardInfo?.let {
                showPersonalCardBuilder(it.userGuardInfo3)
            }
        }
    }

    /**
     * Items of any other type are ignored, which leaves the previous binding and top3GuardInfo in
     * place.
     */
    override fun updateItem(data: IGuardInfoItem, position: Int) {
        if (data is Top3GuardInfo) {
            top3GuardInfo = data

            updateSmallItem(smallItemList[0], data.userGuardInfo1)
            updateSmallItem(smallItemList[1], data.userGuardInfo2)
            updateSmallItem(smallItemList[2], data.userGuardInfo3)
        }
    }

    /**
     * The card is shown and the event posted only when both the guard and its uid are non-null.
     * Otherwise the tap has no effect.
     */
    private fun showPersonalCardBuilder(userGuardInfo: MPUserGuardInfo?){
        userGuardInfo?.let {
            it.uid?.toLong()?.let { it1 ->
                MeipaiPersonalCardBuilder(it1).show()
                RxBus.getDefault().post(MPDissmissListDialogEvent())
            }
        }
    }

    private fun updateSmallItem(smallItem: SmallItem, userGuardInfo: MPUserGuardInfo?) {
        if (userGuardInfo != null) {
            // A null or empty picUrl skips Glide and sets the default avatar directly. The same
            // drawable is passed to Glide as the image for the load.
            if (TextUtils.isEmpty(userGuardInfo.picUrl)) {
                smallItem.pic.setImageResource(R.drawable.meipai_default_avatar_small)
            } else {
                GlideUtil.loadImage(
                        context, userGuardInfo.picUrl,
                        smallItem.pic, R.drawable.meipai_default_avatar_small
                )
            }

            smallItem.name.text = userGuardInfo.nick

            smallItem.icon.setBackgroundResource(mGuardCoreImpl.getGuardIcon(userGuardInfo.type))
            smallItem.icon.visibility = View.VISIBLE

            // Fills the localized template with guardTime.
            smallItem.guardTime.text = String.format(context.getString(R.string.meipai_guard_guard_time), userGuardInfo.guardTime)

            val diamondString = GuardUtil.getDiamondString(userGuardInfo.diamond)

            // A null diamondString clears the contribution text, so text left from an earlier bind
            // does not remain on a recycled row.
            if (diamondString != null) {
                smallItem.contribution.text =
                        String.format(context.getString(R.string.meipai_guard_contribution), diamondString)
            } else {
                smallItem.contribution.text = null
            }
        } else {
            // Empty seat: every field is reset explicitly because the views are reused across
            // binds. The icon's background is removed and the icon is set to GONE, so it takes no
            // space.
            smallItem.pic.setImageResource(R.drawable.meipai_default_avatar_small)
            smallItem.name.setText(R.string.meipai_guard_empty_seat_tip)

            smallItem.icon.background = null
            smallItem.icon.visibility = View.GONE
            smallItem.guardTime.text = null
            smallItem.contribution.text = null
        }
    }

    /**
     * Holds the five views of one slot. The icon is a plain View because only its background and
     * visibility are changed.
     */
    private data class SmallItem(
            val pic: ImageView,
            val name: TextView,
            val icon: View,
            val guardTime: TextView,
            val contribution: TextView
    )
}
