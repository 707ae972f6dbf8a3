/*
 * Lists the AR gift amounts: row 0 is a fixed explanation entry, and rows 1 to 4 map to
 * LEVEL_AMOUNTS. A row is locked when its position exceeds the unlocked level from setArGiftInfo,
 * so level 2 shows 66 and 188 as locked. The chosen amount is held apart from the rows and set by
 * callers.
 */
package com.teldafen.mobile.heytap.gift

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.teldafen.mobile.heytap.R

/**
 * AR 礼物数量弹框：第 0 行是说明，其后每个等级一行，主播未解锁的等级锁定
 */
class OPArGiftListAdapter(private val context: Context?) : BaseAdapter() {

    companion object {
        val LEVEL_AMOUNTS = listOf(1, 10, 66, 188)
    }

    private var type = 0
    private var lockLevel = 1
    private var curLevelGiftSetNum = 0
    private var amount = 1

    val currentAmount: Int
        get() = amount

    fun setCurrentAmount(amount: Int) {
        this.amount = amount
    }

    /** 礼物类型、主播已解锁的等级与当前等级已送数 */
    fun setArGiftInfo(type: Int, level: Int, curLevelGiftSetNum: Int) {
        // Switching gift type resets the chosen amount to 1, while a level update for the same
        // type keeps it.
        if (this.type != type) amount = 1
        this.type = type
        this.lockLevel = level
        this.curLevelGiftSetNum = curLevelGiftSetNum
        notifyDataSetChanged()
    }

    /** 第 position 行（从 1 起为等级）是否锁定 */
    fun getLockState(position: Int): Boolean = position > lockLevel

    /**
     * Row 0, or any row past the list, yields 0.
     */
    fun getAmount(position: Int): Int = LEVEL_AMOUNTS.getOrElse(position - 1) { 0 }

    override fun getCount() = LEVEL_AMOUNTS.size + 1

    override fun getItem(position: Int): Any = if (position == 0) "AR说明" else getAmount(position)

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Without a constructor context the parent's context is used, so parent must then be
        // non-null.
        val view = convertView ?: LayoutInflater.from(context ?: parent!!.context).inflate(R.layout.op_gift_amount_item, parent, false)
        view.findViewById<TextView>(R.id.tv_gift_amount).text = when {
            position == 0 -> "AR说明"
            getLockState(position) -> "${getAmount(position)} (未解锁)"
            else -> getAmount(position).toString()
        }
        return view
    }
}
