/*
 * Drives the PK title bar: a stage title or icon, an mm:ss countdown, and an end-PK button shown
 * to live anchors. onPkStart, onPkGoing and onPkEnd switch the display, and each restarts the
 * countdown from the core's current ltime. The shared countDown field is written by the timer and
 * read by the formatter. onEventBind attaches the generated binder, so pkLoserGiftInfoNotify turns
 * loser-gift notifications into broadcasts. onDestroy stops the timer.
 */
package com.teldafen.mobile.heytap.pk.module

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.duowan.mobile.entlive.events.IPKClient_pkLoserGiftInfoNotify_EventArgs
import com.teldafen.mobile.heytap.pk.R
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.RxBus
import com.yy.mobile.channelpk.coremodule.core.IChannelPKCore
import com.yy.mobile.channelpk.coremodule.event.ChannelPK_OnBroadcastReceive_EventArgs_v2
import com.yy.mobile.channelpk.coremodule.utils.BroadcastUtils
import com.yy.mobile.channelpk.ui.module.base.LayoutModule
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.CoreFactory
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.mobilelive.IMobileLiveCore
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import java.util.concurrent.TimeUnit

/**
 * PK 标题模块：显示当前阶段标题、倒计时以及结束 PK 按钮
 */
public open class OPPKTitleModule : LayoutModule() {

    /**
     * Remaining seconds. startCountDown resets it, and each interval tick lowers it by one.
     */
    private var countDown: Int = 0

    private var iv_pk_title_icon: ImageView? = null
    private var tv_title: TextView? = null
    private var tv_count_down: TextView? = null
    private var tv_end_pk: TextView? = null

    /**
     * Holds at most the current countdown subscription, because startCountDown clears it before
     * adding a new one.
     */
    private val mDisposables = CompositeDisposable()
    /**
     * Created lazily on the first onEventBind and reused on later binds.
     */
    private var mOPPKTitleModuleSniperEventBinder: EventBinder<OPPKTitleModule>? = null
    public override fun onViewAttach(): Int = R.id.module_pk_title
    public override fun onGetLayoutResId(): Int = R.layout.op_module_pk_title
    override fun onPkStart() {
        this.changeToReady()
    }

    override fun onPkGoing() {
        this.changeToPK()
    }

    override fun onPkEnd() {
        this.changeToEnd()
    }

    override fun onViewCreated(view: View?) {
        super.onViewCreated(view)

        MLog.info(TAG, "onViewCreated")
        if (view != null) {
            initView(view)
        }

        val mChannelPkCore = ICoreManagerBase.getCore(IChannelPKCore::class.java)
        val type = mChannelPkCore.channelPkInfo.type
        // Initially visible only if the logged-in user is live and the PK type is 5 or 6;
        // otherwise it is hidden.
        tv_end_pk?.visibility = if (imAnchor && (type == 5 || type == 6)) View.VISIBLE else View.GONE
        tv_end_pk?.setOnClickListener(onEndPkClickListener)
    }

    /**
     * Read fresh on each access, so each stage change uses the current live state.
     */
    private val imAnchor: Boolean
        get() = CoreFactory.getCore(IMobileLiveCore::class.java).isLoginUserMobileLive

    fun initView(view: View) {
        iv_pk_title_icon = view.findViewById(R.id.iv_pk_title_icon)
        tv_title = view.findViewById(R.id.tv_title)
        tv_count_down = view.findViewById(R.id.tv_count_down)
        tv_end_pk = view.findViewById(R.id.tv_end_pk)
    }

    fun changeToReady() {
        MLog.info(TAG, "changeToReady")
        iv_pk_title_icon?.visibility = View.GONE
        tv_title?.visibility = View.VISIBLE
        startCountDown()
        tv_title?.text = "准备阶段"

        // The ready stage hides the button even for anchors.
        tv_end_pk?.visibility = View.GONE
    }

    fun changeToPK() {
        MLog.info(TAG, "changeToPK")
        startCountDown()
        iv_pk_title_icon?.visibility = View.VISIBLE
        tv_title?.visibility = View.GONE

        // From here on, visibility depends only on imAnchor; the PK type check in onViewCreated is
        // not repeated.
        tv_end_pk?.visibility = if (imAnchor) View.VISIBLE else View.GONE
    }

    fun changeToEnd() {
        MLog.info(TAG, "changeToEnd")
        iv_pk_title_icon?.visibility = View.GONE
        tv_title?.visibility = View.VISIBLE
        startCountDown()
        tv_title?.text = "惩罚时间"
        tv_end_pk?.visibility = if (imAnchor) View.VISIBLE else View.GONE
    }


