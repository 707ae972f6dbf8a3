/*
 * Shows a floating "more" menu of live-stream controls for the anchor: flash, mirror, switch
 * camera, admin list and, for whitelisted shops, a shopping cart. The constructor sets up the
 * window, looks up the views, wires their clicks to the camera view module or to dialogs, and
 * starts observing camera state. It then measures the content once, and showUpon uses that height
 * to place the menu above a given view. The menu closes itself when the live scene reaches
 * LiveEnd. State is only observed when the context is a LifecycleOwner, and observers follow that
 * owner's lifecycle rather than the window's.
 */
package com.teldafen.mobile.meipai.function.anchor

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.Observer
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.support.v4.app.FragmentManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow

import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.api.YY2MPShoppingCartAction
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.pluginstartlive.AnchorLiveViewModule
import com.yy.mobile.pluginstartlive.CameraViewModule
import com.yy.mobile.pluginstartlive.startlivecore.IAnchorLiveCore
import com.yy.mobile.pluginstartlive.template.Scene
import com.yy.mobile.pluginstartlive.util.getViewModule
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.ui.utils.DensityUtil
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.StringUtils
import com.yymobile.core.ICoreManagerBase

import io.reactivex.disposables.CompositeDisposable

/**
 * inShopWhiteList is read once at construction and decides whether the cart entry and its
 * separator are shown.
 */
