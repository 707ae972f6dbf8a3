/*
 * A fragment that shows a numbered list of card instructions and passes back and retry taps to the
 * host through mICallBack. The error panel stays as laid out until setDesciption gets a non-empty
 * list; that fills the text, hides the error panel and shows the content. Because setDesciption
 * reads its views through view!!, it must be called after onCreateView.
 */
package com.teldafen.mobile.meipai.card

import android.os.Bundle
import android.support.v4.widget.NestedScrollView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.trello.rxlifecycle2.components.support.RxFragment
import com.teldafen.mobile.meipai.R

/**
 *@Description ： 周月卡
 */
class WeekCardInstructionComponent : RxFragment() {
    var mICallBack: ICallBack? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.meipai_week_card_instruction, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A tap on back asks the host to hide this fragment, and a tap on the error panel asks the
        // host to reload.
        this.view!!.findViewById<ImageView>(R.id.image_back).setOnClickListener {
            mICallBack?.hide()
        }
        this.view!!.findViewById<RelativeLayout>(R.id.instructionError).setOnClickListener {
            mICallBack?.refreshData()
        }
    }

    /**
     * Numbering starts at 1, so ["a", "b"] becomes "1.a\n2.b\n". An empty list changes nothing and
     * leaves whichever panel is visible.
     */
    fun setDesciption(descList: List<String>) {
        if (descList.isNotEmpty()) {
            val buffer = StringBuffer()
            descList.forEachIndexed { index, item ->
                buffer.append(index + 1).append(".").append(item).append("\n")
            }
            view!!.findViewById<TextView>(R.id.descriptionText).setText(buffer.toString())
            view!!.findViewById<RelativeLayout>(R.id.instructionError).visibility = View.GONE
            view!!.findViewById<NestedScrollView>(R.id.instructionContent).visibility = View.VISIBLE
        }
    }
    /**
     * The host implements both: refreshData for retry and hide for back.
     */
    interface ICallBack {
        fun refreshData()
        fun hide()
    }

    companion object {
        /**
         * Returns a new fragment with no arguments set; the data arrives later through
         * setDesciption.
         */
        fun getInstance(): WeekCardInstructionComponent {
            val fragment = WeekCardInstructionComponent()
            return fragment
        }
    }
}
