/*
 * Shows a user's level blocks as RecyclerView rows and gives fans-club rows their own layout and
 * click behaviour. Rows whose type is FansClubType get a fixed background, a text block pinned
 * left with a 44 dp left margin, and a throttled click handler. When the user is logged in, that
 * handler loads chat user info and posts RxBus events that open the fans-club dialog and close the
 * personal card. Every other row restores the margins and alignment each holder captured from its
 * inflated layout, drops any click listener and loads its background through Glide. Holders are
 * reused across both kinds of row, so each bind resets what the other kind changed.
 */
package com.teldafen.mobile.meipai.personalcard

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v4.view.ViewCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.fansclub.event.FansClubClosePersonCard
import com.teldafen.mobile.meipai.fansclub.event.FansClubOpenDialogEvent
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

import io.reactivex.functions.Consumer

class MeipaiPersonalCardLevelAdapter(val context: Context, val dataList: List<LevelBlockData>) :
    RecyclerView.Adapter<MeipaiPersonalCardLevelAdapter.LevelViewHolder>() {
    /**
     * The 44 dp value is converted to pixels once, at construction, with the application context.
     */
    private var mFansClubMarginLeft = 0f
    /**
     * Time in milliseconds of the last accepted fans-club click, shared by all rows of this
     * adapter; 0 means no click has been accepted yet.
     */
    internal var mPreMisTime: Long = 0

    init {
        mFansClubMarginLeft = ResolutionUtils.convertDpToPixel(44f, BasicConfig.getInstance().appContext)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LevelViewHolder {
        return LevelViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.meipai_item_personal_card_user_level,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: LevelViewHolder, position: Int) {
        // Without this, a recycled holder could still receive the previous row's image after being
        // bound to a new row.
        Glide.with(context).clear(holder.bgTarget)
        holder.bgTarget = null
        // Any type other than 1 takes the general branch, including GeneralType and unknown
        // values.
        if (dataList[position].type == FansClubType) {
            holder.txtLine1.text = dataList[position].firstLine
            //粉丝团等级文字靠左对齐，并设置左边距
            val txtlayoutParmas = holder.txtLine1.parent.let { it as LinearLayout }.layoutParams as RelativeLayout.LayoutParams
            txtlayoutParmas.rightMargin = 0
            // Margins are set on the shared layout params; general rows restore the inflated
            // values when the holder is recycled.
            txtlayoutParmas.leftMargin = mFansClubMarginLeft.toInt()
            // The one-argument addRule turns the rule on; the general branch sets it back to the
            // holder's captured default.
            txtlayoutParmas.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            holder.txtLine2.text = dataList[position].secondLine
            ViewCompat.setBackground(holder.root, context.resources?.getDrawable(R.drawable.meipai_live_fans_club_back))
            holder.root.setOnClickListener {
                if (LoginUtil.isLogined()) {
                    val uid = ICoreManagerBase.getChannelLinkCore().currentTopMicId
                    val currentTimeMills = System.currentTimeMillis()
                    // A click must come more than 1000 ms after the last accepted one: accepted at
                    // 5000, a click at 5800 is ignored (800 ms) and one at 6100 is accepted (1100
                    // ms).
                    if (mPreMisTime == 0L ||
                        currentTimeMills - mPreMisTime > throttleSec
                    ) {
                        mPreMisTime = currentTimeMills
                        // The request targets the current top-mic user, and cached data is used
                        // first; errors are only logged.
                        MeiPaiUserInfoCore.requestChatUserInfo(uid, MeiPaiUserInfoCore.CacheStrategy.CacheFirst)
                            .subscribe(Consumer {
                                val extendMap = mutableMapOf<String, Any>()
                                extendMap["param_anchor_id"] = it.uid
                                extendMap["param_anchor_name"] = it.nickname ?: ""
                                extendMap["param_anchor_avatar"] = it.avatar ?: ""
                                // On fans-club rows the background field works as a flag, and the
                                // dialog opens only when it equals the literal string "true".
                                if (dataList[position].backGroundIcon == "true") {
                                    openFansClubDialogAndClosePersonCard(extendMap)
                                }
                            }, Consumer { MLog.info("ScreenRotateUtil", it.toString()) })
                    }
                } else {
                    // Logged-out clicks only show the login dialog and do not update the throttle
                    // time.
                    LoginUtil.showLoginDialog(context)
                }
            }
            // A layout pass is requested so the margin and rule changes made above take effect.
            holder.txtLine1.parent.let {
                it as LinearLayout
            }.requestLayout()
        } else {
            holder.txtLine1.text = dataList[position].firstLine
            val txtlayoutParmas = holder.txtLine1.parent.let { it as LinearLayout }.layoutParams as RelativeLayout.LayoutParams
            txtlayoutParmas.leftMargin = holder.defaultLeftMargin
            txtlayoutParmas.rightMargin = holder.defaultRightMargin
            txtlayoutParmas.addRule(RelativeLayout.ALIGN_PARENT_LEFT, holder.defaultAlignLeft)
            holder.txtLine1.parent.let { it as LinearLayout }.requestLayout()
            // Removes any listener left over from an earlier fans-club binding of this holder.
            holder.root.setOnClickListener(null)
            holder.txtLine2.text = dataList[position].secondLine
            // Background arrives asynchronously; a pending load is cleared when the holder is
            // rebound.
            holder.bgTarget = Glide.with(context).load(dataList[position].backGroundIcon).into(object :
                SimpleTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    ViewCompat.setBackground(holder.root, resource)
                }
            })
        }
    }


    /**
     * Posts the open-dialog event carrying the anchor map, then the close-card event, both with a
     * true flag.
     */
    internal fun openFansClubDialogAndClosePersonCard(extendMap: MutableMap<String, Any>) {
        RxBus.getDefault().post(FansClubOpenDialogEvent(true, extendMap))
        RxBus.getDefault().post(FansClubClosePersonCard(true))
    }

    class LevelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val txtLine1 = itemView.findViewById<TextView>(R.id.item_user_level_txt_line1)
        val txtLine2 = itemView.findViewById<TextView>(R.id.item_user_level_txt_line2)
        val root = itemView
        var bgTarget: SimpleTarget<Drawable>? = null
        /**
         * Read when the holder is created, so the defaults below come from the freshly inflated
         * layout before any binding changes them.
         */
        private val txtParams = (txtLine1.parent as LinearLayout).layoutParams as RelativeLayout.LayoutParams
        val defaultLeftMargin = txtParams.leftMargin
        val defaultRightMargin = txtParams.rightMargin
        /**
         * A value of 0 means the rule was unset, and passing it back to addRule restores that
         * state.
         */
        val defaultAlignLeft = txtParams.rules[RelativeLayout.ALIGN_PARENT_LEFT]
    }

    companion object {
        const val FansClubType = 1
        const val GeneralType = 0
        /**
         * This is a millisecond value, compared against differences of System.currentTimeMillis.
         */
        const val throttleSec = 1000L
    }

    /**
     * @param type 数据类别，用于在适配器中区分是显示普通等级信息还是粉丝团。1、粉丝团
     */
    class LevelBlockData(val backGroundIcon: String, val firstLine: String, val secondLine: String, val type: Int)
}
