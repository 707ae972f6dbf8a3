/*
 * Displays the second participant's info panel while the anchor is in a cross-lianmai (YiQiBo)
 * session. After the view is inflated, the panel container is placed at fixed margins, and then
 * two LiveData sources are observed. The ViewModel's secondUserInfo fills in the name label. The
 * anchor live module's curBehave shows or hides the whole panel and re-requests the name. The
 * close button asks for confirmation before telling the ViewModel to stop the session.
 */
package com.teldafen.mobile.translianmai.component

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.teldafen.mobile.translianmai.R
import com.teldafen.mobile.translianmai.viewmodel.YiQiBoSecondInfoViewModel
import com.yy.live.helper.DialogFactory
import com.yy.live.helper.DialogFactory.OkCancelDialogListener
import com.yy.mobile.channel.core.AbsChannelControllerCore
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.pluginstartlive.startlivecore.IAnchorLiveViewModuleCore
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.ui.basicfunction.ScreenSizeUtils
import com.yy.mobile.ui.utils.DensityUtil
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.ResolutionUtils
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.media.LiveConfigType

class YiQiBoSecondInfoComponent : Component<MvpPresenter<MvpView>, MvpView>() {
    /**
     * Stays null until initViewModel runs in onViewCreated. It is scoped to this fragment, so it
     * survives configuration changes along with it.
     */
    var mViewModel: YiQiBoSecondInfoViewModel? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.mobile_live_yiqibo_second_video_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both calls rely on requireView(), so they must run here, after the view exists.
        // Positioning runs before the observers start.
        layoutPosition()
        initViewModel()

        requireView().findViewById<ImageView>(R.id.yiqibo_close_btn).setOnClickListener {
            DialogFactory(context).showOkCancelDialog(
                "确认要结束来连麦吗？", "保持连麦", "确定结束", true,
                object : OkCancelDialogListener {
                    // Nothing happens in the onOk callback; the toast and the stop request happen
                    // only in onCancel.
                    override fun onOk() {}
                    override fun onCancel() {
                        SingleToastUtil.showToast("来连麦已结束")
                        mViewModel?.stopTransLianmai()
                    }
                })
        }
    }

    private fun initViewModel() {
        mViewModel = ViewModelProviders.of(this).get(YiQiBoSecondInfoViewModel::class.java)
        // Null emissions are skipped, so the label keeps its last value.
        mViewModel?.secondUserInfo?.observe(this, Observer { userInfo ->
            userInfo?.let {
                // Uses reserve1 as the display name whenever it is non-empty, otherwise nickName.
                // For example, reserve1 = "" gives nickName.
                val nickName = if (it.reserve1.isNullOrEmpty()) {
                    it.nickName
                } else {
                    it.reserve1
                }
                requireView().findViewById<TextView>(R.id.yiqibo_anchor_info_name).text = nickName
                // The listener is replaced on each emission, so a click always opens the card for
                // the latest userId.
                requireView().findViewById<TextView>(R.id.yiqibo_anchor_info_name).setOnClickListener { _ ->
                    (ICoreManagerBase.getCore(AbsChannelControllerCore::class.java) as
                        AbsChannelControllerCore).isInterceptShowPersonalCard(it.userId, true, 3,
                        childFragmentManager)
                }
            }
        })

        ICoreManagerBase.getCore(IAnchorLiveViewModuleCore::class.java)?.getAnchorLiveViewModule()?.curBehave?.observe(this, Observer {
            it?.let {
                // The panel is shown and the name re-requested only when the behaviour is
                // CrossLianMai and the ViewModel reports being in YiQiBo. Any other non-null
                // behaviour hides it, and null emissions change nothing.
                if (it == LiveConfigType.CrossLianMai && mViewModel?.isInYiQiBo() == true) {
                    mViewModel?.requestSecondUserName()
                    view?.apply {
                        if (visibility != View.VISIBLE) {
                            visibility = View.VISIBLE
                        }
                    }
                } else {
                    view?.apply {
                        if (visibility != View.GONE) {
                            visibility = View.GONE
                        }
                    }
                }
            }
        })
    }

    /**
     * 将信息容器左边距设为窗口高度的一半，上边距设为 110dp（各加 4dp）
     */
    private fun layoutPosition() {
        var mParams: RelativeLayout.LayoutParams?
        var top = 0
        var left = 0
        var right = 0
        var bottom = 0
        var mGravity: Int = Gravity.LEFT

        // The cast is unchecked, so the container's parent must be a RelativeLayout. The fragment
        // must also be attached, because of getActivity()!! below.
        mParams = requireView().findViewById<LinearLayout>(R.id.yqiibo_second_info_container)?.layoutParams as RelativeLayout.LayoutParams
        // For example, with a window height of 1920px at density 3, left is 960 + 12 = 972px.
        left = ScreenSizeUtils.getWindowHeightIncludeBars(getActivity()!!) / 2 + DensityUtil.dip2px(getActivity(), 4f)
        top = ResolutionUtils.convertDpToPixel(110F, context).toInt() + DensityUtil.dip2px(getActivity(), 4f)

        mParams?.setMargins(left, top, right, bottom)
        // The params are assigned back so the new margins take effect on the next layout pass.
        requireView().findViewById<LinearLayout>(R.id.yqiibo_second_info_container)?.layoutParams =
                mParams
        requireView().findViewById<LinearLayout>(R.id.yqiibo_second_info_container)?.setHorizontalGravity(
            mGravity
        )
    }
}
