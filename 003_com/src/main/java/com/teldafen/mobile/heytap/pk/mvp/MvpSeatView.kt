/*
 * Shows two horizontal rows of PK seat rank items, one per team, filled from the channel PK core's
 * current info, and plays a one-shot SVGA animation over the losing half when the info carries an
 * ace value. Construction inflates the layout, gives each RecyclerView its own horizontal layout
 * manager and adapter, with both adapters sharing one click handler, then calls setData. setData
 * pads both lists, reverses the left one, hands them to the adapters, may call playAce and posts
 * the MVP avatar URL on RxBus. isAcePlayed limits the animation to one run until reset, and
 * animation loads are held in mDisposables, which is cleared on detach and on reset.
 */
package com.teldafen.mobile.heytap.pk.mvp

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.teldafen.mobile.heytap.pk.R
import com.teldafen.mobile.heytap.pk.util.SVGAUtil
import com.yy.mobile.RxBus
import com.yy.mobile.channelpk.coremodule.core.IChannelPKCore
import com.yy.mobile.channelpk.coremodule.model.pkmvp.PkMvpSeatRankItem
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.ui.widget.UnionSpaceItemDecoration
import com.yy.mobile.ui.widget.toast.ToastCompat
import com.yy.mobile.util.NetworkUtils
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.op_pk_mvp_seatview_ly.view.*

class MvpSeatView : RelativeLayout {

    companion object {
        const val TAG = "MvpSeatView"
        const val AceSvgaUrl = "http://svga-cdn.example/op_mvp_seat_ace_v2.svga?id=9913"
        /**
         * checkCount pads each team list up to this many items; longer lists are kept as they are.
         */
        const val MAX_SIZE_SEAT = 4
        /**
         * Window in milliseconds: a click less than 500 ms after the last accepted click is
         * ignored.
         */
        const val ClickTime = 500
    }

    // Half the screen width, so the ace frame covers one team's half.
    private val aceSvgaWidth: Int =
            ResolutionUtils.getScreenWidth(BasicConfig.getInstance().appContext) / 2

    private var rvOurSeat: RecyclerView? = null // 我们这边的丽座位
    private var rvTheirSeat: RecyclerView? = null // 他们那边的丽座位

    private var mvpUsAdapter: MvpSeatAdapter? = null
    private var mvpEnemyAdapter: MvpSeatAdapter? = null

    private var llmgr: LinearLayoutManager? = null
    private var rlmgr: LinearLayoutManager? = null

    // Set by the first playAce call; only reset sets it back, so repeated setData calls do not
    // replay the animation.
    private var isAcePlayed = false

    // Zero means no click has been accepted yet.
    var preClickTime: Long = 0
    private val mDisposables: CompositeDisposable

    // Both adapters call this with a Boolean, which is passed on to MvpRankDialog.newInstance. The
    // context must be a FragmentActivity, or the cast throws.
    private var seatClicklistener: (Boolean) -> Unit = {
        if (NetworkUtils.isNetworkAvailable(context)) {
            val nowTime = System.currentTimeMillis()
            // Example: with the last accepted click at 1000 ms, a click at 1400 (400, not over
            // 500) is dropped, and one at 1600 opens the dialog and becomes the new mark.
            if (preClickTime == 0L || (nowTime - preClickTime) > ClickTime) {
                preClickTime = nowTime
                val dialog = MvpRankDialog.newInstance(it)
                dialog.show(
                        (context as FragmentActivity).supportFragmentManager,
                        "MvpRankDialog"
                )
            }
        } else {
            // Offline taps skip the time check and leave preClickTime unchanged, so each one shows
            // the toast.
            ToastCompat.makeText(context, "网络有问题，请稍后重试", Toast.LENGTH_SHORT).show()
        }

    }

