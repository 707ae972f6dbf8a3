/*
 * Builds a fixed-width floating popup that invites the user to subscribe to an anchor. The init
 * block inflates the layout, loads the portrait, picks the title from type and wires up the
 * subscribe button. A click from a logged-in user starts the subscribe request, reports the click
 * and dismisses the window. onPreDismiss disposes that request, so the disposable field links the
 * click handler to dismissal. Showing the window reports an exposure event.
 */
package com.teldafen.mobile.heytap.component.guide

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.utils.OPFontUtil
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.image.CircleCompatImageView
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.statistic.OPHiidoReport
import com.yymobile.core.subscribe.ISubscribeCore
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

class OPSubscribeFloatingWindow(context: Context, type: Int, private val uid: Long, portraitUrl: String) :
    OPFloatingWindow(context) {

    /**
     * Holds the subscribe request started by a click; it stays null until then and is disposed
     * before dismissal.
     */
    private var disposable: Disposable? = null

    init {
        // The layout must be set before the view lookups below. The width set next is 252 dp times
        // the system density, for example 756 px at density 3.0.
        contentView = View.inflate(context, R.layout.op_subscribe_floating_window, null)

        // 强行设置一个宽度 (252dp)
        width = (252 * Resources.getSystem().displayMetrics.density).toInt()

        // 设置头像
        val cciv_anchor_portrait: CircleCompatImageView =
            contentView.findViewById(R.id.cciv_anchor_portrait)
        // Placeholder and error both use the default icon, so an empty or failing URL still shows
        // it.
        Glide.with(cciv_anchor_portrait)
            .load(portraitUrl)
            .placeholder(R.drawable.ic_op_default)
            .error(R.drawable.ic_op_default)
            .into(cciv_anchor_portrait)
        // 设置标题
        val tv_window_title: TextView = contentView.findViewById(R.id.tv_window_title)
        // Type 0 shows the thanks-for-watching text; any other value, for example 1, shows the
        // thanks-for-gift text.
        tv_window_title.text = context.getString(
            if (type == 0) R.string.op_thanks_for_watching else R.string.op_thanks_for_gift
        )
        OPFontUtil.setFont(tv_window_title, true)
        // 设置子标题
        val tv_window_subtitle: TextView = contentView.findViewById(R.id.tv_window_subtitle)
        tv_window_subtitle.text = context.getString(R.string.op_live_remind)
        OPFontUtil.setFont(tv_window_subtitle, false)

        // 设置点击订阅事件
        val iv_subscribe: ImageView = contentView.findViewById(R.id.iv_subscribe)
        iv_subscribe.setOnClickListener { v ->
            if (LoginUtil.checkLoginStatus(v.context)) {
                // This runs only when the login check passes. Both callbacks do nothing, and the
                // report and dismiss below run without waiting for the request.
                disposable = ICoreManagerBase.getCore(ISubscribeCore::class.java)!!
                    .subscribeObservable(uid)
                    .subscribe(Action {
                        // on success
                    }, Consumer<Throwable> { throwable ->
                        // on error
                    })
                // 数据上报
                OPHiidoReport.reportClickSubscribeFloating(uid)
                // 开始消失
                dismiss()
            }
        }
    }

    /**
     * 显示
     */
    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        // The exposure is reported only after the superclass has shown the window.
        super.showAtLocation(parent, gravity, x, y)

        // 数据上报
        OPHiidoReport.reportSubscribeFloatingShow(uid)
    }

    /**
     * 消失之前
     */
    override fun onPreDismiss() {
        super.onPreDismiss()
        // The field is still null if no logged-in user clicked the button, and then nothing is
        // disposed.
        if (disposable != null) {
            disposable!!.dispose()
        }
    }
}
