/*
 * Shows week and month card panels, sends their buy and claim taps to the presenter, and shows the
 * presenter's results as loading dialogs, toasts and gift dialogs. setData must run after the
 * layout is inflated, because it finds both card views through view!!. Before a purchase, buy
 * compares the price with the presenter's cached balance, which BalancesEvent bus events update,
 * and opens either a confirm dialog or a recharge dialog. After a success, the received gifts are
 * shown and mICallBack asks the host to refresh. A purchase that fails with code 3 comes back
 * through showInCharge, which refreshes the host and reopens the buy dialog.
 */
package com.teldafen.mobile.meipai.card

import android.os.Bundle
import android.support.v4.widget.NestedScrollView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.card.core.bean.WeekCardGiftInfo
import com.teldafen.mobile.meipai.card.core.bean.WeekCardInfoResp
import com.teldafen.mobile.meipai.card.dialog.ConfirmDialog
import com.teldafen.mobile.meipai.card.dialog.LoadingDialog
import com.teldafen.mobile.meipai.card.view.WeekCardView
import com.teldafen.mobile.meipai.pay.event.BalancesEvent
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.mvp.MvpFragment
import com.yy.mobile.pay.PayComponentDelegation

/**
 *@Description ： 周月卡
 */
@DelegateBind(presenter = WeekCardContentPresenter::class)
class WeekCardContentComponent : MvpFragment<WeekCardContentPresenter, IWeekCardContentView>(),
    IWeekCardContentView {
    /**
     * Host listener, asked to reload its data after gifts are shown or when a purchase needs a
     * recharge.
     */
    var mICallBack: ICallBack? = null

    /**
     * Scroll offset, saved when the fragment is hidden and restored when it is shown again.
     */
    var scrollY = 0

    /**
     * Created lazily by showDialog and reused after that; the result callbacks dismiss it with
     * state loss allowed.
     */
    var loadingView: LoadingDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.meipai_fragment_week_card_show, container, false)
    }

    /**
     * Binds both cards from one response, the week card with flag true and the month card with
     * flag false; each card's taps pass its flag on, so the presenter requests type 1 or type 2.
     */
    fun setData(info: WeekCardInfoResp) {
        val weekCardView: WeekCardView = view!!.findViewById(R.id.weekCardView)
        weekCardView.setData(info.week, true)
        weekCardView.mICallBack = (object : WeekCardView.ICallBack {
            override fun buyWeekCard(money: Long) {
                buy(money, true)
            }

            override fun getWeekCard(){
                showDialog()
                presenter.getWeekOrMonthCard(true)
            }
        })

        val monthCardView: WeekCardView = view!!.findViewById(R.id.monthCardView)
        monthCardView.setData(info.month, false)
        monthCardView.mICallBack = (object : WeekCardView.ICallBack {
            override fun buyWeekCard(money: Long) {
                buy(money, false)
            }

            override fun getWeekCard(){
                presenter.getWeekOrMonthCard(false)
            }
        })
    }

    /**
     * The check uses presenter.money, which stays 0 until a BalancesEvent arrives; for example,
     * with a balance of 500 and a price of 800, isEnoughMoney is false and OK opens the recharge
     * dialog instead of buying.
     */
    private fun buy(moneny: Long, isWeekCard: Boolean) {
        var isEnoughMoney = presenter.money >= moneny
        var title = ""
        var cancle = ""
        var ok = ""
        if (isEnoughMoney) {
            title = (if (isWeekCard) "确认购买周卡" else "确认购买月卡")
            cancle = "取消"
            ok = "确认"
        } else {
            title = "你的金钻不足，充值后才可购买哦~"
            cancle = "取消"
            ok = "快速充值"
        }
        val dialog =
            ConfirmDialog.instance(title, cancle, ok)
        // onOk uses the isEnoughMoney captured when the dialog opened, so a balance update while
        // the dialog is open does not change which action runs.
        dialog.setMICallBack(object : ConfirmDialog.ICallBack {
            override fun onOk() {
                if (isEnoughMoney) {
                    showDialog()
                    presenter.buyWeekOrMonthCard(isWeekCard, moneny)
                } else {
                    // The recharge dialog needs the dialog's context; if that context is null,
                    // nothing opens.
                    dialog.context?.let {
                        PayComponentDelegation.getInstances()
                            .showPayDialogByGiftRecharge(it, 0, 0, false)
                    }
                }

            }
        })
        dialog.show(fragmentManager, "")
    }


    /**
     * Shows the same LoadingDialog instance each time, so a single dismiss in any result callback
     * hides it.
     */
    fun showDialog() {
        if (null == loadingView) {
            loadingView = LoadingDialog()
        }
        loadingView?.show(fragmentManager, "")
    }

    override fun buyWeekCardSucess(atOnceGift: List<WeekCardGiftInfo>) {
        loadingView?.dismissAllowingStateLoss()
        showReceiveDialog(atOnceGift)
    }

    /**
     * The presenter calls this after a purchase fails with code 3; it refreshes the host, then
     * runs buy again with the same price so the balance check decides again.
     */
    override fun showInCharge(isWeek: Boolean, moneny: Long) {
        mICallBack?.refreshData()
        buy(moneny, isWeek)
    }

    /**
     * The failure message is toasted only while the fragment has a context.
     */
    override fun buyWeekCardFail(msg: String) {
        loadingView?.dismissAllowingStateLoss()
        this@WeekCardContentComponent.context?.let {
            Toast.makeText(
                it, msg
                , Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * The single claimed gift is wrapped in a list so it goes through the same receive path as
     * purchase gifts.
     */
    override fun getWeekCardSucess(giftInfo: WeekCardGiftInfo) {
        loadingView?.dismissAllowingStateLoss()
        showReceiveDialog(listOf(giftInfo))
    }

    override fun getWeekCardFail(msg: String) {
        loadingView?.dismissAllowingStateLoss()
        this@WeekCardContentComponent.context?.let {
            Toast.makeText(
                it, msg
                , Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * When hidden, the scroll offset is saved; when shown, scrollTo is posted so it runs after the
     * view has been laid out again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            scrollY = view!!.findViewById<NestedScrollView>(R.id.scrollView).scrollY
        } else {
            view!!.findViewById<NestedScrollView>(R.id.scrollView).post(object : Runnable {
                override fun run() {
                    view!!.findViewById<NestedScrollView>(R.id.scrollView).scrollTo(0, scrollY)
                }
            })
        }
    }

    /**
     * An empty list opens no dialog, but the host is still asked to refresh.
     */
    private fun showReceiveDialog(giftInfoList: List<WeekCardGiftInfo>) {
        if (giftInfoList.isNotEmpty()) {
            val receiveComponet =
                WeekCardRreceiveComponent.instance(giftInfoList)
            receiveComponet.show(this.childFragmentManager, "")
        }
        mICallBack?.refreshData()
    }

    /**
     * Bus handler that keeps the presenter's balance current; it only receives events while the
     * binder is bound, from onViewCreated until onDestroyView.
     */
    @BusEvent
    fun getAccountMoney(event: BalancesEvent) {
        presenter.money = event.balance
    }

    interface ICallBack {
        fun refreshData()
    }

    companion object {

        @JvmStatic
        fun instance(): WeekCardContentComponent {
            val fragment = WeekCardContentComponent()
            return fragment
        }
    }

    /**
     * Created once per fragment instance and bound again each time a view is created, matching the
     * unbind in onDestroyView.
     */
    private var mWeekCardContentComponentSniperEventBinder: EventBinder<WeekCardContentComponent>? = null
    override fun onDestroyView() {
        super.onDestroyView()

        this.mWeekCardContentComponentSniperEventBinder?.unBindEvent()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        if (this.mWeekCardContentComponentSniperEventBinder == null) {
            this.mWeekCardContentComponentSniperEventBinder =
                `WeekCardContentComponent$$EventBinder`()
        }
        val binder: EventBinder<WeekCardContentComponent>? = this.mWeekCardContentComponentSniperEventBinder
        binder!!.bindEvent(this)
        super.onViewCreated(view, bundle)
    }
}
