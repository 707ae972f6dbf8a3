/*
 * Binds one ranked guard entry that falls below the top three, showing its rank number, avatar,
 * nick with a sex icon, guard icon and a time or contribution line. Views are looked up once in
 * init. updateItem stores the bound MPUserGuardInfo so that clicks on the avatar or name can open
 * that user's personal card and then post MPDissmissListDialogEvent.
 */
package com.teldafen.mobile.meipai.guard.guardlist

import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.gift.animation.utils.DipUtils
import com.teldafen.mobile.meipai.gift.animation.utils.GlideUtil
import com.teldafen.mobile.meipai.guard.GuardUtil
import com.teldafen.mobile.meipai.guard.protocol.IMPGuardCore
import com.teldafen.mobile.meipai.guard.protocol.data.MPUserGuardInfo
import com.teldafen.mobile.meipai.personalcard.MeipaiPersonalCardBuilder
import com.yy.mobile.RxBus
import com.yymobile.core.ICoreManagerBase

/**
 * 守护信息列表项
 */
class GuardInfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), IGuardInfoViewHolder {

    lateinit var mRankNum: TextView

    lateinit var mPic: ImageView

    lateinit var mName: TextView

    lateinit var mInfo: TextView

    lateinit var mIcon: View

    val context = itemView.context

    val mGuardCoreImpl = ICoreManagerBase.getCore(IMPGuardCore::class.java)

    /**
     * Set on each bind and read at click time, so the listeners from initView always act on the
     * item currently shown.
     */
    var userGuardInfo: MPUserGuardInfo? = null

    init {
        initView()
    }

    private fun initView() {
        mRankNum = itemView.findViewById(R.id.guard_rank_num) as TextView
        mPic = itemView.findViewById(R.id.guard_pic) as ImageView
        mName = itemView.findViewById(R.id.guard_name) as TextView
        mInfo = itemView.findViewById(R.id.guard_info) as TextView
        mIcon = itemView.findViewById(R.id.guard_icon) as View

        mPic.setOnClickListener { showPersonalCardBuilder(userGuardInfo) }
        mName.setOnClickListener { showPersonalCardBuilder(userGuardInfo) }
    }

    private fun showPersonalCardBuilder(userGuardInfo: MPUserGuardInfo?) {
        // A null item or null uid makes the click do nothing; otherwise the uid is parsed as a
        // Long for the card.
        userGuardInfo?.let { it -> it.uid?.let { it.toLong() }?.let {
            MeipaiPersonalCardBuilder(it).show()
            //隐藏守护列表
            RxBus.getDefault().post(MPDissmissListDialogEvent())
        } }
    }

    override fun updateItem(data: IGuardInfoItem, position: Int) {
        if (data is GuardInfo) {
            this.userGuardInfo = data.userGuardInfo
            val userGuardInfo = data.userGuardInfo
            // Adapter index 0 holds the top three, so the row at position 1 shows rank 4.
            mRankNum.text = "" + (position + 3)
            // An empty or null URL sets the default avatar directly; otherwise Glide loads the URL
            // with that same drawable as placeholder.
            if (TextUtils.isEmpty(userGuardInfo.picUrl)) {
                mPic.setImageResource(R.drawable.meipai_default_avatar_small)
            } else {
                GlideUtil.loadImage(context, userGuardInfo.picUrl, mPic, R.drawable.meipai_default_avatar_small)
            }
            mName.text = userGuardInfo.nick
            val sexIcon = context.resources.getDrawable(GuardUtil.getSexIcon(userGuardInfo.sex))
            // setCompoundDrawables draws with the bounds already set on the drawable, so the sex
            // icon gets a fixed 19x13 dp box here.
            sexIcon.setBounds(0, 0, DipUtils.dip2px(19), DipUtils.dip2px(13))
            mIcon.setBackgroundResource(mGuardCoreImpl.getGuardIcon(userGuardInfo.type))
            mName.setCompoundDrawables(null, null, sexIcon, null)
            val diamonds = GuardUtil.getDiamondString(userGuardInfo.diamond)
            // A null diamond string shows only the guard time; otherwise the guard time and
            // diamonds fill the contribution format.
            if (diamonds == null) {
                mInfo.text = String.format(context.getString(R.string.meipai_guard_guard_time), userGuardInfo.guardTime)
            } else {
                mInfo.text = String.format(context.getString(R.string.meipai_guard_contribution_info), userGuardInfo.guardTime, diamonds)
            }
        }
    }

}
