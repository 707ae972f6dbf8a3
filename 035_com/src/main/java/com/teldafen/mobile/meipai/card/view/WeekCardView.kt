/*
 * Renders a week or month gift-pack card in one of two modes: a purchase layout when the user owns
 * no pack, and a daily-claim layout with progress when they do. setData picks the title, title
 * background and divider for the card type, then branches on the user pack id to buyPack or
 * getPack. Each of those first swaps the paired buy/claim sections' visibility, then fills them
 * from the matching bean. Buy and claim taps are passed to the host through mICallBack, read at
 * tap time. coinUnit is appended to every price label, and one shared timestamp throttles the
 * claim button.
 */
package com.teldafen.mobile.meipai.card.view

import android.content.Context
import android.content.res.Resources
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.card.GiftAdapter
import com.teldafen.mobile.meipai.card.core.bean.PackData
import com.teldafen.mobile.meipai.card.core.bean.WeekCardPack
import com.teldafen.mobile.meipai.card.core.bean.WeekCardUserGiftPack
import com.yy.mobile.util.pref.CommonPref

class WeekCardView @JvmOverloads constructor(context : Context, attr : AttributeSet? = null, defStyle : Int = 0) : LinearLayout(context, attr, defStyle) {

    /**
     * Public and read each time a label is built, so a value assigned by the host applies from the
     * next setData; onFinishInflate overwrites it from preferences.
     */
    var coinUnit = "金钻"

    /**
     * Time in milliseconds of the last accepted claim tap, where 0 means none yet; it lives on the
     * view, so it survives the listener being replaced by later getPack calls.
     */
    private var weekCardGetPreClickTime = 0L

