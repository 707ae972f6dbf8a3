/*
 * Inflates a stream-light banner and fills it with a gift sender's avatar, nickname, gift text,
 * number, count and gift icon. The constructor inflates the layout, binds the child views into the
 * ViewHolder and then attaches click handlers, in that order because the handlers use the lateinit
 * holder fields. Callers then pass a GiftContainer.GiftItem to initData, which keeps it in
 * giftItem. The nickname click handler reads that kept item later to open a personal info card. A
 * grade of 0 selects the small-card layout; any other grade selects the large one and may shift
 * the animation's left margin.
 */
package com.teldafen.mobile.heytap.gift.streamlight

import android.content.Context
import android.content.res.Resources
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.opensource.svgaplayer.SVGAImageView
import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.utils.OPFontUtil
import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.annotation.ANCHORHEYTAP
import com.yy.mobile.channel.core.AbsChannelControllerCore
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.liveapi.user.personalinfocard.PersonalInfoCardBuilder
import com.yy.mobile.ui.basicchanneltemplate.Temp
import com.yy.mobile.util.ResolutionUtils
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.gift.GiftConfigParser
import com.yymobile.core.gift.GiftContainer

/**
 * Both constructor values are nullable, but initData dereferences context with !!, so it must be
 * non-null by the time initData runs.
 */
class HeyTapStreamLightView(private var context: Context?, private var mFragmentManager: FragmentManager?) {
    var mView: View
    var mViewHolder = ViewHolder()
    var giftItem: GiftContainer.GiftItem? = null
    var animationTimes: Int = 1
    var streamLightInfo: StreamLightInfo? = null

    companion object {
        const val TAG = "HeyTapStreamLightView"
    }

    init {
        mView = LayoutInflater.from(context).inflate(R.layout.op_streamlight_view, null)
        init()
        listener()
    }

    /**
     * Each field is lateinit and is assigned in init(), so reading one before init() has run
     * throws.
     */
    inner class ViewHolder {
        lateinit var smallLightBgIv: ImageView
        lateinit var bgSvgaIv: SVGAImageView
        lateinit var userHeaderIv: ImageView
        lateinit var userNickTv: TextView
        lateinit var giftInfoTv: TextView
        lateinit var numberNv: NumberView
        lateinit var giftIcon: ImageView
        lateinit var sendCountTv: TextView
    }

    /**
     * Calling this again on the same view overwrites the texts and icon; the avatar is loaded only
     * when headUrl is non-empty, otherwise that image view is left untouched.
     */
    fun initData(item: GiftContainer.GiftItem) {
        giftItem = item
            item.let { itemN ->
                if (itemN.headUrl.isNotEmpty()) {
                    Glide.with(context!!)
                        .load(itemN.headUrl)
                        .placeholder(R.drawable.ic_op_default)
                        .transform(CircleCrop())
                        .into(mViewHolder.userHeaderIv)
                }

            mViewHolder.userNickTv.text = giftItem?.fromName
            mViewHolder.giftInfoTv.text = String.format("送出了%s", giftItem?.giftName)
            // getNumber picks firstNum for grade 0 and combo for any other grade.
            mViewHolder.numberNv.setImageViewNumber(getNumber().toString())
            // Grade 0 leaves the count text empty; otherwise a num of 5 shows as "x 5".
            mViewHolder.sendCountTv.text = if (giftItem?.grade == 0) "" else "x ${itemN.num}"
            if (giftItem?.grade == 0) {
                //小灯牌
                mViewHolder.userNickTv.maxWidth = (71F * Resources.getSystem().displayMetrics.scaledDensity).toInt()
                if (mViewHolder.smallLightBgIv.visibility != View.VISIBLE) {
                    mViewHolder.smallLightBgIv.visibility = View.VISIBLE
                }
                val layoutParams = mViewHolder.giftIcon.layoutParams as? RelativeLayout.LayoutParams
                layoutParams?.run {
                    // In the small card the gift icon sits right of the gift text; in the large
                    // card it sits right of the count text.
                    addRule(RelativeLayout.RIGHT_OF, mViewHolder.giftInfoTv.id)
                }
            } else {
                //大灯牌
                mViewHolder.userNickTv.maxWidth = (85F * Resources.getSystem().displayMetrics.scaledDensity).toInt()
                if (mViewHolder.smallLightBgIv.visibility != View.GONE) {
                    mViewHolder.smallLightBgIv.visibility = View.GONE
                }
                val layoutParams = mViewHolder.giftIcon.layoutParams as? RelativeLayout.LayoutParams
                layoutParams?.run {
                    addRule(RelativeLayout.RIGHT_OF, mViewHolder.sendCountTv.id)
                }
                // The margin adjustment runs only for the large card.
                adjustBgSvgaMarginLeft()
            }

            // The icon path is looked up from the gift type through the GiftConfigParser
            // singleton.
            val iconPath = GiftConfigParser.getInstance().getGiftIconPath(itemN.type)
            Glide.with(context!!)
                .load(iconPath)
                .placeholder(R.drawable.lr_ic_default_gift)
                .into(mViewHolder.giftIcon)
        }
    }

