/*
 * Drives the anchor's interactive toolbar: it inflates the toolbar layout, registers a PK icon
 * delegate in a shared static manager, and wires each button to a popup, dialog or presenter call.
 * The "more" button asks the presenter whether the anchor is on the shopping white list and opens
 * a popup configured by the answer. Sharing goes from a click stream to the presenter, and dialogs
 * open through ApiBridge. Subscriptions and the delegate manager are torn down in onDestroyView
 * and onDestroy, matching the order in which they were set up.
 */
package com.teldafen.mobile.meipai.function.anchor

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.api.YY2MPShareAction
import com.teldafen.mobile.meipai.api.YY2MPShoppingCartAction
import com.teldafen.mobile.meipai.api.YYShareCallback
import com.teldafen.mobile.meipai.api.YYShareInfo
import com.teldafen.mobile.meipai.channel.statistic.MPAudienceLiveStatistic
import com.teldafen.mobile.meipai.facesticker.MeipaiFaceStickerComponent
import com.teldafen.mobile.meipai.gift.ui.GiftReceiveInLiveDailog
import com.teldafen.mobile.meipai.pk.ui.viewdelegate.IViewUpdateDelegate
import com.teldafen.mobile.meipai.pk.ui.viewdelegate.PkIconViewUpdateDelegate
import com.teldafen.mobile.meipai.pk.ui.viewdelegate.PkInconViewUpdateDelegateMgr
import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.pluginstartlive.component.cover.preview.MobileLiveFilterSelectComponent
import com.yy.mobile.pluginstartlive.component.cover.preview.core.IMobileLiveFilterCore
import com.yy.mobile.pluginstartlive.startlivecore.IAnchorLiveCore
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.ui.utils.clicks
import com.yy.mobile.util.RxUtils
import com.yymobile.core.ICoreManagerBase

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import com.gyf.immersionbar.ImmersionBar
import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.annotation.MEIPAI
import com.yy.mobile.util.log.MLog

@DelegateBind(presenter = MeipaiAnchorInteractivePresenter::class)
class MeiPaiAnchorInteractiveComponent : Component<MeipaiAnchorInteractivePresenter, MeiPaiAnchorInteractiveComponent>(),
        MvpView {

    /**
     * Share-button click subscription; it is disposed before being replaced so repeated
     * assignments never stack listeners, and disposed again in onDestroy.
     */
    private var disposable: Disposable? = null

    /**
     * Collects one white-list request per "more" tap; cleared in onDestroyView so a late result
     * does not open a popup for a view that no longer exists.
     */
    private val whiteListDisposables = CompositeDisposable()

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with a null parent, so root layout params from the XML are not applied; this is
        // what the InflateParams suppression covers.
        val infalte = inflater.inflate(R.layout.meipai_fragment_anchor_interactive_expand,null);
        // The manager is static shared state: clearing first drops delegates from an earlier view,
        // so the init and later destroy calls reach only this view's delegate. Keep the order
        // clear, add, callOnInitView.
        PkInconViewUpdateDelegateMgr.clear()
        PkInconViewUpdateDelegateMgr.add(PkIconViewUpdateDelegate(infalte, activity) as IViewUpdateDelegate)
        PkInconViewUpdateDelegateMgr.callOnInitView()
        return infalte
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        assignViews()
    }

    private fun assignViews() {
        view!!.findViewById<ImageView>(R.id.meipai_more_button).setOnClickListener {
            // Every tap starts a fresh request; its boolean result configures the popup, and on
            // error the popup still opens with false.
            presenter?.requestAnchorInShoppingWhiteList()?.subscribe({
                MeipaiAnchorMorePopupWindow(context!!, childFragmentManager, it).showUpon(
                        view!!.findViewById<ImageView>(R.id.meipai_more_button)
                )
            }) {
                MLog.error("MeiPaiAnchorInteractiveComponent", "requestAnchorInShoppingWhiteList error = $it", it)
                MeipaiAnchorMorePopupWindow(context!!, childFragmentManager, false).showUpon(
                        view!!.findViewById<ImageView>(R.id.meipai_more_button)
                )

            }?.let { whiteListDisposables.add(it) }
            // Runs on each tap right after the request is subscribed, only for the MEIPAI flavor.
            if(Spdt.currentFlavor() is MEIPAI){
                activity?.let { it -> ImmersionBar.with(it).init() }
            }
        }

        view!!.findViewById<ImageView>(R.id.meipai_gift_button).setOnClickListener{
            var currentAnchorInfo = ICoreManagerBase.getCore(IAnchorLiveCore::class.java).currentAnchorInfo
            // If there is no current anchor info, a null actid is passed through to the dialog.
            val mGiftReceiveInLiveDailog = GiftReceiveInLiveDailog.newInstance(currentAnchorInfo?.getActid())
            if (!mGiftReceiveInLiveDailog.isAdded){
                mGiftReceiveInLiveDailog.show(activity)
            }
        }

        view!!.findViewById<ImageView>(R.id.meipai_sticker_button).setOnClickListener {
            MeipaiFaceStickerComponent.instance().show(activity?.supportFragmentManager, MeipaiFaceStickerComponent::class.java.name)
        }

        view!!.findViewById<ImageView>(R.id.meipai_beauty_button).setOnClickListener {
            MobileLiveFilterSelectComponent.newInstance().show(activity?.supportFragmentManager, MobileLiveFilterSelectComponent::class.java.name)
        }
        
        disposable?.dispose()
        // The click stream records the share statistic and then asks the presenter for share info;
        // errors go to the shared error consumer under this tag.
        disposable = view!!.findViewById<ImageView>(R.id.meipai_toolbar_share_btn).clicks()
                .subscribe({
                    MPAudienceLiveStatistic.clickShare()
                    mPresenter.getShareInfo()
                    //分享
                }, RxUtils.errorConsumer("MeiPaiAnchorInteractiveComponent"))

        // Only a beautify level of exactly 3 hides the whole beauty container; any other value
        // leaves it visible.
        if (ICoreManagerBase.getCore(IMobileLiveFilterCore::class.java).beautifyLevel == 3) {
            view!!.findViewById<FrameLayout>(R.id.meipai_beauty_parent).visibility = View.GONE
        }
    }

    override fun onDestroy() {
        // The shopping cart is dismissed before super.onDestroy while activity is still available;
        // a missing API makes this a no-op.
        ApiBridge.getApi(YY2MPShoppingCartAction::class.java)?.dismiss(activity)
        super.onDestroy()
        disposable?.dispose()
    }

    fun showShareDialog(yyShareInfo: YYShareInfo, yyShareCallBack: YYShareCallback?) {
        // Does nothing when the fragment is detached or the share API is absent; the last argument
        // is always true here.
        activity?.let { activity ->
            ApiBridge.getApi(YY2MPShareAction::class.java)?.showShareDialog(activity,yyShareInfo,yyShareCallBack,true)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result codes are forwarded so the share API can finish flows it started from this
        // fragment.
        ApiBridge.getApi(YY2MPShareAction::class.java)?.onActivityResult(requestCode,resultCode,data)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear rather than dispose keeps the composite usable if the view is created again.
        whiteListDisposables.clear()
        // The destroy callback must come before clear, or the delegate would never receive it.
        PkInconViewUpdateDelegateMgr.callOnDestroyView()
        PkInconViewUpdateDelegateMgr.clear()
    }
}