    init {
        inflate(context, R.layout.meipai_fragment_week_card_content, this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // A missing preference reads as 0, which gives "金币"; any other stored value gives "金钻".
        coinUnit = if (CommonPref.instance().getInt("isShowDiamondAndroid", 0) == 0) {
            "金币"
        } else {
            "金钻"
        }
        initRecyclerView()
    }

    /**
     * One adapter instance is kept for the view's lifetime; buy mode only swaps its data source.
     */
    private val giftAdapter = GiftAdapter()

    private fun initRecyclerView() {
        val gifShowList = findViewById<RecyclerView>(R.id.gifShowList)
        // The gifts are laid out three per row.
        gifShowList.layoutManager = GridLayoutManager(gifShowList.context, 3)
        gifShowList.adapter = giftAdapter
    }

    fun setData(info: PackData, isWeekCard: Boolean) {
        var title = "0"
        var bgId = 0
        var divideIg : Int = 0
        if (isWeekCard) {
            title = "周卡礼包"
            bgId = R.drawable.meipai_week_content_title
            divideIg = R.drawable.meipai_week_card_divide_up
        } else {
            title = "月卡礼包"
            bgId = R.drawable.meipai_week_title_month_card
            divideIg = R.drawable.meipai_week_card_month_divide
        }
        findViewById<View>(R.id.divide_line_view).setBackgroundResource(divideIg)
        findViewById<TextView>(R.id.week_card_title).text = title
        findViewById<TextView>(R.id.week_card_title).setBackgroundResource(bgId)
        // A userPack id of 0 means the user holds no pack, so the purchase layout is shown; any
        // other id shows the claim layout.
        when (info.userPack.id) {
            0 -> {
                buyPack(info, isWeekCard)
            }
            else -> {
                getPack(info, isWeekCard)
            }
        }
    }

    /**
     * Fills the purchase layout from the pack for sale, with colors and button drawables chosen by
     * card type.
     */
    private fun buyMonthOrWeekCardInfo(weekCardInfo: WeekCardPack, isWeekCard: Boolean) {
        findViewById<TextView>(R.id.weekCardPrice).text = "${weekCardInfo.price}"
        findViewById<TextView>(R.id.weekCardPrice).setTextColor(if (isWeekCard) {
            context.resources.getColor(R.color.meipai_live_color_ff59d3ff)
        } else {
            context.resources.getColor(R.color.meipai_live_color_ffff7974)
        })
        findViewById<TextView>(R.id.weekCardText).setTextColor(if (isWeekCard) {
            context.resources.getColor(R.color.meipai_live_color_ff59d3ff)
        } else {
            context.resources.getColor(R.color.meipai_live_color_ffff7974)
        })
        findViewById<TextView>(R.id.weekCardText).text = coinUnit
        findViewById<TextView>(R.id.weekCardBuy).setBackgroundResource(if (isWeekCard) {
            R.drawable.meipai_week_card_buy_bg
        } else {
            R.drawable.meipai_week_button_month_card
        })
        // The listener is replaced on every call and sends this pack's price; with no callback set
        // the tap is dropped.
        findViewById<TextView>(R.id.weekCardBuy).setOnClickListener {
            mICallBack?.buyWeekCard(weekCardInfo.price)
        }
        // Prices get the unit appended directly, e.g. 300 becomes "300金币".
        findViewById<TextView>(R.id.weekCardAtOncePrice).text = "${weekCardInfo.atOncePrice}$coinUnit"
        findViewById<TextView>(R.id.weekCardStepPrice).text = "${weekCardInfo.byStagesPrice}$coinUnit"
        findViewById<ImageView>(R.id.weekCardBuyAddIcon).setBackgroundResource(if (isWeekCard) {
            R.drawable.week_card_add
        } else {
            R.drawable.meipai_week_add_month_card
        })

        // The full refresh after replacing the source redraws the whole grid.
        giftAdapter.setDataSource(weekCardInfo.atOnce, isWeekCard)
        giftAdapter.notifyDataSetChanged()

        Glide.with(context).load(weekCardInfo.secrecyPack.pic).into(findViewById<ImageView>(R.id.image_gift))
        // Shown as "name*num", e.g. a name with num 3 gives "name*3".
        findViewById<TextView>(R.id.text_description).text = "${weekCardInfo.secrecyPack.name}*${weekCardInfo.secrecyPack.num}"
    }

    /**
     * The exact mirror of getLayoutCommonSet: all six sections are set explicitly, so a reused
     * view that switches mode keeps no stale section visible.
     */
    private fun buyLayoutCommonSet() {
        findViewById<ImageView>(R.id.weekCardGetFlag).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.weekCardBuyUp).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.weekCardGetUp).visibility = View.GONE
        findViewById<LinearLayout>(R.id.weekCardBuyText).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.weekCardBuyDown).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.weekCardGetDown).visibility = View.GONE
    }

    private fun getLayoutCommonSet() {
        findViewById<ImageView>(R.id.weekCardGetFlag).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.weekCardBuyUp).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.weekCardGetUp).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.weekCardBuyText).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.weekCardBuyDown).visibility = View.GONE
        findViewById<LinearLayout>(R.id.weekCardGetDown).visibility = View.VISIBLE
    }

    /**
     * Host receiver for buy and claim taps.
     */
    var mICallBack: ICallBack? = null

    private fun buyPack(info: PackData, isWeekCard: Boolean) {
        buyLayoutCommonSet()
        buyMonthOrWeekCardInfo(info.giftPack, isWeekCard)
    }

    private fun getPack(info: PackData, isWeekCard: Boolean) {
        getLayoutCommonSet()
        getMonthOrWeekCardInfo(info.userPack, isWeekCard)
    }

    /**
     * buyWeekCard receives the price shown on the card; getWeekCard takes no arguments, so the
     * host must already know which pack is being claimed.
     */
    interface ICallBack {
        fun buyWeekCard(money: Long)
        fun getWeekCard()
    }

    /**
     * Fills the claim layout from the user's pack; dayGiftPack.targetId decides between the
     * claimed-today and claimable states.
     */
    private fun getMonthOrWeekCardInfo(info: WeekCardUserGiftPack, isWeekCard: Boolean) {
        findViewById<ProgressBar>(R.id.week_card_progress).progressDrawable = if (isWeekCard) {
            context.resources.getDrawable(R.drawable.meipai_card_progress_bg)
        } else {
            context.resources.getDrawable(R.drawable.meipai_card_month_progress)
        }
        // Float division avoids integer truncation to 0, e.g. 150 of 700 gives 21.43, which shows
        // as 21. A stagesPrice of 0 gives Infinity, or NaN when both are 0, which toInt turns into
        // Int.MAX_VALUE or 0.
        val progress = (info.receivePrice.toFloat() / info.stagesPrice) * 100
        findViewById<ProgressBar>(R.id.week_card_progress).progress = progress.toInt()
        findViewById<TextView>(R.id.text_remain_receive_days).text = "剩余天数:${info.remainingDay}"
        // A non-zero targetId means today's gift is already claimed: the button is greyed,
        // disabled and shorter, and the claimed gift's picture and "name*num" are shown.
        if (info.dayGiftPack.targetId != 0L) {
            findViewById<TextView>(R.id.weekCardGet).setTextColor(context.resources.getColor(R.color.color_B4B6BE))
            findViewById<TextView>(R.id.weekCardGet).setBackgroundResource(R.drawable.meipai_week_card_get_enable_bg)
            findViewById<TextView>(R.id.weekCardGet).text = "今日已领取"
            findViewById<TextView>(R.id.weekCardGet).isEnabled = false
            var lp: ViewGroup.LayoutParams = findViewById<TextView>(R.id.weekCardGet).layoutParams
            // Converts dp to pixels with the system density, e.g. 26 at density 3.0 gives 78 px.
            lp.height = (26f * Resources.getSystem().displayMetrics.density).toInt()
            findViewById<TextView>(R.id.weekCardGet).layoutParams = lp
            if (isWeekCard) {
                // The background acts as a frame behind the gift picture Glide loads into the same
                // ImageView.
                findViewById<ImageView>(R.id.weekCardGetGiftIcon).setBackgroundResource(R.drawable.meipai_frame_week_card)
            } else {
                findViewById<ImageView>(R.id.weekCardGetGiftIcon).setBackgroundResource(R.drawable.meipai_week_gift_month_card)
            }
            Glide.with(context).load(info.dayGiftPack.pic).into(findViewById<ImageView>(R.id.weekCardGetGiftIcon))
            findViewById<TextView>(R.id.weekCardDefaultGiftTxt).text = "${info.dayGiftPack.name}*${info.dayGiftPack.num}"
        } else {
            findViewById<TextView>(R.id.weekCardGet).setBackgroundResource(if (isWeekCard) {
                R.drawable.meipai_week_card_buy_bg
            } else {
                R.drawable.meipai_week_button_month_card
            })
            findViewById<TextView>(R.id.weekCardGet).text = "领取"
            findViewById<TextView>(R.id.weekCardGet).isEnabled = true
            findViewById<TextView>(R.id.weekCardGet).setTextColor(context.resources.getColor(R.color.white))
            var lp: ViewGroup.LayoutParams = findViewById<TextView>(R.id.weekCardGet).layoutParams
            // The claimable button is taller, 37 dp, e.g. 111 px at density 3.0.
            lp.height = (37f * Resources.getSystem().displayMetrics.density).toInt()
            findViewById<TextView>(R.id.weekCardGet).layoutParams = lp
            Glide.with(context).load(info.defaultGiftPic).into(findViewById<ImageView>(R.id.weekCardGetGiftIcon))
            // Clears any frame left from the claimed state, since the view may be reused.
            findViewById<ImageView>(R.id.weekCardGetGiftIcon).setBackgroundResource(0)
            findViewById<TextView>(R.id.weekCardDefaultGiftTxt).text = ""
        }
        // Reapplies the same targetId test, so the enabled state agrees with whichever branch ran.
        findViewById<TextView>(R.id.weekCardGet).isEnabled = info.dayGiftPack.targetId == 0L
        // The total-value tip names 7 days for a week card and 30 days for a month card.
        findViewById<TextView>(R.id.weekCardMoneyTip).text = if (isWeekCard) {
            "7天总共可领取价值${info.stagesPrice}${coinUnit}的礼包"
        } else {
            "30天总共可领取价值${info.stagesPrice}${coinUnit}的礼包"
        }
        findViewById<TextView>(R.id.weekCardGet).setOnClickListener {
            // Ignore repeated taps within one second
            val time = System.currentTimeMillis()
            // Since the check is strict, taps at 5000, 5800 and 6100 ms give accept, ignore,
            // accept, and a tap exactly 1000 ms after the last accepted one is ignored.
            if (weekCardGetPreClickTime == 0L || time - weekCardGetPreClickTime > 1000) {
                weekCardGetPreClickTime = time
                mICallBack?.getWeekCard()
            }
        }
        // Shows claimed against total value, e.g. "150/700金币".
        findViewById<TextView>(R.id.text_receive_compare_to_all_coin).text = "${info.receivePrice}/${info.stagesPrice}${coinUnit}"
    }
}