    /**
     * Splits the seconds into tens and units of minutes and seconds. For example, 125 gives 2
     * minutes and 5 seconds, which formats as "02:05". 6000 gives 100 minutes, so sMinutes is 10
     * and the result is "100:00".
     */
    private fun countDownFormat(counDown: Int): String {
        var seconds = counDown
        val dSeconds = seconds % 60 % 10
        val sSeconds = seconds % 60 / 10
        val dMinutes = seconds / 60 % 10
        val sMinutes = seconds / 60 / 10
        return ("${sMinutes}${dMinutes}:${sSeconds}${dSeconds}")
    }


    /**
     * 当前有那些状态使用倒计时？
     * 1、准备阶段
     * 2、pk阶段
     * 3、惩罚阶段
     */
    private fun startCountDown() {
        // Disposes any previous timer so that two intervals never decrement countDown together.
        mDisposables.clear()
        countDown = ICoreManagerBase.getCore(IChannelPKCore::class.java).channelPkInfo.ltime
        // Shows the start value at once, because interval first emits after one second.
        tv_count_down?.text = countDownFormat(countDown)
        // Each tick decrements countDown inside map. takeUntil passes on the first value that is
        // <= 0 and then completes. With ltime 3, the display shows 02, 01 and 00, then stops.
        mDisposables.add(Flowable.interval(1, TimeUnit.SECONDS)
            .map { countDown -= 1;countDown }
            .takeUntil(Predicate<Int> { it <= 0 })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<Int> { countDown ->
                tv_count_down?.text = countDownFormat(countDown)
            }, Consumer<Throwable> { MLog.error(TAG, "startCountDown error: $it") }))
    }

    override fun onDestroy() {
        // Stops the timer so it no longer updates the views after teardown.
        mDisposables.clear()
        super.onDestroy()
    }


    companion object {
        private const val TAG = "OPPKTitleModule"

        /**
         * The click only logs; it does not end the PK.
         */
        private val onEndPkClickListener = View.OnClickListener { MLog.info(TAG, "onEndPkClick") }
    }

    @BusEvent(sync = true)
    fun pkLoserGiftInfoNotify(busEventArgs: IPKClient_pkLoserGiftInfoNotify_EventArgs) {
        MLog.info(TAG, "pkLoserGiftInfoNotify:" + busEventArgs.info?.extendInfo)
        val info = busEventArgs.info
        // Only state 0 is handled. Both MVPEFNAME and MVPISDEFUALT must be non-empty, or nothing
        // is sent.
        if ((info != null) && info.mState == 0) {
            val effectName = info.extendInfo.get("MVPEFNAME") as String?
            val isDefault = info.extendInfo.get("MVPISDEFUALT") as String?
            if (!StringUtils.isEmpty(effectName) && !StringUtils.isEmpty(isDefault)) {
                // "1" selects the random-prop message, and any other value selects the
                // chosen-release message. Each branch sends the same text through BroadcastUtils
                // and as a posted RxBus event, both with 4000L and 50.
                if (isDefault == "1") {
                    BroadcastUtils.sendBroadcast(
                        "MVP未选择，随机使用" + effectName + "道具",
                        4000L,
                        50)

                    val event = ChannelPK_OnBroadcastReceive_EventArgs_v2(
                        "MVP未选择，随机使用" + effectName + "道具",
                        4000L,
                        50,
                        1)
                    RxBus.getDefault().post(event)

                } else {
                    BroadcastUtils.sendBroadcast(
                        "MVP选择释放" + info.extendInfo.get("MVPEFNAME") as String? + "道具",
                        4000L,
                        50)

                    val event = ChannelPK_OnBroadcastReceive_EventArgs_v2(
                        "MVP选择释放" + info.extendInfo.get("MVPEFNAME") as String? + "道具",
                        4000L,
                        50,
                        1)
                    RxBus.getDefault().post(event)
                }
            }
        }


    }

    override fun onEventBind() {
        super.onEventBind()
        // The binder is created only once, so rebinding reuses the same instance.
        if (mOPPKTitleModuleSniperEventBinder == null) {
            mOPPKTitleModuleSniperEventBinder = `OPPKTitleModule$$EventBinder`()
        }
        mOPPKTitleModuleSniperEventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        // The safe call skips unbinding when onEventBind never ran.
        mOPPKTitleModuleSniperEventBinder?.unBindEvent()
    }
}
