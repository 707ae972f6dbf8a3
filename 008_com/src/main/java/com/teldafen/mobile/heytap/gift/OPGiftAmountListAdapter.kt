/*
 * Offers gift amounts, starting from DEFAULT_AMOUNTS and narrowing them for the selected gift.
 * Free gifts keep only amounts no larger than the held count. Big paid gifts, or a call to
 * setCantSelectGiftAmount, reduce the list to 1, and the current amount is clamped to match. Every
 * setter refreshes the list, and both gift setters return true when the user has no real choice.
 */
package com.teldafen.mobile.heytap.gift

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.teldafen.mobile.heytap.R
import com.yymobile.core.gift.GiftConfigParser

/**
 * 礼物数量弹框：可选数量由所选礼物决定，背包礼物不超过持有数
 */
class OPGiftAmountListAdapter(private val context: Context?) : BaseAdapter() {

    companion object {
        val DEFAULT_AMOUNTS = listOf(1314, 520, 188, 99, 66, 10, 1)
    }

    private var amounts: List<Int> = DEFAULT_AMOUNTS
    private var amount = 1

    val currentAmount: Int
        get() = amount

    fun setCurrentAmount(amount: Int) {
        this.amount = amount
    }

    fun getAmount(position: Int): Int? = amounts.getOrNull(position)

    /** 背包礼物：数量不超过持有数，持有不足 2 个时不能选数量；返回是否不可选 */
    fun setCurrentFreeGiftAmount(num: Int, grade: Int, type: Int, business: GiftConfigParser.FreeGiftConfigItem.Business,
                                 isPrepaid: Boolean): Boolean {
        // Holding 100 keeps 99, 66, 10 and 1, while holding 0 leaves the list empty.
        amounts = DEFAULT_AMOUNTS.filter { it <= num }
        // An amount of 520 with 100 held becomes 100, which need not be a listed value; with 0
        // held it falls back to 1.
        if (amount > num) amount = if (num > 0) num else 1
        notifyDataSetChanged()
        return amounts.size <= 1
    }

    /** 付费礼物：大礼物一次只送一个；返回是否不可选 */
    fun setCurrentPaidGiftAmount(grade: Int, type: Int, isBig: Boolean): Boolean {
        amounts = if (isBig) listOf(1) else DEFAULT_AMOUNTS
        if (isBig) amount = 1
        notifyDataSetChanged()
        return isBig
    }

    fun setCantSelectGiftAmount() {
        amounts = listOf(1)
        amount = 1
        notifyDataSetChanged()
    }

    override fun getCount() = amounts.size

    /**
     * Throws for an out-of-range position, unlike getAmount, which returns null.
     */
    override fun getItem(position: Int): Any = amounts[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: LayoutInflater.from(context ?: parent!!.context).inflate(R.layout.op_gift_amount_item, parent, false)
        view.findViewById<TextView>(R.id.tv_gift_amount).text = amounts[position].toString()
        return view
    }
}
