/*
 * Shows a winner's props list inside the common dialog's container, lets the user use a prop, and
 * closes the dialog when a prop use returns true, when a countdown ends or when a leave-channel
 * event arrives. newInstance puts the props into the arguments, onCreate reads them back, and
 * initView builds the panel, wires the button, starts the countdown and sets fonts. The countdown
 * subscription is held in compositeDisposable and cleared when the view is destroyed. onEventBind
 * and onEventUnBind attach and detach a binder that delivers bus events to leaveCurrentChannel.
 */
package com.teldafen.mobile.heytap.pk.mvp

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.teldafen.mobile.heytap.pk.R
import com.teldafen.mobile.heytap.utils.OPFontUtil
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class MvpWinnerPropsDialog :MvpCommonDialog(){

    private var mMvpWinnerPropsDialogSniperEventBinder: MvpWinnerPropsDialogEventBinder? = null
    private var mMvpProps:MvpProps?=null
    private var pannelView:View?=null
    private var mPropsListView:MvpPropsView?=null
    private val compositeDisposable = CompositeDisposable()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Expects the "props" argument that newInstance stores; the cast targets the non-null
        // MvpProps type.
        mMvpProps = arguments?.getSerializable("props") as MvpProps
    }

    override fun initView() {
        super.initView()

        pannelView = layoutInflater.inflate(R.layout.op_mvp_winner_props_dialog_ly,null)
        mPropsListView = pannelView?.findViewById<MvpPropsView>(R.id.props_list_view)
        mMvpFragmentView?.addView(pannelView)
        // When the props or their list are null, the view is built from an empty list.
        val props = mMvpProps?.propsDatas?: mutableListOf()
        mPropsListView?.createProps(props)
        // The button is looked up on the dialog's root view, not on the inflated panel. A true
        // result from useProp closes the dialog, and false or null leaves it open.
        view!!.findViewById<TextView>(R.id.use_prop_btn)?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                val isClose = mPropsListView?.useProp()
                if (isClose==true){
                    dismissAllowingStateLoss()
                }
            }

        })
        countDown()
        setFont()
    }

    private fun setFont() {
        OPFontUtil.setFont(pannelView?.findViewById<TextView>(R.id.to_be_winner_tv),true)
        OPFontUtil.setFont(pannelView?.findViewById<TextView>(R.id.use_desc),false)
        OPFontUtil.setFont(pannelView?.findViewById<TextView>(R.id.use_prop_btn),false)
        OPFontUtil.setFont(pannelView?.findViewById<TextView>(R.id.countdown_tv),false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the ticks so the subscriber no longer reads view!! after the view is gone.
        compositeDisposable.clear()
    }

    // Ticks once per second and dismisses the dialog when the ticks run out
    private fun countDown(){
        // Drops any earlier timer so that calling this twice does not run two countdowns.
        compositeDisposable.clear()
        // Adds one extra tick for zero. With the default of 10 this gives take(11), ticks 0..10,
        // and completion about 10 seconds after the first tick.
        val cd = mMvpProps?.cd?.plus(1)?:(mAutoCloseDialog + 1)
        // Ticks run on the io scheduler and are moved to the main thread before they touch views.
        compositeDisposable.add(Observable.interval(0,1, TimeUnit.SECONDS, Schedulers.io())
            .take(cd).observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                // The label counts down from the props' cd. With the default cd, tick 0 shows "10s"
                // and tick 9 shows "1s". The last tick leaves the label unchanged.
                val currentTime = cd - 1 - it
                if (currentTime>0){
                    val cd ="%ds 后系统自动选择 ".format(currentTime)
                    view!!.findViewById<TextView>(R.id.countdown_tv).text = "$cd"
                }
            },MvpWinnerPropsDialogCountDown3,Action {
                dismissAllowingStateLoss()
            }))
    }

    @BusEvent(sync = true)
    fun leaveCurrentChannel(busEventArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        dismissAllowingStateLoss()
    }
    companion object{
        @JvmStatic
        fun newInstance(props: MvpProps): MvpCommonDialog {
            val dialog = MvpWinnerPropsDialog()
            val bundle = Bundle()
            bundle.putSerializable("props",props)
            dialog.arguments = bundle
            return dialog
        }
        const val TAG = "MvpWinnerPropsDialog"
        /**
         * Number of countdown seconds used when the props carry no cd.
         */
        const val mAutoCloseDialog = 10L
    }
    override fun onEventBind() {
        super.onEventBind()
        // The binder is created once and reused for later bind calls.
        if (mMvpWinnerPropsDialogSniperEventBinder == null) {
            mMvpWinnerPropsDialogSniperEventBinder = MvpWinnerPropsDialogEventBinder()
        }
        mMvpWinnerPropsDialogSniperEventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        mMvpWinnerPropsDialogSniperEventBinder?.unBindEvent()
    }
}