class MeipaiAnchorMorePopupWindow(
    val context: Context,
    val fm: FragmentManager,
    val inShopWhiteList: Boolean
) : PopupWindow(context) {

    private val disposable = CompositeDisposable()
    private var parentView: View = LayoutInflater.from(context)
            .inflate(R.layout.meipai_layout_anchor_more_popup_window, null)
    /**
     * Stays -1 until the init block measures the content; showUpon subtracts it from the anchor's
     * y.
     */
    private var popHeight = -1
    private var popWidth = -1

    private var cameraViewModule: CameraViewModule? = null

    private var flashSwitchView: ImageView? = null
    private var mirrorSwitchView: ImageView? = null
    private var flashSeperator: View? = null
    private var mirrorSeperator: View? = null
    private var shoppingCartView: ImageView? = null
    private var shoppingCartSeperator: View? = null
    private var switchCameraView: ImageView? = null

    /**
     * initView must run before the measure so the cart entry's visibility and margin are part of
     * the measured size.
     */
    init {
        contentView = parentView

        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isTouchable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(0))

        initView()
        initClickListener()

        // Passing 0 for both specs means UNSPECIFIED, so the content reports its natural size.
        // That size is captured once and is not updated when the observers later toggle flash or
        // mirror visibility.
        parentView.measure(0, 0)
        popHeight = parentView.measuredHeight
        popWidth = parentView.measuredWidth

        // Dismisses the window as soon as the observed scene becomes LiveEnd.
        if (this.context is LifecycleOwner) {
            val viewModule = AnchorLiveViewModule.get(context)
            viewModule?.scene?.observe(this.context,
                    Observer { scene ->
                        if (scene == Scene.LiveEnd) {
                            dismiss()
                        }
                    })
        }
    }

    private fun initClickListener() {
        parentView.findViewById<ImageView>(R.id.meipai_more_switch_camera).setOnClickListener {
            cameraViewModule?.onSwitchCamera()
        }
        parentView.findViewById<ImageView>(R.id.meipai_more_manager).setOnClickListener {
            val adminPopup = MeipaiAnchorAdminListComponent()
            // Showing a DialogFragment after state is saved throws IllegalStateException, so the
            // click is ignored and the menu stays open.
            if (fm.isStateSaved) {
                return@setOnClickListener
            }
            adminPopup.show(fm,"MeipaiAnchorAdminListComponent")
            dismiss()
        }
    }

    /**
     * Places the window's top-left corner so its bottom edge lines up with the top of view,
     * shifted 8dp right. For example, with the view at (100, 1200), popHeight 150 and density 2,
     * it shows at (116, 1050).
     */
    fun showUpon(view: View) {
        val position = IntArray(2)
        view.getLocationOnScreen(position)
        showAtLocation(view,Gravity.NO_GRAVITY,
                position[0] + ResolutionUtils.convertDpToPixel(8f, context).toInt(),position[1] - popHeight)
    }

    private fun initView() {
        flashSwitchView = parentView.findViewById(R.id.meipai_more_flash_off)
        flashSeperator = parentView.findViewById(R.id.meipai_flash_seperator)
        mirrorSwitchView = parentView.findViewById(R.id.meipai_more_switch_mirror)
        mirrorSeperator = parentView.findViewById(R.id.meipai_mirror_seperator)
        shoppingCartView = parentView.findViewById(R.id.meipai_more_shopping_cart)
        shoppingCartSeperator = parentView.findViewById(R.id.meipai_shopping_cart_seperator)
        switchCameraView = parentView.findViewById(R.id.meipai_more_switch_camera)

        flashSwitchView?.setOnClickListener {
            cameraViewModule?.onSwitchFlash()
        }

        mirrorSwitchView?.setOnClickListener {
            cameraViewModule?.onSwitchMirror()
        }

        shoppingCartView?.setOnClickListener {
            // If the core or its anchor info is missing, the id falls back to an empty string
            // instead of null.
            val actId = ICoreManagerBase.getCore(IAnchorLiveCore::class.java)?.currentAnchorInfo?.actid ?: ""
            ApiBridge.getApi(YY2MPShoppingCartAction::class.java)?.showCartDialog(context, actId, true,
                    StringUtils.safeParseLong(LoginUtil.getUnionOpenId()))
        }

        // Sets cameraViewModule; the click lambdas above read it lazily, so while it is null they
        // do nothing.
        registerChange()
        initShoppingCart()
    }

    private fun initShoppingCart() {
        if (inShopWhiteList) {
            shoppingCartView?.visibility = View.VISIBLE
            shoppingCartSeperator?.visibility = View.VISIBLE
            // The safe cast yields null if the parent layout isn't a LinearLayout, and then no
            // margin is applied.
            val layoutParam = switchCameraView?.layoutParams as? LinearLayout.LayoutParams
            layoutParam?.setMargins(0, DensityUtil.dip2px(context,10f),0,0)
            switchCameraView?.layoutParams = layoutParam
        }
    }

    /**
     * Closes the window and disposes the disposable container. It is reached from the admin
     * button, the LiveEnd observer or an outside touch.
     */
    override fun dismiss() {
        super.dismiss()
        disposable.dispose()
    }

    /**
     * 创建回调
     */
    private fun registerChange() {

        // Kept in a field so the flash, mirror and switch-camera clicks can reach the same module
        // whose LiveData is observed here.
        cameraViewModule = getViewModule(context, CameraViewModule::class.java)

        if (context is LifecycleOwner) {
            cameraViewModule?.flashOpen?.observe(context,
                    Observer {
                        // A null value counts as off, because only true selects the "on" icon.
                        flashSwitchView?.setImageResource(if (it == true) {
                            R.drawable.meipai_more_icon_live_flash_on
                        } else {
                            R.drawable.meipai_more_icon_live_flash_off
                        })
                    })

            cameraViewModule?.mirrorOpen?.observe(context,
                    Observer {
                        mirrorSwitchView?.setImageResource(if (it == true) {
                            R.drawable.meipai_more_icon_live_pop_mirror
                        } else {
                            R.drawable.meipai_more_icon_live_pop_mirror_disabled
                        })
                    })

            cameraViewModule?.cameraFront?.observe(context,
                    Observer {
                        // A null value counts as front camera. On the front camera, flash and its
                        // separator are hidden and mirror is shown; on the back camera (false),
                        // flash is shown and mirror is hidden.
                        flashSwitchView?.visibility = if (it != false) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                        flashSeperator?.visibility = if (it != false) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                        mirrorSwitchView?.visibility = if (it != false) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                        mirrorSeperator?.visibility = if (it != false) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    })
        }
    }
}