    constructor(context: Context) : super(context) {
        // Must be assigned before initView, since initView calls setData, which can reach playSvga
        // and add to it.
        mDisposables = CompositeDisposable()
        initView()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        mDisposables = CompositeDisposable()
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(
                R.layout.op_pk_mvp_seatview_ly, this, true)
        // Each RecyclerView needs its own layout manager, because one manager cannot serve two
        // views.
        llmgr = LinearLayoutManager(context)
        llmgr?.orientation = LinearLayoutManager.HORIZONTAL
        rlmgr = LinearLayoutManager(context)
        rlmgr?.orientation = LinearLayoutManager.HORIZONTAL

        rvOurSeat = findViewById(R.id.rv_seat_us)
        rvTheirSeat = findViewById(R.id.rv_seat_them)
        rvOurSeat?.layoutManager = llmgr
        rvTheirSeat?.layoutManager = rlmgr
        val spaceDP = ResolutionUtils.convertDpToPixel(10f, BasicConfig.getInstance().appContext).toInt()
        rvOurSeat?.addItemDecoration(UnionSpaceItemDecoration(spaceDP))
        rvTheirSeat?.addItemDecoration(UnionSpaceItemDecoration(spaceDP))
        mvpUsAdapter = MvpSeatAdapter(context)
        mvpEnemyAdapter = MvpSeatAdapter(context)
        mvpUsAdapter?.clickCallback = seatClicklistener
        mvpEnemyAdapter?.clickCallback = seatClicklistener
        rvOurSeat?.adapter = mvpUsAdapter
        rvTheirSeat?.adapter = mvpEnemyAdapter
        // Fills the seats during construction, so the view shows data as soon as it is built.
        setData()
    }

    // Only hides the frame: it neither stops the SVGA nor resets isAcePlayed, so playAce cannot
    // show it again until reset.
    fun clearMask() {
        if (ace_frame_fl.visibility == View.VISIBLE) {
            if (ace_frame_fl.visibility != View.GONE) {
                ace_frame_fl.visibility = View.GONE
            }
        }
    }

    // Reads channelPkInfo on every call, then adds to and reverses the very lists returned by
    // leftList and rightList.
    fun setData() {
        val pkCore: IChannelPKCore = ICoreManagerBase.getCore(IChannelPKCore::class.java)
        val mChannelPkNotifyInfo = pkCore.channelPkInfo

        val ourTeamList = mChannelPkNotifyInfo.leftList //左侧队伍列表
        val theirTeamList = mChannelPkNotifyInfo.rightList //右侧队伍列表

        //失败逻辑
        val isLeftFailed: Boolean = if (ourTeamList.size > 0) {
            // The failed flag comes from the first item; an empty list falls back to pkWin.
            ourTeamList[0].isFailed
        } else {
            getIsLeftFailed()
        }
        // Padding happens before the reverse, so the placeholders end up first: [A, B] becomes [A,
        // B, rank 3, rank 4], then [rank 4, rank 3, B, A]. The right list is padded but not
        // reversed.
        checkCount(ourTeamList, true, isLeftFailed)
        ourTeamList.reverse()

        val isRightFailed: Boolean = if (theirTeamList.size > 0) {
            theirTeamList[0].isFailed
        } else {
            getIsRightFailed()
        }

        checkCount(theirTeamList, false, isRightFailed)
        mvpUsAdapter?.setItems(ourTeamList)
        mvpEnemyAdapter?.setItems(theirTeamList)


        // Any value other than 1 or 2, zero included, plays nothing.
        val ace = mChannelPkNotifyInfo.ace
        if (ace > 0) {
            if (ace == 1) {//1：左侧失败，2：右侧失败

                playAce(true)
            } else if (ace == 2) {
                playAce(false)
            }
        }
        val mvpAvatarUrl = mChannelPkNotifyInfo.pkTmvpUserAvatarUrl
        val rxBus = RxBus.getDefault()
        // Posted on every setData call, whether or not the URL changed.
        rxBus.post(MvpAvatarUrlEvent(mvpAvatarUrl))

    }

    // Appends placeholders for the indexes from size up to 3 with rank index + 1 and the given
    // team and failed flags, so an empty list gets ranks 1 to 4.
    private fun checkCount(items: MutableList<PkMvpSeatRankItem>, isOurTeam: Boolean, isFailed: Boolean) {
        if (items.size < MAX_SIZE_SEAT) {
            for (index in 0 until MAX_SIZE_SEAT) {
                if (index >= items.size) {
                    items.add(
                            PkMvpSeatRankItem().apply {
                                this.isOurTeam = isOurTeam
                                rank = index + 1
                                isFailse = isFailed
                                isMvp = false
                                isFirstRank = false
                                isMySelf = false
                            }
                    )
                }
            }
        }
    }

