/*
 * Shows the end-of-live screen for a channel: it inflates its layout, lets the screen sleep,
 * styles the texts, and fills anchor details and live statistics from two LiveData streams in
 * OPLiveOverViewModel observed for this component's lifecycle. Close and back both leave the
 * channel and signal false to LiveStreamAddrRequester, while next room signals true. The companion
 * keeps a weakly held viewing room set through setLiveRoom.
 */
package com.teldafen.mobile.heytap.liveover

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.duowan.mobile.basemedia.watchlive.activity.IViewingRoom
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam
import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.core.livestream.LiveStreamAddrRequester
import com.teldafen.mobile.heytap.utils.OPFontUtil
import com.yy.mobile.image.CircleCompatImageView
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.user.Gender

import java.lang.ref.WeakReference

class OPLiveOverComponent : Component<MvpPresenter<MvpView>, MvpView>() {

    companion object {
        private const val TAG = "OPLiveOverComponent"

        /**
         * Weak so this shared field does not keep a room alive; readers must handle both a null
         * field and a cleared reference.
         */
        internal var room: WeakReference<IViewingRoom<IChannelBaseParam>>? = null
        fun setLiveRoom(liveRoom: IViewingRoom<IChannelBaseParam>) {
            room = WeakReference(liveRoom)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.op_fragment_live_over_component, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onViewCreated(view, savedInstanceState)
        OPFontUtil.setFont(this.view!!.findViewById(R.id.tv_live_duration), true)
        OPFontUtil.setFont(this.view!!.findViewById(R.id.tv_live_popularity), true)
        OPFontUtil.setFont(this.view!!.findViewById(R.id.tv_live_duration_text), false)
        OPFontUtil.setFont(this.view!!.findViewById(R.id.tv_live_popularity_text), false)
        OPFontUtil.setFont(this.view!!.findViewById(R.id.tv_next_room), true)
        // Close leaves the channel, signals false, and then finishes the host activity.
        this.view!!.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            ICoreManagerBase.getChannelLinkCore()?.leaveChannel()
            LiveStreamAddrRequester.notifyShouldShow(false)
            activity?.finish()
        }
        // 下一个直播间数据请求时机
        this.view!!.findViewById<TextView>(R.id.tv_next_room).setOnClickListener {
            // Next room only signals true; the channel is not left and the activity stays open
            // here.
            LiveStreamAddrRequester.notifyShouldShow(true)
        }

        activity?.let { act ->
            OPLiveOverViewModel.get(act).anchorInfoData.observe(
                this,
                Observer { info ->
                    info ?: return@Observer
                    val sitOwner = ICoreManagerBase.getChannelLinkCore().currentChannelInfo.sitOwner
                    MLog.info(TAG, "sitOwner = $sitOwner, uid = ${info.uid}")
                    // While the channel has a sit owner, info for another uid is dropped: sitOwner
                    // 1001 with uid 1002 returns early, while sitOwner 0 accepts any uid.
                    if (sitOwner != 0L && sitOwner != info.uid) {
                        return@Observer
                    }
                    Glide.with(this.view!!.findViewById<CircleCompatImageView>(R.id.civ_anchor_portrait))
                        .load(info.logo)
                        .error(R.drawable.ic_default_portrait)
                        .placeholder(R.drawable.ic_default_portrait)
                        .into(this.view!!.findViewById<CircleCompatImageView>(R.id.civ_anchor_portrait))
                    val userInfo = ICoreManagerBase.getUserCore().getCacheUserInfoByUid(info.uid)
                    // Name order: the cached user's reserve1 if non-empty, then info.nick if
                    // non-empty, else the fixed placeholder text.
                    this.view!!.findViewById<TextView>(R.id.tv_anchor_name).text =
                        userInfo?.reserve1.takeIf { !it.isNullOrEmpty() } ?: info.nick.takeIf {
                            it.isNotEmpty()
                        }?.let {
                            info.nick
                        } ?: "未设置昵称"
                    // A cached user decides gender through Gender.Female; without one, info.sex 0
                    // means female and any other value means male.
                    this.view!!.findViewById<ImageView>(R.id.iv_anchor_sex).setImageResource(
                        userInfo?.let { if (it.gender == Gender.Female) R.drawable.ic_sex_female else R.drawable.ic_sex_male }
                            ?: if (info.sex == 0) R.drawable.ic_sex_female else R.drawable.ic_sex_male
                    )
                    // The channel is left only after anchor info is drawn; null or mismatched info
                    // returns earlier and skips this.
                    ICoreManagerBase.getChannelLinkCore()?.leaveChannel()
                }
            )
            OPLiveOverViewModel.get(act).liveOverData.observe(
                this, Observer {
                    it ?: return@Observer
                    this.view!!.findViewById<TextView>(R.id.tv_live_duration).text =
                        getTimeFromSeconds(it.duration.toInt())
                    this.view!!.findViewById<TextView>(R.id.tv_live_popularity).text =
                        if (it.popularity >= 100000) {
                            val v = (it.popularity / 100) * 100 / 10000f
                            "%.2f万".format(v)
                        } else it.popularity.toString()
                }
            )


        }
    }

    override fun onBackPressed(): Boolean {
        // Back performs the same leave and false signal as close before the default handling.
        ICoreManagerBase.getChannelLinkCore()?.leaveChannel()
        LiveStreamAddrRequester.notifyShouldShow(false)
        return super.onBackPressed()
    }

    /**
     * 计算时长
     */
    private fun getTimeFromSeconds(seconds: Int): String {
        var time = seconds
        val format = { i: Int ->
            if (i < 10) "0$i" else "$i"
        }
        // Hours are not capped at 24, and each part below 10 gets a leading zero: 3725 gives 1
        // hour with 125 left, then 2 minutes and 5 seconds, so 01:02:05.
        val h = time / 3600
        time %= 3600
        val m = time / 60
        time %= 60
        return "${format.invoke(h)}:${format.invoke(m)}:${format.invoke(time)}"
    }

}
