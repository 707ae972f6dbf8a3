/*
 * The dialog hosts two child fragments. The content page is added once in onViewCreated; the rules
 * page is swapped in on click and removed by hide. refreshData queries card info through the core,
 * pushes it into the content page and caches its description for the rules page. Child pages call
 * back through ICallBack for hide and refreshData. One instance is cached in the companion until
 * destroyed.
 */
package com.teldafen.mobile.meipai.card

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.card.core.IMeiPaiWeekCardCore
import com.teldafen.mobile.meipai.card.core.MeiPaiWeekCardCoreImpl
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import io.reactivex.disposables.CompositeDisposable

/**
 * 礼物面板打开的周月卡面板：周卡、月卡的购买与领取，数据变动时重新查询。
 */
class WeekCardComponent : DialogFragment(), WeekCardContentComponent.ICallBack, WeekCardInstructionComponent.ICallBack {
    private val disposables = CompositeDisposable()
    private var description: List<String> = listOf()
    /**
     * The non-null cast throws if this is read before onViewCreated has added the content
     * fragment.
     */
    private val content: WeekCardContentComponent
        get() = childFragmentManager.findFragmentById(R.id.week_card_content_container) as WeekCardContentComponent
    /**
     * Null whenever the rules page isn't shown.
     */
    private val instruction: WeekCardInstructionComponent?
        get() = childFragmentManager.findFragmentById(R.id.week_card_instruction_container) as WeekCardInstructionComponent?

    private val core: IMeiPaiWeekCardCore
        get() = ICoreManagerBase.getCore(IMeiPaiWeekCardCore::class.java) ?: MeiPaiWeekCardCoreImpl.instance

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.meipai_dialog_week_card, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val contentComponent = WeekCardContentComponent.instance()
        contentComponent.mICallBack = this
        // commitNow attaches the fragment at once, so the content getter can find it when
        // refreshData's result arrives.
        childFragmentManager.beginTransaction().add(R.id.week_card_content_container, contentComponent).commitNow()
        // 规则页：说明文字随周月卡信息一起下发
        view.findViewById<View>(R.id.week_card_rules).setOnClickListener {
            val page = WeekCardInstructionComponent.getInstance()
            page.mICallBack = this
            // The description is set after commitNow. If the query hasn't returned yet it is
            // empty, and refreshData's success later pushes the text through the instruction
            // getter.
            childFragmentManager.beginTransaction().replace(R.id.week_card_instruction_container, page).commitNow()
            page.setDesciption(description)
        }
        refreshData()
    }

    override fun hide() {
        // Does nothing when no rules page is shown.
        instruction?.let { childFragmentManager.beginTransaction().remove(it).commitNow() }
    }

    override fun refreshData() {
        disposables.add(core.queryWeekCardInfo().subscribe({
            // A code of 0 means success; any other code shows it.msg as a toast.
            if (it.code == 0) {
                content.setData(it)
                // Cached so a rules page opened later gets the latest text.
                description = it.description
                instruction?.setDesciption(description)
            } else {
                Toast.makeText(context, it.msg, Toast.LENGTH_SHORT).show()
            }
        }, {
            // Errors are only logged; no toast is shown.
            MLog.error(TAG, "queryWeekCardInfo", it)
        }))
    }

    override fun onDestroyView() {
        // clear cancels pending queries so their results don't touch a destroyed view, and it
        // leaves the container reusable if the view is recreated.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The identity check stops a stale instance from clearing a newer cached one.
        if (sInstance === this) {
            sInstance = null
        }
    }

    companion object {
        private const val TAG = "WeekCardComponent"
        private var sInstance: WeekCardComponent? = null

        @JvmStatic
        fun instance(): WeekCardComponent = sInstance ?: WeekCardComponent().also { sInstance = it }
    }
}
