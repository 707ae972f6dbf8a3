/*
 * Builds the anchor's interactive button bar and wires its four image buttons: "more" posts an
 * expand event on the RxBus, "beauty" opens a gesture popup next to itself, "gift" opens the gift
 * popup, and the interactive button opens the plugin center. Each click arrives through the
 * clicks() observable, and the returned subscriptions are not stored. onClickMore and onClickGift
 * are open, so a subclass can replace those two actions without changing the wiring.
 */
package com.teldafen.mobile.vivoanchor.component.interactive

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.teldafen.gesturesticker.ui.GestureEntrancePopupWindow
import com.teldafen.mobile.vivo.events.VV_OnShowVivoBottomExpandFunctionsComponent_EventArgs
import com.teldafen.mobile.vivoanchor.R
import com.teldafen.mobile.yyanchor.revenue.gift.MobileLiveAnchorAccentGiftComponnent
import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.mobile.RxBus
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.pluginstartlive.template.AnchorPlatform
import com.yy.mobile.pluginstartlive.template.AnchorPlatformWrapper
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.ui.plugincenter.component.PluginCenterComponent
import com.yy.mobile.ui.utils.DensityUtil
import com.yy.mobile.ui.utils.clicks
import com.yymobile.core.ICoreManagerBase

@DelegateBind(presenter = VivoAnchorInteractivePresenter::class)
open class VivoAnchorInteractiveComponent : Component<VivoAnchorInteractivePresenter, VivoAnchorInteractiveComponent>() {
    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with a null parent, so the root's layout params do not come from the container;
        // the lint warning for this is suppressed.
        return inflater.inflate(R.layout.fragment_yyanchor_interactive, null)
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.start_live_more_button).clicks().subscribe {
            onClickMore()
        }
        view.findViewById<ImageView>(R.id.start_live_beauty_button).clicks().subscribe {
            // context!! throws if the component is detached. With Gravity.BOTTOM, the x offset is
            // minus the button width, and the y offset is the button height plus 20dp; for
            // example, a 120px button at density 3 gives 120 + 60 = 180px.
            GestureEntrancePopupWindow(context!!, childFragmentManager)
                .showAtLocation(
                    view.findViewById<ImageView>(R.id.start_live_beauty_button),
                    Gravity.BOTTOM,
                    -view.findViewById<ImageView>(R.id.start_live_beauty_button).width,
                    view.findViewById<ImageView>(R.id.start_live_beauty_button).height + DensityUtil.dip2px(context, 20f)
                )
        }
        // Visibility is set once, when the view is created, and the beauty button is hidden only
        // on the PC platform.
        view.findViewById<ImageView>(R.id.start_live_beauty_button).visibility =
            if (AnchorPlatformWrapper.getCurrentPlatform() == AnchorPlatform.PC) View.GONE else View.VISIBLE
        view.findViewById<ImageView>(R.id.start_live_gift_button).clicks().subscribe {
            onClickGift()
        }
        view.findViewById<ImageView>(R.id.interactive_button).clicks().subscribe {
            // Reads the channel's isChannelOW flag at click time, so each popup reflects the
            // current channel.
            PluginCenterComponent.Builder.create().setIsOw(ICoreManagerBase.getChannelLinkCore().isChannelOW)
                .build(root).show(activity)
        }
    }

    protected open fun onClickMore() {
        RxBus.getDefault().post(VV_OnShowVivoBottomExpandFunctionsComponent_EventArgs())
    }

    protected open fun onClickGift() {
        // A new gift component is created on every click, and it is shown under its class name as
        // the fragment tag.
        val popupComp = MobileLiveAnchorAccentGiftComponnent()
        popupComp.show(childFragmentManager, "MobileLiveAnchorAccentGiftComponnent")
    }
}