    /**
     * 处理亮灯SVGA左边距：主播端适配
     */
    private fun adjustBgSvgaMarginLeft(){
        // Screen size comes from the application context, not from the constructor's context.
        val screenWidth = ResolutionUtils.getScreenWidth(BasicConfig.getInstance().appContext)
        val screenHeight = ResolutionUtils.getScreenHeight(BasicConfig.getInstance().appContext)
        // This check needs the ANCHORHEYTAP flavor and a screen of exactly 900 by 1600. The next
        // check needs width 1080, so at most one margin is set. With scaledDensity 2.0 the margin
        // becomes -176 px.
        if(Spdt.currentFlavor() is ANCHORHEYTAP && screenWidth == 900 && screenHeight == 1600){
            val marginLayoutParams = mViewHolder.bgSvgaIv.layoutParams as? ViewGroup.MarginLayoutParams
            marginLayoutParams?.run {
                leftMargin = (-88f * Resources.getSystem().displayMetrics.scaledDensity).toInt()
            }
        }

        //屏宽1080且440dpi的处理
        if(screenWidth == 1080 && Resources.getSystem().displayMetrics.densityDpi == 440){
            val marginLayoutParams = mViewHolder.bgSvgaIv.layoutParams as? ViewGroup.MarginLayoutParams
            marginLayoutParams?.run {
                leftMargin = (-35f * Resources.getSystem().displayMetrics.scaledDensity).toInt()
            }
        }
    }


    /**
     * Returns null when giftItem is null.
     */
    private fun getNumber(): Int? {
        return if (giftItem?.grade == 0) {
            giftItem?.firstNum
        } else {
            giftItem?.combo
        }
    }


    private fun listener() {
        mViewHolder.userHeaderIv.setOnClickListener {
        }

        mViewHolder.userNickTv.setOnClickListener {
            // The revenue-related sections of the card are hidden only when the current business
            // id is "social".
            val showRevenue = "social" != Temp.getCurrentBussinessId()
            val channelController = ICoreManagerBase.getCore(AbsChannelControllerCore::class.java)
            // If the controller core exists and reports interception for this uid, the handler
            // returns without showing a card. A missing controller falls through to the default
            // card.
            if (channelController != null &&
                channelController.isInterceptShowPersonalCard(giftItem?.fromUid ?: 0L,
                    false,
                    2,
                    mFragmentManager,
                    false,
                    giftItem?.headUrl ?: "") ) {
                return@setOnClickListener
            }
            // Without an item the card is built for uid 0.
            PersonalInfoCardBuilder(giftItem?.fromUid ?: 0L)
                .setHasDimBehind(true)
                .setShowTrasureLove(showRevenue)
                .setShowContribution(showRevenue)
                .setHasNoble(false)
                .withFragmentManager(mFragmentManager)
                .show()
        }
    }

    private fun init() {
        mViewHolder.bgSvgaIv = mView.findViewById(R.id.bgAnimatorSvgaIv)
        mViewHolder.smallLightBgIv = mView.findViewById(R.id.iv_small_light_bg)
        mViewHolder.userHeaderIv = mView.findViewById(R.id.userHeaderIv)
        mViewHolder.userNickTv = mView.findViewById(R.id.userNickTv)
        mViewHolder.giftInfoTv = mView.findViewById(R.id.giftInfoTv)
        mViewHolder.numberNv = mView.findViewById(R.id.streamLightNumber)
        mViewHolder.giftIcon = mView.findViewById(R.id.giftIcon)
        mViewHolder.sendCountTv = mView.findViewById(R.id.tv_send_count)
        OPFontUtil.setFont(mViewHolder.userNickTv, true)
        OPFontUtil.setFont(mViewHolder.giftInfoTv, false)
        OPFontUtil.setFont(mViewHolder.sendCountTv, true)
    }

}
