/*
 * Shows the turntable web page in a bottom-anchored dialog that is nearly full screen height,
 * hosting a web view fragment from WebViewFragmentApi. onCreateDialog sizes and styles the window,
 * and onViewCreated sizes the web container and adds the fragment into it. After that, bus events
 * drive the popup: a state event switches whether outside taps and the back key may close it, and
 * a close event dismisses it. Events reach the handlers only between onEventBind and
 * onEventUnBind.
 */
package com.teldafen.mobile.meipai.turntable

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout

import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.turntable.core.TurntableComponentState
import com.teldafen.mobile.meipai.turntable.core.TurntbaleComponentClose
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.ui.BaseLinkFragment
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent
import com.yy.mobile.ui.widget.toast.ToastCompat
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventListener
import com.yy.mobile.ylink.bridge.coreapi.IWebViewFragmentInterface
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi
import com.yymobile.core.UriProvider
import kotlinx.android.synthetic.main.meipai_dialog_turntable_layout.*

/**
 * Bottom popup that shows the turntable lottery web page.
 */
class MPTurntableComponent : BasePopupComponent() {

    companion object {
        const val TAG = "MPTurntableComponent"

        @JvmStatic fun newInstance(): MPTurntableComponent {
            return MPTurntableComponent()
        }
    }

    private var rootView: View? = null
    // True until a TurntableComponentState reports a running draw. While false, outside taps show
    // a toast instead of dismissing, and the back key is swallowed.
    private var canOutSizeCancel = true
    // Set only when createWebViewFragment returns a fragment; stays null if the web view API is
    // not available.
    private var mWVFragment: IWebViewFragmentInterface? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, 16973834)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        // Outside touches are handled by outsize_container's click listener instead, so they can
        // be refused while a draw runs.
        dialog.setCanceledOnTouchOutside(false)
        dialog.window!!.setBackgroundDrawableResource(R.color.transparent)
        dialog.window!!.setGravity(Gravity.BOTTOM)
        dialog.window!!.setWindowAnimations(R.style.DialogAnimation)

        val displayMetrics = this.context?.resources?.displayMetrics
        // Status bar height is estimated as 25dp rounded up. For example, density 3.0 gives 75px,
        // so a 2340px screen gets a 2265px window.
        val statusBarHeight = Math.ceil(25.0 * displayMetrics!!.density)
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ResolutionUtils.getScreenHeight(BasicConfig.getInstance().appContext) - statusBarHeight.toInt())
        dialog.window!!.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        dialog.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialogInterface: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                // Returning false leaves the normal back handling, which closes the dialog. While
                // a draw runs, back events with repeat count 0 are consumed, so the dialog stays
                // open.
                if (canOutSizeCancel) {
                    return false
                } else if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.repeatCount == 0) {
                    return true
                }
                return false
            }
        })
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = LayoutInflater.from(context).inflate(R.layout.meipai_dialog_turntable_layout, container)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tapping the area outside the web container closes the popup only when no draw is
        // running.
        outsize_container.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (canOutSizeCancel) {
                    dismissAllowingStateLoss()
                } else {
                    ToastCompat.makeText(context!!, "正在抽奖中", 0).show()
                }
            }
        })

        // width / height ratio of the turntable web container
        val rad = 0.79787236f;
        // Height is width divided by the width/height ratio, truncated, plus 1 px. For example,
        // width 1080 gives 1353.6, so the container is 1354.
        val webContainerHeight = (ResolutionUtils.getScreenWidth(BasicConfig.getInstance().appContext).div(rad)).toInt() + 1;
        val layoutP = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, webContainerHeight)
        // The container is pinned to the bottom, and outsize_container covers whatever room is
        // left above it.
        layoutP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        turntable_container.layoutParams = layoutP
        turntable_container.requestLayout()
        showTurntableWebView()
    }

    private fun showTurntableWebView() {
        val url = UriProvider.MP_TURNTABLE_COMPONENT
        val wvfragment = createWebViewFragment(url)
        // If no fragment could be created, nothing is shown and nothing is logged.
        if (wvfragment != null) {
            mWVFragment = wvfragment as IWebViewFragmentInterface;
            // The fragment is added only while this component is attached and its view exists.
            if (!isDetached && rootView != null) {
                val ft = childFragmentManager.beginTransaction()
                // A detached fragment is re-attached, and a new one is added under TAG. If it is
                // already added, the transaction commits empty.
                if (wvfragment.isDetached) {
                    ft.attach(wvfragment)
                } else if (!wvfragment.isAdded) {
                    ft.add(R.id.turntable_container, wvfragment, TAG)
                }
                // commitAllowingStateLoss does not throw if the state has already been saved, but
                // the change can be lost on restore.
                ft.commitAllowingStateLoss();
            } else {
                MLog.warn(TAG, "[initView],Can't not show mWVFragment")
            }
        }
    }

    // Returns null when CoreApiManager has no WebViewFragmentApi registered.
    private fun createWebViewFragment(url: String): BaseLinkFragment<MvpPresenter<*>, *>? {
        var wvFragment: BaseLinkFragment<MvpPresenter<*>, *>? = null
        // The listener overrides no callbacks of its own.
        val listener = object : IWebViewEventListener {
        }
        if (CoreApiManager.getInstance().getApi(WebViewFragmentApi::class.java) != null) {
            wvFragment = CoreApiManager.getInstance()
                    .getApi(WebViewFragmentApi::class.java)!!
                    .createWebViewFragment(url, true, listener, false)
        }
        return wvFragment
    }

    @BusEvent
    fun onCloseComponent(event: TurntbaleComponentClose) {
        // A close event with isClose false is ignored.
        if (event.isClose) {
            dismissAllowingStateLoss()
        }
    }

    @BusEvent
    fun onTurntableComponentState(event: TurntableComponentState) {
        // A running draw blocks outside-tap and back-key dismissal until a later event with
        // isRunningTurntable false arrives.
        canOutSizeCancel = !event.isRunningTurntable
    }

    private var mMPTurntableComponentSniperEventBinder: EventBinder<MPTurntableComponent>? = null

    override fun onEventBind() {
        super.onEventBind()
        // The binder is created once and reused on later binds; unbind is skipped if bind never
        // ran.
        if (mMPTurntableComponentSniperEventBinder == null) {
            mMPTurntableComponentSniperEventBinder = `MPTurntableComponent$$EventBinder`()
        }
        mMPTurntableComponentSniperEventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        if (mMPTurntableComponentSniperEventBinder != null) {
            mMPTurntableComponentSniperEventBinder!!.unBindEvent()
        }
    }
}