    // Anchors a half-width frame to the parent's top-left when the left side failed, otherwise to
    // its top-right. Here 0 is ConstraintLayout.LayoutParams.PARENT_ID.
    fun playAce(isLeftFailed: Boolean) {
        if (!isAcePlayed) {
            MLog.info(TAG, "playAce：$isLeftFailed")
            isAcePlayed = true
            // Replacing the frame's params assumes the frame sits inside a ConstraintLayout.
            val constraintParams = ConstraintLayout.LayoutParams(aceSvgaWidth, ConstraintLayout.LayoutParams.MATCH_PARENT)
            if (isLeftFailed) {
                constraintParams.leftToLeft = 0
                constraintParams.topToTop = 0
            } else {
                constraintParams.topToTop = 0
                constraintParams.rightToRight = 0
            }
            ace_frame_fl.layoutParams = constraintParams
            if (ace_frame_fl.visibility != View.VISIBLE) {
                ace_frame_fl.visibility = View.VISIBLE
            }
            ace_frame_fl.requestLayout()

            val svRewardSiv = findViewById<SVGAImageView>(R.id.ace_svga_siv)
            if (svRewardSiv.visibility != View.VISIBLE) {
                svRewardSiv.visibility = View.VISIBLE
            }

            // With one loop, Forward fill and clearsAfterStop false, the last frame stays on
            // screen after the run.
            svRewardSiv.loops = 1
            svRewardSiv.fillMode = SVGAImageView.FillMode.Forward
            svRewardSiv.clearsAfterStop = false
            svRewardSiv.callback = object : SVGACallback {
                override fun onFinished() {
                    // Drops the callback once the single run ends.
                    svRewardSiv.findViewById<SVGAImageView>(R.id.ace_svga_siv).callback = null
                }

                override fun onPause() {

                }

                override fun onRepeat() {
                }

                override fun onStep(frame: Int, percentage: Double) {
                }

            }
            playSvga(svRewardSiv, AceSvgaUrl)
        }
    }

    // Loads the entity on the io scheduler, then sets the drawable and starts it on the main
    // thread. Errors are only logged. Adding the subscription to mDisposables lets detach or reset
    // cancel a pending load.
    private fun playSvga(svgaView: SVGAImageView, svgaPath: String) {
        mDisposables.add(SVGAUtil.loadSVGADynamicEntity(svgaPath)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    svgaView.setImageDrawable(SVGADrawable(it))
                    svgaView.startAnimation()
                }, {
                    MLog.info(TAG, "showLogoSvga error:$it")
                })
        )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // clear, unlike dispose, keeps the composite usable if the view is attached again and
        // reset is called.
        mDisposables.clear()
    }


    // Cancels pending loads and re-enables the ace before refilling from the current info. It does
    // not hide an ace frame that is already visible.
    fun reset() {
        isAcePlayed = false
        mDisposables.clear()
        setData()
    }

    // Reached only when the left list is empty; a null or empty pkWin gives false.
    private fun getIsLeftFailed(): Boolean {
        val pkCore: IChannelPKCore = ICoreManagerBase.getCore(IChannelPKCore::class.java)
        val mChannelPkNotifyInfo = pkCore.channelPkInfo
        // pkWin 为 "2" 时左侧失败
        return !StringUtils.isEmpty(mChannelPkNotifyInfo.pkWin) && mChannelPkNotifyInfo.pkWin == "2"
    }

    // Reached only when the right list is empty; a null or empty pkWin gives false.
    private fun getIsRightFailed(): Boolean {
        val pkCore: IChannelPKCore = ICoreManagerBase.getCore(IChannelPKCore::class.java)
        val mChannelPkNotifyInfo = pkCore.channelPkInfo
        // pkWin 为 "1" 时右侧失败
        return !StringUtils.isEmpty(mChannelPkNotifyInfo.pkWin) && mChannelPkNotifyInfo.pkWin == "1"
    }
}
