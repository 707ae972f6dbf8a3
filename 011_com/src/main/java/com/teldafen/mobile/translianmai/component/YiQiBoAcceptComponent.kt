/*
 * Shows an incoming invitation as a dialog with the inviter's portrait and name, and lets the user
 * accept or refuse it before a countdown runs out. onCreateView inflates the layout and loads the
 * view model and its arguments through initViewModel. It then wires the two buttons to the view
 * model's accept and refuse calls and starts a one-second timer that rewrites the refuse label.
 * When the timer passes the view model's countdown, onCancel stops the timer and asks the view
 * model to cancel. The view model's cancelByOther and dismissNotify data close the dialog, and
 * onDismiss disposes the timer so it never outlives the dialog.
 */
package com.teldafen.mobile.translianmai.component

import android.app.Dialog
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.teldafen.mobile.translianmai.R
import com.teldafen.mobile.translianmai.viewmodel.YiQiBoAcceptViewModel
import com.yy.mobile.image.CircleImageView
import com.yy.mobile.mvp.MvpDialogFragment
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.ui.utils.StringUtil
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class YiQiBoAcceptComponent : MvpDialogFragment<MvpPresenter<MvpView>, MvpView>() {
    companion object {
        const val TAG = "YiQiBoAcceptComponent"
    }

    private var mRootView: View? = null
    private var acceptBtn: Button? = null
    private var refuseBtn: Button? = null
    private var targetNameTextView: TextView? = null
    private var acceptInvitationView: TextView? = null
    private var targetIconImageView: CircleImageView? = null
    /**
     * Holds the running countdown subscription. It is disposed when the countdown restarts, on
     * timeout, when the other side cancels, and on dismiss.
     */
    private var mCountdownDisposable: Disposable? = null
    private var isConnectingOver = false
    private var mViewModel: YiQiBoAcceptViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setStyle(DialogFragment.STYLE_NO_TITLE, 16973838)
        super.onCreate(savedInstanceState)
    }

    /**
     * The window is placed by the orientation at creation time. In landscape it is 375 dp wide,
     * full height, pinned right and slides in from the side. Otherwise it is full width, 290 dp
     * tall and pinned to the bottom. Touches outside never cancel it, and the screen behind is not
     * dimmed.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        dialog.setCanceledOnTouchOutside(false)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawableResource(R.color.transparent)
        dialog.window!!.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        if (isLandscape) {
            dialog.window!!.setGravity(Gravity.RIGHT)
            dialog.window!!.setWindowAnimations(R.style.DialogAnimationRightSlide)
            dialog.window!!.setLayout(ResolutionUtils.convertDpToPixel(375f, context).toInt(), WindowManager.LayoutParams.MATCH_PARENT)
        } else {
            dialog.window!!.setGravity(Gravity.BOTTOM)
            dialog.window!!.setWindowAnimations(R.style.DialogAnimation)
            dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, ResolutionUtils.convertDpToPixel(290f, context).toInt())
        }
        return dialog
    }

    /**
     * Disposing here stops the countdown however the dialog closes, so no later tick can update
     * the label or call onCancel.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        RxUtils.dispose(mCountdownDisposable)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        MLog.info(TAG, "onCreateView")
        mRootView = inflater.inflate(R.layout.mobile_live_yiqibo_accept, container, false)
        // This must run before the label and anchor info below are read, because both come from
        // the view model. If no activity is attached, mViewModel stays null and every ?. call in
        // this method does nothing.
        initViewModel()
        targetNameTextView = mRootView?.findViewById<TextView>(R.id.yiqibo_accept_target_name)
        acceptInvitationView = mRootView?.findViewById<TextView>(R.id.yiqibo_accept_invitation_text)
        targetIconImageView = mRootView?.findViewById<CircleImageView>(R.id.yiqibo_accepting_target_icon)
        acceptBtn = mRootView?.findViewById<Button>(R.id.yiqibo_accept_btn)
        refuseBtn = mRootView?.findViewById<Button>(R.id.yiqibo_refuse_btn)
        acceptBtn?.setOnClickListener {
            MLog.info(TAG, "acceptBtn clicked")
            isConnectingOver = true
            mViewModel?.accept()
        }
        refuseBtn?.text = "拒绝（${mViewModel?.mCountDownTime}s）"
        refuseBtn?.setOnClickListener {
            MLog.info(TAG, "refuseBtn clicked")
            isConnectingOver = true
            mViewModel?.refuse()
        }
        val connectingInfo = mViewModel?.transAnchorInfo
        // Loads the inviter's logo into the round image, showing the default portrait while it
        // loads.
        Glide.with(activity!!).load(connectingInfo?.logoUrl)
                .apply(RequestOptions().placeholder(R.drawable.default_portrait))
                .into(targetIconImageView!!)
        targetNameTextView?.text = StringUtil.shortString(connectingInfo?.name, 20)
        // Consume the back key so it does not close the dialog
        dialog!!.setOnKeyListener { dialog, keyCode, event ->
            MLog.info(TAG, "onKey:" + event)
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return@setOnKeyListener true
            }
            // Any key other than back falls through to the dialog's normal handling.
            false
        }
        startCountDown()
        return mRootView
    }

    private fun startCountDown() {
        // Disposing first keeps a repeated call from running two timers at once.
        RxUtils.dispose(mCountdownDisposable)
        mCountdownDisposable = Flowable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Long> { aLong ->
                    if (mViewModel != null) {
                        MLog.info(TAG, "onTimeCountdown %d", mViewModel!!.mCountDownTime - aLong)
                        // Ticks run 0, 1, 2 and so on, and the first comes at once. With
                        // mCountDownTime 10, ticks 0 to 10 show 10 down to 0 seconds. Tick 11,
                        // about eleven seconds in, calls onCancel, which disposes the timer, so
                        // the timeout fires only once.
                        if (aLong <= mViewModel!!.mCountDownTime) {
                            refuseBtn?.text = "拒绝(${mViewModel!!.mCountDownTime - aLong}s)"
                        } else {
                            onCancel()
                        }
                    }
                }, RxUtils.errorConsumer(TAG))
    }

    /**
     * Handles the timeout: it stops the timer and asks the view model to cancel, but does not
     * dismiss the dialog itself.
     */
    fun onCancel() {
        RxUtils.dispose(mCountdownDisposable)
        isConnectingOver = true
        mViewModel?.cancel()
    }

    private fun initViewModel() {
        if (activity != null) {
            mViewModel = ViewModelProviders.of(this).get(YiQiBoAcceptViewModel::class.java)
            var data = arguments
            if (data != null) {
                mViewModel?.getData(data)
            }
            // Both observers are bound to this fragment's lifecycle. When the other side cancels,
            // the timer is stopped before dismissing. dismissAllowingStateLoss lets the dialog
            // close even after its state has been saved.
            mViewModel?.cancelByOther?.observe(this, Observer {
                if (it == true) {
                    isConnectingOver = true
                    RxUtils.dispose(mCountdownDisposable)
                    dismissAllowingStateLoss()
                }
            })
            // Only a true value closes the dialog; false or null is ignored.
            mViewModel?.dismissNotify?.observe(this, Observer {
                if (it == true) {
                    dismissAllowingStateLoss()
                }
            })
        }
    }
}
